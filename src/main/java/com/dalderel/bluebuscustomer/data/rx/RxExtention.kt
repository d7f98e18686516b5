/*
 * Adapts an Apollo call into an RxJava 2 Observable that emits the response data and fails with
 * GeneralThrowable whenever the server reports GraphQL errors.
 */
package com.dalderel.bluebuscustomer.data.rx

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import com.dalderel.bluebuscustomer.data.error.GeneralThrowable

import io.reactivex.Observable

fun <T> ApolloCall<T>.toObservable(): Observable<T> =
    Rx2Apollo.from(this)
        .map(::unwrapData)

private fun <T> unwrapData(it: Response<T>): T? {
    if (it.hasErrors()) {
        throw GeneralThrowable(it.errors!!)
    }
    return it.data
}
