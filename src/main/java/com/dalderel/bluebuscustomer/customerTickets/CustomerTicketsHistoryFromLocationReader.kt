/*
 * Exposes From_location.invoke as a singleton Kotlin Function1, so it can be passed wherever a
 * reader-to-From_location function value is required.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.From_location

object CustomerTicketsHistoryFromLocationReader : Function1<ResponseReader, From_location> {
    override fun invoke(reader: ResponseReader): From_location = From_location.invoke(reader)
}
