package com.eldelio.bluebus.bluebus_customer.common.model

/**
 * Immutable and not Parcelable, unlike BusFacility. Here icon is an Int.
 */
data class BusCategoryFacility( val description: String, val icon: Int)
