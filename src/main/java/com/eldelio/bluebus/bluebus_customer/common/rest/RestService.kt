/*
 * Wraps RestApi so callers pass request objects and receive unwrapped lists instead of handling
 * raw form fields. Call setup first: it builds the RestApi implementations from the two Retrofit
 * instances, and any method called before it throws because the lateinit fields are still unset.
 * Each method forwards its call through restApi and returns the Rx stream without subscribing, so
 * no request is sent until a caller subscribes.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest

import com.eldelio.bluebus.bluebus_customer.common.model.Destination
import com.eldelio.bluebus.bluebus_customer.common.model.request.TripSearchRequestDto
import com.eldelio.bluebus.bluebus_customer.common.model.response.CitiesStationsResponseDto
import com.eldelio.bluebus.bluebus_customer.common.model.response.LoginResponse
import com.eldelio.bluebus.bluebus_customer.common.model.response.TripSearchResponseDto
import com.eldelio.bluebus.bluebus_customer.common.rest.response.RegistrationResponse
import com.eldelio.bootstrap.service.rest.BootstrapRestService

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Retrofit

class RestService : BootstrapRestService {
    /**
     * This field is assigned only in setup, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var restApi: RestApi
     private lateinit var restApiForUploading: RestApi

    /**
     * Returns this so that setup can be chained with the next call.
     */
    override fun setup(
        retrofit: Retrofit,
        retrofitForUploading: Retrofit
    ): BootstrapRestService {
        restApi = retrofit.create(RestApi::class.java)
        restApiForUploading = retrofitForUploading.create(RestApi::class.java)
        return this
    }


    fun getAllCitiesStations(): Single<CitiesStationsResponseDto> = restApi.getAllCitiesStations()

    /**
     * Unpacks the DTO into positional form fields and always sends store_view as "en".
     */
    fun searchTrips(tripSearchRequestDto: TripSearchRequestDto): Single<TripSearchResponseDto> {
        return restApi.searchTrips(
            tripSearchRequestDto.tripType,
            tripSearchRequestDto.fromCity,
            tripSearchRequestDto.toCity,
            tripSearchRequestDto.departureDate,
            tripSearchRequestDto.returnDate,
            "en"
        )
    }

    fun getSeasonalDestinations(): Observable<List<Destination>> {
        // Maps the response object to its items list, so subscribers never see the wrapper type.
        return restApi.getSeasonalDestinations().map { it.items }
    }

    /**
     * The arguments are passed in the order RestApi declares them, and because most are Strings,
     * swapping two would still compile.
     */
    fun register(firstname: String,lastname:String,email: String ,password:String,confirmation:String,mobileNo: String):Single<RegistrationResponse>{
        return restApi.register(firstname,lastname,email,password,confirmation, mobileNo)
    }

    /**
     * Password comes before mobile here, matching the parameter order of RestApi.login.
     */
    fun login(password: String,mobile: String):Single<LoginResponse>{
        return restApi.login(password, mobile)
    }

}
