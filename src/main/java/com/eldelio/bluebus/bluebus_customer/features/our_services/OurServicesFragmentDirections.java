/*
 * Exposes the our-services screen's single navigation action, an argument-free
 * ActionOnlyNavDirections wrapping the goto_order_special_bus action id from R.
 */
package com.eldelio.bluebus.bluebus_customer.features.our_services;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.R;

public class OurServicesFragmentDirections {
  private OurServicesFragmentDirections() {
  }

  public static NavDirections gotoOrderSpecialBus() {
    return new ActionOnlyNavDirections(R.id.goto_order_special_bus);
  }
}
