/*
 * Contract the change-password presenter uses to report results and ask for right-aligned fields.
 */
package com.eldelio.bluebus.bluebus_customer.features.change_password

import com.eldelio.bootstrap.mvp.view.base.IView

interface IChangePasswordView : IView {
    fun onPasswordChangeSucceeded(message: String)
    fun onPasswordChangeFailed(message: String)

    fun updateLocal()
}
