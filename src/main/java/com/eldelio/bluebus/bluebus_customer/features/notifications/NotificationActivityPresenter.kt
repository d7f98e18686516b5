/*
 * Presenter for the notification activity that leaves startup to BasePresenter. It can send the
 * view to the main screen and ask sessionService whether the session is valid.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment

class NotificationActivityPresenter(view: INotification, environment: PresenterEnvironment) : BasePresenter<INotification>(view, environment) {

  override fun startLogic(savedInstance: Bundle?) {
    super.startLogic(savedInstance)
  }

  private fun openNextScreen() {
    view.navigateToMainScreen()
  }

  private fun hasValidUser() = sessionService.hasValidSession()
}
