/*
 * Binds one trip search result: the choose-seat action state, departure and arrival times with sun
 * or moon icons, source and destination station labels, a stop count, and a price row per seat
 * type. The station labels read ReservationRepo.searchParametersDto, which must be non-null before
 * any bind. The three flags are fixed per adapter, so every row in one list shows the same action
 * state and labelling mode. Only the choose-seat text reports taps to the TripClickListener.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder.ItemClickListener
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery
import java.text.SimpleDateFormat
import java.util.Locale

class TripViewHolder(
    parent: ViewGroup,
    @LayoutRes itemLayout: Int,
    listener: TripClickListener,
    private val showAction: Boolean,
    private val allFullyBooked: Boolean,
    private val isSuggestion: Boolean,
) : BaseSimpleClickableViewHolder<SearchTripsQuery.Trip>(parent, itemLayout, listener) {

    override fun bind(trip: SearchTripsQuery.Trip) {
        // INVISIBLE rather than GONE keeps the action's space, so rows keep the same layout
        // whether or not the action is shown.
        itemView.findViewById<TextView>(R.id.tv_choose_seat).visibility = if(showAction) View.VISIBLE else View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tv_choose_seat).isEnabled = !allFullyBooked
        if(allFullyBooked) {
            itemView.findViewById<TextView>(R.id.tv_choose_seat).setText(R.string.fullyBooked)
            itemView.findViewById<TextView>(R.id.tv_choose_seat).setTextColor(Color.RED)
        } else itemView.findViewById<TextView>(R.id.tv_choose_seat).setText(R.string.choose_seat)

        // Times arrive as 24-hour strings and are reformatted to 12-hour with a marker in the
        // default locale. For example, "14:05:00" becomes "02:05:00 PM" in an English locale.
        val departure = SimpleDateFormat("HH:mm:ss").parse(trip.fromTime)
        val arrival = SimpleDateFormat("HH:mm:ss").parse(trip.toTime)
        val fromTime = SimpleDateFormat("hh:mm:ss a").format(departure)

        val toTime = SimpleDateFormat("hh:mm:ss a").format(arrival)

        // A sun icon is shown when the time is before noon, otherwise a moon.
        itemView.findViewById<ImageView>(R.id.iv_departure_timing).setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context, if (SimpleDateFormat("a", Locale.US).format(departure) == "AM")
                    R.drawable.sun
                else
                    R.drawable.moon
            )
        )

        itemView.findViewById<TextView>(R.id.tv_trip_date).text = trip.fromDate
        itemView.findViewById<TextView>(R.id.tv_departure_time).text = fromTime

        // The marker is formatted with Locale.US, so the comparison with "AM" holds whatever the
        // device language. For example, arrival "09:30:00" gives AM and a sun.
        itemView.findViewById<ImageView>(R.id.iv_arrival_timing).setImageDrawable(
            ContextCompat.getDrawable(itemView.context,
                if (SimpleDateFormat("a", Locale.US).format(arrival) == "AM")
                    R.drawable.sun
                else
                    R.drawable.moon
            )
        )

        itemView.findViewById<TextView>(R.id.tv_arrival_time).text = toTime

        // Suggested trips show the stop in the searched city, falling back to the first stop
        itemView.findViewById<TextView>(R.id.tv_source_station).text =
            if(!isSuggestion)
                // For direct results the label is the text of the searched station itself.
                ReservationRepo.searchParametersDto!!.run { sourceCityStation.toString() }
            else ReservationRepo.searchParametersDto!!.run {  if(sourceCityStation.cityId == trip.routeLine.from_city.id) {
                // When the route starts in the searched city, the label names the stop in that
                // city. For example, searched city 5 with stops A (city 3) and B (city 5) gives "B
                // - " plus the start city's name. With no match the first stop is kept, and with
                // no stops the name is empty.
                var name = trip.locations.firstOrNull()?.let { it.name_en.toString() } ?: ""
                for (location in trip.locations){
                    // Every stop checked needs a non-null city, or the !! throws.
                    if(location.city!!.id == ReservationRepo.searchParametersDto!!.sourceCityStation.cityId){
                        name = location.name_en.toString()
                        break
                    }
                }
                "$name - ${trip.routeLine.from_city.name_en}"
            } else (trip.locations.firstOrNull()?.let { it.name_en.toString() } ?: "") + " - " + trip.routeLine.from_city.name_en }


        // Suggested trips show the stop in the searched city, falling back to the last stop
        itemView.findViewById<TextView>(R.id.tv_destination_station).text =
            if(!isSuggestion)
                ReservationRepo.searchParametersDto!!.run { destinationCityStation.toString() }
            else ReservationRepo.searchParametersDto!!.run {  if(destinationCityStation.cityId == trip.routeLine.to_city.id) {
                // Mirrors the source logic but uses the route's end city, and defaults to the last
                // stop instead of the first.
                var name = trip.locations.lastOrNull()?.let { it.name_en.toString() } ?: ""
                for (location in trip.locations){
                    if(location.city!!.id == ReservationRepo.searchParametersDto!!.destinationCityStation.cityId){
                        name = location.name_en.toString()
                        break
                    }
                }
                "$name - ${trip.routeLine.to_city.name_en}"
            } else (trip.locations.lastOrNull()?.let { it.name_en.toString() } ?: "") + " - " + trip.routeLine.to_city.name_en }


        // The stop count is the number of locations. Zero hides the stops icon, one picks the
        // singular string, and three or more picks the plural string.
        val (visibility, number) = when(trip.locations.size){
            0 -> Pair(View.GONE, R.string.title_no_stops)

            1 -> Pair(View.VISIBLE, R.string.title_one_stops)

            else ->  Pair(View.VISIBLE, R.string.title_many_stops)
        }

        itemView.findViewById<ImageView>(R.id.iv_stops_icon).visibility = visibility

        itemView.findViewById<TextView>(R.id.tv_stops_number).text = itemView.context.getString(number)

        // Both containers are cleared because a recycled holder still holds the previous trip's
        // rows, which would otherwise accumulate.
        itemView.findViewById<LinearLayout>(R.id.ll_degrees_prices).removeAllViews()
        itemView.findViewById<LinearLayout>(R.id.ll_degrees_names).removeAllViews()

        val inflater = itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Each price adds a name view and a price view to two parallel containers in the same
        // order, so the nth name lines up with the nth price.
        trip.routeLine.prices.forEach {

            var view = inflater.inflate(R.layout.item_class_name, null) as LinearLayout

            view.findViewById<TextView>(R.id.tv_degree_name).text = it.seat_type.name_en
            itemView.findViewById<LinearLayout>(R.id.ll_degrees_names).addView(view)


            view = inflater.inflate(R.layout.item_class_price, null) as LinearLayout

            // One decimal place with the default locale's separator. For example, 12.25 shows as
            // 12.3.
            view.findViewById<TextView>(R.id.tv_degree_price).text = "%.1f".format(it.price)
            itemView.findViewById<LinearLayout>(R.id.ll_degrees_prices).addView(view)

        }

        // The listener is on this text alone, not on the whole row.
        itemView.findViewById<TextView>(R.id.tv_choose_seat).setOnClickListener {
            invokeListener()
        }

    }

    interface TripClickListener: ItemClickListener
}
