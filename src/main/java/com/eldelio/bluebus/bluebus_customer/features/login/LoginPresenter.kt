/*
 * Sends the login request and turns its answer into a view call. On success it subscribes to a
 * notification topic for the current language and fetches the FCM token. It then saves the session
 * and customer, registers the token with the backend and opens the main screen. On failure it maps
 * the server message to a view method. Both RxJava chains are added to destroyCompositeDisposable,
 * and the repositories default to instances built from the environment's repoEnvironment unless
 * others are passed in.
 */
package com.eldelio.bluebus.bluebus_customer.features.login

import android.annotation.SuppressLint
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.getFCMToken
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.subscribeToTopic
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.fcm.FCMRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import java.util.Locale

class LoginPresenter(
    view: ILoginView,
    environment: BlueBusPresenterEnvironment,
    private val loginRepo: LoginRepo = LoginRepo(environment.repoEnvironment),
    private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment),
    private val fcmRepo: FCMRepo = FCMRepo(environment.repoEnvironment)
) : BasePresenter<ILoginView>(view, environment) {


    @SuppressLint("CheckResult")
    fun login(mobile: String, password: String) {
        // A failed response skips the topic subscription and token lookup and carries a null
        // token, so both branches emit the same Pair type.
        loginRepo
            .login(mobile, password)
            .flatMap { response ->
                if (response.status) {

                    // Subscribe to the notification topic of the current language, then pair the response with the FCM token
                    val language = LocaleRepo.getCurrentLocale(sharedPrefService)
                    // The suffix is en only when the saved language equals Locale.ENGLISH's
                    // language code, and any other value picks the ar topic. The zip starts only
                    // after the subscription completes, and because Observable.just emits once, at
                    // most one pair comes out. An error from the subscription or the token lookup
                    // fails the whole login and goes to ApolloErrorConsumer.
                    subscribeToTopic(
                        if (language == Locale.ENGLISH.language) {
                            "android_notifications_en"
                        } else {
                            "android_notifications_ar"
                        }
                    ).andThen(
                        Observable.zip(
                            getFCMToken().toObservable(),
                            Observable.just(response),
                            BiFunction { fcmToken: String, loginResponse: LoginResponse ->
                                Pair(
                                    loginResponse,
                                    fcmToken
                                )
                            }
                        )
                    )

                } else {
                    Observable.just(Pair(response, null))
                }
            }.compose(getSemaphoreIOLoadingTransformers<Pair<LoginResponse, String?>>())
            .subscribe(
                { pair ->
                    val response = pair.first
                    // Null only on the failure path, because the zip lambda types the token as a
                    // non-null String.
                    val fcmToken: String? = pair.second
                    if (response.status) {


                        // Here the customer id may be null, unlike the non-null assertions after
                        // it. The session comes first: saving the FCM token needs it.
                        sessionService.saveSession(
                            response.token,
                            response.token,
                            response.customer?.id
                        )
                        // Registration starts a separate request that is not awaited, so the
                        // customer is saved and the main screen opens before it finishes. Both
                        // this step and saveCustomer need response.customer to be non-null on a
                        // successful login.
                        fcmToken?.let {
                            loggingService.d("FCMToken", it)
                            registerDeviceToken(it, response.customer!!.id)
                        }

                        customerLocalRepo.saveCustomer(response.customer!!)
                        view.navigateToMainScreen()
                    } else {
                        // The match is on exact message text, and any other message, including
                        // null, falls through to the generic error.
                        when (response.message) {
                            LoginRepo.Companion.ErrorMessages.INVALID_CREDENTAIL.message ->
                                view.showInvalidCredential()
                            LoginRepo.Companion.ErrorMessages.NOT_ACTIVATED.message ->
                                view.handleNotActivatedUser()
                            else ->
                                view.onShowUnknownError()
                        }
                    }
                }, ApolloErrorConsumer(view, loggingService)
            )
            .addTo(destroyCompositeDisposable)
    }


    /**
     * The token is stored under the fcm key only after the server accepts it. On error, nothing is
     * saved and the error goes to ApolloErrorConsumer.
     */
    @SuppressLint("CheckResult")
    private fun registerDeviceToken(token: String, customerId: String) {
        fcmRepo
            .saveToken(token, customerId)
            .compose(getSemaphoreIoTransformer<String?>())
            .subscribe(
                {
                    sharedPrefService.saveString("fcm", token)
                }, ApolloErrorConsumer(view, loggingService)
            )
            .addTo(destroyCompositeDisposable)
    }


}
