/*
 * Builds the navigation actions leaving the trip search screen. Three routes wrap local action ids
 * in argument-free ActionOnlyNavDirections, built anew on each call, and the inclusive results,
 * search and cart routes delegate to ThirdItemNavDirections.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class TripSearchFragmentDirections {
  private TripSearchFragmentDirections() {
  }

  /**
   * Uses goTo_order_special_bus, a different id from the goto_order_special_bus used on the
   * our-services screen.
   */
  public static NavDirections goToOrderSpecialBus() {
    return new ActionOnlyNavDirections(R.id.goTo_order_special_bus);
  }

  public static NavDirections goToTripSearchResults() {
    return new ActionOnlyNavDirections(R.id.go_to_trip_search_results);
  }

  public static NavDirections goToPaymentOptionsToCompletePendingPayment() {
    return new ActionOnlyNavDirections(R.id.go_to_payment_options_to_complete_pending_payment);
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
