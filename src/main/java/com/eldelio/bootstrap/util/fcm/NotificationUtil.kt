/*
 * Stateless notification helpers: getting the NotificationManager, creating a channel on Android 8
 * and later, turning a drawable resource or Drawable into a Bitmap, and building an
 * android.resource URI for a raw sound.
 */
package com.eldelio.bootstrap.util.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Helpers for building and posting notifications.
 */
object NotificationUtil {

    fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Channels exist from Android 8; below that there is nothing to create.
     */
    fun createChannel(context: Context, notificationChannel: NotificationChannel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManager(context).createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The !! turns a null drawable into a NullPointerException.
     */
    fun getBitMapByDrawableId(context: Context, drawableId: Int): Bitmap =
        getBitmapFromDrawable(ContextCompat.getDrawable(context, drawableId)!!)

    fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        // A BitmapDrawable's own bitmap is returned as it is, without copying.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // Drawables with no intrinsic size, such as colors, report -1, and coercing to 1 yields a
        // 1x1 bitmap where createBitmap would otherwise throw.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds match the bitmap so the drawable fills it completely.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * A sound file in the app's res/raw, named without its extension.
     */
    fun getSoundUri(context: Context, soundFileName: String): Uri =
        Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/raw/" + soundFileName)
}
