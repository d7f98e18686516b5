package com.eldelio.bluebus.bluebus_customer.common.model

/**
 * Immutable and not Parcelable, unlike BusFacility. Here iconRes is an Int.
 */
data class BusCategoryFacility( val title: String, val iconRes: Int)
