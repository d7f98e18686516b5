/*
 * Defines the callbacks a presenter uses to drive the payment-options screen and the
 * reservation-flow callbacks it inherits. They cover showing the cart total and a changed deducted
 * amount, unchecking each payment method, handling the terms prompt and a missing selection, and
 * moving to a payment flow: a card view with two tokens, Fawry, or a wallet URL. They also cover
 * leaving the screen when tickets or the cart are gone.
 */
package com.eldelio.bluebus.bluebus_customer.features.payment_options

import com.emeint.android.fawryplugin.exceptions.FawryException
import com.eldelio.bluebus.bluebus_customer.common.interfaces.ReservationFlowInterface
import com.eldelio.bootstrap.mvp.view.base.IView

interface IPaymentOptionsView : IView, ReservationFlowInterface {
    fun showTicketsNoLongerAvailable()
    fun goToSearchResultsScreen()
    fun showWalletError()
    fun goToAcceptPaymentView(token: String, paymentToken: String)
    @Throws(FawryException::class)
    fun goToFawryPaymentView()
    fun goToWalletPaymentView(paymentUrl: String)
    fun goToReservationSuccess(orderId: String)
    fun showTotalCartPrice(totalCartPrice: Double)
    fun showTermsAndConditionsPrompt()
    fun onTermsAndConditionsChecked()
    fun onTermsAndConditionsUnchecked()
    fun showNoPaymentOptionSelected()
    /**
     * The flag tells the view whether the wallet mobile-number input should be visible.
     */
    fun handleWalletMobileNumber(visibleStatus: Boolean)
    fun setWalletMobileNumber(userPhone: String)
    fun onDeductedAmountChanged(newDeductedAmount: Double, message: String)
    fun uncheckVisaOption()
    fun uncheckMasaryOption()
    fun uncheckSaddadOption()
    fun uncheckWalletOption()
    fun uncheckFawryOption()
    fun uncheckPaymentOnSiteOption()
    fun popUpFragment()
    fun onCartCleared()
    fun onEmptyCart()

}
