/*
 * Creates NotificationCompat builders bound to a channel id, registering the given channel through
 * NotificationUtil first when running on API 26 or above.
 */
package com.eldelio.bootstrap.util.fcm

import android.app.NotificationChannel
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

class NotificationCompactBuilderFactory {

    fun getNotificationBuilderWithChannel(context: Context, notificationChannel: NotificationChannel?): NotificationCompat.Builder{
        // Stays at this initial value when the channel is null or the device is below API 26.
        var channelId = ""
        if (notificationChannel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is registered before its id is handed to the builder.
            NotificationUtil.createChannel(context,  notificationChannel)
            channelId = notificationChannel.id
        }
        return getNotificationBuilderWithChannelId(context, channelId)
    }

    fun getNotificationBuilderWithChannelId(context: Context, channelId :String): NotificationCompat.Builder{
        return NotificationCompat.Builder(context, channelId)
    }

}
