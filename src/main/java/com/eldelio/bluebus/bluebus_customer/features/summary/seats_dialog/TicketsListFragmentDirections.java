/*
 * Exposes the tickets list screen's only navigation action, the cart route, by returning
 * FirstItemNavDirections' result, and the class cannot be instantiated.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.FirstItemNavDirections;

public class TicketsListFragmentDirections {
  private TicketsListFragmentDirections() {
  }

  public static NavDirections globalGoToCartScreen() {
    return FirstItemNavDirections.globalGoToCartScreen();
  }
}
