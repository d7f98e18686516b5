/*
 * Contract the send-complaint presenter drives: it reports send results, toggles the reason and
 * details required-field errors, shows a loading state while reasons load, and opens the reason
 * picker.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_complain

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason

interface ISendComplaintView:IView {
    fun onComplaintSendingFailed(msg: String)
    fun onComplaintSentSuccessfully(msg: String)
    fun showDetailsIsRequired()
    fun showReasonIsRequired()
    fun clearValidationErrors()
    fun removeDetailsValidationError()
    fun removeReasonValidationError()
    fun showLoadingComplaintReasons()
    fun hideLoadingComplaintReasons()
    fun showComplainReasons(reasonsList: List<ComplainReason>)
    fun showPreSelectedReason(reason: String)
}
