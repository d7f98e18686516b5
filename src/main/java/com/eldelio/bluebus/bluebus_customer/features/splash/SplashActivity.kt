/*
 * Splash screen activity that hosts a SplashPresenter and carries out the navigation that
 * presenter chooses. The presenter decides between the two navigate methods, and this class turns
 * each into a Navigator call.
 */
package com.eldelio.bluebus.bluebus_customer.features.splash

import android.os.Bundle
import android.util.Log

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bootstrap.environment.PresenterEnvironment

class SplashActivity : BaseActivity<SplashPresenter>(), ISplash {

    /**
     * Left empty; the start-up work runs from the presenter rather than here.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {

    }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    /**
     * A new presenter is built with this activity as its ISplash view.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): SplashPresenter? {
        return SplashPresenter(this, presenterEnvironment)
    }

    override fun navigateToLoginScreen() {
        // Despite the method name, this opens the registration screen through Navigator.
        Navigator.navigateToRegistrationScreen(this)
    }

    override fun navigateToMainScreen() {

        // The extra is read from the launching intent; when it is absent or the intent is null,
        // data ends up null.
        val data = intent
            ?.getBundleExtra("notificationsBundle")
        Log.d("NotificationBundle", "inside SplashActivity data :$data")

        // Launched from a notification: open the notifications screen instead of the main one
        if (data != null) {
            Navigator.navigateToNotificationScreen(this)
        } else
            Navigator.navigateToMainScreen(this)

    }
}
