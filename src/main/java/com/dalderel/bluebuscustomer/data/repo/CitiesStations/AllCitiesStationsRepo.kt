/*
 * Fetches active cities and their stations through a GraphQL query. Each city becomes a City
 * holding MapStation entries, with every name chosen by translate from its English and Arabic
 * fields.
 */
package com.dalderel.bluebuscustomer.data.repo.CitiesStations

import com.apollographql.apollo.api.Input
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.City
import com.dalderel.bluebuscustomer.data.model.MapStation
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.destinations.GetCitiesQuery

import io.reactivex.Observable

class AllCitiesStationsRepo(repoEnvironment: RepoEnvironment) :
    BaseRepo(repoEnvironment) {

    /**
     * isSeasonal goes to the query as an optional input. Each query result becomes one list whose
     * order follows activeCities, minus any city with no locations.
     */
    fun getCitiesAndStations(isSeasonal:Boolean = false):Observable<List<City>> =
        apolloClient.query(
                GetCitiesQuery(Input.optional(isSeasonal))
            )
            .toObservable()
            .map { citiesStationsResult ->
                citiesStationsResult
                    .activeCities
                    .filter { it.locations.isNotEmpty() }
                    .map {
                        // The filter above has already dropped cities with an empty locations
                        // list, so every City built here has at least one station. station!!
                        // throws if the list holds a null entry.
                        City(
                            cityName = translate(it.name_en,it.name_ar),
                            cityId = it.id,
                            cityImage = it.image,
                            isSeasonalCity = (it.is_seasonal),
                            seasonalPrice = (it.seasonal_price),
                            stationsList = it.locations.map { station ->
                                MapStation(
                                    station!!.id,
                                    station.lat,
                                    station.long_,
                                    translate(station.name_en, station.name_ar),
                                    station.is_active
                                )
                            }
                        )
                    }
            }

}
