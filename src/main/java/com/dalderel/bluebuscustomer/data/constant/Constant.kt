/*
 * Holds a single compile-time string constant, CUSTOMER_KEY.
 */
package com.dalderel.bluebuscustomer.data.constant

class Constant {
    companion object {
        const val CUSTOMER_KEY = "customer"
    }
}
