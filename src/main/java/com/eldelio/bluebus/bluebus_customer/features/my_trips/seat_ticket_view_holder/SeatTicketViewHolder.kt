/*
 * Fills one seat ticket row. Bind copies the trip's stations, date and times, the trip number,
 * seat data, price, order and ticket codes, and the payment and status details into a
 * TicketCustomView and its bottom view, and draws the ticket's QR code as a bitmap. Share and save
 * taps go to a SeatTicketClickListener. Subclasses reuse the same listener field by casting it to
 * their own extended listener type. Some views are written twice during one bind, so the later
 * assignment is the one that shows.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.seat_ticket_view_holder

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.zxing.EncodeHintType
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.custom_views.TicketCustomView
import com.eldelio.bluebus.bluebus_customer.common.util.convertToBitmap
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.TicketStatus

import java.util.Locale

import net.glxn.qrgen.android.QRCode

open class SeatTicketViewHolder(
    parent: ViewGroup,
    resLayout: Int = R.layout.item_seat_ticket,
    seatTicketClickListener: SeatTicketClickListener,
) : BaseSimpleViewHolder<SeatTicket>(parent, resLayout) {
    /**
     * Public so subclass bind methods can read it and cast it to their extended listener.
     */
    val seatTicketClickListener = seatTicketClickListener
    override fun bind(item: SeatTicket) {
        // The safe call skips the whole bind when the layout has no seat_ticket view.
        itemView.findViewById<TicketCustomView>(R.id.seat_ticket)?.apply {
            // Alias for the custom view, used inside nested apply blocks where this refers to a
            // TextView.
            val seatTicket = this
            arrivalStation = item.referencedTrip.arrivalStation.cityStationName
            departureStation = item.referencedTrip.departureStation.cityStationName
            tripDate = item.referencedTrip.tripDate
            arrivalTime = item.referencedTrip.arrivalStation.time
            departureTime = item.referencedTrip.departureStation.time
            bottomView?.findViewById<TextView>(R.id.tv_trip_number_value)?.apply {
                text = item.referencedTrip.tripNumber
            }
            bottomView?.findViewById<TextView>(R.id.tv_seat_type_value)?.apply {
                text = item.seatClass
            }
            // This label shows the seat number inserted into the title_seat format string.
            bottomView?.findViewById<TextView>(R.id.tv_seat_type_label)?.apply {
                text =
                    seatTicket.context.getString(R.string.title_seat).format(item.seatNumber)
            }
            bottomView?.findViewById<TextView>(R.id.tv_share_ticket)?.apply {
                setOnClickListener { seatTicketClickListener.onShareTicketClicked(item) }
            }
            bottomView?.findViewById<TextView>(R.id.tv_save_ticket)?.apply {
                setOnClickListener {
                    // Hide share and save buttons
                    seatTicket.findViewById<TextView>(R.id.tv_save_ticket).visibility = View.INVISIBLE
                    seatTicket.findViewById<TextView>(R.id.tv_share_ticket).visibility = View.INVISIBLE
                    // The buttons were hidden just above, so the snapshot leaves them out.
                    // INVISIBLE rather than GONE keeps their space, so the captured layout does
                    // not shift. The listener receives the bitmap with the seatTicketId.
                    val bitmap = seatTicket.convertToBitmap()
                    seatTicketClickListener.onSaveTicket(bitmap, item.seatTicketId)
                    // Re-show share and save buttons
                    seatTicket.findViewById<TextView>(R.id.tv_save_ticket).visibility = View.VISIBLE
                    seatTicket.findViewById<TextView>(R.id.tv_share_ticket).visibility = View.VISIBLE

                }
            }
            // A paid ticket hides the payment label with INVISIBLE, which keeps its space. Any
            // other status shows the label, with text chosen by kiosk id and payment method.
            if (item.status == TicketStatus.PAID) {
                this.findViewById<TextView>(R.id.tv_payment_method_label).visibility=View.INVISIBLE
            } else {
                this.findViewById<TextView>(R.id.tv_payment_method_label).visibility=View.VISIBLE

                // With a kiosk id, only AMAN and MASARY fill in the kiosk number. Other methods
                // show an empty label.
                if (item.kioskId!=null){
                    // Example: kioskId 12 with MASARY shows ticket_kiosk_number formatted with 12,
                    // while the same id with CARD leaves the label empty.
                    if ((item.paymentMethod==OrderPaymentMethods.AMAN
                            || item.paymentMethod==OrderPaymentMethods.MASARY)){
                        this.findViewById<TextView>(R.id.tv_payment_method_label).text = String.format(
                            Locale.getDefault(),
                            context.getString(R.string.ticket_kiosk_number),
                            item.kioskId)
                    } else {
                        this.findViewById<TextView>(R.id.tv_payment_method_label).text = ""
                    }

                }else {

                    // Without a kiosk id, AMAN and MASARY share the generic kiosk text, and any
                    // method not listed here gives an empty label.
                    this.findViewById<TextView>(R.id.tv_payment_method_label).text =
                    when (item.paymentMethod) {
                        OrderPaymentMethods.CARD ->
                            context.getString(R.string.ticket_credit_card)
                        OrderPaymentMethods.CASH ->
                            context.getString(R.string.ticket_at_store)
                        OrderPaymentMethods.AMAN ->
                            context.getString(R.string.ticket_kiosk)
                        OrderPaymentMethods.MASARY ->
                            context.getString(R.string.ticket_kiosk)
                        OrderPaymentMethods.FAWRY ->
                            context.getString(R.string.ticket_fawry)

                        else -> ""
                    }
                }
            }


            // The status text and indicator have only two states: PAID, or pending for every other
            // status value.
            if (item.status == TicketStatus.PAID) {
                this.findViewById<TextView>(R.id.tv_ticket_status).text =
                    context.getString(R.string.ticket_status_paid)
                this.findViewById<ImageView>(R.id.iv_ticket_status_indicator)
                    .setImageResource(R.drawable.ticket_status_indicator_paid)
            } else {
                this.findViewById<TextView>(R.id.tv_ticket_status).text =
                    context.getString(R.string.ticket_status_pending)
                this.findViewById<ImageView>(R.id.iv_ticket_status_indicator)
                    .setImageResource(R.drawable.ticket_status_pending)
            }
            // Inside this apply, unqualified names resolve to the trip first, so seatTicket is
            // used to reach the custom view. The stations and trip number repeat values already
            // set above.
            item.referencedTrip.apply {
                seatTicket.arrivalStation = arrivalStation.cityStationName
                seatTicket.departureStation = departureStation.cityStationName
                findViewById<TicketCustomView>(R.id.seat_ticket).also {
                    it.tripDate = tripDate
                    it.arrivalTime = arrivalTime
                    it.departureTime = departureTime
                }
                findViewById<TextView>(R.id.tv_trip_number_value).text = tripNumber
            }

            findViewById<TextView>(R.id.tv_total_value).text = context.getString(
                R.string.price_format
            ).format(item.seatPrice)
            // This overwrites the seatClass written to the same view in the bottom-view pass, so
            // the seat number is what remains. The class goes to tv_seat_class_value instead.
            findViewById<TextView>(R.id.tv_seat_type_value).text = item.seatNumber
            findViewById<TextView>(R.id.tv_seat_class_value).text = item.seatClass
            // With a null or empty code, the image view is cleared.
            if (item.qrCode != null && item.qrCode!!.isNotEmpty()) {
                // A zero margin hint drops the QR quiet zone, so the code fills the image view.
                findViewById<ImageView>(R.id.iv_qr_placeholder).setImageBitmap(
                    QRCode.from(item.qrCode).withHint(EncodeHintType.MARGIN, 0).bitmap()
                )
            } else {
                // Without this, a view bound earlier would keep showing the previous ticket's QR
                // image.
                findViewById<ImageView>(R.id.iv_qr_placeholder).setImageDrawable(null)
            }
            // The order number and the per-seat ticket code go to separate views, each with its
            // own format string.
            findViewById<TextView>(R.id.tv_ticket_number).text =
                context.getString(
                    R.string.ticket_number_format
                ).format(item.orderNumber)
            findViewById<TextView>(R.id.tv_ticket_id).text =
                context.getString(R.string.ticket_number_).format(item.seatTicketCode)


        }

    }

    /**
     * Base callbacks; the cancelable and complainable listeners extend this interface and add
     * their own actions.
     */
    interface SeatTicketClickListener {
        fun onSaveTicket(ticketImage: Bitmap, ticketImageId: String)
        fun onShareTicketClicked(ticket: SeatTicket)
    }
}
