/*
 * Offers the send-complaint screen's single navigation action by returning FirstItemNavDirections'
 * cart action, and the private constructor blocks instantiation.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_complain;

import androidx.navigation.NavDirections;

import com.eldelio.bluebus.bluebus_customer.FirstItemNavDirections;

public class SendComplaintFragmentDirections {
  private SendComplaintFragmentDirections() {
  }

  public static NavDirections globalGoToCartScreen() {
    return FirstItemNavDirections.globalGoToCartScreen();
  }
}
