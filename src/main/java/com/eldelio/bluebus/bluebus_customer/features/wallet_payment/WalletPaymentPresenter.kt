/*
 * Turns the payment page's final redirect address into a WalletResultModel and passes it to the
 * view. The "data.message" and "success" query parameters fill the message and the status, and a
 * missing parameter keeps the model's default. A parsing exception gives a failed result holding
 * the exception message, and the view is called once either way.
 */
package com.eldelio.bluebus.bluebus_customer.features.wallet_payment

import android.net.Uri

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.model.WalletResultModel
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter

class WalletPaymentPresenter(view: IWalletPaymentView, environment: BlueBusPresenterEnvironment) :
    BasePresenter<IWalletPaymentView>(view, environment) {
    fun handleRequestResponse(redirectUrl: String) {
        val walletResultModel = WalletResultModel()
        try {
            val uri = Uri.parse(redirectUrl)
            uri.getQueryParameter("data.message")?.let {
                walletResultModel.requestMessage = uri.getQueryParameter("data.message")
            }
            uri.getQueryParameter("success")?.let {
                // toBoolean gives true only for "true" in any letter case, so a value such as "1"
                // counts as failure.
                uri.getQueryParameter("success")?.let { success ->
                    walletResultModel.orderStatus = success.toBoolean()
                }
            }


        } catch (e: Exception) {
            walletResultModel.orderStatus = false
            walletResultModel.requestMessage = "url paramertes :${e.message}"

        }

        view.paymentRequestResult(walletResultModel)
    }
}
