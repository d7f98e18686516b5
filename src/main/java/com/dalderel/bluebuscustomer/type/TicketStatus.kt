/*
 * Maps ticket status strings to constants; besides the order statuses it adds Modified and
 * Replaced, and any unmatched string yields UNKNOWN__.
 */
package com.dalderel.bluebuscustomer.type

enum class TicketStatus(val rawValue:String) {
    CANCELLED("Cancelled"), PENDING("Pending"), PAID("Paid"), EXPIRED("Expired"), MODIFIED("Modified"), REPLACED("Replaced"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): TicketStatus {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
