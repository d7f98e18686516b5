/*
 * Renders a laid-out view into a bitmap, stores any bitmap in the device's image store, and shares
 * a ticket link through the system chooser. The output of convertToBitmap can be passed straight
 * to saveTicketImage.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.view.View

import com.eldelio.bluebus.bluebus_customer.R
import com.dalderel.bluebuscustomer.data.model.SeatTicket

/**
 * Uses the view's current width and height, so the view must already be laid out; createBitmap
 * throws when either is zero.
 */
fun View.convertToBitmap(): Bitmap{
    val bitmap: Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val backgroundDrawable = background
    // Paints the background first and draws the view over it; without a background, white fills
    // the canvas first.
    if (backgroundDrawable != null) {
        backgroundDrawable.draw(canvas)
    } else {
        canvas.drawColor(Color.WHITE)
    }
    draw(canvas)
    return bitmap
}

/**
 * Returns the content URI string of the inserted image, or null when insertion fails; the title is
 * fixed and ticketId becomes the description.
 */
fun Bitmap.saveTicketImage(ticketId: String, context: Context): String? {
    return MediaStore.Images.Media.insertImage(
        context.contentResolver,
        this,
        "TravelCo",
        ticketId
    )
}

/**
 * Shares only a text link built from uuid, not an image; any exception is printed and swallowed.
 */
fun SeatTicket.shareTicket(context: Context) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TravelCo_ticket${uuid}")
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://tickets.example/ticket/${uuid}")
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
