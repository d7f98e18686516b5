/*
 * One page of notifications, plus whether more pages remain.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.Notification

data class NotificationsResponse(val notifications: List<Notification>, val hasMorePages: Boolean)
