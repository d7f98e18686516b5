/*
 * Wraps Firebase Cloud Messaging calls as RxJava sources: subscribing to and unsubscribing from a
 * topic as Completables, and the token lookup as a Single. Nothing runs until subscription, and
 * each subscription starts a new request.
 */
package com.eldelio.bluebus.bluebus_customer.common.service.fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging.RxFirebaseSubscribeToTopic
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.rxFirebaseMessaging.RxFirebaseUnsubscribeFromTopic

import io.reactivex.Completable
import io.reactivex.Single

const val DEFAULT_ARABIC_TOPIC = "android_notifications_ar"
const val DEFAULT_ENGLISH_TOPIC = "android_notifications_en"

fun subscribeToTopic(topic: String): Completable {
    return Completable.create(RxFirebaseSubscribeToTopic(topic))
}

fun unsubscribeFromTopic(topic: String): Completable {
    return Completable.create(RxFirebaseUnsubscribeFromTopic(topic))
}

fun getFCMToken(): Single<String> {
    // Emits the token on success; a failed task becomes an error with a fixed message, and the
    // task's own exception is dropped.
    return Single.create<String> { emitter ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                emitter.onSuccess(task.result!!)
            } else emitter.onError(Throwable("Error getting FCM token"))
        }
    }
}
