/*
 * A private-bus order screen that collects name, phone, passenger count, bus type, departure and
 * destination stations, a departure date and an optional return date. Clicks, focus changes and
 * picks are wired in onCreateInit and passed to OrderSpecialBusPresenter. The presenter answers
 * through the IOrderSpecialBus callbacks below: it supplies station and bus lists for the bottom
 * sheets, reports missing or invalid fields, and drives the progress dialog and the final message.
 * Each field's error view is shown by a presenter callback and hidden again when the user focuses
 * that field or picks a new value for it.
 */
package com.eldelio.bluebus.bluebus_customer.features.order_special_bus

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.CitiesBottomSheet
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.Genre
import com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet.SelectorBottomSheet
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.util.MaterialDialogUtil
import com.dalderel.bluebuscustomer.data.model.BusType
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.util.DateUtil
import kotlinx.android.synthetic.main.fragment_order_special_bus.*
import java.util.Calendar
import java.util.Date

/**
 * Implementing ConfirmationDialogListener lets onConfirmButtonClicked close this screen once a
 * confirmation is received.
 */
class OrderSpecialBusFragment : BaseFragment<OrderSpecialBusPresenter>(), IOrderSpecialBus,
    GeneralConfirmationDialogFragment.ConfirmationDialogListener {

    override fun getLayout() = R.layout.fragment_order_special_bus

    override
    /**
     * The cast assumes the injected environment is a BlueBusPresenterEnvironment; any other type
     * throws ClassCastException here.
     */
    fun initPresenter(presenterEnvironment: PresenterEnvironment) =
        OrderSpecialBusPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        initClickListeners()
        initFocusChangeListeners()
        initDatePickerListeners()
        BBEventsLogger.logScreeNameEvent("Book a Private Bus")
    }

    private fun initClickListeners() {
        tv_bus_type_value.setOnClickListener { presenter.getBusTypes() }
        tv_from_selector.setOnClickListener { presenter.onSourceCityClicked() }
        tv_to_selector.setOnClickListener { presenter.onDestinationCityClicked() }
        // This toggles the return date on and off. Hiding it also resets its label and error and
        // sends null to the presenter, so a return date that is no longer shown is not kept for
        // the order. Showing it only changes the button text; no date is set until one is picked.
        tv_choose_return_date.setOnClickListener {
            group_return_date.visibility =
                if (group_return_date.visibility == View.VISIBLE) {
                    tv_choose_return_date.text = getString(
                        R.string.choose_return_back
                    )
                    tv_return_date_value.text = getString(R.string.msg_return_date)
                    hideError(tv_return_date_error)
                    presenter.onSelectReturnDate(null)
                    View.GONE
                } else {
                    tv_choose_return_date.text =
                        getString(R.string.msg_clear_return_back)
                    View.VISIBLE
                }
        }
        // Raw text goes to the presenter unparsed, so empty or non-numeric input is checked there
        // and reported back through the showEmpty and showInvalid callbacks.
        btnSendOrder.setOnClickListener {
            presenter.requestPrivateBus(
                et_name.text.toString(),
                et_phone.text.toString(),
                et_passengers_number.text.toString()
            )
        }
    }

    /**
     * An error is cleared only when its field gains focus, so it stays visible until the user
     * comes back to that field.
     */
    private fun initFocusChangeListeners() {
        et_name.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideError(tv_et_name_error)
            }
        }
        et_phone.setOnFocusChangeListener { _, hasFroucs ->
            if (hasFroucs) {
                hideError(tv_error_phone)
            }
        }
        et_passengers_number.setOnFocusChangeListener { _, hasFotch ->
            if (hasFotch) {
                hideError(tv_error_passengers_number)
            }
        }
    }

    private fun initDatePickerListeners() {
        // The flag says whether a pick updates the departure date or the return date; each view
        // gets its own Calendar and dialog.
        setupDatePickerListener(tv_date, true)
        setupDatePickerListener(tv_return_date_value, false)
    }

    /**
     * The toolbar is shown on every start; the safe call skips this when no navigation listener is
     * attached.
     */
    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }

    /**
     * With an empty msg the view keeps its current text and is only made visible. Every caller
     * here passes a non-empty string.
     */
    private fun showError(errorView: TextView, msg: String = "") {
        errorView.apply {
            if (msg.isNotEmpty())
                text = msg
            visibility = View.VISIBLE
        }
    }

    private fun hideError(errorView: TextView) {
        errorView.apply {
            text = null
            visibility = View.GONE
        }
    }

    private fun showSelectorSheet(
        cityStations: List<CityStationResponse>,
        selectingDepartureCity: Boolean
    ) {

        // A new genre starts whenever the city changes; it holds every station of that city
        val genres = ArrayList<Genre>()
        // A new genre opens whenever cityId differs from the previous station's, so grouping
        // relies on each city's stations being adjacent. For example, cityIds A, A, B give genre A
        // with both A stations, then genre B. An order like A, B, A would give A twice, and
        // because the filter scans the whole list, each of those genres would list every A
        // station.
        var cityId: String? = ""
        cityStations.forEach { cityStation ->
            if (cityId != cityStation.cityId) {
                cityId = cityStation.cityId
                genres.add(
                    Genre(
                        cityStation.cityName,
                        cityStations.filter { it.cityId == cityStation.cityId })
                )
            }
        }

        val citiesBottomSheet = CitiesBottomSheet.getInstance(
            getString(R.string.title_stations),
            ArrayList(genres)
        )
        // onCitySelected receives only the station, so which end it fills is decided on the
        // presenter's side. The flag here only chooses which error view to clear, and the label is
        // not set in this listener.
        citiesBottomSheet.setSelectorListener(object : CitiesBottomSheet.SelectorListener {
            override fun onItemSelected(cityStation: CityStationResponse) {
                presenter.onCitySelected(cityStation)
                if (selectingDepartureCity) {
                    hideError(tv_source_city_error)
                } else {
                    hideError(tv_destination_error)
                }
            }
        })
        citiesBottomSheet.showIfNotvisible(childFragmentManager, "CitiesBottomSheet")
    }

    private fun showSelectorForBuses(busesList: List<BusType>) {
        val selectorBottomSheet = SelectorBottomSheet.getInstance(
            getString(R.string.type_of_bus),
            ArrayList(busesList)
        )
        selectorBottomSheet.setSelectorListener(object : SelectorBottomSheet.SelectorListener<BusType> {
            override fun onItemSelected(busType: BusType) {
                presenter.onBusTypeSelected(busType)
                // Unlike stations, the bus type label is updated directly here instead of waiting
                // for a presenter callback.
                tv_bus_type_value.text = busType.toString()
                hideError(tv_bus_type_error)
            }
        })
        selectorBottomSheet.showIfNotvisible(childFragmentManager, "SelectorBottomSheet")
    }

    private fun setupDatePickerListener(scv: TextView, selectingDepartureDate: Boolean) {
        // One Calendar is created per view and shared with its listener. Each pick overwrites its
        // year, month and day but leaves the time of day from creation, so the Date sent to the
        // presenter carries that time.
        val instance = Calendar.getInstance()
        val listener =
            DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
                instance.set(Calendar.YEAR, year)
                instance.set(Calendar.MONTH, month)
                instance.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                updateDate(scv, instance, selectingDepartureDate)
            }
        val dialog = DatePickerDialog(
            requireContext(), listener, instance.get(Calendar.YEAR),
            instance.get(Calendar.MONTH),
            instance.get(Calendar.DAY_OF_MONTH)
        )

        scv.setOnClickListener {
            // minDate is recomputed on every click, so it follows the current time rather than the
            // moment the dialog was built.
            dialog.datePicker.minDate = (System.currentTimeMillis() - 1)
            // The isShowing check stops rapid repeat taps from showing the same dialog twice.
            if (!dialog.isShowing)
                dialog.show()
        }
    }

    private fun updateDate(scv: TextView, calendar: Calendar, selectingDepartureDate: Boolean) {
        // The label shows a two-digit day, a two-digit month and a four-digit year, separated by
        // slashes.
        scv.text = DateUtil.formatDate(calendar.time, "dd/MM/yyyy")
        if (selectingDepartureDate) {
            presenter.onSelectDepartureDate(calendar.time)
            hideError(tv_departure_date_error)
        } else {
            presenter.onSelectReturnDate(calendar.time)
            hideError(tv_return_date_error)
        }
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun showSourceCities(cityStations: List<CityStationResponse>) {
        showSelectorSheet(cityStations, true)
    }

    override fun showDestinationCities(cityStations: List<CityStationResponse>) {
        showSelectorSheet(cityStations, false)
    }

    override fun setSourceCity(cityStation: CityStationResponse) {
        tv_from_selector.text = cityStation.toString()
    }

    override fun setDestinationCity(cityStation: CityStationResponse) {
        tv_to_selector.text = cityStation.toString()
    }

    override fun showEmptyName() {
        showError(tv_et_name_error, getString(R.string.field_required))
    }

    override fun showEmptyPhoneNumber() {
        showError(tv_error_phone, getString(R.string.field_required))
    }

    override fun showEmptyBusType() {
        showError(tv_bus_type_error, getString(R.string.field_required))
    }

    override fun showEmptyPassengersNumber() {
        showError(tv_error_passengers_number, getString(R.string.field_required))
    }

    override fun showEmptySourceCity() {
        showError(tv_source_city_error, getString(R.string.departure_station_required))
    }

    override fun showEmptyDestinationCity() {
        showError(tv_destination_error, getString(R.string.destination_station_required))
    }

    override fun showEmptyDepartureDate() {
        showError(tv_departure_date_error, getString(R.string.departure_date_required))
    }

    override fun showInvalidPhoneNumber() {
        showError(tv_error_phone, getString(R.string.invalid_phone_number))
    }

    override fun showErrorDepartureAfterReturnDate() {
        // The departure-after-return conflict is shown under the return date field.
        showError(tv_return_date_error, getString(R.string.msg_departure_date_after_return_date))
    }

    override fun showDepartureDate(date: Date) {

    }

    override fun showReturnDate(date: Date) {

    }

    override fun openNextScreen() {

        Toast.makeText(context, "Next Screen", Toast.LENGTH_LONG).show()
    }

    override fun clearSelectedDestination() {
        // Only the label is cleared here; any destination stored by the presenter is left
        // unchanged.
        tv_to_selector.text = ""
    }

    override fun onOrderFailed(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    override fun onOrderSuccess() {
    }

    override fun showBusTypes(busTypesList: List<BusType>) {
        showSelectorForBuses(busTypesList)
    }

    override fun showBusRequestProgress() {
        // A new progress dialog is built on every call; hideBusRequestProgress dismisses it
        // through hideMaterialDialog.
        showMaterialDialog(MaterialDialogUtil.getDefaultProgressDialog(context).build())
    }

    override fun hideBusRequestProgress() {
        hideMaterialDialog()
    }

    override fun showBusRequestResponse(msg: String) {
        // The server message is shown in a confirmation dialog hosted in this fragment's child
        // manager.
        GeneralConfirmationDialogFragment.showDialog(
            childFragmentManager, msg,
            false
        )
    }

    override fun showInvalidPhoneFormat() {
        // Unlike showInvalidPhoneNumber, this goes to the base class's generic onShowError instead
        // of the phone field's error view.
        onShowError(getString(R.string.phone_format_invalid))
    }

    override fun onConfirmButtonClicked() {
        // The !! throws if no navigation listener is attached, unlike the safe call in onStart.
        mFragmentNavigationListener!!.popFragment()
    }
}
