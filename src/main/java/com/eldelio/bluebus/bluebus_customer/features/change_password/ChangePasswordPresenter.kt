/*
 * Sends a password change for the stored customer and reports the result to the view.
 * changePassword reads the customer id from local storage at call time. A true response.status
 * means success and a false one means failure, both with the server's message. Stream errors go to
 * ApolloErrorConsumer. startLogic also asks the view to right-align its fields when the stored
 * locale is "ar".
 */
package com.eldelio.bluebus.bluebus_customer.features.change_password

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.ChangePasswordResponse
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.password.PasswordRepo

class ChangePasswordPresenter(
    view: IChangePasswordView,
    environment: BlueBusPresenterEnvironment,
    private val passwordRepo: PasswordRepo = PasswordRepo(environment.repoEnvironment),
    private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment)
) : BasePresenter<IChangePasswordView>(view, environment) {

    /**
     * The caller must pass texts that have already passed validation. This method does not check
     * them.
     */
    fun changePassword(currentPassword: String, newPassword: String) {
        passwordRepo
            .changePassword(
                customerLocalRepo.getCustomer().id
                , currentPassword
                , newPassword
            )
            .compose(getSemaphoreIOLoadingTransformers<ChangePasswordResponse>())
            .subscribe({ response ->
                if (response.status) {
                    view.onPasswordChangeSucceeded(response.message)
                } else {
                    view.onPasswordChangeFailed(response.message)
                }
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }
    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        // Compares with exactly "ar", so any other locale value leaves the fields as they are.
        // This runs after the base startLogic.
        if (LocaleRepo.getCurrentLocale(getSharedPrefService()) == "ar")
        view.updateLocal()
    }

}
