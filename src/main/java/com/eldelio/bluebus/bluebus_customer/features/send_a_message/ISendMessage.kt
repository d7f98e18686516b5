/*
 * Contract through which the send-message presenter drives its screen: form validation labels, the
 * reasons picker and its loading indicator, and the result of sending.
 */
package com.eldelio.bluebus.bluebus_customer.features.send_a_message

import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.response.ComplainReason

interface ISendMessage:IView{
    fun showContactUsReasons(reasonsList:List<ComplainReason>)
    fun showNameEmpty()
    fun showDetailsEmpty()
    fun showReasonEmpty()
    fun clearValidation()
    fun showReasonsLoading()
    fun hideReasonsLoading()
    fun onErrorOccurredWhileSendingMsg(msg:String)
    fun onMsgSentSuccessfully(message:String)
}
