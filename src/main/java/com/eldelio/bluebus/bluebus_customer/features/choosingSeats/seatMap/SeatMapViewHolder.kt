/*
 * Draws one seat-map cell from a SeatMapNode and routes taps on it. bind picks a drawable, number
 * text, progress state and row status from the node's type string and, for seats, from
 * alreadyReserved, selected, isLoading and the seat being changed. Taps go through
 * invokeSeatClickListener, which flips selected on the node before calling the base holder's
 * listener. setRowStatus is the only place the cell's enabled state and click listener are set.
 */
package com.eldelio.bluebus.bluebus_customer.features.choosingSeats.seatMap

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapNode

class SeatMapViewHolder(
    private val seatNumberToBeChanged: String? = null,
    parent: ViewGroup,
    @LayoutRes resLayout: Int,
    itemClickListener: BaseSimpleClickableViewHolder.ItemClickListener
) : BaseSimpleClickableViewHolder<SeatMapComponent>(
    parent, resLayout,
    itemClickListener
) {

    /**
     * The safe cast followed by !! still throws a NullPointerException when item is null or not a
     * SeatMapNode, so SeatMapRVAdapter's type check keeps other components away.
     */
    override fun bind(item: SeatMapComponent?) {
        val ivSeatNode = itemView.findViewById<ImageView>(R.id.iv_seat)

        (item as? SeatMapNode)!!.let {

            // Matching is on exact uppercase strings; any other type value matches no branch, so
            // the cell keeps whatever a previous bind left on it.
            when (it.type) {

                "BUFFET" -> {
                    // show buffet drawable
                    ivSeatNode.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.buffet
                        )
                    )
                    // hide tv_seat_number
                    itemView.findViewById<TextView>(R.id.tv_seat_number).visibility = View.GONE
                    // Views are recycled, so a progress bar or number left by an earlier seat must
                    // be hidden here.
                    itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.GONE
                    // Enabled but with the listener cleared, so taps do nothing.
                    setRowStatus(true, null)
                }

                "WC" -> {
                    // show wc drawable
                    ivSeatNode.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wc))
                    itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.GONE
                    // hide tv_seat_number
                    itemView.findViewById<TextView>(R.id.tv_seat_number).visibility = View.GONE
                    setRowStatus(true, null)

                }

                "DRIVER" -> {
                    // show driver drawable
                    ivSeatNode.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_driver
                        )
                    )
                    itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.GONE
                    // hide tv_seat_number
                    itemView.findViewById<TextView>(R.id.tv_seat_number).visibility = View.GONE
                    setRowStatus(true, null)
                }

                "NA" -> {
                    // NA is the only non-seat type that disables the cell.
                    ivSeatNode.setImageDrawable(null)
                    // hide tv_seat_number
                    itemView.findViewById<TextView>(R.id.tv_seat_number).visibility = View.GONE
                    itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.GONE

                    setRowStatus(false, null)
                }

                "SEAT" -> {

                    // numbering is a String; !! throws on null, toInt throws NumberFormatException
                    // on non-digits, and a value such as "07" is shown as 7.
                    itemView.findViewById<TextView>(R.id.tv_seat_number).text =
                        String.format("%d", it.numbering!!.toInt())

                    // reserved by someone else, unless it is the seat being changed
                    if (it.alreadyReserved && it.numbering != seatNumberToBeChanged) {

                        ivSeatNode.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_seat_reserved
                            )
                        )

                        // change seat number color
                        itemView.findViewById<TextView>(R.id.tv_seat_number).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.lava
                            )
                        )

                        setRowStatus(true, null)
                    } else {
                        ivSeatNode.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.clickable_seat
                            )
                        )
                        ivSeatNode.isActivated = it.selected
                        itemView.findViewById<TextView>(R.id.tv_seat_number).apply {
                            setTextColor(
                                if (it.selected || it.numbering == seatNumberToBeChanged) {
                                    // The drawable swap is a side effect inside the color
                                    // argument: a selected seat, or the seat being changed, gets
                                    // ic_seat_chosen and blue text in place of clickable_seat.
                                    ivSeatNode.setImageDrawable(
                                        ContextCompat.getDrawable(
                                            context,
                                            R.drawable.ic_seat_chosen
                                        )
                                    )
                                    ContextCompat.getColor(context, R.color.richelectricblue)
                                } else {
                                    ContextCompat.getColor(context, R.color.silver)
                                }
                            )
                        }

                        setRowStatus(true) { _ -> invokeSeatClickListener(it) }
                    }


                    // This runs for reserved and free seats alike and is the only place a SEAT
                    // cell makes its number visible again after a recycled non-seat cell hid it.
                    if (it.isLoading) {
                        itemView.findViewById<TextView>(R.id.tv_seat_number).visibility = View.GONE
                        itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.VISIBLE
                    } else {
                        itemView.findViewById<TextView>(R.id.tv_seat_number).visibility =
                            View.VISIBLE
                        itemView.findViewById<ProgressBar>(R.id.pb_seat).visibility = View.GONE
                    }

                    // Runs last and replaces the row status set above, the reserved branch
                    // included. setRowStatus returns Unit, never null, so the run block executes
                    // only when seatNumberToBeChanged is null. Example: while changing seat "12",
                    // every selected seat and seat 12 itself are disabled, and all other seats,
                    // reserved ones among them, get the tap listener.
                    if (it.selected) {
                        seatNumberToBeChanged?.let {
                            setRowStatus(false, null)
                        } ?: run {
                            setRowStatus(true) { _ -> invokeSeatClickListener(it) }
                        }
                    } else {
                        if (seatNumberToBeChanged == it.numbering) {
                            setRowStatus(false, null)
                        } else {
                            setRowStatus(true) { _ -> invokeSeatClickListener(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     *  Toggles the seat's activated and selected state, updates the seat number color
     *  and notifies the item click listener
     */
    private fun invokeSeatClickListener(item: SeatMapNode) {
        // When clickable is false nothing changes and the base listener is not called; this is the
        // only tap guard for cells the status block left enabled.
        if (item.clickable) {
            with(itemView.findViewById<ImageView>(R.id.iv_seat)) {
                isActivated = !isActivated
                // Toggles selected on the bound node itself, so the next bind of that object draws
                // the new state; the drawable is not swapped to ic_seat_chosen here.
                item.selected = !item.selected
            }
            itemView.findViewById<TextView>(R.id.tv_seat_number).setTextColor(
                if (item.selected) ContextCompat.getColor(
                    context,
                    R.color.richelectricblue
                )
                else
                    ContextCompat.getColor(context, R.color.silver)
            )
            super@SeatMapViewHolder.invokeListener()
        }
    }

    /**
     * Enabled state goes on the parent of iv_seat and the listener on seat_node_parent; passing
     * null clears a listener left over from a recycled cell.
     */
    private fun setRowStatus(enabled: Boolean, onClickListener: View.OnClickListener?) {
        (itemView.findViewById<ImageView>(R.id.iv_seat).parent as View).isEnabled =
            enabled
        itemView.findViewById<LinearLayout>(R.id.seat_node_parent)
            .setOnClickListener(onClickListener)
    }
}
