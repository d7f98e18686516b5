/*
 * Maps the raw node kinds SEAT, WC, NA and DRIVER to constants, returning UNKNOWN__ for any other
 * string.
 */
package com.dalderel.bluebuscustomer.type

enum class NodeType(val rawValue:String) {
    SEAT("SEAT"), WC("WC"), NA("NA"), DRIVER("DRIVER"), UNKNOWN__("UNKNOWN__")
;
    companion object {
        fun safeValueOf(rawValue:String): NodeType {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
