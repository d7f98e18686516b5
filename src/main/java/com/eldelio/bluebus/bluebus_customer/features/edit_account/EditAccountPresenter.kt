/*
 * Presenter for the account-settings screen. It adds nothing to BasePresenter, so all of its
 * behaviour comes from that base class.
 */
package com.eldelio.bluebus.bluebus_customer.features.edit_account

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class EditAccountPresenter(view: IEditAccountView, presenter: BlueBusPresenterEnvironment) : BasePresenter<IEditAccountView>(view, presenter)
