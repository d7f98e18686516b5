/*
 * Runs the trip search screen by wiring the source, destination, date and search controls to a
 * TripSearchPresenter, then drawing whatever the presenter reports back through ITripSearch. User
 * taps become presenter calls such as onSourceCityClicked, onSelectDepartureDate and search. The
 * presenter answers through callbacks like showSourceCities, setSourceCity or openNextScreen,
 * which update the cards or navigate. During onCreateInit the form can be prefilled from a city in
 * the arguments or from an existing ReservationRepo.oldTicket, and each resume asks the presenter
 * for the cart token. The fragment also hosts the pending-order dialog, the progress dialog and
 * the app-update confirmation that opens the store listing.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.custom_views.SearchCardView
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.common.interfaces.ReservationFlowInterface
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.payment_options.PaymentOptionsFragment
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.CitiesBottomSheet
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.Genre
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.util.MaterialDialogUtil
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.City
import com.dalderel.bluebuscustomer.data.model.Order
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.util.DateUtil
import kotlinx.android.synthetic.main.fragment_trip_search.*
import java.util.Calendar
import java.util.Date

class TripSearchFragment : BaseFragment<TripSearchPresenter>(), ITripSearch,
    CitiesBottomSheet.SelectorListener , ReservationFlowInterface , GeneralConfirmationDialogFragment.ConfirmationDialogListener {

    companion object {
        const val SELECTED_CITY_KEY = "city_key"

        /**
         * Builds the arguments that onCreateInit reads under SELECTED_CITY_KEY, so navigating with
         * this bundle opens the screen with the given city prefilled as the destination.
         */
        fun getBundleForPassingCity(city: City): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(SELECTED_CITY_KEY, city)

            return bundle
        }
    }

    /**
     * The cast expects the base fragment to supply a BlueBusPresenterEnvironment; any other
     * environment type throws ClassCastException here.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TripSearchPresenter {
        return TripSearchPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {

        // A city from the arguments is turned into a CityStationResponse using only its first
        // station, so it must carry at least one station; a city with stations A then B is
        // prefilled as that city with station A.
        arguments?.getParcelable<City>(SELECTED_CITY_KEY)?.let { city ->
            val cityInfo = CityStationResponse(
                cityId = city.cityId,
                cityName = city.cityName,
                stationId = city.stationsList[0].id,
                stationName = city.stationsList[0].name
            )
            presenter.onDestinationCityPreFilled(cityInfo)
        }

        // When ReservationRepo holds an old ticket the presenter is asked to fill the form, and
        // this runs after the destination prefill above.
        if (ReservationRepo.oldTicket != null) {
            presenter.fillData()
        }


        // Opens the special bus ordering flow through the activity's navigation controller instead
        // of running a search.
        this.take_special_bus.setOnClickListener {
            getNavController(requireActivity())
                .navigate(R.id.goTo_order_special_bus)
        }

        // Toggles the return-date card, where the if-expression both updates the texts and yields
        // the card's new visibility.
        tv_choose_return_date.setOnClickListener {
            scv_return_date.visibility = if (scv_return_date.visibility == View.VISIBLE) {
                tv_choose_return_date.text = getString(R.string.choose_return_back)
                scv_return_date.setDescription(getString(R.string.msg_return_date))
                // Hiding the card resets its description and also hands the presenter a null
                // return date.
                presenter.onSelectReturnDate(null)
                View.GONE
            } else {
                tv_choose_return_date.text = getString(R.string.msg_clear_return_back)
                View.VISIBLE
            }
        }

        search_button.setOnClickListener {
            presenter.search()
        }

        // The error is cleared right after the presenter call, so an empty-source error from an
        // earlier search disappears once the user taps the card again.
        scv_source.setOnClickListener {
            presenter.onSourceCityClicked()
            scv_source.hideError()
        }

        scv_destination.setOnClickListener {
            presenter.onDestinationCityClicked()
            scv_destination.hideError()
        }

        // Each date card gets its own calendar and dialog, and the flag decides whether a picked
        // date goes to the presenter as departure or as return date.
        setupDatePickerListener(scv_travel_date, true)
        setupDatePickerListener(scv_return_date, false)

        BBEventsLogger.logScreeNameEvent("Home")

    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.hideToolbar()
    }

    override fun onResume() {
        super.onResume()
        presenter.getCartToken()
    }

    override fun getLayout(): Int = R.layout.fragment_trip_search

    /**
     * Shows both spinners and disables the two city cards until hideLoading enables them again.
     */
    override fun showLoading() {
        pb_loading1.visibility = View.VISIBLE
        pb_loading2.visibility = View.VISIBLE

        scv_source.changeClickableStatus(false)
        scv_destination.changeClickableStatus(false)
    }

    override fun hideLoading() {

        // Hiding is posted to the UI thread and uses safe calls, so a call from a background
        // callback, or one arriving after the views are gone, skips the null views instead of
        // touching them.
        requireActivity().runOnUiThread {
            pb_loading1?.visibility = View.GONE
            pb_loading2?.visibility = View.GONE

            scv_source?.changeClickableStatus(true)
            scv_destination?.changeClickableStatus(true)
        }


    }

    /**
     * Creates one DatePickerDialog per card up front and reuses it on every tap, so reopening a
     * picker starts from the last date chosen in it rather than from today.
     */
    private fun setupDatePickerListener(
        scv: SearchCardView,
        selectingDepartureDate: Boolean) {

        val myCalendar = Calendar.getInstance()
        val date =
            DatePickerDialog.OnDateSetListener { _, year, month, day ->
                myCalendar.set(Calendar.YEAR, year)
                // Calendar months are zero-based on both sides, so the picker's month is stored as
                // is; a pick in March arrives as 2 and is set as 2.
                myCalendar.set(Calendar.MONTH, month)
                myCalendar.set(Calendar.DAY_OF_MONTH, day)
                updateDate(scv, myCalendar, selectingDepartureDate)
            }

        // The dialog opens at the current date because myCalendar is read before any pick has been
        // made.
        val dialog = DatePickerDialog(
            requireContext(), date,
            myCalendar.get(Calendar.YEAR),
            myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)
        )

        scv.setOnClickListener {
            // The minimum is recomputed from the clock on every tap, so days before today stay
            // blocked even if the screen was left open past midnight.
            val minDate = System.currentTimeMillis() - 1
            dialog.datePicker.minDate = minDate

            // The isShowing check stops a second tap from showing the same dialog again while it
            // is already open.
            if (!dialog.isShowing) {
                dialog.show()
            }

            scv.hideError()
        }
    }

    /**
     * Starts a Genre each time the city id changes while walking the list, and each Genre holds
     * every station of that city found anywhere in the list; ids [A, A, B] give A with two
     * stations and B with one, while [A, B, A] give three genres, with A appearing twice.
     */
    private fun showSelectorSheet(cityStations: List<CityStationResponse>) {
        // Groups stations by city, one genre per run of the same city id
        val genreList = ArrayList<Genre>()
        var lastCityId: String? = ""
        cityStations.forEach {
            if (lastCityId != it.cityId) {
                lastCityId = it.cityId
                genreList.add(
                    Genre(
                        it.cityName,
                        cityStations.filter { x -> x.cityId == it.cityId })
                )
            }

        }

        // The sheet receives a copy of the genre list and is shown under the tag
        // CitiesBottomSheet; an empty station list yields an empty genre list.
        CitiesBottomSheet.getInstance(
                getString(R.string.title_stations),
                ArrayList(genreList)).showIfNotvisible(
            childFragmentManager, "CitiesBottomSheet")
    }


    /**
     * Shows the date as dd/MM/yyyy, so day 5 of month index 2 reads 05/03 followed by the
     * four-digit year, then forwards the same instant to the presenter.
     */
    private fun updateDate(scv: SearchCardView, calendar: Calendar, selectingDepartureDate: Boolean) {
        val date = calendar.time

        scv.setDescription(DateUtil.formatDate(date, "dd/MM/yyyy"))
        if (selectingDepartureDate)
            presenter.onSelectDepartureDate(calendar.time)
        else presenter.onSelectReturnDate(calendar.time)
    }

    /**
     * Both city lists open the same sheet, and a pick reaches the presenter through this single
     * call without any source or destination flag.
     */
    override fun onItemSelected(cityStation: CityStationResponse) {
        presenter.onCitySelected(cityStation)
    }

    override fun showSourceCities(cityStations: List<CityStationResponse>) {
        showSelectorSheet(cityStations)
    }

    override fun showDestinationCities(cityStations: List<CityStationResponse>) {
        showSelectorSheet(cityStations)
    }

    override fun setSourceCity(cityStation: CityStationResponse) {
        scv_source.setDescription(cityStation.toString())
    }

    override fun setDestinationCity(cityStation: CityStationResponse) {
        scv_destination.setDescription(cityStation.toString())
    }

    override fun showEmptySourceCity() {
        scv_source.setError(getString(R.string.msg_empty_source_city))
    }

    override fun showEmptyDestinationCity() {
        scv_destination.setError(getString(R.string.msg_empty_destination_city))
    }

    override fun showEmptyDepartureDate() {
        scv_travel_date.setError(getString(R.string.msg_empty_departure_date))
    }

    override fun showErrorDepartureAfterReturnDate() {
        scv_return_date.setError(getString(R.string.msg_departure_date_after_return_date))
    }

    /**
     * Opens the results screen with the bundle TripSearchResultsFragment builds from a null
     * argument.
     */
    override fun openNextScreen() {
        getNavController(requireActivity())
            .navigate(R.id.go_to_trip_search_results, TripSearchResultsFragment.getBundle(null))
    }

    override fun clearSelectedDestination() {
        scv_destination.setDescription(getString(R.string.choose_destination))
    }

    override fun showDepartureDate(date: Date) {
        scv_travel_date.setDescription(DateUtil.formatDate(date, "dd/MM/yyyy"))
    }

    override fun showReturnDate(date: Date) {
        scv_return_date.setDescription(DateUtil.formatDate(date, "dd/MM/yyyy"))
    }

    /**
     * The title puts the order price into the pending-order message, and because cancelable is
     * false the dialog closes only through its pay or cancel buttons.
     */
    override fun showOrderExists(pendingOrder: Order) {
        val materialDialogBuilder = MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
        val msg = String.format(getString(R.string.msg_pending_order_exist), pendingOrder.price)
        showMaterialDialog(
            materialDialogBuilder
                .title(msg)
                .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
                .positiveText(getString(R.string.proceed_pay_order))
            .positiveColor(ContextCompat.getColor(requireContext(),R.color.darkness_tint))
                .onPositive { dialog, which ->
                    dialog.dismiss()
                    // Paying opens payment options for the pending order's number, with true
                    // passed as the second bundle argument.
                    navigateToPaymentOptionsScreen(pendingOrder.orderNumber)
                }
                .negativeText(getString(R.string.cancel_order))
                .onNegative { dialog, which ->
                    dialog.dismiss()
                    // The dialog is dismissed first, and the cancellation itself is left to the
                    // presenter.
                    presenter.cancelPendingOrder()
                }
                .negativeColor(ContextCompat.getColor(requireContext(),R.color.lava))
            .cancelable(false)
            .build()
        )

    }

    override fun showPendingUpdates() {
        Log.d(LOG_TAG, "Starting update")
        // The confirm button of this dialog reaches onConfirmButtonClicked, because this fragment
        // is the ConfirmationDialogListener.
        GeneralConfirmationDialogFragment.showDialog(childFragmentManager,getString(R.string.update_app),false)

    }

    override fun showPendingOrderCanceled() {
        Toast.makeText(context, getString(R.string.order_is_cancelled_msg), Toast.LENGTH_LONG)
            .show()
    }


    /**
     * Assumes the fragment is hosted by MainActivity; any other host makes this cast throw
     * ClassCastException.
     */
    override fun showCartSummary(cart: Cart) {
        (activity as MainActivity).updateCartSummaryBar(cart)
    }

    override fun showActionLoading() {
        // This is a dialog-based progress indicator, separate from the inline spinners of
        // showLoading, and hideActionLoading removes it through hideMaterialDialog.
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(context).build())
    }

    override fun hideActionLoading() {

        hideMaterialDialog()
    }

    private fun navigateToPaymentOptionsScreen(orderNumber: String) {
        getNavController(requireActivity())
            .navigate(
                R.id.go_to_payment_options_to_complete_pending_payment,
                PaymentOptionsFragment.getBundle(orderNumber, true)
        )
    }

    /**
     * Opens this app's store listing through the market scheme, and if no installed app handles
     * that scheme, the ActivityNotFoundException path falls back to the web listing.
     */
    override fun onConfirmButtonClicked() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().packageName)))
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + requireActivity().packageName)))
        }
    }
}
