/*
 * Holds one elapsed interval in four units, each a whole-number total.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

data class DateDifference (
    val weeks:Long,
    val days:Long,
    val hours:Long,
    val minutes:Long
)
