/*
 * Maps trip status strings New, Assigned, Started, Ended, Cancelled and Stopped to constants,
 * returning UNKNOWN__ for any string without an exact match.
 */
package com.dalderel.bluebuscustomer.type

enum class TripStatus(val rawValue:String) {
    NEW("New"), ASSIGNED("Assigned"), STARTED("Started"), ENDED("Ended"), CANCELLED("Cancelled"), STOPPED("Stopped"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): TripStatus {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
