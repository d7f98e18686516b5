/*
 * Drives the confirm-new-password screen. It submits the phone, code and new password, fetches
 * when the current code expires and requests a fresh code, turning each reply into one call on the
 * IConfirmNewPassword view. Each request passes through a semaphore transformer from
 * BasePresenter, and stream errors go to ApolloErrorConsumer. Every subscription is added to
 * destroyCompositeDisposable, so it is released along with the presenter. The three repos default
 * to instances built from environment.repoEnvironment, and other instances can be passed in
 * instead.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.confirmNewPassword

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.CustomerCodeResponse
import com.dalderel.bluebuscustomer.data.model.response.ResendCodeResponse
import com.dalderel.bluebuscustomer.data.model.response.ResetPasswordResponse
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.customer_validation.ValidationRepo
import com.dalderel.bluebuscustomer.data.repo.password.PasswordRepo
import io.reactivex.functions.Consumer

class ConfirmNewPasswordPresenter(view: IConfirmNewPassword, environment: BlueBusPresenterEnvironment,
                                  val passwordRepo: PasswordRepo = PasswordRepo(environment.repoEnvironment),
                                  val customerRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment),
                                  val validationRepo: ValidationRepo = ValidationRepo(environment.repoEnvironment))
    :BasePresenter<IConfirmNewPassword>(view,environment){

    /**
     * On success the session is saved from the response token and customer id, then the customer
     * is stored, and only after both does the view move to the main screen. A failed reply is
     * routed by responseCode to one of four view callbacks; any code outside 1 to 4 produces no
     * view call at all.
     */
    fun registerNewPassword(phone:String,code:Int,newPassword:String) {
        passwordRepo.resetPassword(phone,code,newPassword).compose(getSemaphoreIOLoadingTransformers<ResetPasswordResponse>()).subscribe(Consumer {
            if (it.status){
                sessionService.saveSession(it.token,it.token,it.customer?.id)
                customerRepo.saveCustomer(it.customer!!)
                view.goToMainScreen()
            }else{
                when(it.responseCode){
                    3-> view?.onCodeExpired()
                    2->view?.onInvalidCode()
                    4->view?.onValidationFailed()
                    1->view?.onExceededNoOfTries()
                }
            }
        },ApolloErrorConsumer(view,loggingService = loggingService)).addTo(destroyCompositeDisposable)

    }

    fun getCustomerCodeExpiry(phone:String){
        // Unlike the other two requests, this one uses the transformer without Loading in its
        // name. A true status starts the countdown from expiryDate; otherwise the view is told
        // that no code is available.
        validationRepo.getCustomerCode(phone).compose(getSemaphoreIoTransformer<CustomerCodeResponse?>()).subscribe(Consumer {
            if (it!!.status){
                view.beginTimer(it.expiryDate!!)
                loggingService.d(LOG_TAG," inside consumer")
            }else{
                view.onCodeNotAvailable()
            }
        },ApolloErrorConsumer(view,loggingService = loggingService)).addTo(destroyCompositeDisposable)
    }

    fun resendCode(phone: String) {
        // A true status starts the resend countdown and a false one reports a resend error;
        // transport failures go to ApolloErrorConsumer instead.
        validationRepo.resendCode(phone).compose(getSemaphoreIOLoadingTransformers<ResendCodeResponse>()).subscribe(
            {it ->
                if (it.status){
                    view.beginResendTimer()
                }else{
                    view.onResendCodeError()
                }
            },
            ApolloErrorConsumer(view,loggingService = loggingService)
        ).addTo(destroyCompositeDisposable)
    }
}
