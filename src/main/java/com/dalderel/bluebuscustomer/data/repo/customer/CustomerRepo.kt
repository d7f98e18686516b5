/*
 * Sends the profile update mutation and turns the reply into an UpdateCustomerResponse. When the
 * mutation result is present, its status, translated message and response code are carried over. A
 * Customer model is built only if the server also returns customer data.
 */
package com.dalderel.bluebuscustomer.data.repo.customer

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.response.UpdateCustomerResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.edit.UpdateCustomerMutation

import io.reactivex.Observable

class CustomerRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun updateCustomer(customerId: String, name: String, email: String): Observable<UpdateCustomerResponse> {
        val query = UpdateCustomerMutation(customerId, name, email)

        return apolloClient.mutate(query)
            .toObservable()
            .map {
                val customerMut = it.updateCustomerFront
                // Stays null when the result carries no data, so callers still get the status and
                // message without a customer.
                var customer: Customer? = null
                if (customerMut != null) {
                    val customerData = customerMut.data
                    if (customerData != null) {
                        // The model takes id, name, phone and email in that order. The phone comes
                        // from the server reply, because the request does not send one.
                        customer = Customer(customerData.id, customerData.name, customerData.phone, customerData.email)
                    }
                    return@map UpdateCustomerResponse(customerMut.status, translate(customerMut.message, customerMut.message_ar),
                        customerMut.responseCode, customer)
                } else
                    return@map null
            }
    }
}
