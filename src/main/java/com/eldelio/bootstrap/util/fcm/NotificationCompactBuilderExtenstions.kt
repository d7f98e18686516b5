/*
 * Chainable extensions on NotificationCompat.Builder that turn drawable ids or Drawables into
 * Bitmaps through NotificationUtil, apply a picture or text style, and post the result. Each
 * returns the same builder, so calls can be chained, then show ends the chain. The builder holds
 * one style at a time, so a later style call such as withText replaces a picture set by withImage.
 * Resource lookups use the builder's own mContext.
 */
package com.eldelio.bootstrap.util.fcm

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat

/**
 * Applies all default sound, vibration and light settings and raises priority to high.
 */
fun NotificationCompat.Builder.setDefaults() : NotificationCompat.Builder{
    setDefaults(Notification.DEFAULT_ALL)
    setPriority(NotificationCompat.PRIORITY_HIGH)
    return this
}

/**
 * Every Int and Drawable overload converts to a Bitmap and defers to its Bitmap version, so the
 * style logic lives in one place.
 */
fun NotificationCompat.Builder.withImage(drawableId: Int) : NotificationCompat.Builder{
    withImage(NotificationUtil.getBitMapByDrawableId(mContext, drawableId))
    return this
}

fun NotificationCompat.Builder.withImage(drawable:Drawable) : NotificationCompat.Builder {
    withImage(NotificationUtil.getBitmapFromDrawable(drawable))
    return this
}

fun NotificationCompat.Builder.withImage(bitmap: Bitmap ) : NotificationCompat.Builder{
    setStyle(  NotificationCompat.BigPictureStyle().bigPicture(bitmap))
    return this

}


fun NotificationCompat.Builder.withText(body:String) : NotificationCompat.Builder{
    setStyle(NotificationCompat.BigTextStyle().bigText(body))
    return this
}

fun NotificationCompat.Builder.withExpandableImage(drawableId: Int) : NotificationCompat.Builder{
    withExpandableImage(NotificationUtil.getBitMapByDrawableId(mContext,drawableId))
    return this
}

fun NotificationCompat.Builder.withExpandableImage(drawable:Drawable): NotificationCompat.Builder{
    withExpandableImage(NotificationUtil.getBitmapFromDrawable(drawable))
    return this
}

/**
 * The bitmap is the collapsed large icon; passing null to bigLargeIcon hides that icon when
 * expanded, so the picture is not shown twice.
 */
fun NotificationCompat.Builder.withExpandableImage(bitmap: Bitmap) : NotificationCompat.Builder{
    setLargeIcon(bitmap)
        .setStyle( NotificationCompat.BigPictureStyle()
            .bigPicture(bitmap)
            .bigLargeIcon(null) )
    return this

}


fun NotificationCompat.Builder.withImageAndText(drawableId: Int, body: String): NotificationCompat.Builder {
    withImageAndText(NotificationUtil.getBitMapByDrawableId(mContext,drawableId), body)
    return this
}

fun NotificationCompat.Builder.withImageAndText(drawable: Drawable, body: String): NotificationCompat.Builder {
    withImageAndText(NotificationUtil.getBitmapFromDrawable(drawable), body)
    return this
}

/**
 * Shows the bitmap as the large icon and the body as expandable big text; no picture style is
 * used.
 */
fun NotificationCompat.Builder.withImageAndText(bitmap:Bitmap, body:String) : NotificationCompat.Builder{
    setLargeIcon(bitmap)
        .setStyle( NotificationCompat.BigTextStyle().bigText(body))
    return this
}

fun NotificationCompat.Builder.setSound(soundFileName:String): NotificationCompat.Builder {
    setSound(NotificationUtil.getSoundUri(mContext, soundFileName ))
    return this
}
fun NotificationCompat.Builder.setLargeIcon(drawableId: Int): NotificationCompat.Builder{
    setLargeIcon(NotificationUtil.getBitMapByDrawableId(mContext, drawableId))
    return this
}

/**
 * The id is the current time truncated to Int, so each call normally posts a new notification; two
 * calls in the same millisecond share an id and the second replaces the first.
 */
fun NotificationCompat.Builder.show(){
    show(System.currentTimeMillis().toInt())
}

/**
 * Reusing an id replaces the notification already shown under it.
 */
fun NotificationCompat.Builder.show(id:Int) {
    val notification = build()
    NotificationUtil.getNotificationManager(mContext).notify(
        id,
        notification
    )
}
