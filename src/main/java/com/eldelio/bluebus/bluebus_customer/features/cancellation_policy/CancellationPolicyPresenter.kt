/*
 * Presenter with no members of its own, tying the cancellation view to BasePresenter.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancellation_policy

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class CancellationPolicyPresenter(
    view: ICancellationView,
    environment: BlueBusPresenterEnvironment
) : BasePresenter<ICancellationView>(view, environment)
