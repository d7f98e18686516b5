/*
 * Presenter for ordering a private bus: it loads bus types into the view, remembers the chosen
 * type, and on submit validates the form before sending the request through PrivateBusRepo.
 * Stations and dates come from the CitiesPresenter base, so they must be set there before
 * requestPrivateBus can pass validation. Every subscription is added to
 * destroyCompositeDisposable. Server validation errors on the phone field map to a specific view
 * message, and other shapes of HTTP error fall back to the unknown-error view.
 */
package com.eldelio.bluebus.bluebus_customer.features.order_special_bus

import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.CitiesPresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.BusType
import com.dalderel.bluebuscustomer.data.repo.bus.BusTypesRepo
import com.dalderel.bluebuscustomer.data.repo.privateBus.PrivateBusRepo
import com.dalderel.bluebuscustomer.data.util.DateUtil
import java.util.LinkedHashMap
import java.util.Locale

class OrderSpecialBusPresenter(
    view: IOrderSpecialBus, environment: BlueBusPresenterEnvironment,
    private val busTypesRepo: BusTypesRepo = BusTypesRepo(environment.repoEnvironment),
    private val privateBusRepo: PrivateBusRepo = PrivateBusRepo(environment.repoEnvironment)
) : CitiesPresenter<IOrderSpecialBus>(view, environment) {

    private val orderBusView: IOrderSpecialBus = view

    /**
     * Set only by onBusTypeSelected; it stays null until the user picks a type, which then fails
     * validation.
     */
    private var busType: BusType? = null
    /**
     * These three are overwritten by isDataValid on every submit, even when validation fails.
     */
    private var name: String? = null
    private var phoneNumber: String? = null
    private var passengersNumber: String? = null

    fun getBusTypes() {
        busTypesRepo.getAllBusTypes().compose(getSemaphoreIoTransformer())
            .subscribe({
                orderBusView.showBusTypes(it)
            }, ApolloErrorConsumer(view, loggingService)).addTo(destroyCompositeDisposable)
    }

    fun onBusTypeSelected(busType: BusType) {
        this.busType = busType
    }

    fun requestPrivateBus(name: String?, phone: String?, passengers: String?) {
        if (isDataValid(name, phone, passengers)) {
            // The non-null assertions rely on isDataValid having returned true, which checked each
            // of these values; returnDate is optional and is sent as null when unset, and both
            // dates go out as yyyy-MM-dd with an English locale.
            privateBusRepo.requestPrivateBus(
                this.name!!, phoneNumber!!, busType!!.id,
                passengersNumber!!.toInt(), sourceCityStation!!.stationId, destinationCityStation!!.stationId,
                DateUtil.formatDate(departureDate!!, "yyyy-MM-dd", Locale.ENGLISH),
                returnDate?.let { DateUtil.formatDate(it, "yyyy-MM-dd", Locale.ENGLISH) }
            ).compose(getSemaphoreIOLoadingTransformers())
                .doOnSubscribe { orderBusView.showBusRequestProgress() }
                .doAfterTerminate { orderBusView.hideBusRequestProgress() }
                .subscribe({
                    orderBusView.showBusRequestResponse(it.message)
                }, object : ApolloErrorConsumer(view, loggingService) {
                    // Server validation errors arrive under extensions -> validation -> field name
                    override fun handleHttpError(errors: List<Error>) {
                        // Only the first error is inspected, and safe casts mean a missing or
                        // differently shaped extensions map leads to the unknown-error branch.
                        val data = errors[0].customAttributes["extensions"] as? LinkedHashMap<*, *>
                        val validation = data?.get("validation") as? LinkedHashMap<*, *>
                        if (validation != null) {
                            if (validation.containsKey("phone")) {
                                // The first message listed for the phone field is passed to
                                // showErrorMsg.
                                showErrorMsg(((validation["phone"] as List<*>?)?.get(0) as String?)!!)
                            } else {
                                view.onShowUnknownError()
                            }

                        } else {
                            view.onShowUnknownError()
                        }
                    }
                }
                ).addTo(destroyCompositeDisposable)
        }

    }

    private fun isDataValid(name: String?, phone: String?, passengers: String?): Boolean {
        this.name = name
        this.phoneNumber = phone
        this.passengersNumber = passengers

        // Each check runs instead of stopping at the first failure, so the view can flag every
        // problem field at once.
        var isDataValid = true
        if (name.isNullOrEmpty()) {
            orderBusView.showEmptyName()
            isDataValid = false
        }
        when {
            // Only one phone message is shown: empty wins over length, and a 10-character number
            // such as "0912345678" shows the invalid message, while exactly 11 characters passes.
            this.phoneNumber.isNullOrEmpty() -> {
                orderBusView.showEmptyPhoneNumber()
                isDataValid = false
            }
            this.phoneNumber!!.length != 11 ->{
                orderBusView.showInvalidPhoneNumber()
                isDataValid = false
            }
        }
        if (this.passengersNumber.isNullOrEmpty()) {
            orderBusView.showEmptyPassengersNumber()
            isDataValid = false
        }
        if (this.busType == null) {
            orderBusView.showEmptyBusType()
            isDataValid = false
        }
        if (sourceCityStation == null) {
            orderBusView.showEmptySourceCity()
            isDataValid = false
        }
        if (destinationCityStation == null) {
            orderBusView.showEmptyDestinationCity()
            isDataValid = false
        }
        if (departureDate == null) {
            orderBusView.showEmptyDepartureDate()
            isDataValid = false
        }
        // The return date is optional and is compared only when both dates are set; equal times
        // pass.
        if (departureDate != null && returnDate != null) {
            if (returnDate!!.time < departureDate!!.time) {
                isDataValid = false
                orderBusView.showErrorDepartureAfterReturnDate()
            }
        }
        return isDataValid
    }

    /**
     * Any message other than the one known phone-format text matches no branch, so the view shows
     * nothing for it.
     */
    fun showErrorMsg(message: String) {
        when (message) {
            "The phone format is invalid."       -> orderBusView.showInvalidPhoneFormat()
           }
    }
}
