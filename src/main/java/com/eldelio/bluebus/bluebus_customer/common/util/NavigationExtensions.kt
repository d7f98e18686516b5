/*
 * Wires a BottomNavigationView to several navigation graphs so that each tab keeps its own back
 * stack. During setup, each graph gets a tagged NavHostFragment, which is either created or found
 * again after recreation, and every tab except the selected one is detached at once with
 * commitNow. A sparse map from graph id to fragment tag ties menu item ids to fragments. The item
 * listeners use it to attach the chosen tab, detach the rest and publish its NavController through
 * the returned LiveData. Setup ends by letting a deep link in the intent pick the tab.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import android.content.Intent
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.core.util.set
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab of the bottom navigation its own NavHostFragment (tagged "bottomNavigation#index")
 * and back stack, one per graph; each menu item's id is its graph's id. The tab at selectedIndex
 * is shown first. Returns the NavController of the tab on show, updated on every switch.
 */
fun BottomNavigationView.setupWithNavController(
    navigationGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    selectedIndex: Int
): LiveData<NavController>? {

    // Keyed by each inflated graph's id, which the listeners look up with item.itemId, so the two
    // ids must match for a tap to find its tag.
    val graphIdToTagMap = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    // Stays 0 if selectedIndex is outside the list; in that case no tab is attached or made
    // primary, and selectedItemId is set to 0.
    var selectedGraphId = 0

    navigationGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId, containerId)
        // Reads the id from the inflated graph instead of using navGraphId, because menu items are
        // matched against graph ids.
        val graphId = navHostFragment.navController.graph.id
        if (index == selectedIndex) {
            selectedGraphId = graphId
        }
        graphIdToTagMap[graphId] = fragmentTag
        // Only the selected tab is attached and made the primary navigation fragment, so the
        // fragment manager directs navigation to it.
        if (index == selectedIndex) {
            selectedNavController.value = navHostFragment.navController
            attachNavHostFragment(fragmentManager, navHostFragment, true)
        } else {
            // A detached fragment keeps its state and back stack but loses its view until it is
            // attached again.
            detachNavHostFragment(fragmentManager, navHostFragment)
        }
    }
    // This is set before the listeners are installed, so this first selection does not run the
    // switch transaction below.
    selectedItemId = selectedGraphId

    // Holds the shown tab's tag, so selecting the tab that is already shown commits nothing.
    var selectedItemTag = graphIdToTagMap[selectedItemId]
    setOnNavigationItemSelectedListener { item ->
        if (fragmentManager.isStateSaved) {
            false
        } else {
            val newlySelectedItemTag = graphIdToTagMap[item.itemId]
            if (selectedItemTag != newlySelectedItemTag) {
                val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
                fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)
                    .apply {
                        // Detaches every other tab in the same transaction, so after the commit
                        // only the new tab is attached.
                        graphIdToTagMap.forEach { _, fragmentTag ->
                            if (fragmentTag != newlySelectedItemTag) {
                                detach(fragmentManager.findFragmentByTag(fragmentTag)!!)
                            }
                        }
                    }
                    .setReorderingAllowed(true)
                    .commit()
                // Updated only after the commit is queued, so observers receive the controller of
                // the tab that is now attached.
                selectedItemTag = newlySelectedItemTag
                selectedNavController.value = selectedFragment.navController
            }
            true
        }
    }

    // Reselecting a tab goes back to its graph's start destination.
    setOnNavigationItemReselectedListener { item ->
        val selectedFragment = fragmentManager.findFragmentByTag(graphIdToTagMap[item.itemId]) as NavHostFragment
        val navController = selectedFragment.navController
        // A false inclusive flag pops everything above the start destination but keeps the start
        // destination itself.
        navController.popBackStack(navController.graph.startDestination, false)
    }

    // A deep link in the intent opens the tab whose graph handles it.
    navigationGraphIds.forEachIndexed { index, navGraphId ->
        val navHostFragment = obtainNavHostFragment(fragmentManager, getFragmentTag(index), navGraphId, containerId)
        // Each graph is offered the intent. A handling graph that differs from the current tab
        // sets selectedItemId, which runs the selection listener to switch tabs. If two graphs
        // handle the link, the later index wins.
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id
        ) {
            selectedItemId = navHostFragment.navController.graph.id
        }
    }

    return selectedNavController
}

/**
 * commitNow finishes the detach before setup moves on to the next tab.
 */
private fun detachNavHostFragment(fragmentManager: FragmentManager, navHostFragment: NavHostFragment) {
    fragmentManager.beginTransaction()
        .detach(navHostFragment)
        .commitNow()
}

private fun attachNavHostFragment(fragmentManager: FragmentManager, navHostFragment: NavHostFragment, isPrimaryNavFragment: Boolean) {
    fragmentManager.beginTransaction()
        .attach(navHostFragment)
        .apply {
            if (isPrimaryNavFragment) {
                setPrimaryNavigationFragment(navHostFragment)
            }
        }
        .commitNow()
}

/**
 * Looks the fragment up by tag first, so after recreation the restored fragment and its back stack
 * are reused instead of a duplicate being added.
 */
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }
    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

/**
 * The tag depends only on the index, and a fragment restored under it keeps the graph it was
 * created with.
 */
private fun getFragmentTag(index: Int) = "bottomNavigation#$index"
