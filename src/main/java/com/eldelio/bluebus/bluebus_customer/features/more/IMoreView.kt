/*
 * Screen contract that adds one callback for a failed logout.
 */
package com.eldelio.bluebus.bluebus_customer.features.more

import com.eldelio.bootstrap.mvp.view.base.IView

interface IMoreView: IView {
    fun showErrorWhileLogout()
}
