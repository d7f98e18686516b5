/*
 * Presenter for the bus category screen. It adds nothing to BasePresenter beyond fixing the view
 * type and environment type.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.base_bus_category

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class BaseBusCategoryPresenter(view: IBaseBusCategory, presenterEnvironment: BlueBusPresenterEnvironment) : BasePresenter<IBaseBusCategory>(view, presenterEnvironment)
