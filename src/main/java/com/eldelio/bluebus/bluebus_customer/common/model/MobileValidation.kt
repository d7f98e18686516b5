/*
 * Carries one mutable success flag, false until something sets it.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

class MobileValidation {
    var success = false
}
