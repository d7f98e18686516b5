/*
 * Callbacks the confirm-new-password presenter calls on its view, one for each outcome; beginTimer
 * may throw ParseException while it reads the expiry string.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.confirmNewPassword

import com.eldelio.bootstrap.mvp.view.base.IView
import java.text.ParseException

interface IConfirmNewPassword : IView {
    fun goToMainScreen()
    fun showErrorChangingPassword(msg:String)
    fun onInvalidCode()
    fun onCodeExpired()
    fun onExceededNoOfTries()
    fun onValidationFailed()
    @Throws(ParseException::class)
    fun beginTimer(expiryTime:String)
    fun onCodeNotAvailable()
    fun beginResendTimer()
    fun onResendCodeError()

}
