/*
 * Presenter for the terms screen: it only hands the view and environment to BasePresenter and adds
 * no behaviour of its own.
 */
package com.eldelio.bluebus.bluebus_customer.features.terms_and_conditions

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class TermsAndConditionsPresenter(view: ITermsAndConditions,
                                  environment: BlueBusPresenterEnvironment): BasePresenter<ITermsAndConditions>(view, environment)
