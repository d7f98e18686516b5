/*
 * Turns an incoming push message's title and body into a colorized, high-priority notification
 * that opens the notifications screen of MainActivity; messages for anonymous users produce
 * nothing. Login checks and token storage go through a presenter built lazily from the
 * application's presenter environment. On Android 8 and later, onCreate prepares the default
 * channel and keeps it in the companion. getDefaultNotificationChannel returns that stored value,
 * so it is only set once onCreate has run on such a device.
 */
package com.eldelio.bluebus.bluebus_customer.common.service.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.App
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bootstrap.util.fcm.BaseFirebaseMessagingService

class BlueBusFirebaseMessagingService : BaseFirebaseMessagingService() {
    /**
     * Increases with each shown notification, so every notification gets its own id and none
     * replaces an earlier one while this service instance lives.
     */
    private var notificationId = 0
    /**
     * Built on first use, so the application's DI component is only reached once a callback needs
     * the presenter.
     */
    private val mPresenter by lazy {
        val presenterEnvironment =
            App.sApplicationInstance.presenterEnvironmentComponent.presenterEnvironment()
        BlueBusFirebaseMessagingPresenter(presenterEnvironment)
    }

    override fun onCreate() {
        super.onCreate()
        // Notification channels exist only from API 26 (Android O), so older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel: NotificationChannel?
            if (notificationManager.getNotificationChannel(
                    DEFAULT_NOTIFICATION_CHANNEL_ID
                ) == null
            ) {
                channel = NotificationChannel(
                    DEFAULT_NOTIFICATION_CHANNEL_ID,
                    DEFAULT_NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
                defaultNotificationChannel = channel
            } else {
                channel =
                    notificationManager.getNotificationChannel(DEFAULT_NOTIFICATION_CHANNEL_ID)
                defaultNotificationChannel = channel!!
            }
            // Creating a channel whose id already exists does not reset its importance or the
            // user's settings, so calling this on both branches is harmless.
            notificationManager.createNotificationChannel(
                defaultNotificationChannel
            )
        }
    }

    override fun onMessageReceivedForAuthenticatedUser(data: Map<String, String>) {
        Log.d("onMessageReceivedBB", "inside onMessageReceivedForAuthenticatedUser")
        val args = bundleOf()
        var pendingIntent: PendingIntent? = null
        // we have to set in which activity we want to open the notification by sending some specific params
        val intent = MainActivity.gotoNotifications(
            this, args
        )
        // From API 31, a PendingIntent needs an explicit mutability flag. Older versions use
        // FLAG_UPDATE_CURRENT, so the reused request code 0 refreshes the intent's extras.
        pendingIntent = if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        Log.d("key size", data.keys.size.toString())
        Log.d(this.javaClass.simpleName, data.toString())
        // If the title or body key is missing, the lookup gives null and that part of the
        // notification stays empty.
        val notification =
            this.notificationBuilderWithDefaultChannel
                .setColor(
                    ContextCompat.getColor(
                        baseContext,
                        R.color.navy_blue
                    )
                )
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(data[BlueBusFirebaseMessagingService.Companion.NOTIFICATION_TITLE_KEY])
                .setContentText(data[BlueBusFirebaseMessagingService.Companion.NOTIFICATION_BODY_KEY])
                .setSmallIcon(R.drawable.notification_logo)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(data[BlueBusFirebaseMessagingService.Companion.NOTIFICATION_BODY_KEY])
                )
                .build()

        NotificationManagerCompat.from(this).notify(notificationId, notification)
        notificationId++
    }


    override fun onMessageReceivedForAnonymousUser(data: Map<String, String>) {
    }

    override fun isUserLoggedIn(): Boolean {
        return mPresenter.checkIfUserIsLoggedIn()
    }

    /**
     * Needs onCreate to have stored the channel first; below API 26 the lateinit property stays
     * unset, and reading it throws UninitializedPropertyAccessException.
     */
    override fun getDefaultNotificationChannel(): NotificationChannel {
        return defaultNotificationChannel
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    /**
     * Firebase calls this when the device token is issued or rotated; the presenter saves it.
     */
    override fun onNewToken(token: String) {
        Log.d("FCM", "FCM Token : $token")
        mPresenter.registerDevice(token)
    }

    companion object {
        const val DEFAULT_NOTIFICATION_CHANNEL_ID = "channel_id"
        const val DEFAULT_NOTIFICATION_CHANNEL_NAME = "BlueBus Notifications"
        const val NOTIFICATION_TITLE_KEY = "title"
        const val NOTIFICATION_BODY_KEY = "body"
        /**
         * Shared across service instances and assigned only in onCreate on API 26 and later.
         */
        lateinit var defaultNotificationChannel: NotificationChannel
    }
}
