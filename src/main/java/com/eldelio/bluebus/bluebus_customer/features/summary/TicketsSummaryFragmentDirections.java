/*
 * Collects the navigation actions leaving the tickets summary screen. The seats dialog, payment
 * options, booking confirmation and seat selection routes each wrap a local action id in a new
 * argument-free ActionOnlyNavDirections, while the search and cart routes delegate to
 * ThirdItemNavDirections.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class TicketsSummaryFragmentDirections {
  private TicketsSummaryFragmentDirections() {
  }

  public static NavDirections goToSeatsDialog() {
    return new ActionOnlyNavDirections(R.id.go_to_seats_dialog);
  }

  public static NavDirections goToPaymentOptions() {
    return new ActionOnlyNavDirections(R.id.go_to_payment_options);
  }

  public static NavDirections goToConfirmationBookingDialog() {
    return new ActionOnlyNavDirections(R.id.go_to_confirmation_booking_dialog);
  }

  /**
   * The id is spelled goTo_seat_selection_screen, unlike the other ids here, and the reference
   * must match the R field exactly to compile.
   */
  public static NavDirections goToSeatSelectionScreen() {
    return new ActionOnlyNavDirections(R.id.goTo_seat_selection_screen);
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
