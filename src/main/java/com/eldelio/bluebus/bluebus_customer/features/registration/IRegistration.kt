/*
 * Contract the registration screen implements so the presenter can report taken or malformed
 * fields, success and failure.
 */
package com.eldelio.bluebus.bluebus_customer.features.registration

import com.eldelio.bootstrap.mvp.view.base.IView

interface IRegistration : IView {

    fun showPhoneAlreadyTaken()

    fun showEmailAlreadyTaken()

    fun showPhoneAndEmailAlreadyTaken()

    fun showInvalidPhoneFormat()

    fun onRegistrationSuccess()

    fun onRegistrationFailed(error: String)

}
