/*
 * Feeds BusCategoryFacility items to a RecyclerView. The base adapter keeps the list it was given,
 * and each row is a BusFacilityViewHolder inflated from item_bus_facility.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.list

import android.view.ViewGroup
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.model.BusCategoryFacility
import com.eldelio.bootstrap.component.adapter.base.BaseSimpleRecyclerViewAdapter

class BusFacilitiesAdapter(busFacilities: List<BusCategoryFacility>) : BaseSimpleRecyclerViewAdapter<@JvmSuppressWildcards BusCategoryFacility, BusFacilityViewHolder>(busFacilities) {

    override fun getNewViewHolder(parent: ViewGroup?, viewType: Int): BusFacilityViewHolder {
        return BusFacilityViewHolder(parent, R.layout.item_bus_facility)
    }
}
