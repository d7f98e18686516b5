/*
 * Login reply whose defaults survive for any field missing from the parsed JSON.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.response

import com.eldelio.bluebus.bluebus_customer.common.rest.response.Error

data class LoginResponse(
        var success:Boolean = false,
        var sessionID:String? = "",
        var cookieVal:String? = "",
        var error:Error? = Error("","")
)
