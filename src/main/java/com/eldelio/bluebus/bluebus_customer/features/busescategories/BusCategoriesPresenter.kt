/*
 * Binds an IBusCategories view and the environment to BasePresenter without adding members, so all
 * behaviour comes from the base class.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class BusCategoriesPresenter(view: IBusCategories, blueBusPresenterEnvironment: BlueBusPresenterEnvironment) : BasePresenter<IBusCategories>(view, blueBusPresenterEnvironment)
