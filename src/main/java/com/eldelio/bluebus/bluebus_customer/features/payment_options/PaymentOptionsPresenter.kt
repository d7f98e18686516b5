/*
 * Presenter for a payment-options screen that shows the cart summary, records the chosen payment
 * method, checks the user's input and then creates, edits or updates an order. At start it takes
 * the cart from ReservationRepo or fetches it with the stored cart token, and it reads the
 * customer's cached phone. radioClick sets the lateinit paymentMethod, so it must run before
 * checkPaymentSelected, which hands off to placeOrder. The response from placeOrder updates
 * mCurrentOrderId, mCurrentToken and mCurrentOrderNumber, which orderId, orderNo and later order
 * calls read. Every Rx subscription is added to destroyCompositeDisposable.
 */
package com.eldelio.bluebus.bluebus_customer.features.payment_options

import android.os.Bundle

import com.apollographql.apollo.api.Error
import com.emeint.android.fawryplugin.Plugininterfacing.FawrySdk
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.common.util.GeneralUtil
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.response.OrderResponse
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods

import io.reactivex.Observable

/**
 * A non-null mCurrentOrderNumber passed in here makes placeOrder update that order's payment
 * method instead of placing a new one.
 */
class PaymentOptionsPresenter(
    view: IPaymentOptionsView,
    environment: BlueBusPresenterEnvironment,
    private var mCurrentOrderNumber: String? = null,
    private val orderRepo: OrderRepo = OrderRepo(environment.repoEnvironment),
    private val cartRepo: CartRepo = CartRepo(environment.repoEnvironment),
    private val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment)
) : BasePresenter<IPaymentOptionsView>(view, environment) {


    companion object {
        const val ARABIC = "ar"
        const val ENGLISH = "en"
        /**
         * Compared with OrderResponse.responseCode to detect a failed order whose response carries
         * a replacement cart.
         */
        const val PROMO_EXPIRED = 8
    }

    private var mCurrentOrderId: String? = null
    private var mCurrentToken: String? = null
    private var userDefaultPhone: String = ""
    /**
     * Reading this before any radioClick call with a position from 0 to 6 throws
     * UninitializedPropertyAccessException, for example from checkPaymentSelected.
     */
    private lateinit var paymentMethod: OrderPaymentMethods

    /**
     * A cart cached in ReservationRepo is shown at once with no network call. Otherwise it is
     * loaded from the server using the stored cart token.
     */
    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        if (ReservationRepo.cart == null)
            getCartFromRemote()
        else view.showCartSummary(ReservationRepo.cart!!)
        getCashedUserData()
    }

    /**
     * Sets userDefaultPhone, which checkPaymentSelected sends as the phone for every non-wallet
     * payment. It also pre-fills the wallet number field.
     */
    private fun getCashedUserData() {
        userDefaultPhone = customerLocalRepo.getCustomer().phone
        view.setWalletMobileNumber(userDefaultPhone)
    }

    private fun getCartFromRemote() {
        getCart()
            .compose(getSemaphoreIoTransformer())
            .subscribe({
                view.showCartSummary(it)
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    /**
     * Throws NullPointerException if ReservationRepo.cartToken has not been set.
     */
    private fun getCart() = cartRepo.getCart(ReservationRepo.cartToken!!)

    /**
     * Maps a radio position to a payment method and unchecks other options in the view. For
     * example, 1 gives FAWRY and 5 gives WALLET, and 5 also enables the wallet number input.
     * Positions outside 0..6 change nothing.
     */
    fun radioClick(pos: Int) {
        when (pos) {
            0 -> {
                view.uncheckMasaryOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckFawryOption()
                view.uncheckWalletOption()
                view.uncheckSaddadOption()
                paymentMethod = OrderPaymentMethods.CARD
            }
            1 -> {
                view.uncheckVisaOption()
                view.uncheckMasaryOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckWalletOption()
                view.uncheckSaddadOption()
                paymentMethod = OrderPaymentMethods.FAWRY
            }
            2 -> {
                view.uncheckVisaOption()
                view.uncheckMasaryOption()
                view.uncheckFawryOption()
                view.uncheckWalletOption()
                view.uncheckSaddadOption()
                paymentMethod = OrderPaymentMethods.CASH
            }
            3 -> {
                view.uncheckVisaOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckFawryOption()
                view.uncheckWalletOption()
                view.uncheckSaddadOption()
                paymentMethod = OrderPaymentMethods.AMAN
            }
            4 -> {
                view.uncheckVisaOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckFawryOption()
                view.uncheckWalletOption()
                view.uncheckSaddadOption()
                paymentMethod = OrderPaymentMethods.MASARY
            }
            5 -> {
                view.uncheckVisaOption()
                view.uncheckMasaryOption()
                view.uncheckFawryOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckSaddadOption()
                view.handleWalletMobileNumber(true)
                paymentMethod = OrderPaymentMethods.WALLET
            }
            6 -> {
                view.uncheckVisaOption()
                view.uncheckMasaryOption()
                view.uncheckPaymentOnSiteOption()
                view.uncheckWalletOption()
                view.uncheckFawryOption()
                paymentMethod = OrderPaymentMethods.SADDAD
            }
        }
    }

    /**
     * Picks one of three order calls. An edited-ticket order is used only when both
     * ticketToBeEditedId and deductionAmount are non-null. Failing that, an existing order number
     * means only its payment method is updated. Otherwise a new order is placed for the current
     * cart token.
     */
    private fun placeOrder(
        paymentMethod: OrderPaymentMethods,
        ticketToBeEditedId: String?,
        deductionAmount: Double?,
        walletNumber: String
    ) {
        val observable: Observable<OrderResponse>
        val cartToken = ReservationRepo.cartToken!!
        when {
            ticketToBeEditedId != null && deductionAmount != null -> {
                observable = orderRepo.createEditedTicketOrder(
                    ticketToBeEditedId,
                    deductionAmount,
                    cartToken,
                    paymentMethod,
                    walletNumber
                )
            }
            mCurrentOrderNumber != null -> {
                observable = orderRepo.updateOrderPaymentMethod(
                    mCurrentOrderNumber!!,
                    paymentMethod,
                    walletNumber
                )
            }
            else -> {
                observable = orderRepo.placeOrder(ReservationRepo.cartToken!!, walletNumber, paymentMethod)
            }
        }

        observable
            .compose(getSemaphoreIOLoadingTransformers<OrderResponse>())
            .doOnNext {
                mCurrentOrderId = it.orderId
                mCurrentToken = it.paymentToken
            }
            .subscribe({

                if (it.status) {
                    // Keeping the order number sends any later placeOrder call down the
                    // updateOrderPaymentMethod path, so the same order is not placed twice.
                    mCurrentOrderNumber = it.orderNumber
                    mCurrentOrderId = it.orderId!!
                    // An auto-confirmed order needs no payment step. The reservation state is
                    // cleared and the view goes straight to success.
                    if (it.isAutoConfirmed != null && it.isAutoConfirmed!!) {
                        ReservationRepo.clearExceptSearchParameters()
                        ReservationRepo.clearOldTrip()

                        view.goToReservationSuccess(it.orderId!!)
                        loggingService.d("order_payment_method", paymentMethod.rawValue)
                        return@subscribe
                    }

                    // Routing by method: CARD opens the payment view when a token is present and
                    // otherwise goes to success. WALLET opens the wallet view with the token, and
                    // FAWRY opens the Fawry view. The other methods clear reservation state and go
                    // to success.
                    when (paymentMethod) {
                        OrderPaymentMethods.CARD -> {
                            if (it.paymentToken != null) {
                                view.goToAcceptPaymentView(
                                    mCurrentOrderId!!,
                                    it.paymentToken!!
                                )
                                loggingService.d("order_payment", "paymentToken received")
                            } else {
                                view.goToReservationSuccess(it.orderId!!)
                            }
                        }
                        OrderPaymentMethods.WALLET -> {
                            view.goToWalletPaymentView(it.paymentToken!!)
                            loggingService.d("order_payment2", "paymentToken2 received")

                        }
                        OrderPaymentMethods.FAWRY -> {
                            view.goToFawryPaymentView()
                        }
                        else -> {
                            ReservationRepo.clearExceptSearchParameters()
                            ReservationRepo.clearOldTrip()
                            view.goToReservationSuccess(it.orderId!!)
                        }
                    }
                } else if (it.deductionAmount != null) {
                    view.onDeductedAmountChanged(it.deductionAmount!!, it.message)
                } else if (it.responseCode == PROMO_EXPIRED) {
                    // The server's cart and its token replace the cached ones, so the next getCart
                    // call and the next order use the refreshed cart.
                    ReservationRepo.cart = it.cart
                    ReservationRepo.cartToken = it.cart!!.token
                    view.onShowError(it.message)
                    view.showCartSummary(ReservationRepo.cart!!)
                    view.showTotalCartPrice(ReservationRepo.cart!!.total)
                }
                else {
                    view.onShowError(it.message)
                }

                loggingService.d("order_payment_method", paymentMethod.rawValue)
            }, object : ApolloErrorConsumer(view, loggingService) {
                override fun handleHttpError(errors: List<Error>) {
                    // Only the first error's message is checked. Any other message is shown to the
                    // user as an unknown error.
                    if (errors[0].message == "selected seat already reserved") {
                        ReservationRepo.clearExceptSearchParameters()
                        ReservationRepo.clearOldTrip()
                        this@PaymentOptionsPresenter.view.showTicketsNoLongerAvailable()
                    } else {
                        view.onShowUnknownError()
                    }
                }
            }).addTo(destroyCompositeDisposable)
    }

    /**
     * A new cart token is requested in every case. An existing order is cancelled and the fragment
     * is popped only when cancelling succeeds. With no order number the fragment is popped at
     * once. The token request and the cancel request are separate subscriptions with no order
     * between them.
     */
    fun cancelOrderIfExists() {
        cartRepo.createCartToken()
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({}, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)

       mCurrentOrderNumber?.also {
            orderRepo.cancelUnpaidOrder(it)
                .compose(getSemaphoreIOLoadingTransformers())
                .subscribe({
                    view.popUpFragment()
                    loggingService.d("cancelOrderIfExists", "successfully canceled")
                }, ApolloErrorConsumer(view, loggingService))
                .addTo(destroyCompositeDisposable)
        } ?: view.popUpFragment()
    }


    /**
     * Fetches the cart and removes all its tickets using the token returned with it. On any
     * failure the error is reported and a fresh cart token is requested.
     */
    fun clearCart() {
        getCart()
            .flatMap { cart -> cartRepo.removeAllCartTickets(cart.token) }
            .compose(getSemaphoreIOLoadingTransformers())
            .subscribe({
                view.onCartCleared()
            }, {
                ApolloErrorConsumer(view, loggingService).accept(it)
                cartRepo.createCartToken()
                    .compose(getSemaphoreIOLoadingTransformers())
                    .subscribe({}, ApolloErrorConsumer(view, loggingService))
                    .addTo(destroyCompositeDisposable)
            })
            .addTo(destroyCompositeDisposable)
    }

    /**
     * Terms must be accepted and at least one option must be flagged. Only then is an order placed
     * with the method recorded by radioClick, not with the Boolean flags.
     */
    fun checkPaymentSelected(
        isCreditCardSelected: Boolean,
        isFawrySelected: Boolean,
        isPayOnSiteSelected: Boolean, isAmanMasarySelected: Boolean, isTermsAndConditionsAccepted: Boolean,
        ticketToBeEditedId: String? = null,
        walletPhoneNumber: String? = null,
        deductionAmount: Double? = null,
        isWalletSelected: Boolean,
        isSaddadSelected: Boolean
    ) {
        if (isTermsAndConditionsAccepted) {
            if (!isCreditCardSelected && !isFawrySelected && !isWalletSelected && !isPayOnSiteSelected && !isAmanMasarySelected && !isSaddadSelected) {
                view.showNoPaymentOptionSelected()
            } else {
                BBEventsLogger.logEventWithParameters("pay")
                var walletPhone = ""
                if (isWalletSelected) {
                    walletPhone = walletPhoneNumber ?: ""
                    // Only the wallet path validates the phone. A null number becomes an empty
                    // string and is checked like any other input.
                    if (!GeneralUtil.isVaildPhone(walletPhone)) {
                        view.showWalletError()
                        return
                    }
                } else {
                    // For non-wallet payments the cached customer phone loaded at start is sent as
                    // the wallet number.
                    walletPhone = userDefaultPhone
                }
                placeOrder(paymentMethod, ticketToBeEditedId, deductionAmount, walletPhone)
            }
        } else view.showTermsAndConditionsPrompt()
    }

    /**
     * Updated by the doOnNext step and by successful responses in placeOrder.
     */
    val orderId get() = mCurrentOrderId

    val orderNo get() = mCurrentOrderNumber


    /**
     * The two branches cover every Boolean value, so exactly one view callback runs.
     */
    fun togglePaymentButton(isChecked: Boolean) {
        when {
            isChecked -> {
                view.onTermsAndConditionsChecked()
            }
            !isChecked -> {
                view.onTermsAndConditionsUnchecked()
            }
        }
    }

    fun checkIfCartIsEmpty() {
        // Throws NullPointerException if no cart is cached in ReservationRepo.
        if (ReservationRepo.cart!!.ticketsList.isEmpty())
            view.onEmptyCart()
    }

    /**
     * The Fawry SDK gets Arabic only when the stored locale is "ar". Every other locale falls back
     * to English.
     */
    val languageForFawrySdk get() =
        if (LocaleRepo.getCurrentLocale(sharedPrefService) == ARABIC)
            FawrySdk.Language.AR
        else
            FawrySdk.Language.EN
}
