/*
 * Empty view contract for the notifications list screen, adding nothing to IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import com.eldelio.bootstrap.mvp.view.base.IView

interface INotificationsView : IView
