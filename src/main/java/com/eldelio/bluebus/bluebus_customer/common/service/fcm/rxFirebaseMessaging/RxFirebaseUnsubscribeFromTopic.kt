package com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class RxFirebaseUnsubscribeFromTopic
/**
 * Default Constructor; the device unsubscribes from the topic when the Completable is subscribed
 *
 * @param uid topic to unsubscribe from
 */
(private val uid: String) : CompletableOnSubscribe {

    // Set by subscribe() before the Firebase task is started.
    lateinit var emitter: CompletableEmitter

    override fun subscribe(emitter: CompletableEmitter) {
        this.emitter = emitter
        // Unsubscribing begins when an observer subscribes.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(uid)
                .addOnCompleteListener { task ->
                    // make sure the emitter is initialized by the reactive framework, otherwise throw
                    // error
                    if (!this::emitter.isInitialized) {
                        throw RuntimeException("The emitter of " + javaClass.simpleName + " is not initialized")
                    }

                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        // The message is null when the task carries no exception.
                        emitter.onError(
                                Throwable(task.exception?.localizedMessage))
                    }
                }
    }

}
