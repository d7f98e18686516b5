/*
 * Fetches contact-us reasons and sends a contact message as GraphQL calls on apolloClient. Each
 * reply maps to the same ComplainReason and ComplainResponse models used for complaints. The
 * sender's phone is not passed in; it is read from the customer stored by CustomerLocalRepo.
 */
package com.dalderel.bluebuscustomer.data.repo.contactUs

import com.dalderel.bluebuscustomer.contactUs.ContactUsReasonsQuery
import com.dalderel.bluebuscustomer.contactUs.SendMessageMutation
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason
import com.dalderel.bluebuscustomer.data.model.response.ComplainResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable

import io.reactivex.Observable

class ContactUsRepo(repoEnvironment: RepoEnvironment, val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(repoEnvironment)) : BaseRepo(repoEnvironment) {

    fun fetchAlContactUsReasons(): Observable<List<ComplainReason>> {
        val query = ContactUsReasonsQuery()
        return apolloClient
            .query(query)
            .toObservable()
            .map {
                val list = it.contactUsReasons
                list.map {
                    ComplainReason(translate(it.reason_en, it.reason_ar))
                }
            }
    }

    fun sendUsMessage(name: String, msgReason: String, msgDetails: String): Observable<ComplainResponse> {
        // getCustomer runs as soon as sendUsMessage is called, not when the Observable is
        // subscribed, so the stored phone is read at call time.
        val query = SendMessageMutation(name, customerLocalRepo.getCustomer().phone, msgReason, msgDetails)
        return apolloClient.mutate(query)
            .toObservable()
            .map {
                val complaintMut = it.contactUs
                // If contactUs is null, !! throws inside map, and the subscriber receives an error
                // instead of a response.
                return@map ComplainResponse(complaintMut!!.status, translate(it.contactUs.message, it.contactUs.message_ar))
            }
    }
}
