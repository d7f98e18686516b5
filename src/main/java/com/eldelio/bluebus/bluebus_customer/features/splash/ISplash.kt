/*
 * Splash-screen view contract: the presenter picks which of two navigations happens.
 */
package com.eldelio.bluebus.bluebus_customer.features.splash

import com.eldelio.bootstrap.mvp.view.base.IView

interface ISplash : IView {
    fun navigateToMainScreen()
    fun navigateToLoginScreen()
}
