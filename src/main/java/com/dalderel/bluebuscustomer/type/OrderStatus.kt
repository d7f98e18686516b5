/*
 * Maps order status strings such as "Paid" to constants with a linear scan, returning UNKNOWN__
 * when given a status not listed here.
 */
package com.dalderel.bluebuscustomer.type

enum class OrderStatus(val rawValue:String) {
    CANCELLED("Cancelled"), PENDING("Pending"), PAID("Paid"), EXPIRED("Expired"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): OrderStatus {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
