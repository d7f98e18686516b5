/*
 * Navigation actions for the terms-and-conditions screen, where each of the three factories
 * returns the matching ThirdItemNavDirections action, so no local action ids exist here and the
 * private constructor keeps the class static-only.
 */
package com.eldelio.bluebus.bluebus_customer.features.terms_and_conditions;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class TermsAndConditionsFragmentDirections {
  private TermsAndConditionsFragmentDirections() {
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
