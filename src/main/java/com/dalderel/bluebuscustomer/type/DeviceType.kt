/*
 * Maps device platform strings to enum constants; matching is exact and case-sensitive, so
 * "android" falls back to UNKNOWN__.
 */
package com.dalderel.bluebuscustomer.type

enum class DeviceType(val rawValue:String) {
    ANDROID("Android"), IOS("IOS"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): DeviceType {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
