/*
 * Holds a customer code's expiry date as an unparsed string.
 */
package com.dalderel.bluebuscustomer.data.model

data class CustomerCode(
    var expiry_date: String
)
