package com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class RxFirebaseUnsubscribeFromTopic
/**
 * Default Constructor which unsubscribes from the topic
 *
 * @param uid topic to unsubscribe from
 */
(uid: String) : CompletableOnSubscribe {

    // Set by subscribe(). If the Firebase task completes before that, the listener throws instead
    // of emitting.
    lateinit var emitter: CompletableEmitter

    init {
        // Unsubscribing begins at construction, before any observer attaches.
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

    override fun subscribe(emitter: CompletableEmitter) {
        this.emitter = emitter
    }

}
