/*
 * View contract that adds nothing to IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancellation_policy

import com.eldelio.bootstrap.mvp.view.base.IView

interface ICancellationView : IView {
}
