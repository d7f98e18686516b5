/*
 * Declares the Retrofit endpoints for login, registration, station listing, trip search and
 * seasonal destinations. Each one is a POST whose response body is parsed into a response type and
 * returned as an RxJava stream. The form-encoded methods send their arguments as named form
 * fields, while the station and destination calls send no fields. Retrofit builds the
 * implementation of this interface, and RestService wraps it.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest

import com.eldelio.bluebus.bluebus_customer.common.model.response.CitiesStationsResponseDto
import com.eldelio.bluebus.bluebus_customer.common.model.response.LoginResponse
import com.eldelio.bluebus.bluebus_customer.common.model.response.SeasonalDestinationsResponseDto
import com.eldelio.bluebus.bluebus_customer.common.model.response.TripSearchResponseDto
import com.eldelio.bluebus.bluebus_customer.common.rest.response.RegistrationResponse

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RestApi {

    @FormUrlEncoded
    @POST("epowercrm/account/login")
    fun login(
        @Field("password") password: String,
        @Field("usernamemobile") mobile: String
    ): Single<LoginResponse>

    @FormUrlEncoded
    @POST("epowercrm/account/register")
    fun register(
        @Field("firstname") firstname: String,
        @Field("lastname") lastname:String,
        @Field("email") email:String,
        @Field("password") password: String,
        @Field("confirmation") confirmation: String,
        @Field("mobileNo") mobileNo:String
    ): Single<RegistrationResponse>


    /**
     * This method has no FormUrlEncoded annotation and no parameters, so the POST carries no form
     * fields.
     */
    @POST("travjexbusline/locations/getAllStations")
    fun getAllCitiesStations(): Single<CitiesStationsResponseDto>

    @FormUrlEncoded
    @POST("travjexbusline/trips/searchTripStation")
    fun searchTrips(
        @Field("trip_type") tripType: String,
        @Field("from_trip_station") fromCity: Int,
        @Field("to_trip_station") toCity: Int,
        @Field("departure_date") departureDate: String,
        @Field("return_date") returnDate: String?,
        @Field("store_view") storeView: String
    ): Single<TripSearchResponseDto>


    /**
     * This returns an Observable, not a Single, but a Retrofit call still emits one parsed
     * response and then completes.
     */
    @POST("travjexbusline/locations/getSesonableDestinations")
    fun getSeasonalDestinations(): Observable<SeasonalDestinationsResponseDto>
}
