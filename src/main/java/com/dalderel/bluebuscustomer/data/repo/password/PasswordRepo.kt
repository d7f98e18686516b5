/*
 * Wraps three password mutations, each mapped to its own response type: requesting a reset code
 * for a phone number, resetting with that code, and changing the password of a known customer.
 * Forgot and change hand both English and Arabic messages to translate. Reset keeps the raw
 * message and, like login, returns a token and an optional Customer.
 */
package com.dalderel.bluebuscustomer.data.repo.password

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Customer
import com.dalderel.bluebuscustomer.data.model.response.ChangePasswordResponse
import com.dalderel.bluebuscustomer.data.model.response.ForgotPasswordResponse
import com.dalderel.bluebuscustomer.data.model.response.ResetPasswordResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.password.ChangePasswordMutation
import com.dalderel.bluebuscustomer.password.ForgotPasswordMutation
import com.dalderel.bluebuscustomer.password.ResetCustomerPasswordMutation

class PasswordRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun sendPhoneNumberToChangePW(phone: String) =
        apolloClient.mutate(ForgotPasswordMutation(phone)).toObservable()
            .map {
                // forgetPassword is force-unwrapped, so a reply without it fails the stream.
                // Inside with, status, message and responseCode come from that object, and
                // message_ar is read through the same reference.
                with(it.forgetPassword!!) {
                    ForgotPasswordResponse(status, translate(message, it.forgetPassword.message_ar), responseCode)
                }
            }

    /**
     * code is the numeric code the user received and is sent with the phone and new password.
     */
    fun resetPassword(phone: String, code: Int, newPassword: String) =
        apolloClient.mutate(ResetCustomerPasswordMutation(phone, code, newPassword)).toObservable()
            .map { response ->
                response.resetCustomerPassword!!.let {
                    // Unlike the other two calls, message is passed untranslated, and customer is
                    // null when the reply has no data.
                    ResetPasswordResponse(
                        status = it.status,
                        message = it.message,
                        responseCode = it.responseCode,
                        token = it.token,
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

    /**
     * customerId names the account, so this call is for a customer who already has an id.
     */
    fun changePassword(customerId: String, currentPassword: String, newPassword: String) =
        apolloClient.mutate(ChangePasswordMutation(customerId, currentPassword, newPassword)).toObservable()
            .map { response ->
                with(response.changeCustomerPassword!!) {
                    // status comes from the with receiver, while message, message_ar and
                    // responseCode reach the same force-unwrapped object through
                    // response.changeCustomerPassword again.
                    ChangePasswordResponse(
                        status = status,
                        message =
                        translate(response.changeCustomerPassword.message, response.changeCustomerPassword.message_ar),
                        responseCode = response.changeCustomerPassword.responseCode
                    )
                }
            }
}
