/*
 * Shows the result of a completed reservation. The presenter is built from the order id in the
 * fragment arguments and pushes order, customer, trip and payment details into views that stay
 * hidden behind a loader until showDataView is called. Departure and arrival seat tickets each
 * fill a snap-paged list with a page indicator. Share and save taps on any ticket go through one
 * listener, which keeps the bitmap in fields so a save waiting on storage permission can finish in
 * the permission callback. Done and back both pop this screen and switch to the trip-search graph.
 */
package com.eldelio.bluebus.bluebus_customer.features.reservationSuccess

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.util.saveTicketImage
import com.eldelio.bluebus.bluebus_customer.common.util.shareTicket
import com.eldelio.bluebus.bluebus_customer.features.my_trips.SeatTicketsAdapter
import com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder.SeatTicketViewHolder
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.Order
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.TripTicket

import kotlinx.android.synthetic.main.fragment_reservation_success.*

import okhttp3.internal.format

class ReservationSuccessFragment : BaseFragment<ReservationSuccessPresenter>(), IReservationSuccess {
    override fun getLayout(): Int {
        return R.layout.fragment_reservation_success
    }

    /**
     * Both adapters start empty and are only filled later, when showDepartureTrip or
     * showArrivalTrip calls swapItems.
     */
    private val departureTripAdapter: SeatTicketsAdapter by lazy {
        SeatTicketsAdapter(ArrayList(), seatTicketClickListener)
    }

    private val arrivalTripAdapter: SeatTicketsAdapter by lazy {
        SeatTicketsAdapter(ArrayList(), seatTicketClickListener)
    }

    /**
     * Both adapters share this listener, so departure and arrival tickets share and save in the
     * same way.
     */
    val seatTicketClickListener : SeatTicketViewHolder.SeatTicketClickListener by lazy {
        object : SeatTicketViewHolder.SeatTicketClickListener{
            override fun onShareTicketClicked(ticket: SeatTicket) {
                ticket.shareTicket(requireContext())
            }

            override fun onSaveTicket(ticketImage: Bitmap, ticketImageId: String) {
                // These are stored before the permission check because, if permission has to be
                // requested, the save completes later in onRequestPermissionsResult, which reads
                // these fields.
                this@ReservationSuccessFragment.ticketImage = ticketImage
                this@ReservationSuccessFragment.ticketImageId = ticketImageId

                checkStorageWritePermissions(ticketImage , ticketImageId)
            }

        }
    }

    /**
     * This is assigned only in onSaveTicket, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ticketImage: Bitmap

    lateinit var ticketImageId: String

    companion object {
        private const val ORDER_ID_KEY = "order_id"
        /**
         * Builds the arguments this fragment expects; initPresenter reads the id back under the
         * same key and throws through !! if it is missing.
         */
        fun getBundle(orderId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(ORDER_ID_KEY, orderId)
            return bundle
        }
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        rv_departure_tickets.apply {
            // The snap helper makes each fling settle on a single ticket, matching the
            // page-by-page indicator attached in showDepartureTrip.
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = departureTripAdapter
            isNestedScrollingEnabled = false
        }
        tv_terms_and_conditions.setOnClickListener {
            requireActivity().getNavController().navigate(R.id.goto_terms_and_conditions)
        }

        rv_arrival_tickets.apply {
            PagerSnapHelper().attachToRecyclerView(this)
            adapter = arrivalTripAdapter
            isNestedScrollingEnabled = false
        }

