/*
 * Hosts the notifications list by setting up the toolbar and placing a NotificationsFragment into
 * its container. The toolbar is set up in onCreateInit only on a first launch; after recreation
 * onRestoreInstanceState does it instead, so it happens once per creation either way. Back presses
 * and navigateToMainScreen both go through Navigator to the main screen.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.fragment.mirrorNavIcon
import com.eldelio.bootstrap.environment.PresenterEnvironment

class NotificationActivity : BaseActivity<NotificationActivityPresenter>(), INotification {

  override fun onCreateInit(savedInstanceState: Bundle?) {
    if(savedInstanceState == null) {
      setupToolBar()
    }
    // This replace runs on every creation, recreation included, so the container holds a single
    // new fragment. commitAllowingStateLoss lets it go through even after state was saved.
    supportFragmentManager.beginTransaction()
      .replace(R.id.fl_notification_container, NotificationsFragment())
      .commitAllowingStateLoss()
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    setupToolBar()
  }

  private fun setupToolBar() {
    findViewById<Toolbar>(R.id.notificationToolbar).setNavigationIcon(R.drawable.back)
    setSupportActionBar(findViewById(R.id.notificationToolbar))
    supportActionBar?.setDisplayShowTitleEnabled(false)
    findViewById<Toolbar>(R.id.notificationToolbar).mirrorNavIcon()
    findViewById<TextView>(R.id.tv_notification_toolbar_title).text =
      getString(R.string.notifications)
  }

  override fun initPresenter(presenterEnvironment: PresenterEnvironment): NotificationActivityPresenter =
    NotificationActivityPresenter(this, presenterEnvironment)

  override fun navigateToMainScreen() {
    Navigator.navigateToMainScreen(this)
  }

  override fun getLayout(): Int = R.layout.activity_notification


  /**
   * Back does not call super, so it leads to the main screen instead of the default back handling.
   */
  override fun onBackPressed() {
    navigateToMainScreen()
  }
}
