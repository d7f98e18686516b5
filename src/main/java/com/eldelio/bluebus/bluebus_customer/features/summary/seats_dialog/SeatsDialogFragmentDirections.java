/*
 * Navigation actions for the seats dialog, all three forwarded to ThirdItemNavDirections. The
 * class defines no action ids of its own, so changing these routes means changing
 * ThirdItemNavDirections.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class SeatsDialogFragmentDirections {
  private SeatsDialogFragmentDirections() {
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
