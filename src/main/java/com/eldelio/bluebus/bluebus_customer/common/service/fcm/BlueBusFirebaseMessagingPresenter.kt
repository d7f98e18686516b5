/*
 * Backs the messaging service with app state. It saves a new messaging token in shared preferences
 * under the key "fcm" and reports whether the session service holds a valid session. When the
 * repositories are not passed in, they are built from the environment's repo environment.
 */
package com.eldelio.bluebus.bluebus_customer.common.service.fcm

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.fcm.FCMRepo

import io.reactivex.disposables.CompositeDisposable

class BlueBusFirebaseMessagingPresenter(
    val environment: BlueBusPresenterEnvironment,
    val fcmRepo: FCMRepo = FCMRepo(environment.repoEnvironment),
    val customerLocalRepo: CustomerLocalRepo =
        CustomerLocalRepo(environment.repoEnvironment)
) {
    private var compositeDisposable: CompositeDisposable? = null

    fun destroy() {
    }

    fun registerDevice(token: String) {
        environment.sharedPrefService.saveString("fcm", token)
    }

    fun checkIfUserIsLoggedIn(): Boolean {
        return environment.sessionService.hasValidSession()
    }
}
