/*
 * Runs the SMS-code flow against ValidationRepo and reports each result to the IVerification view.
 * On a successful validation, validate subscribes to a notification topic chosen by locale,
 * fetches the FCM token and pairs it with the response. It then saves the session, registers the
 * token, stores the customer and tells the view. getCustomerCodeExpiry and resendCode start the
 * view's timers. Every subscription is added to the destroy disposable, and errors go to
 * ApolloErrorConsumer.
 */
package com.eldelio.bluebus.bluebus_customer.features.sms_verification

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.getFCMToken
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.subscribeToTopic
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.customer_validation.ValidationRepo
import com.dalderel.bluebuscustomer.data.repo.fcm.FCMRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import io.reactivex.Observable
import java.util.Locale

/**
 * The repositories default to instances built from environment.repoEnvironment; passing them in
 * replaces those defaults.
 */
class VerificationPresenter(
    view: IVerification,
    environment: BlueBusPresenterEnvironment,
    private val validationRepo: ValidationRepo = ValidationRepo(environment.repoEnvironment),
    private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment),
    private val fcmRepo: FCMRepo = FCMRepo(environment.repoEnvironment)
) : BasePresenter<IVerification>(view, environment) {

    fun validate(phone: String, code: String) {
        // An empty code is rejected before any request is made.
        if (code.isEmpty()) {
            view.onCodeEmpty()
            return
        }
        validationRepo.validateCustomer(phone, code.toInt())
            .flatMap {
                if (it.status) {
                    // The English topic is chosen only when the stored locale equals
                    // Locale.ENGLISH.language ("en"); any other value selects the Arabic topic.
                    val fcmTopic =
                        if (LocaleRepo.getCurrentLocale(getSharedPrefService()) == Locale.ENGLISH.language)
                            "android_notifications_en"
                        else
                            "android_notifications_ar"
                    // With andThen, the token is fetched only after the topic subscription
                    // completes; the zip lambda swaps the order to give (response, token).
                    subscribeToTopic(fcmTopic).andThen(
                        Observable.zip(
                            getFCMToken().toObservable(),
                            Observable.just(it)
                        ) { t1, t2 -> t2 to t1 }
                    )
                } else {
                    Observable.just(it to null)
                }
            }
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe(
                { (loginResponse, fcmToken) ->
                    if (loginResponse.status) {
                        // The session comes first: saving the FCM token needs it.
                        getSessionService().saveSession(
                            loginResponse.token,
                            loginResponse.token,
                            loginResponse.customer?.id
                        )
                        // Only a non-null token is registered; a null token skips registration but
                        // still completes the login.
                        fcmToken?.let {
                            getLoggingService().d("FCMToken", it)
                            registerDeviceToken(it, loginResponse.customer!!.id)
                        }
                        customerLocalRepo.saveCustomer(loginResponse.customer!!)
                        view.onValidationSuccess()
                    } else {
                        // Codes 3, 2, 4 and 1 each map to one view message; any other code leaves
                        // the view without a message.
                        when (loginResponse.responseCode) {
                            3 -> view.onCodeExpired()
                            2 -> view.onInvalidCode()
                            4 -> view.onValidationFailed()
                            1 -> view.onExceededNoOfTries()
                        }
                    }
                },
                ApolloErrorConsumer(view, getLoggingService())
            )
            .addTo(getDestroyCompositeDisposable())
    }

    /**
     * A true status starts the countdown from the server's expiryDate; a false status reports that
     * no code is available.
     */
    fun getCustomerCodeExpiry(phone: String) {
        validationRepo.getCustomerCode(phone)
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({
                if (it!!.status) {
                    view.beginTimer(it.expiryDate!!)
                    getLoggingService().d(LOG_TAG, " inside consumer")
                } else {
                    view.onCodeNotAvailable()
                }
            }, ApolloErrorConsumer(view, getLoggingService()))
            .addTo(getDestroyCompositeDisposable())
    }

    /**
     * A successful resend starts the fixed ten-minute resend countdown; a false status shows the
     * wait-for-timer message.
     */
    fun resendCode(phone: String) {
        validationRepo.resendCode(phone)
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({
                if (it.status) {
                    view.beginResendTimer()
                } else {
                    view.onResendCodeError()
                }
            }, ApolloErrorConsumer(view, getLoggingService()))
            .addTo(getDestroyCompositeDisposable())
    }

    /**
     * Uses the transformer without loading, so no spinner appears. On success the token is cached
     * in shared preferences under "fcm"; customerId must not be null.
     */
    private fun registerDeviceToken(token: String, customerId: String?) {
        fcmRepo.saveToken(token, customerId!!)
            .compose(getSemaphoreIoTransformer())
            .subscribe({
                getSharedPrefService().saveString("fcm", token)
            }, ApolloErrorConsumer(view, getLoggingService()))
            .addTo(getDestroyCompositeDisposable())
    }

}
