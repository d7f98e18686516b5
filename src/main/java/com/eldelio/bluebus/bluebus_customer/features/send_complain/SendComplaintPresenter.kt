/*
 * Presenter behind the send-complaint screen, bound to one ticket id. startLogic prefetches the
 * complaint reasons into availableComplaintsReason, and fetchComplaintsReasonsAndShow reuses that
 * list or fetches again if it is not yet set. sendComplaint checks connectivity, validates reason
 * and description independently, and submits through ComplaintsRepo only when both are non-empty.
 * Every subscription is added to destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_complain

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import com.dalderel.bluebuscustomer.data.model.response.ComplainResponse
import com.dalderel.bluebuscustomer.data.repo.complaints.ComplaintsRepo

import io.reactivex.Observable

class SendComplaintPresenter(view: ISendComplaintView, val ticketId: String, presenterEnvironment: BlueBusPresenterEnvironment,
                             val complaintsRepo: ComplaintsRepo = ComplaintsRepo(presenterEnvironment.repoEnvironment))
    : BasePresenter<ISendComplaintView>(view, presenterEnvironment){


    /**
     * Stays uninitialized until a reasons fetch succeeds, so after a failed fetch the next tap
     * retries.
     */
    lateinit var availableComplaintsReason: List<ComplainReason>


    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        //track available complaints reasons
        getAllComplaintReasons()
            .subscribe(
                {reasons-> availableComplaintsReason = reasons},
                ApolloErrorConsumer(view,loggingService))
            .addTo(destroyCompositeDisposable)
    }




    /**
     * Both checks always run, so both errors can show at once. Example: reason null and
     * description "late" shows the reason error, removes the details error and sends nothing.
     */
    fun sendComplaint(reason: String?, description:String?){
        if(connectivityService.haveActiveNetwork()){

            //complaints reason is required
            if(reason.isNullOrEmpty()){
                //show error
                view.showReasonIsRequired()
            }else{
                //remove error
                view.removeReasonValidationError()
            }


            if(description.isNullOrEmpty()){
                //show error
                view.showDetailsIsRequired()
            }else{
                //remove error
                view.removeDetailsValidationError()
            }



            // The request is made only when both fields are non-empty.
            if((!reason.isNullOrEmpty())&&(!description.isNullOrEmpty())){
                view.clearValidationErrors()
                //send complaint
                complaintsRepo
                    .sendComplaint(
                        ticketId = ticketId,
                        reason = reason,
                        details = description)
                    .compose(getSemaphoreIOLoadingTransformers<ComplainResponse>())
                    .subscribe({
                        // A true status shows msg as success; otherwise the same field is shown as
                        // the failure.
                        if(it.status!!){
                            view.onComplaintSentSuccessfully(it.msg)
                        }else{
                            view.onComplaintSendingFailed(it.msg)
                        }
                    },ApolloErrorConsumer(view,loggingService))
                    .addTo(destroyCompositeDisposable)

            }




        }else{
            // When offline, no validation runs and nothing is sent.
            view.onChangedToOffline()
        }
    }

    fun fetchComplaintsReasonsAndShow() {
        if(::availableComplaintsReason.isInitialized){
            view.showComplainReasons(availableComplaintsReason)
        }else{
            // Reached when the prefetch has not finished or has failed; a tap during the prefetch
            // starts a second request, and the later result overwrites the cache.
            getAllComplaintReasons().subscribe(
                {
                    availableComplaintsReason = it
                    view.showComplainReasons(availableComplaintsReason)
                },
                ApolloErrorConsumer(view,loggingService))
                .addTo(destroyCompositeDisposable)
        }

    }

    /**
     * Cold: each subscribe starts a new fetch and shows the reason spinner again. doAfterTerminate
     * hides it after success or error, but not if the subscription is disposed first.
     */
    fun getAllComplaintReasons(): Observable<List<ComplainReason>> {
        return complaintsRepo
            .fetchAllComplaints()
            .compose(getSemaphoreIoTransformer<List<ComplainReason>>())
            .doOnSubscribe {
                //show loading for reason
                view.showLoadingComplaintReasons()
            }
            .doAfterTerminate {
                // hide loading for reason
                view.hideLoadingComplaintReasons()
            }
    }
}
