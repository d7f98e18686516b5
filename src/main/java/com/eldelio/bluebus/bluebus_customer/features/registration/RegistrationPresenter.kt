/*
 * Sends a registration request through RegistrationRepo with the BasePresenter loading transformer
 * applied. It then subscribes the device to a notification topic before reporting success to the
 * view. Failures go to an ApolloErrorConsumer whose HTTP override reads the server's validation
 * messages and maps known texts onto specific view callbacks through showErrorMsg. The
 * subscription is added to destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.registration

import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.subscribeToTopic
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.registration.RegistrationRepo

import io.reactivex.Observable

/**
 * The repository defaults to one built from the environment's repoEnvironment, so a caller may
 * pass another instance instead.
 */
class RegistrationPresenter(
        view: IRegistration,
        environment: BlueBusPresenterEnvironment,
        private val registrationRepo: RegistrationRepo = RegistrationRepo(
                environment.repoEnvironment
        )

) : BasePresenter<IRegistration>(view, environment) {

    fun register(name: String, email: String, password: String, mobileNo: String) {
        // The repository takes the mobile number before password and email, unlike this method's
        // parameter order.
        registrationRepo.register(name, mobileNo, password, email)
                .compose(getSemaphoreIOLoadingTransformers<Int>())
                .flatMap {
                    // andThen waits for the topic subscription to complete before re-emitting the
                    // repository value, so onRegistrationSuccess fires only after that step
                    // succeeds; if it fails, the error consumer receives the failure.
                    subscribeToTopic("android_notifications_en")
                            .andThen(Observable.just(it))

                }
                .subscribe(
                        {
                            view.onRegistrationSuccess()
                        },
                        object : ApolloErrorConsumer(view, loggingService) {
                            override fun handleHttpError(errors: List<Error>) {
                                // Server-side validation messages are grouped by field name under extensions.validation
                                val extension = errors[0].customAttributes["extensions"] as? LinkedHashMap<*, *>
                                val validation = extension?.get("validation") as? LinkedHashMap<*, *>
                                if (validation == null) {
                                    view.onShowUnknownError()
                                } else {
                                    when {
                                        // Phone is checked first, so when both fields failed only
                                        // the phone message is shown; for example validation
                                        // {phone: [The phone has already been taken.], email:
                                        // [...]} leads to showPhoneAlreadyTaken. Only the first
                                        // message in each list is used.
                                        validation.containsKey(PHONE_VALIDATION_ERROR_KEY) -> {
                                            showErrorMsg(
                                                    ((validation[PHONE_VALIDATION_ERROR_KEY] as List<*>?)?.get(0) as String?)!!)
                                        }
                                        validation.containsKey(EMAIL_VALIDATION_ERROR_KEY) -> showErrorMsg(((validation[EMAIL_VALIDATION_ERROR_KEY] as List<*>?)?.get(0) as String?)!!)
                                    }
                                }
                            }
                        }
                ).addTo(destroyCompositeDisposable)
    }

    fun showErrorMsg(message: String) {
        // Matches the server's exact text; any other message calls nothing on the view.
        when (message) {
            MSG_PHONE_TAKEN -> view.showPhoneAlreadyTaken()
            MSG_PHONE_INVALID_FORMAT -> view.showInvalidPhoneFormat()
            MSG_EMAIL_TAKEN -> view.showEmailAlreadyTaken()
        }
    }

    companion object {
        /**
         * Keys of the server's validation map, followed by the exact messages showErrorMsg
         * compares against.
         */
        const val PHONE_VALIDATION_ERROR_KEY = "phone"
        const val EMAIL_VALIDATION_ERROR_KEY = "email"

        const val MSG_PHONE_TAKEN = "The phone has already been taken."
        const val MSG_PHONE_INVALID_FORMAT = "The phone format is invalid."
        const val MSG_EMAIL_TAKEN = "The email has already been taken."

    }
}
