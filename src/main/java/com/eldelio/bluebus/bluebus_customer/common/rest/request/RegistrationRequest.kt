/*
 * Collects registration form values, with empty-string defaults and a zero mobile number.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.request

/**
 * Here mobileNo is a Long, but RestApi.register takes it as a String.
 */
data class RegistrationRequest (
    var firstname: String="",
    var lastname: String="",
    var email: String="",
    var password: String="",
    var confirmation: String="",
    var mobileNo:Long=0)
