/*
 * Exposes To_location.invoke as a singleton Kotlin Function1, so it can be passed wherever a
 * reader-to-To_location function value is required.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.To_location

object CustomerTicketsHistoryToLocationReader : Function1<ResponseReader, To_location> {
    override fun invoke(reader: ResponseReader): To_location = To_location.invoke(reader)
}
