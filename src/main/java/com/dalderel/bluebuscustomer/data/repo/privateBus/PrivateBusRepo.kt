/*
 * Sends a private-bus request to the server as an Apollo GraphQL mutation and turns the reply into
 * a stream of PrivateBusResponse values.
 */
package com.dalderel.bluebuscustomer.data.repo.privateBus

import com.apollographql.apollo.api.Input
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.PrivateBusResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.privateBus.RequestPrivateBusMutation
import io.reactivex.Observable

class PrivateBusRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun requestPrivateBus(name: String, phone: String, busTypeId: String, passengersNumber: Int, fromLocationId: String, toLocationId: String, fromDate: String, toDate: String?): Observable<PrivateBusResponse> {
        // toDate is wrapped with Input.optional so that a one-way request can leave the return
        // date null, while every other argument is required. The map step asserts that
        // requestPrivateBus is non-null, so a reply without it ends the stream with a
        // NullPointerException. Both message and message_ar are handed to translate.
        return apolloClient.mutate(RequestPrivateBusMutation(name, phone, busTypeId, passengersNumber, fromLocationId, toLocationId, fromDate, Input.optional(toDate)))
                .toObservable()
                .map { PrivateBusResponse(it.requestPrivateBus!!.status, translate(it.requestPrivateBus!!.message, it.requestPrivateBus!!.message_ar)) }
    }
}
