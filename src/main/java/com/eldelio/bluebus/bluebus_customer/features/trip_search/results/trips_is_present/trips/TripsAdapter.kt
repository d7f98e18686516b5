/*
 * Creates TripViewHolder rows from the item_trip layout. Every holder gets the same click listener
 * and the same showAction, allFullyBooked and isSuggestion flags, so these settings apply to the
 * whole list rather than to each trip.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter
import com.dalderel.bluebuscustomer.trips.search.SearchTripsQuery

class TripsAdapter(
    private val isSuggestion: Boolean,
    trips: MutableList<SearchTripsQuery.Trip>,
    private val tripClickListener: TripViewHolder.TripClickListener,
    private val showAction: Boolean,
    private val allFullyBooked: Boolean,
) : BaseSimpleRecyclerViewAdapter<SearchTripsQuery.Trip, TripViewHolder>(trips) {

    override fun getNewViewHolder(parent: ViewGroup, viewType: Int) =
        TripViewHolder(parent, R.layout.item_trip, tripClickListener, showAction, allFullyBooked,isSuggestion)
}
