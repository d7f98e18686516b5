/*
 * Holds one navigation action: a NavDirections for the global action that goes to the cart screen.
 */
package com.eldelio.bluebus.bluebus_customer;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class FirstItemNavDirections {
  private FirstItemNavDirections() {
  }

  public static NavDirections globalGoToCartScreen() {
    return new ActionOnlyNavDirections(R.id.global_go_to_cart_screen);
  }
}
