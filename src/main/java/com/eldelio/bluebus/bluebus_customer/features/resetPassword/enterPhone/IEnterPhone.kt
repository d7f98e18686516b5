/*
 * Callbacks the phone-entry presenter uses to report what happened after a number is sent for
 * reset.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.enterPhone

import com.eldelio.bootstrap.mvp.view.base.IView

interface IEnterPhone : IView {
    fun showPhoneSentSuccessfully(msg:String)
    fun showErrorSendingPhone(msg:String)
    fun onCodeNotExpiredYet()

}
