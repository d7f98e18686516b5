/*
 * Hosts the customer app's bottom-navigation shell: five navigation graphs, a toolbar, a cart
 * badge and a cart summary bar, all driven by calls from the presenter and from fragments. Startup
 * restores reservation data into the presenter, wires the floating button and cart bar, and, on
 * first launch from a notification below Android 12, deep-links to the notifications screen. The
 * toolbar follows whichever NavController the base class publishes: its title and Up button track
 * that controller's destination, and the controller is kept in lastNavController for popping. Back
 * presses and activity results are passed down to fragments inside each NavHostFragment.
 */
package com.eldelio.bluebus.bluebus_customer.features.bottomNavigation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseNavigationActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.FragmentNavigationListener
import com.eldelio.bluebus.bluebus_customer.common.fragment.mirrorNavIcon
import com.eldelio.bluebus.bluebus_customer.features.ReservationUtility
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity
import com.eldelio.bootstrap.component.fragment.base.BaseBootstrapFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart

class MainActivity : BaseNavigationActivity<MainPresenter>(), IMain,
  FragmentNavigationListener {

  @LayoutRes
  override fun getLayout() = R.layout.activity_main

  override val navigationHostContainerId = R.id.main_container

  override val selectedIndex = 2

  override val navigationGraphIds = listOf(
    R.navigation.first_item_nav,
    R.navigation.second_item_nav,
    R.navigation.third_item_nav,
    R.navigation.fourth_item_nav,
    R.navigation.fifth_item_nav
  )

  override val bottomNavigation: BottomNavigationView
    get() = findViewById<CustomBottomNavigationView>(R.id.bottom_navigation)

  /**
   * The cast assumes the environment handed in by the base class is always a
   * BlueBusPresenterEnvironment; any other type throws ClassCastException here.
   */
  override fun initPresenter(presenterEnvironment: PresenterEnvironment): MainPresenter {
    return MainPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
  }

  override fun onCreateInit(savedInstanceState: Bundle?) {
    // Reservation data is handed to the presenter before the base initialisation runs, so it is in
    // place before super.onCreateInit executes.
    presenter.onRestoreReservationData(ReservationUtility.restoreDataFromSavedInstanceState(savedInstanceState))
    super.onCreateInit(savedInstanceState)
    findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
      setSelectedNavigationItem(R.id.third_item_nav)
    }

    findViewById<View>(R.id.partial_total_cart_price).setOnClickListener {
      // With no handler registered, tapping the summary bar does nothing.
      mCartNavigationHandler?.navigateToCart()
    }

    // On recreation the toolbar is set up in onRestoreInstanceState instead, so each creation path
    // sets it up once.
    if (savedInstanceState == null) {
      setupToolBar()
    }

    val bundle: Bundle? = intent?.getBundleExtra(OPENED_FROM_NOTIFICATION_BUNDLE)
    // Checking savedInstanceState keeps the deep link from firing again after a rotation or
    // process restore.
    if (bundle != null && savedInstanceState == null) {

      Log.d("NotificationBundle", "inside MainActivity")
      // The notifications deep link is only sent below Android 12 (API 31); on newer versions this
      // block does nothing.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        NavDeepLinkBuilder(this)
          .setGraph(R.navigation.fifth_item_nav)
          .setDestination(R.id.notifications_fragment)
          .createPendingIntent()
          .send()
      }
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    setupToolBar()
  }

  fun updateCartSummaryBar(cart: Cart, amountPayable: Double? = null) {
    // An explicit amountPayable wins over the cart total; for example 12.5 is formatted with
    // price_format, while null falls back to cart.getFullTotal().
    amountPayable?.also { findViewById<TextView>(R.id.tv_total_cart_price_value).text = getString(R.string.price_format).format(it) } ?: run { findViewById<TextView>(R.id.tv_total_cart_price_value).text = getString(R.string.price_format).format(cart.getFullTotal()) }
    // The ticket count both picks the plural form and fills the number, so three tickets yields
    // the locale's plural form showing 3.
    findViewById<TextView>(R.id.tv_seats_number).text = resources.getQuantityString(R.plurals.seats_number_format, cart.ticketsList.size, cart.ticketsList.size)
  }

  fun showCartItemsCountOnBadge(cart: Cart) {
    // For an empty ticket list the badge image and count are both hidden; their text is left
    // unchanged.
    if (cart.ticketsList.isNotEmpty()) {
      findViewById<ImageView>(R.id.iv_cart_badge).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tv_cart_badge_count).visibility = View.VISIBLE
      findViewById<TextView>(R.id.tv_cart_badge_count).text = cart.ticketsList.size.toString()
    } else {
      findViewById<ImageView>(R.id.iv_cart_badge).visibility = View.GONE
      findViewById<TextView>(R.id.tv_cart_badge_count).visibility = View.GONE
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saving after super keeps the reservation data in the same bundle that onCreateInit later
    // reads it back from.
    ReservationUtility.saveDataOnSavedInstanceState(outState, presenter.getReservationData())
  }

  override fun setSelectedNavigationItem(menuItemId: Int) {
    bottomNavigation.selectedItemId = menuItemId
  }

  override fun performActionAfterSwitchingGraph(
    graphId: Int, actionId: Int, bundle: Bundle?
  ) {
    // The graph is switched first; the action can only run once the new tab's controller is
    // published.
    bottomNavigation.selectedItemId = graphId
    // The observer removes itself after its first navigation, so later tab switches do not replay
    // the action. Posting to the bottom navigation view defers navigate until the current UI pass
    // finishes.
    currentNavController.observe(this, object : Observer<NavController> {
      override fun onChanged(navController: NavController) {
        findViewById<CustomBottomNavigationView>(R.id.bottom_navigation).post {
          navController?.navigate(actionId, bundle)
          currentNavController.removeObserver(this)
        }
      }
    })
  }

  override fun updateToolbarTitle(title: String) {
    findViewById<TextView>(R.id.tv_toolbar_title).text = title
  }

  override fun showToolbar() {
    findViewById<AppBarLayout>(R.id.app_bar).visibility = View.VISIBLE
  }

  override fun showCartIconOnToolbar() {
    findViewById<ConstraintLayout>(R.id.cl_cart_icon).visibility = View.VISIBLE
    findViewById<ConstraintLayout>(R.id.cl_cart_icon).setOnClickListener {
      // The cart always opens inside the nav host tagged "bottomNavigation#0" using the first
      // graph, whichever tab is selected.
      navigateToCartScreen("bottomNavigation#0", R.id.first_item_nav)
    }
  }

  override fun hideCartIconFromToolbar() {
    findViewById<ConstraintLayout>(R.id.cl_cart_icon).visibility = View.GONE
  }

  override fun hideToolbar() {
    findViewById<AppBarLayout>(R.id.app_bar).visibility = View.GONE
  }

  override fun showBottomNavigationView() {
    findViewById<Group>(R.id.bottom_navigation_group).visibility = View.VISIBLE
    // Showing the bottom navigation also hides the cart summary bar; the two are not shown
    // together.
    findViewById<View>(R.id.partial_total_cart_price).visibility = View.GONE
  }

  override fun hideBottomNavigationView() {
    findViewById<Group>(R.id.bottom_navigation_group).visibility = View.GONE
  }

  private fun setupToolBar() {
    findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back)
    setSupportActionBar(findViewById(R.id.toolbar))
    supportActionBar?.setDisplayShowTitleEnabled(false)

    val toolBar = findViewById(R.id.toolbar) as Toolbar
    toolBar.mirrorNavIcon()

    // Each time the current controller changes, the listener is moved off the previous controller
    // so only one controller updates the toolbar.
    currentNavController.observe(this) { navController ->
      if (this::lastNavController.isInitialized) {
        lastNavController.removeOnDestinationChangedListener(lastDestinationChangeListener)
      }
      lastNavController = navController
      lastDestinationChangeListener =
        NavController.OnDestinationChangedListener { controller, destination, arguments ->

          updateToolbarTitle("${destination.label}")
          supportActionBar?.apply {
            // The Up button is enabled only away from the graph's start destination; at the start
            // destination isEnabled is false and the back icon is hidden.
            val isEnabled = controller.graph.startDestination != controller.currentDestination?.id
            setHomeButtonEnabled(isEnabled)
            setDisplayHomeAsUpEnabled(isEnabled)
            setDisplayShowHomeEnabled(isEnabled)
          }
        }
      lastNavController?.addOnDestinationChangedListener(lastDestinationChangeListener)
    }
  }

  /**
   * Set only by the observer in setupToolBar; popFragment and popUpToInclusive throw
   * UninitializedPropertyAccessException if called before that observer has run.
   */
  lateinit var lastNavController: NavController
  lateinit var lastDestinationChangeListener: NavController.OnDestinationChangedListener

  override fun popFragment() {
    lastNavController?.popBackStack()
  }

  override fun popUpToInclusive(destination: Int) {
    // Pops back to destination and removes it too, because inclusive is true.
    lastNavController?.popBackStack(destination, true)
  }

  // Lets the fragments inside the nav hosts consume the back press first.
  override fun onBackPressed() {
    // Each BaseBootstrapFragment overwrites this flag, and the first one returning true ends both
    // loops, so later fragments are never asked.
    var needIntercept = false
    val fragmentManager: FragmentManager = supportFragmentManager
      if (fragmentManager.fragments != null) {
        loop@ for (fragment in fragmentManager.fragments) {
          if (fragment is NavHostFragment &&
            fragment.childFragmentManager.fragments != null
          ) {
            for (navFragment in fragment.childFragmentManager.fragments) {
              if (navFragment is BaseBootstrapFragment<*>) {
                needIntercept = navFragment.onBackPressed()
              }
              if (needIntercept) {
                break@loop
              }
            }
          }
        }
    }
    // The activity's default back handling runs only when no fragment consumed the press.
    if (!needIntercept) {
      super.onBackPressed()
    }
  }

  override fun goToBeginningScreen() {
    Navigator.navigateToRegistrationScreen(getContext())
  }

  override fun showCartSummaryBar() {
    findViewById<View>(R.id.partial_total_cart_price).visibility = View.VISIBLE
  }

  override fun hideCartSummaryBar() {
    findViewById<View>(R.id.partial_total_cart_price).visibility = View.GONE
  }

  /**
   * Holds at most one handler; setting a new one replaces the previous, and null clears it.
   */
  var mCartNavigationHandler: CartNavigationHandler? = null

  fun setCartNavigationHandler(listener: CartNavigationHandler?) {
    mCartNavigationHandler = listener
  }

  interface CartNavigationHandler {
    fun navigateToCart()
  }


  private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
  ): NavHostFragment {
    // If the Nav Host fragment exists, return it
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }
    // Otherwise, create it and install it.
    val navHostFragment = NavHostFragment.create(navGraphId)
    // commitNow adds the fragment synchronously, so its navController is usable as soon as this
    // returns.
    fragmentManager.beginTransaction()
      .add(containerId, navHostFragment, fragmentTag)
      .commitNow()
    return navHostFragment
  }

  fun navigateToCartScreen(fragmentTag: String, navGraphId: Int) {
    val fragmentManager = supportFragmentManager
    obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId, R.id.main_container)
      .navController.navigate(R.id.global_go_to_cart_screen)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (supportFragmentManager.fragments != null) {
      for (fragment in supportFragmentManager.fragments) {
        if (fragment is NavHostFragment &&
          fragment.childFragmentManager.fragments != null
        ) {
          for (navFragment in fragment.childFragmentManager.fragments) {
            // Every child of every NavHostFragment receives the result; filtering by requestCode
            // is left to each fragment.
            navFragment.onActivityResult(requestCode, resultCode, data)
          }
        }
      }
    }
  }

  companion object {

    fun gotoNotifications(
      context: Context, bundle: Bundle?
    ): Intent {
      // The intent opens SplashActivity, not this activity, carrying the bundle under the same key
      // that onCreateInit reads.
      val intent = Intent(context, SplashActivity::class.java)
      intent.putExtra(OPENED_FROM_NOTIFICATION_BUNDLE, bundle)
      return intent
    }

    const val OPENED_FROM_NOTIFICATION_BUNDLE = "notificationsBundle"

  }


}
