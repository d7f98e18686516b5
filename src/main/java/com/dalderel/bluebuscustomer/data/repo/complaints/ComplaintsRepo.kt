/*
 * Loads complaint reasons and submits a complaint as GraphQL calls on apolloClient, each wrapped
 * as an RxJava Observable. Both calls map the reply to app models, passing the paired English and
 * Arabic texts to translate. sendComplaint uses the customer saved by CustomerLocalRepo when no
 * customer id is passed.
 */
package com.dalderel.bluebuscustomer.data.repo.complaints

import com.dalderel.bluebuscustomer.complaints.FetchComplaintsReasonsQuery
import com.dalderel.bluebuscustomer.complaints.SendComplaintMutation
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import com.dalderel.bluebuscustomer.data.model.response.ComplainResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable

import io.reactivex.Observable

class ComplaintsRepo(repoEnvironment: RepoEnvironment, private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(repoEnvironment)) : BaseRepo(repoEnvironment) {

    fun fetchAllComplaints(): Observable<List<ComplainReason>> {
        val query = FetchComplaintsReasonsQuery()

        return apolloClient
            .query(query)
            .toObservable()
            .map {
                val list = it.complaintsReasons
                // Keeps the server order, and an empty reason list maps to an empty list.
                list.map { ComplainReason(translate(it.reason_en, it.reason_ar)) }
            }
    }

    /**
     * This default is evaluated on each call that omits customerId, so it reads the stored
     * customer at that moment.
     */
    fun sendComplaint(customerId: String = customerLocalRepo.getCustomer().id,
                      ticketId: String,
                      reason: String,
                      details: String): Observable<ComplainResponse> {
        val query = SendComplaintMutation(customerId, ticketId, reason, details)
        return apolloClient
            .mutate(query)
            .toObservable()
            .map {
                val complaintMut = it.sendComplaint
                // If sendComplaint is null, !! throws inside map, and the Observable passes that
                // to its subscriber as an error.
                return@map ComplainResponse(complaintMut!!.status, translate(it.sendComplaint.message, it.sendComplaint.message_ar))
            }
    }
}
