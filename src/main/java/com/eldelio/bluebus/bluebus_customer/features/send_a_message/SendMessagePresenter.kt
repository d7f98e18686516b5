/*
 * Loads the list of contact reasons when the presenter starts and caches it for the picker, and
 * validates and submits the message form. Subscriptions are added to destroyCompositeDisposable,
 * and failures go to error consumers built from the view and loggingService.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_a_message

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.rest.error.DefaultRetrofitError
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import com.dalderel.bluebuscustomer.data.repo.contactUs.ContactUsRepo

class SendMessagePresenter(view: ISendMessage, environment: BlueBusPresenterEnvironment,val contactUsRepo: ContactUsRepo=ContactUsRepo(environment.repoEnvironment)) : BasePresenter<ISendMessage>(view,environment) {

    /**
     * Stays null until a fetch succeeds; after that the picker opens from this cache without
     * another request.
     */
    private var messageReasons:List<ComplainReason>? =null
    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        fetchAllContactUsReasons()
    }
    fun fetchAllContactUsReasons(){
        contactUsRepo.fetchAlContactUsReasons().compose(getSemaphoreIoTransformer())
            .doOnSubscribe {
                view.showReasonsLoading()
            }
            .doAfterTerminate {
                // Runs after both success and error, so the spinner is hidden either way.
                view.hideReasonsLoading()
            }
            .subscribe({
                messageReasons=it
            }, ApolloErrorConsumer(view, loggingService)).addTo(destroyCompositeDisposable)
    }
    fun getAndShowContactUsReasons(){
        if(messageReasons!=null)
           view.showContactUsReasons(messageReasons!!)
        else
            fetchAllContactUsReasons()
    }

    fun sendMessage(name:String,reason:String,details:String){
        // All three checks run rather than stopping at the first, so with name and details empty
        // both labels show at once and nothing is sent.
        var validationFlag=true
        if(name.isEmpty()){
            view.showNameEmpty()
            validationFlag=false
        }
        if(reason.isEmpty()){
            view.showReasonEmpty()
            validationFlag=false
        }
        if(details.isEmpty()){
            view.showDetailsEmpty()
            validationFlag=false
        }
        if(validationFlag){
            view.clearValidation()
            contactUsRepo.sendUsMessage(name,reason,details)
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe({
                    // The response's status chooses the callback, and either way its msg is shown
                    // to the user.
                    if(it.status!!)
                        view.onMsgSentSuccessfully(it.msg)
                    else
                        view.onErrorOccurredWhileSendingMsg(it.msg)
                },DefaultRetrofitError(view, loggingService)).addTo(destroyCompositeDisposable)
        }

    }
}
