/*
 * Maps the access strings Public and Private to constants; the comparison is case-sensitive, so
 * anything else, including "public", yields UNKNOWN__.
 */
package com.dalderel.bluebuscustomer.type

enum class TripTemplateAccess(val rawValue:String) {
    PUBLIC("Public"), PRIVATE("Private"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): TripTemplateAccess {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
