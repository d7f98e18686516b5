/*
 * Mutable customer record; empty defaults let the JSON mapper create it first.
 */
package com.dalderel.bluebuscustomer.data.model

data class Customer(
    var id: String = "",
    var name: String = "",
    var phone: String = "",
    var email: String? = ""
)
