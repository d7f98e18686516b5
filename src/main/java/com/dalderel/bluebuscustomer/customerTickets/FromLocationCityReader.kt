/*
 * Singleton Function1 that reads a City through City.invoke. It gives the same result as
 * CityMapper, but as a function value.
 */
package com.dalderel.bluebuscustomer.customerTickets

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.customerTickets.CustomerTicketsHistoryQuery.City

object FromLocationCityReader : Function1<ResponseReader, City> {
    override fun invoke(reader: ResponseReader): City = City.invoke(reader)
}
