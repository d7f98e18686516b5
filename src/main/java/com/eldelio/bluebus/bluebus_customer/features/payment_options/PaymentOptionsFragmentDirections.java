/*
 * Builds the navigation actions offered from the payment-options screen. Four factories wrap local
 * action ids in argument-free ActionOnlyNavDirections, created anew on each call, while the search
 * and cart routes are taken from ThirdItemNavDirections instead of local ids.
 */
package com.eldelio.bluebus.bluebus_customer.features.payment_options;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class PaymentOptionsFragmentDirections {
  private PaymentOptionsFragmentDirections() {
  }

  public static NavDirections goToReservationSuccessfullyInclusive() {
    return new ActionOnlyNavDirections(R.id.go_to_reservation_successfully_inclusive);
  }

  /**
   * Built from this class's own action id, unlike the search and cart routes below, which forward
   * to ThirdItemNavDirections.
   */
  public static NavDirections goToTripSearchResultsInclusive() {
    return new ActionOnlyNavDirections(R.id.go_to_trip_search_results_inclusive);
  }

  public static NavDirections goToStationsMap() {
    return new ActionOnlyNavDirections(R.id.go_to_stations_map);
  }

  public static NavDirections gotoTermsAndConditionsPayment() {
    return new ActionOnlyNavDirections(R.id.goto_terms_and_conditions_payment);
  }

  public static NavDirections goToSearchTrips() {
    return ThirdItemNavDirections.goToSearchTrips();
  }

  public static NavDirections globalGoToCartScreen() {
    return ThirdItemNavDirections.globalGoToCartScreen();
  }
}
