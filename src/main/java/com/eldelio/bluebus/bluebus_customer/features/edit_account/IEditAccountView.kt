/*
 * Marker view contract for the account-settings screen, adding no methods to IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.edit_account

import com.eldelio.bootstrap.mvp.view.base.IView

interface IEditAccountView : IView
