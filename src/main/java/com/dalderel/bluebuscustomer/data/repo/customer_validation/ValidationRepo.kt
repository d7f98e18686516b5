/*
 * Wraps the customer-verification GraphQL calls on the inherited apolloClient as RxJava
 * Observables and copies each generated result into the app's own response models.
 * validateCustomer checks a phone and numeric code and yields a LoginResponse, getCustomerCode
 * reads the current code's expiry date, and resendCode requests a new code. No state is kept
 * beyond the client from BaseRepo.
 */
package com.dalderel.bluebuscustomer.data.repo.customer_validation

import com.apollographql.apollo.fetcher.ApolloResponseFetchers
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.response.CustomerCodeResponse
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse
import com.dalderel.bluebuscustomer.data.model.response.ResendCodeResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.validate_customer.GetCustomerCodeQuery
import com.dalderel.bluebuscustomer.validate_customer.ResendCodeMutation
import com.dalderel.bluebuscustomer.validate_customer.ValidateCustomerMutation
import io.reactivex.Observable

class ValidationRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {
    /**
     * The mapper copies status, message, token and responseCode field for field from the
     * validateCustomer payload, so a server-side rejection still arrives as a LoginResponse
     * carrying that status and message.
     */
    fun validateCustomer(phone: String, code: Int): Observable<LoginResponse?> =
        apolloClient.mutate(ValidateCustomerMutation(phone, code))
            .toObservable()
            .map {
                if (it.validateCustomer == null) {
                    return@map null
                } else {
                    return@map LoginResponse(
                        status = it.validateCustomer.status,
                        message = it.validateCustomer.message,
                        token = it.validateCustomer.token,
                        customer = it.validateCustomer.data?.let {
                            Customer(
                                id = it.id,
                                name = it.name,
                                phone = it.phone,
                                email = it.email
                            )
                        },
                        responseCode = it.validateCustomer.responseCode
                    )
                }
            }

    fun getCustomerCode(phone: String): Observable<CustomerCodeResponse?> =
        apolloClient.query(GetCustomerCodeQuery(phone))
            .responseFetcher(ApolloResponseFetchers.NETWORK_ONLY)
            .toObservable()
            .map {
                if (it.getCustomerCode == null) {
                    return@map null
                }
                return@map CustomerCodeResponse(
                    status = it.getCustomerCode.status,
                    message = it.getCustomerCode.message,
                    expiryDate = it.getCustomerCode.data?.expiry_date
                )
            }

    fun resendCode(phone: String): Observable<ResendCodeResponse> =
        apolloClient.mutate(ResendCodeMutation(phone))
            .toObservable()
            .map {
                // There is no null branch here: the !! throws inside map when resendCode is
                // missing, and RxJava delivers that to the subscriber as onError.
                ResendCodeResponse(
                    status = it.resendCode!!.status,
                    message = it.resendCode.message
                )
            }
}
