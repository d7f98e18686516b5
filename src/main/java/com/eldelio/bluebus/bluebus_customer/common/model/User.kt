/*
 * Mutable holder for a user's account and sign-up fields, each empty by default.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

class User {
    var mobileno: String = ""
    var firstname: String = ""
    var lastname: String = ""
    var email: String = ""
    var password: String = ""
    var confirmation: String = ""
}
