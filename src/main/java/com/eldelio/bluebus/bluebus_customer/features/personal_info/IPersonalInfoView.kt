/*
 * Declares the callbacks PersonalInfoPresenter uses to report edit results and conflicts, and to
 * start form validation.
 */
package com.eldelio.bluebus.bluebus_customer.features.personal_info

import com.eldelio.bootstrap.mvp.view.base.IView

interface IPersonalInfoView : IView {
    fun onEditFail(message: String)
    fun onEditSuccess(message: String)
    fun showNothingChanged()
    fun showEmailAlreadyTaken()
    fun startValidation()
}
