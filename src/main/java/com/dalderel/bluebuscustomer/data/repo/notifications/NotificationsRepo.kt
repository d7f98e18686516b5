/*
 * Fetches one page of the customer's notifications and turns each entry into a Notification. The
 * title and message are picked from the English or Arabic fields, and the timestamp is parsed as
 * UTC. The list is returned with the flag saying whether more pages exist.
 */
package com.dalderel.bluebuscustomer.data.repo.notifications

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Notification
import com.dalderel.bluebuscustomer.data.model.response.NotificationsResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.notifications.GetNotificationsQuery

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class NotificationsRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    /**
     * first is the page size and page is optional. NETWORK_FIRST asks the server first and falls
     * back to the Apollo cache only if the network call fails.
     */
    fun getNotifications(first: Int, page: Int?) =
        apolloClient.query(
            GetNotificationsQuery(first, Input.optional(page))
        ).responseFetcher(ApolloResponseFetchers.NETWORK_FIRST).toObservable().map { response ->
            response.getCustomerNotifications?.let {
                // Filled in the same order as it.data.
                val notifications = mutableListOf<Notification>()
                it.data.forEach() {
                    val title = translate(primaryString = it.title_en, secondaryString = it.title_ar)
                    val text = translate(primaryString = it.message_en, secondaryString = it.message_ar)
                    // created_at must match yyyy-MM-dd HH:mm:ss exactly. Otherwise parse throws
                    // ParseException, and the whole page fails rather than skipping the entry.
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    val date = formatter.parse(it.created_at)

                    notifications.add(Notification(title = title, timestamp = date, message = text))
                }

                // hasMorePages tells the caller whether another page can be requested.
                NotificationsResponse(notifications, it.paginatorInfo.hasMorePages)
            }
        }
}
