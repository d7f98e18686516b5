/*
 * Sends the login mutation with phone and password and maps the GraphQL result into a
 * LoginResponse, copying status, message, token and response code and building a Customer from the
 * nested data when the server returns it.
 */
package com.dalderel.bluebuscustomer.data.repo.login

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.login.LoginMutation

class LoginRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun login(phone: String, password: String) =
        apolloClient.mutate(LoginMutation(phone, password)).toObservable()
            .map { response ->
                response.loginCustomer?.let {
                    // Built only when loginCustomer is present; otherwise the mapper returns null,
                    // which RxJava 2 reports as an error on the stream instead of an item.
                    // Customer stays null when data is absent, while the token and status are
                    // still passed on.
                    LoginResponse(
                        status = it.status,
                        message = it.message,
                        token = it.token,
                        responseCode = it.responseCode,
                        customer = it.data?.let { data ->
                            Customer(
                                id = data.id,
                                name = data.name,
                                phone = data.phone,
                                email = data.email
                            )
                        }
                    )
                }
            }

    companion object {
        /**
         * Each constant carries its English text in message; the constant names are used as
         * written.
         */
        enum class ErrorMessages(val message: String) {
            INVALID_CREDENTAIL("The phone number or password is invalid"),
            NOT_ACTIVATED("This account is not activated"),
        }
    }
}