        btn_done.setOnClickListener {
            resetNavigationGraph()
        }
    }

    /**
     * The cast requires the injected environment to be a BlueBusPresenterEnvironment, or it throws
     * ClassCastException.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ReservationSuccessPresenter {
        return ReservationSuccessPresenter(
            this,
            presenterEnvironment as BlueBusPresenterEnvironment,
            requireArguments().getString(ORDER_ID_KEY)!!
        )
    }

    override fun onStart() {
        super.onStart()
        // Safe calls mean nothing is hidden when no navigation listener is attached.
        mFragmentNavigationListener?.hideToolbar()
        mFragmentNavigationListener?.hideBottomNavigationView()
    }

    override fun showLoading() {
        // The content becomes INVISIBLE rather than GONE, and hideLoading does not bring it back;
        // only showDataView does.
        progress_loader.visibility = View.VISIBLE
        cl_reservation_success.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        progress_loader.visibility = View.INVISIBLE
    }

    override fun showCustomer(customer: Customer) {
        tv_passenger_name.text = customer.name
        tv_phone_number_value.text = customer.phone
    }

    override fun showOrderDetails(order: Order) {
        tv_reservation_number.text =
            format(getString(R.string.order_number_format), order.orderNumber)
        tv_status_value.text = "${order.status}"
        tv_order_payment_value.text = "${order.paymentMethod?.rawValue}"
        try {
            var lang =   presenter.getLanguage()
            var orderMessageColor = order.orderMessageColor
            // Maps the message colour keyword to a colour resource, so "red" gives harvardcrimson;
            // any other value, including null, falls back to prussianblue.
            var color  =  when(orderMessageColor){
                "yellow"->     ContextCompat.getColor(requireContext(), R.color.goldenpoppy)
                "red"-> ContextCompat.getColor(requireContext(), R.color.harvardcrimson)
                "green"-> ContextCompat.getColor(requireContext(), R.color.green)
                else->ContextCompat.getColor(requireContext(), R.color.prussianblue)

            }
                // Literal backslash-n sequences in the message become real line breaks. The
                // English text is set first, and the colour applies whichever language ends up
                // shown.
                tv_reservation_sucess_hint.text ="${order.orderMessageEn?.replace("\\n" , "\n")}"
                tv_reservation_sucess_hint.setTextColor(color)

                // When the presenter reports "ar", the Arabic message replaces the English one but
                // keeps the colour set above.
                if (lang=="ar"){
                    tv_reservation_sucess_hint.text= "${order.orderMessageAr?.replace("\\n" ,"\n")}"
                }


        }catch (e:Exception){
            // Any failure in this block, such as the language lookup or requireContext on a
            // detached fragment, is only logged, and the order number, status and payment text
            // already set stay in place.
            Log.d("showOrderDetails","showOrderDetails Exception : ${e.message}")
        }



    }

    override fun showDepartureTrip(departureTrip: TripTicket) {
        tv_departure_city_station.text = departureTrip.departureStation.cityStationName

        departureTripAdapter.swapItems(departureTrip.seatTickets)
        // The indicator is attached after the items are swapped, so it pages over the new tickets;
        // with exactly one ticket the indicator is made INVISIBLE.
        indicator_departure_tickets.attachToRecyclerView(rv_departure_tickets)
        if (departureTrip.seatTickets.size == 1) {
            indicator_departure_tickets.visibility = View.INVISIBLE
        }
    }

    override fun showArrivalTrip(arrivalTrip: TripTicket) {
        // The arrival section names the trip's arrival station, while the departure section uses
        // the departure station.
        tv_arrival_city_station.text = arrivalTrip.arrivalStation.cityStationName
        arrivalTripAdapter.swapItems(arrivalTrip.seatTickets)
        indicator_arrival_tickets.attachToRecyclerView(rv_arrival_tickets)
        if (arrivalTrip.seatTickets.size == 1) {
            indicator_arrival_tickets.visibility = View.INVISIBLE
        }
    }

    override fun hideArrivalTripViews() {
        // GONE on the group collapses the whole return-trip section, so it takes no layout space.
        group_arrival.visibility = View.GONE
    }

    override fun showDataView() {
        cl_reservation_success.visibility = View.VISIBLE
    }

    override fun showAmanMasaryPaymentRequirements(order: Order) {
        // The !! throws NullPointerException when the order has no kiosk number.
        tv_kiosk_number.text = format(
            getString(R.string.success_aman_masary_number),
            order.kioskNumber!!
        )
        tv_payment_method_prompt.text = getString(R.string.aman_masary_prompt)
    }

    override fun showCreditCardRequirements(order: Order) {
        // This method shows no kiosk number or prompt, and removes both views with GONE.
        tv_kiosk_number.visibility = View.GONE
        tv_payment_method_prompt.visibility = View.GONE
    }

    override fun showFawryPaymentRequirements(order: Order) {
        tv_kiosk_number.text = format(
            getString(R.string.success_fawry_number),
            order.kioskNumber!!
        )
        tv_payment_method_prompt.text = getString(R.string.fawry_prompt)
    }

    override fun showSaddadRequirements(order: Order) {
        try {
            tv_payment_method_prompt.text = getString(R.string.saddad_prompt)
            // This shows the order number, not a kiosk number, after the label and " : ".
            tv_kiosk_number.text = getString(R.string.success_saddad_number) + " : ${order.orderNumber}" + " "

        }catch (e:Exception){
            Log.d("showSaddadRequiremenEx","${e.message}")
        }

    }

    override fun showPayAtStoreRequirements(order: Order) {
        // Only a prompt is shown here; the kiosk number view is removed.
        tv_payment_method_prompt.text =
            getString(R.string.success_payment_prompt)

        tv_kiosk_number.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 2 is the storage write request code used in checkStorageWritePermissions
        if (requestCode == 2) {
            // Empty grantResults, as when the request is interrupted, counts as a denial; on
            // denial nothing is saved and no message appears.
            val anim = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (anim) {
                // Uses the bitmap and id stored in onSaveTicket, because the permission callback
                // does not carry them.
                ticketImage.saveTicketImage(ticketImageId , requireContext())
                Toast.makeText(context , getString(R.string.ticket_saved_successfully) , Toast.LENGTH_SHORT).show()

            }

        }

    }

    internal fun checkStorageWritePermissions(ticketImage: Bitmap, ticketImageId: String) {
        // If permission is already granted, the image is saved at once. Otherwise the fragment's
        // own requestPermissions is used with code 2, so the result arrives in this fragment's
        // onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) , 2)
        }
        else{
            ticketImage.saveTicketImage(ticketImageId , requireContext())
            Toast.makeText(context , getString(R.string.ticket_saved_successfully) , Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed(): Boolean {
        resetNavigationGraph()
        // Returning true reports the back press as handled here, after the same reset the Done
        // button performs.
        return true
    }

    private fun resetNavigationGraph() {
        // Pops this fragment first, then switches to the third_item_nav graph and runs
        // go_to_search_trips; the !! throws if no navigation listener is attached.
        mFragmentNavigationListener!!.popFragment()
        mFragmentNavigationListener!!.performActionAfterSwitchingGraph(
            R.id.third_item_nav,
            R.id.go_to_search_trips,
            null
        )
    }
}
