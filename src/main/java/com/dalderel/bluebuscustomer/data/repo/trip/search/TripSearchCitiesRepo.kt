/*
 * Loads the active cities and flattens them into one list with a CityStationResponse for each
 * active station. Each entry pairs the city's id and translated name with the station's id and
 * translated name. The query uses HttpCachePolicy.CACHE_FIRST, so a cached HTTP response is used
 * when one exists, before the network is tried.
 */
package com.dalderel.bluebuscustomer.data.repo.trip.search

import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.trips.search.TripSearchCitiesQuery
import com.dalderel.bluebuscustomer.type.ActiveStatus

import io.reactivex.Observable

class TripSearchCitiesRepo(repoEnvironment: RepoEnvironment) :
    BaseRepo(repoEnvironment) {


    fun getTripSearchCities(): Observable<List<CityStationResponse>> =
        apolloClient.query(TripSearchCitiesQuery())
            .httpCachePolicy(HttpCachePolicy.CACHE_FIRST)
            .toObservable()
            .map { response ->
                response
                    .activeCities
                    .flatMap { city ->
                        city.locations.filter {
                            // Stations whose is_active is not ACTIVE are dropped, so a city with
                            // no active station adds no entries; a null location makes the !!
                            // throw here.
                            location -> location!!.is_active == ActiveStatus.ACTIVE
                        }.map { location ->
                            CityStationResponse(
                                cityId = city.id,
                                cityName = translate(city.name_en, city.name_ar),
                                stationId = location!!.id,
                                stationName = translate(location.name_en, location.name_ar)

                            )
                        }

                    }
            }


}
