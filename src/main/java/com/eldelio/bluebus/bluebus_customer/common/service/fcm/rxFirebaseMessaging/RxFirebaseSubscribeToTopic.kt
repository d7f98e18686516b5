package com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging

import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * Class that subscribes to an fcm topic. Completes on success, emits an error otherwise.
 */
class RxFirebaseSubscribeToTopic
/**
 * Default Constructor; the device subscribes to the topic when the Completable is subscribed
 *
 * @param uid topic to subscribe to
 */
(private val uid: String) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        // The topic request starts when the Completable is subscribed, so its listener always has
        // the emitter to answer.
        FirebaseMessaging.getInstance().subscribeToTopic(uid)
                .addOnCompleteListener { task ->

                    if (task.isSuccessful) {
                        emitter.onComplete()
                    } else {
                        // The task's own exception is dropped, so callers see only this fixed
                        // message.
                        emitter.onError(Throwable("Can't subscribe to topic"))
                    }
                }
    }
}
