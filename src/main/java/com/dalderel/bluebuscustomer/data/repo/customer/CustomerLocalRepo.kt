/*
 * Keeps the customer as a JSON string under the "customer" key in shared preferences, using
 * LoganSquare to serialize and parse it. It also sends the phone-number update mutation.
 * saveCustomer and getCustomer must share that key for a saved customer to read back.
 */
package com.dalderel.bluebuscustomer.data.repo.customer

import com.bluelinelabs.logansquare.LoganSquare
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.response.UpdatePhoneNumberResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.edit.UpdatePhoneNumberMutation

import io.reactivex.Observable

import java.io.IOException

class CustomerLocalRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    @Throws(IOException::class)
    fun saveCustomer(customer: Customer) = sharedPreferenceService.saveString("customer", LoganSquare.serialize(customer))

    /**
     * Parses the stored string on every call instead of caching it, so each read reflects the
     * latest saveCustomer.
     */
    fun getCustomer(): Customer = LoganSquare.parse(sharedPreferenceService.getString("customer"), Customer::class.java)

    fun updatePhoneNumber(customerId: String, phone: String, password: String): Observable<UpdatePhoneNumberResponse> {
        val queryPhoneUpdate = UpdatePhoneNumberMutation(customerId, phone, password)
        return apolloClient
            .mutate(queryPhoneUpdate)
            .toObservable()
            .map {
                val responseBody = it.updateCustomerPhone
                // If updateCustomerPhone is null, !! throws inside map, and the error reaches the
                // subscriber.
                return@map UpdatePhoneNumberResponse(responseBody!!.status, translate(it.updateCustomerPhone.message, it.updateCustomerPhone.message_ar))
            }
    }
}
