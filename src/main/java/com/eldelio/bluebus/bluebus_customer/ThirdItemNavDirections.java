/*
 * Static factories for this graph's actions; each returns an argument-less NavDirections for one
 * navigation action id.
 */
package com.eldelio.bluebus.bluebus_customer;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class ThirdItemNavDirections {
  private ThirdItemNavDirections() {
  }

  public static NavDirections goToTripSearchResultsInclusive() {
    return new ActionOnlyNavDirections(R.id.go_to_trip_search_results_inclusive);
  }

  public static NavDirections goToSearchTrips() {
    return new ActionOnlyNavDirections(R.id.go_to_search_trips);
  }

  /**
   * Uses the same global cart action id as FirstItemNavDirections.
   */
  public static NavDirections globalGoToCartScreen() {
    return new ActionOnlyNavDirections(R.id.global_go_to_cart_screen);
  }
}
