/*
 * Base for fragments that hand cart navigation to MainActivity: each onStart registers the
 * fragment as its cart handler, and navigateToCart opens the cart screen there.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity

abstract class BaseFragmentWithCartView<T : BasePresenter<*>> : BaseFragment<T>(),
    MainActivity.CartNavigationHandler {
    fun getFragmentActivity() = activity

    /**
     * The cast throws ClassCastException if the host is any other activity.
     */
    override fun navigateToCart() {
        (activity as MainActivity).navigateToCartScreen(
            "bottomNavigation#2",
            R.id.third_item_nav
        )
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).setCartNavigationHandler(this)
    }
}
