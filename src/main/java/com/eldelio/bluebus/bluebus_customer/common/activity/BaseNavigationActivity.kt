/*
 * Builds a bottom navigation bar with one navigation graph per tab through setupWithNavController,
 * and keeps the returned LiveData of the active NavController so Up navigation can be passed to
 * it. Setup runs in onCreateInit only when there is no saved state; otherwise it runs in
 * onRestoreInstanceState. Subclasses supply the view, host container id, graph ids and starting
 * tab index.
 */
package com.eldelio.bluebus.bluebus_customer.common.activity

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.util.setupWithNavController

/**
 * Base activity for bottom navigation owner activities.
 */
abstract class BaseNavigationActivity<Presenter : BasePresenter<*>> : BaseActivity<Presenter>() {

    /**
     * Assigned only when setupWithNavController returns non-null, so it must be set before
     * onSupportNavigateUp reads it.
     */
    lateinit var currentNavController: LiveData<NavController>
    abstract val selectedIndex : Int
    abstract val bottomNavigation: BottomNavigationView
    abstract val navigationHostContainerId: Int
    abstract val navigationGraphIds: List<Int>

    override fun onCreateInit(savedInstanceState: Bundle?) {
        Log.d("NotificationBundle", "inside BaseNavigationActivity data :" + savedInstanceState)

        // With saved state, setup waits for onRestoreInstanceState, which the framework calls
        // after onStart.
        if (savedInstanceState == null) {
            setupBottomNavigationBar()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupBottomNavigationBar()
    }

    /**
     * Sets up navigation graphs and connect them with [bottomNavigation]
     */
    private fun setupBottomNavigationBar() {
        bottomNavigation.setupWithNavController(
                navigationGraphIds = navigationGraphIds,
                fragmentManager = supportFragmentManager,
                containerId = navigationHostContainerId,
                intent = intent,
                selectedIndex = selectedIndex
        )?.let { currentNavController = it }
    }

    /**
     * Returns false when the LiveData holds no controller yet.
     */
    override fun onSupportNavigateUp(): Boolean = currentNavController.value?.navigateUp() ?: false

}
