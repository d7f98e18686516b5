/*
 * Lists the navigation actions reachable from the reservation-success screen. Only the
 * terms-and-conditions route carries its own action id, and the other three forward to
 * ThirdItemNavDirections and return its result unchanged.
 */
package com.eldelio.bluebus.bluebus_customer.features.reservationSuccess;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class ReservationSuccessFragmentDirections {
  private ReservationSuccessFragmentDirections() {
  }

  /**
   * Carries no arguments, so the destination gets an empty arguments bundle.
   */
  public static NavDirections gotoTermsAndConditions() {
    return new ActionOnlyNavDirections(R.id.goto_terms_and_conditions);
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
