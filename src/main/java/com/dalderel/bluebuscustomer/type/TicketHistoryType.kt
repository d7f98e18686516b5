/*
 * Maps the ticket history kinds All, Current, Past and Upcoming from raw strings, returning
 * UNKNOWN__ for any string without an exact match.
 */
package com.dalderel.bluebuscustomer.type

enum class TicketHistoryType(val rawValue:String) {
    ALL("All"), CURRENT("Current"), PAST("Past"), UPCOMING("Upcoming"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): TicketHistoryType {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
