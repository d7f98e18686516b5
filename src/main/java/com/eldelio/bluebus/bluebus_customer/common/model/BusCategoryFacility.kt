package com.eldelio.bluebus.bluebus_customer.common.model

import java.io.Serializable

/**
 * Immutable and not Parcelable, unlike BusFacility; Serializable, so a fragment's arguments can
 * keep it. Here iconRes is an Int.
 */
data class BusCategoryFacility( val title: String, val iconRes: Int) : Serializable
