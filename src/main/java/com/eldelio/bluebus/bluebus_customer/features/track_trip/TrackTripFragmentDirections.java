/*
 * Exposes the track-trip screen's single navigation action, the cart route, taken from
 * FirstItemNavDirections rather than ThirdItemNavDirections.
 */
package com.eldelio.bluebus.bluebus_customer.features.track_trip;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.FirstItemNavDirections;

public class TrackTripFragmentDirections {
  private TrackTripFragmentDirections() {
  }

  public static NavDirections globalGoToCartScreen() {
    return FirstItemNavDirections.globalGoToCartScreen();
  }
}
