/*
 * Maps language codes to constants; the lookup compares exactly, so "EN" returns UNKNOWN__ because
 * English's raw value is "En".
 */
package com.dalderel.bluebuscustomer.type

enum class Lang(val rawValue:String) {
    AR("AR"), EN("En"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): Lang {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
