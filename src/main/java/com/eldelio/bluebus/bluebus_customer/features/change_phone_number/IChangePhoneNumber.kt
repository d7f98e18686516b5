/*
 * These are the callbacks the presenter uses to prefill the number, report update outcomes, flag
 * an unchanged or taken phone, and request right alignment.
 */
package com.eldelio.bluebus.bluebus_customer.features.change_phone_number

import com.eldelio.bootstrap.mvp.view.base.IView

interface IChangePhoneNumber : IView{
    fun onCustomerPhoneNumberFetched(phone: String)
    fun onPhoneNumberUpdateSuccessful(message: String)
    fun onPhoneNumberUpdateFailed(message: String)
    fun onSamePhoneEntered()

    fun showPhoneAlreadyTaken()
    fun updateLocal()
}
