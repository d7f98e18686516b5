/*
 * Thin wrappers that pass a topic name straight to the FirebaseMessaging singleton's subscribe and
 * unsubscribe calls.
 */
package com.eldelio.bootstrap.util.fcm

import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTopicHelper {

    fun subscriveToTopic(topicName: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicName)
    }

    fun unsubscribeFromTopic(topicName: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName)
    }
}
