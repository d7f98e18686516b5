/*
 * Outcomes of a login attempt that the presenter hands back to the screen.
 */
package com.eldelio.bluebus.bluebus_customer.features.login

import com.eldelio.bootstrap.mvp.view.base.IView

interface ILoginView : IView {
    fun navigateToMainScreen()
    fun handleNotActivatedUser()
    fun showInvalidCredential()
}
