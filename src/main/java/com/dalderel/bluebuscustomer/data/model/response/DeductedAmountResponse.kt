/*
 * Reply carrying a status flag, two optional message texts and an optional deducted amount.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class DeductedAmountResponse(val status: Boolean,
                                  val message: String?,
                                  val message_ar: String?,
                                  val deductedAmount: Double?)
