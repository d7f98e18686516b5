/*
 * Presenter for the trips tab that takes all its behavior from BasePresenter, bound to
 * ITripsTabView.
 */
package com.eldelio.bluebus.bluebus_customer.features.my_trips.trips_tab

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment

class TripsTabPresenter(view: ITripsTabView, environment: PresenterEnvironment) :
  BasePresenter<ITripsTabView>(view, environment) {
}
