/*
 * Maps activity status strings to enum constants, returning UNKNOWN__ for any string that matches
 * no rawValue exactly.
 */
package com.dalderel.bluebuscustomer.type

enum class ActiveStatus(val rawValue:String) {
    ACTIVE("Active"), INACTIVE("Inactive"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): ActiveStatus {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
