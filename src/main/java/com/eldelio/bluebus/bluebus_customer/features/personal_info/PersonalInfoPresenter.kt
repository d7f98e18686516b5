/*
 * Checks and saves edits to the customer's name and email. updateIfSomethingChanged compares the
 * input with the locally stored customer, and then either reports no change or asks the view to
 * validate. After validation, the view calls updateCustomer, which sends the update through
 * CustomerRepo and caches the returned customer locally on success. It maps an email validation
 * error to an email-taken message. The subscription is tied to destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.personal_info

import com.apollographql.apollo.api.Error
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.UpdateCustomerResponse
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerRepo
import io.reactivex.functions.Consumer

class PersonalInfoPresenter(
    view: IPersonalInfoView,
    environment: BlueBusPresenterEnvironment,
    private val customerRepo: CustomerRepo = CustomerRepo(environment.repoEnvironment),
    val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment)
) : BasePresenter<IPersonalInfoView>(view, environment) {


    fun updateCustomer(name: String, email: String) {
        // The id comes from the locally stored customer, not from the form.
        customerRepo.updateCustomer(customerLocalRepo.getCustomer().id, name, email)
            .compose(getSemaphoreIOLoadingTransformers<UpdateCustomerResponse>())
            .subscribe(Consumer<UpdateCustomerResponse> {
                // Success with a null customer still reports success but leaves the local copy
                // unchanged; a false status passes the server message to onEditFail.
                if (it.status) {
                    it.customer?.apply {
                        customerLocalRepo.saveCustomer(this)
                    }
                    view.onEditSuccess(it.message)
                } else {
                    view.onEditFail(it.message)
                }
            }, object : ApolloErrorConsumer(view, loggingService) {
                // Only the first error is read. If its extensions.validation map has an email key,
                // the email-taken message is shown and return skips the generic error. Any other
                // shape falls through to onShowUnknownError.
                override fun handleHttpError(errors: List<Error>) {
                    //handle Http Errors
                    (errors[0].customAttributes[ERROR_KEY_EXTENSIONS] as? LinkedHashMap<*, *>)
                        ?.let { extensions ->
                            (extensions[ERROR_KEY_VALIDATION] as? LinkedHashMap<*, *>)
                                ?.let { validation ->
                                    if (validation.containsKey(ERROR_KEY_EMAIL)) {
                                        this@PersonalInfoPresenter.view.showEmailAlreadyTaken()
                                        return
                                    }
                                }
                        }
                    view.onShowUnknownError()
                }
            }).addTo(destroyCompositeDisposable)
    }

    private fun hasAnythingChanged(name: String, email: String): Boolean {
        customerLocalRepo.getCustomer().apply {
            return when {
                this.name != name -> true
                this.email != email -> true
                else -> false
            }
        }
    }

    fun updateIfSomethingChanged(name: String, email: String) {
        if (hasAnythingChanged(name, email)) {
            view.startValidation()
        } else {
            view.showNothingChanged()
        }
    }

    /**
     * Keys used to walk the GraphQL error's custom attributes down to an email validation entry.
     */
    companion object {
        private const val ERROR_KEY_EXTENSIONS = "extensions"
        private const val ERROR_KEY_VALIDATION = "validation"
        private const val ERROR_KEY_EMAIL = "email"

    }
}
