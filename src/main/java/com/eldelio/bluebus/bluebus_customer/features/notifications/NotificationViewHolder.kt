/*
 * Fills one notification row with its title and message, then turns the gap between now and the
 * notification's timestamp into a relative-time label. It takes the largest positive unit among
 * weeks, days, hours and minutes from DateUtils.dateDifference. That unit is formatted with a
 * plural resource, and a "now" string is used when no unit is positive.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.util.DateUtils
import com.dalderel.bluebuscustomer.data.model.Notification
import java.util.Calendar

class NotificationViewHolder (view: View) : RecyclerView.ViewHolder(view){


  companion object {
    fun create(parent: ViewGroup): NotificationViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
      return NotificationViewHolder(view)
    }
  }


   fun bind(notification: Notification){
     itemView.findViewById<TextView>(R.id.tv_notif_title).text = notification.title
     itemView.findViewById<TextView>(R.id.tv_notif_message).text = notification.message

     val context = itemView.context
     val notifDate = notification.timestamp
     val currentDate = Calendar.getInstance().time

     var timeMsg: String?

     val diffDuration = DateUtils.dateDifference(currentDate, notifDate)
     // Only the largest unit shows: if weeks is 1, the weeks string is used with count 1 whatever
     // days holds. The count is passed twice, once to pick the plural form and once as the format
     // argument.
     if (diffDuration.weeks > 0) {
       timeMsg = context.resources.getQuantityString(R.plurals.weeks_ago, diffDuration.weeks.toInt(), diffDuration.weeks.toInt())
     } else if (diffDuration.days > 0) {
       timeMsg = context.resources.getQuantityString(R.plurals.days_ago, diffDuration.days.toInt(), diffDuration.days.toInt())
     } else if (diffDuration.hours > 0) {
       timeMsg = context.resources.getQuantityString(R.plurals.hours_ago, diffDuration.hours.toInt(), diffDuration.hours.toInt())
     } else if (diffDuration.minutes > 0) {
       timeMsg = context.resources.getQuantityString(R.plurals.minutes_ago, diffDuration.minutes.toInt(), diffDuration.minutes.toInt())
     } else {
       // Reached when none of the four units is positive.
       timeMsg = context.getString(R.string.now)
     }

     itemView.findViewById<TextView>(R.id.tv_notif_time).text = timeMsg

   }


}
