/*
 * Presenter for the notifications screen. It carries the repository that the data source pages
 * through and exposes the base presenter's logging service. The repo defaults to one built from
 * the environment's repoEnvironment unless another is passed in.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.service.logging.LoggingService
import com.dalderel.bluebuscustomer.data.repo.notifications.NotificationsRepo

class NotificationsPresenter(view: INotificationsView, environment: BlueBusPresenterEnvironment, val notificationsRepo:NotificationsRepo = NotificationsRepo(environment.repoEnvironment)) : BasePresenter<INotificationsView>(view, environment) {

    // Exposes the protected logging service to the data source
    val publicLoggingService: LoggingService
        get() {
            return loggingService
        }
}
