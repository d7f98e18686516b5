/*
 * Contract a fragment uses to ask its host to change shared chrome (bottom navigation, toolbar
 * title and cart icon, cart summary bar) and to pop or switch navigation graphs.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment

import android.os.Bundle

interface FragmentNavigationListener {
    fun popUpToInclusive(destination: Int)

    fun hideBottomNavigationView()
    fun showBottomNavigationView()

    fun showToolbar()
    fun hideToolbar()

    fun updateToolbarTitle(title: String)
    fun showCartIconOnToolbar()
    fun hideCartIconFromToolbar()
    fun showCartSummaryBar()
    fun hideCartSummaryBar()
    fun setSelectedNavigationItem(menuItemId: Int)
    fun performActionAfterSwitchingGraph(graphId: Int, actionId: Int, bundle: Bundle?)
    fun popFragment()
}
