package com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Class that subscribes to an fcm topic. Completes on success, emits an error otherwise.
 */
class RxFirebaseSubscribeToTopic
/**
 * Default Constructor which subscribes to the topic
 *
 * @param uid topic to subscribe to
 */
(uid: String) : CompletableOnSubscribe {

    // Assigned only in subscribe(); the completion listener below reads it and throws if the task
    // finishes first.
    lateinit var emitter: CompletableEmitter

    init {
        // The topic request starts at construction, not at subscription, so creating this object
        // already subscribes the device.
        FirebaseMessaging.getInstance().subscribeToTopic(uid)
                .addOnCompleteListener { task ->

                    // make sure the emitter is initialized by the reactive framework, otherwise throw
                    // error
                    if (!::emitter.isInitialized) {
                        throw RuntimeException("The emitter of " + javaClass.simpleName + " is not initialized")
                    }

                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        // The task's own exception is dropped, so callers see only this fixed
                        // message.
                        emitter.onError(Throwable("Can't subscribe to topic"))
                    }
                }
    }

    override fun subscribe(emitter: CompletableEmitter) {
        this.emitter = emitter
    }
}
