/*
 * Supplies the navigation actions offered on the order-special-bus screen, where each static
 * factory simply returns what the same-named ThirdItemNavDirections method builds, so no action
 * ids or state live here.
 */
package com.eldelio.bluebus.bluebus_customer.features.order_special_bus;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class OrderSpecialBusFragmentDirections {
  private OrderSpecialBusFragmentDirections() {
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
