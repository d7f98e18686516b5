/*
 * Presenter that waits for a fixed delay after start and then sends the view to the main screen or
 * the login screen. A timer Completable fires once; on success openNextScreen asks the session
 * service whether a valid session exists and calls the matching view method.
 */
package com.eldelio.bluebus.bluebus_customer.features.splash

import android.os.Bundle
import android.util.Log

import com.eldelio.bluebus.bluebus_customer.common.Constants
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.data.api.observable.addTo
import com.eldelio.bootstrap.environment.PresenterEnvironment

import io.reactivex.Completable

import java.util.concurrent.TimeUnit

class SplashPresenter(view: ISplash, environment: PresenterEnvironment)
    : BasePresenter<ISplash>(view, environment) {

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        // The timer fires once after Constants.SPLASH_DELAY milliseconds and then runs
        // openNextScreen; errors are only printed.
        Completable.timer(Constants.SPLASH_DELAY, TimeUnit.MILLISECONDS)
                .compose(getSemaphoreIoTransformer<Any>())
                .subscribe(
                        { openNextScreen() },
                        { it.printStackTrace() }
                )
                .addTo(getDestroyCompositeDisposable())
    }

    private fun openNextScreen() {
        // Logs the stored "fcm" preference value for debugging.
        Log.d("firebasetoken","firebasetoken : "+sharedPrefService.getString("fcm"))
        if (hasValidUser()) {
            view.navigateToMainScreen()
        } else {
            view.navigateToLoginScreen()
        }
    }

    /**
     * Result comes straight from sessionService.hasValidSession().
     */
    private fun hasValidUser(): Boolean {
        return sessionService.hasValidSession()

    }

}
