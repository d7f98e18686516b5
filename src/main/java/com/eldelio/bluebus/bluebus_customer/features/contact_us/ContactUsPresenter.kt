/*
 * Adds no logic of its own; it only hands view and environment to BasePresenter.
 */
package com.eldelio.bluebus.bluebus_customer.features.contact_us

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment

class ContactUsPresenter(view: IContactUsView, environment: PresenterEnvironment) :
    BasePresenter<IContactUsView>(view, environment)
