/*
 * Drives the change-phone screen. On start it fills the form from the locally stored customer and
 * asks the view to right-align when the locale is "ar". updatePhoneNumber rejects an unchanged
 * number locally. Otherwise it sends the customer id, phone and password through the repo under
 * the loading transformer, and the subscription is disposed with destroyCompositeDisposable. A
 * true status reports success and clears the session and the stored "customer" key. A false status
 * reports failure, and HTTP errors are turned into phone-specific or unknown-error view calls.
 */
package com.eldelio.bluebus.bluebus_customer.features.change_phone_number

import android.os.Bundle

import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.UpdatePhoneNumberResponse
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo

/**
 * customerLocalRepo defaults to one built from the environment's repoEnvironment, and a different
 * one can be passed in.
 */
class ChangePhoneNumberPresenter(
        view: IChangePhoneNumber,
        environment: BlueBusPresenterEnvironment,
         private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment)
) : BasePresenter<IChangePhoneNumber>(view, environment) {

    companion object {
        /**
         * showErrorMsg compares against this text exactly, so a server message that differs in any
         * character is shown as a generic failed update.
         */
        const val MSG_PHONE_TAKEN = "The phone has already been taken."
        const val PHONE_VALIDATION_ERROR_KEY = "phone"
    }
    /**
     * super.startLogic runs first so the base setup is in place before the view is filled.
     */
    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        fillCustomerPhoneNumber()
        val sharedPrefService= sharedPrefService
        if(LocaleRepo.getCurrentLocale(sharedPrefService) == "ar"){
            view.updateLocal()
        }
    }

    private fun fillCustomerPhoneNumber(){
        val phoneNumber = customerLocalRepo.getCustomer().phone
        view.onCustomerPhoneNumberFetched(phoneNumber)
    }

    fun updatePhoneNumber(phone: String,password:String){
        val customerId = customerLocalRepo.getCustomer().id
        // For example, if the stored number is "0501234567" and the same string is entered,
        // onSamePhoneEntered fires and no request is made. Any difference in characters, including
        // spaces, counts as a new number.
        if (checkIfSamePhoneNumber(phone)){
            view.onSamePhoneEntered()
        }else{
        customerLocalRepo.updatePhoneNumber(customerId, phone, password)
        .compose(getSemaphoreIOLoadingTransformers<UpdatePhoneNumberResponse>())
        .subscribe(
                { response ->
                    if (response.status) {
                        view.onPhoneNumberUpdateSuccessful(response.message)
                        // The view is told of success before the session and stored customer are
                        // removed.
                        sessionService.removeSession()
                        sharedPrefService.removeKey("customer")
                    }else{
                        view.onPhoneNumberUpdateFailed(response.message)
                    }
                },
                object : ApolloErrorConsumer(view, loggingService) {
                    override fun handleHttpError(errors: List<Error>) {
                        // Only the first error is read. Its extensions.validation map holds
                        // per-field message lists, and the first "phone" message is used. With no
                        // validation map, or with a map lacking "phone", a generic error is shown.
                        val extensions: LinkedHashMap<*, *>? = errors[0].customAttributes["extensions"] as? LinkedHashMap<*, *>
                        val validation: LinkedHashMap<*, *>? = extensions?.get("validation") as? LinkedHashMap<*, *>

                        if (validation != null) {
                            if (validation.containsKey(PHONE_VALIDATION_ERROR_KEY)) {
                                // Only the first message in the "phone" list is shown.
                                val errorMsg = validation[PHONE_VALIDATION_ERROR_KEY]?.let {
                                    (it as List<*>)[0] as String?
                                }
                                showErrorMsg(errorMsg!!)
                            } else {
                                view.onShowUnknownError()
                            }
                        } else {
                            view.onShowUnknownError()
                        }
                    }
                })
                .addTo(destroyCompositeDisposable)
    }}

    fun showErrorMsg(message: String) {
        // The taken-phone message gets its own view call. Other phone messages are shown as a failed update.
        if (message == MSG_PHONE_TAKEN) {
            view.showPhoneAlreadyTaken()
        } else {
            view.onPhoneNumberUpdateFailed(message)
        }
    }

    /**
     * The customer is read again from the local repo on each call, so the comparison always uses
     * the currently stored phone.
     */
    private fun checkIfSamePhoneNumber(phoneNumber: String):Boolean{
        return phoneNumber==customerLocalRepo.getCustomer().phone
    }

}
