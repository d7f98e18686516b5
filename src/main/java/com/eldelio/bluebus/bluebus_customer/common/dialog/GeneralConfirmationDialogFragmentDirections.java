/*
 * Exposes the general confirmation dialog's navigation targets by delegating each factory to
 * ThirdItemNavDirections: trip search results, trip search and the cart screen.
 */
package com.eldelio.bluebus.bluebus_customer.common.dialog;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.ThirdItemNavDirections;

public class GeneralConfirmationDialogFragmentDirections {
    /**
     * Private, so the class only serves as a holder of static factories.
     */
    private GeneralConfirmationDialogFragmentDirections() {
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
