/*
 * Holds a notification's title, message text and time stamp.
 */
package com.dalderel.bluebuscustomer.data.model

import java.util.Date

data class Notification(
    val title: String,
    val message: String,
    val timestamp: Date
)
