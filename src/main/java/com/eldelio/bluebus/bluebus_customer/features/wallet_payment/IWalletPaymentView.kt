/*
 * Contract the wallet payment presenter uses to report the outcome parsed from the payment
 * redirect.
 */
package com.eldelio.bluebus.bluebus_customer.features.wallet_payment

import com.eldelio.bluebus.bluebus_customer.common.model.WalletResultModel
import com.eldelio.bootstrap.mvp.view.base.IView

interface IWalletPaymentView: IView {
    fun paymentRequestResult(walletResultModel: WalletResultModel)
}
