/*
 * Sends a phone number to start a password reset and maps the server reply onto IEnterPhone
 * callbacks. The request is disposed together with the presenter.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.enterPhone

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.ForgotPasswordResponse
import com.dalderel.bluebuscustomer.data.repo.password.PasswordRepo
import io.reactivex.functions.Consumer

class EnterPhonePresenter(view: IEnterPhone, environment: BlueBusPresenterEnvironment,
                          val passwordRepo: PasswordRepo = PasswordRepo(environment.repoEnvironment))
    : BasePresenter<IEnterPhone>(view,environment){

    fun sendPhoneForReset(phone: String) {
        passwordRepo.sendPhoneNumberToChangePW(phone).compose(getSemaphoreIOLoadingTransformers<ForgotPasswordResponse>())
            .subscribe(Consumer {
                if (it.status){
                    view.showPhoneSentSuccessfully(it.message)
                }else{
                    // A failed reply with responseCode 5 goes to onCodeNotExpiredYet. Any other
                    // code, for example 3, shows the response message through
                    // showErrorSendingPhone. Network or stream errors skip this branch and go to
                    // ApolloErrorConsumer.
                    when(it.responseCode){
                        5->view.onCodeNotExpiredYet()
                        else->view.showErrorSendingPhone(it.message)
                    }
                }
            },ApolloErrorConsumer(view,loggingService = loggingService)).addTo(destroyCompositeDisposable)
    }

}
