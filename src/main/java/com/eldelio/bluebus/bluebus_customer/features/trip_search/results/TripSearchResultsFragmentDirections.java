/*
 * Lists the navigation actions from the trip search results screen: two local action ids, for the
 * inclusive special-bus order and seat selection, each wrapped in a new argument-free
 * ActionOnlyNavDirections, plus three routes forwarded to ThirdItemNavDirections.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class TripSearchResultsFragmentDirections {
  private TripSearchResultsFragmentDirections() {
  }

  public static NavDirections goToOrderSpecialBusInclusive() {
    return new ActionOnlyNavDirections(R.id.goTo_order_special_bus_inclusive);
  }

  /**
   * Shares the goTo_seat_selection_screen id with the tickets summary screen's seat selection
   * action.
   */
  public static NavDirections goToSeatSelectionScreen() {
    return new ActionOnlyNavDirections(R.id.goTo_seat_selection_screen);
  }

  public static NavDirections goToTripSearchResultsInclusive() {
    return ThirdItemNavDirections.goToTripSearchResultsInclusive();
  }

  public static NavDirections goToSearchTrips() {
    return ThirdItemNavDirections.goToSearchTrips();
  }

  public static NavDirections globalGoToCartScreen() {
    return ThirdItemNavDirections.globalGoToCartScreen();
  }
}
