/*
 * Wraps BusSalon parsing as a function object, passable wherever a ResponseReader-to-BusSalon
 * lambda is expected.
 */
package com.dalderel.bluebuscustomer.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object TripBusSalonReader : (ResponseReader)-> GroupedTickets.BusSalon {
    override fun invoke(reader: ResponseReader)= GroupedTickets.BusSalon.invoke(reader)
}
