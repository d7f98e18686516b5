/*
 * Routes incoming Firebase Cloud Messaging data messages to one of two abstract handlers, picked
 * by whether the subclass reports a logged-in user, and gives subclasses ready notification
 * builders. Builders come from the shared factory field, which registers a channel when one is
 * passed on API 26 and above and then uses its id. Subclasses supply the login check, both
 * handlers and the default channel.
 */
package com.eldelio.bootstrap.util.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

abstract class BaseFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Build a compact notification builder depend on the current version,
     * It would be different for SDK_VERSION <26 and >=26
     */
    protected val notificationCompactBuilderFactory :NotificationCompactBuilderFactory = NotificationCompactBuilderFactory()

    /**
     * Checked once per incoming message; its answer decides which of the two handlers gets the
     * data.
     */
    abstract fun isUserLoggedIn(): Boolean

    /**
     * Called when an authenticated user receives a data message
     */
    protected abstract fun onMessageReceivedForAuthenticatedUser(data: Map<String, String>)


    /**
     * Called when an anonymous user receives a data message
     */
    protected abstract fun onMessageReceivedForAnonymousUser(data: Map<String, String>)


    /**
     * The channel used by the default notification builder
     */
    protected abstract fun getDefaultNotificationChannel(): NotificationChannel


    override fun onNewToken(token: String) {
        Log.d("FCM", "FCM Token : $token")
    }

    /**
     * A message whose data map is empty reaches neither handler, so notification-only messages are
     * just logged here.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("FCM", "Notification from ${remoteMessage.notification}")
        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            if (isUserLoggedIn()) {
                onMessageReceivedForAuthenticatedUser(data)

            } else {
                Log.d("FCM", "Message data payload: $data")
                onMessageReceivedForAnonymousUser(data)
            }
        }
    }

    val notificationManager: NotificationManager get() = NotificationUtil.getNotificationManager(this)

    /**
     * Each read builds a new builder; below API 26 the abstract channel getter is never called and
     * null is passed, so no channel is created.
     */
    val notificationBuilderWithDefaultChannel: NotificationCompat.Builder
        get() = notificationCompactBuilderFactory
            .getNotificationBuilderWithChannel(
                baseContext,
                if (Build.VERSION.SDK_INT >=   26) getDefaultNotificationChannel() else null
            )

    /**
     * On API 26 and above the factory registers this channel before building with its id.
     */
    protected fun getNotificationBuilderWithChannel(notificationChannel: NotificationChannel): NotificationCompat.Builder {
        return notificationCompactBuilderFactory
            .getNotificationBuilderWithChannel(this, notificationChannel)
    }

    protected fun getNotificationBuilderWithChannelId(channelId : String):NotificationCompat.Builder{
        return notificationCompactBuilderFactory
            .getNotificationBuilderWithChannelId(this, channelId)
    }

}
