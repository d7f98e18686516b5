/*
 * Callbacks the verification presenter uses to report each validation, code-lookup and resend
 * outcome and to start timers; beginTimer throws ParseException on a malformed expiry string.
 */
package com.eldelio.bluebus.bluebus_customer.features.sms_verification

import com.eldelio.bootstrap.mvp.view.base.IView
import java.text.ParseException

interface IVerification : IView {

    fun onValidationFailed()

    fun onValidationSuccess()

    fun onInvalidCode()

    fun onExceededNoOfTries()

    fun onCodeExpired()

    fun onCodeNotAvailable()

    fun onResendCodeError()

    fun onCodeEmpty()

    @Throws(ParseException::class)
    fun beginTimer(expiryTime: String)

    fun beginResendTimer()
    
}
