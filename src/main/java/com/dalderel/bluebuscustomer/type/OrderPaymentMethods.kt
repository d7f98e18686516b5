/*
 * Maps payment method strings to enum constants by exact comparison against each rawValue.
 */
package com.dalderel.bluebuscustomer.type

enum class OrderPaymentMethods(val rawValue:String) {
    CASH("Cash"),
    CARD("Card"),
    FAWRY("Fawry"),
    AMAN("Aman"),
    MASARY("Masary"),
    STORECASH("StoreCash"),
    STORECARD("StoreCard"),
    DRIVERCASH("DriverCash"),
    PARTNERCREDIT("PartnerCredit"),
    AUTOCONFIRMED("AutoConfirmed"),
    TEMPTICKET("TempTicket"),
    WALLET("Wallet"),
    SADDAD("Saddad"),
    UNKNOWN__("UNKNOWN__");
    companion object {
        /**
         * Scans the constants in declaration order and returns the first match, so "Cash" gives
         * CASH while "cash" or an empty string gives UNKNOWN__.
         */
        fun safeValueOf(rawValue:String): OrderPaymentMethods {
            for(v in values()){
                if( v.rawValue == rawValue) return v
            }
            return UNKNOWN__
        }
    }
}
