/*
 * View contract that lets the presenter send the user to the main screen.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import com.eldelio.bootstrap.mvp.view.base.IView

interface INotification : IView{
    fun navigateToMainScreen()
}
