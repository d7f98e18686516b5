/*
 * Shows the payment methods for the current reservation cart and passes selections and pay taps to
 * PaymentOptionsPresenter, which drives the screen back through the IPaymentOptionsView callbacks.
 * The arguments built by getBundle decide what is offered: a ticket ID hides the Fawry, kiosk and
 * pay-on-site cards, and a payable amount of zero or less disables most options and preselects the
 * method passed in. Paying hands off to one of three external screens, the Accept SDK PayActivity,
 * WalletPaymentActivity or the Fawry SDK, each started with its own request code. onActivityResult
 * then turns their results into the reservation success screen or an error. Cart data comes from
 * the shared ReservationRepo, and leaving the screen either cancels the pending order or clears
 * the cart.
 */
package com.eldelio.bluebus.bluebus_customer.features.payment_options

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.emeint.android.fawryplugin.Plugininterfacing.FawrySdk
import com.emeint.android.fawryplugin.Plugininterfacing.PayableItem
import com.emeint.android.fawryplugin.exceptions.FawryException
import com.emeint.android.fawryplugin.interfaces.FawrySdkCallback
import com.emeint.android.fawryplugin.managers.FawryPluginAppClass
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.paymob.acceptsdk.PayActivity
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragmentWithCartView
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.model.PayableCartItem
import com.eldelio.bluebus.bluebus_customer.features.allStationsMap.StationsMapFragment
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.reservationSuccess.ReservationSuccessFragment
import com.eldelio.bluebus.bluebus_customer.features.wallet_payment.WalletPaymentActivity
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import java.util.Locale
import java.util.UUID

/**
 * Acts as the presenter's view and as the Fawry SDK callback; the cart summary bar handling comes
 * from BaseFragmentWithCartView.
 */
class PaymentOptionsFragment :
    BaseFragmentWithCartView<PaymentOptionsPresenter>(), IPaymentOptionsView, FawrySdkCallback {

    /**
     * Argument keys read back by this fragment, plus the request codes onActivityResult uses to
     * tell the three payment screens apart.
     */
    companion object {
        const val ORDER_NUMBER_BUNDLE_KEY = "order_bundle_key"
        const val TICKET_ID = "ticket_id"
        const val DEDUCTION_AMOUNT = "deduction_amount"
        const val AMOUNT_PAYABLE = "amountPayable"
        const val FROM_PROCEED_WITH_PAYMENT_POPUP = "fromProceedWithPaymentPopUp"
        /**
         * These two keys are private, so other classes can set them only through getBundle's
         * parameters.
         */
        private const val HAS_DEDUCTED_AMOUNT_CHANGED = "has_deducted_amount_changed"
        private const val PAYMENT_METHOD = "payment_method"
        /**
         * The three codes differ, so a result can be routed by requestCode alone.
         */
        const val FAWRY_REQUEST_CODE = 11
        const val ACCEPT_PAYMENT_REQUEST = 10001
        const val ACCEPT_WALLET_PAYMENT_REQUEST = 10003

        /**
         * Order number and both flags are always written, and a null orderNumber is stored as
         * null. The other four values are written only when non-null, so an omitted one reads back
         * as null. onCreateInit relies on that: no TICKET_ID shows every payment card, and no
         * AMOUNT_PAYABLE takes the default path with card preselected.
         */
        fun getBundle(
            orderNumber: String?,
            fromProceedWithPaymentPopUp: Boolean,
            ticketId: String? = null,
            deductionAmount: String? = null,
            amountPayable: String? = null,
            paymentMethod: OrderPaymentMethods? = null,
            hasDeductedAmountChanged: Boolean = false
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(ORDER_NUMBER_BUNDLE_KEY, orderNumber)
            bundle.putBoolean(FROM_PROCEED_WITH_PAYMENT_POPUP, fromProceedWithPaymentPopUp)
            bundle.putBoolean(HAS_DEDUCTED_AMOUNT_CHANGED, hasDeductedAmountChanged)

            ticketId?.let { bundle.putString(TICKET_ID, it) }
            deductionAmount?.let { bundle.putString(DEDUCTION_AMOUNT, it) }
            amountPayable?.let { bundle.putString(AMOUNT_PAYABLE, it) }
            // Stored as Serializable and read back in onCreateInit with a safe cast to
            // OrderPaymentMethods.
            paymentMethod?.let { bundle.putSerializable(PAYMENT_METHOD, it) }
            return bundle
        }
    }

    /**
     * Read fresh from the field on every pay tap. It is empty while the field is hidden, so a
     * non-wallet payment never carries a number typed earlier; handleWalletMobileNumber controls
     * that visibility.
     */
    private val walletNumber: String
        get() = if (requireView().findViewById<EditText>(R.id.et_wallet_number).visibility == View.VISIBLE) requireView().findViewById<EditText>(
            R.id.et_wallet_number
        ).text.toString().trim() else ""

    /**
     * The order number from the arguments, possibly null, is fixed in the presenter at creation.
     * The cast throws ClassCastException if the environment is not a BlueBusPresenterEnvironment.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): PaymentOptionsPresenter {
        return PaymentOptionsPresenter(
            this,
            presenterEnvironment as BlueBusPresenterEnvironment,
            arguments?.getString(ORDER_NUMBER_BUNDLE_KEY)
        )
    }

    override fun getLayout(): Int {
        return R.layout.fragment_payment_options
    }

    /**
     * Runs each time the screen becomes visible; if the listener is null, none of the three calls
     * happens.
     */
    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.hideToolbar()
        mFragmentNavigationListener?.hideBottomNavigationView()
        mFragmentNavigationListener?.showCartSummaryBar()
    }

    /**
     * The !! is covered by the null check above. With no cart, neither the bar refresh nor the
     * empty-cart check runs, so onEmptyCart cannot be reached from here.
     */
    override fun onResume() {
        super.onResume()
        if (ReservationRepo.cart != null) {
            (activity as MainActivity).updateCartSummaryBar(ReservationRepo.cart!!)
            presenter.checkIfCartIsEmpty()
        }
    }

    /**
     * Only the tint changes and the button stays clickable; the terms state is read again and
     * passed to the presenter on every tap.
     */
    override fun onTermsAndConditionsChecked() {
        requireView().findViewById<Button>(R.id.pay_button).background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green
                ), BlendModeCompat.SRC_ATOP
            )
        )
    }

    /**
     * SRC_ATOP paints the grey only over the background's opaque pixels, so the button keeps its
     * shape.
     */
    override fun onTermsAndConditionsUnchecked() {
        requireView().findViewById<Button>(R.id.pay_button).background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.greyEditTxt
                ), BlendModeCompat.SRC_ATOP
            )
        )
    }

    /**
     * Passing false keeps tripSearchFragment itself and removes everything above it, so the user
     * lands on the search screen.
     */
    override fun onEmptyCart() {
        val navController = requireActivity().getNavController()
        navController.popBackStack(R.id.tripSearchFragment, false)
    }

    override fun onCartCleared() {
        getToSearchResults()
    }

    /**
     * Swaps the old deduction for the new one in the payable amount. Example: AMOUNT_PAYABLE
     * "100.0", DEDUCTION_AMOUNT "20.0" and newDeductedAmount 30.0 give 100 - 20 + 30 = 110.0. Both
     * arguments must be present, or the !! throws.
     */
    override fun onDeductedAmountChanged(newDeductedAmount: Double, message: String) {

        val amountPayable = requireArguments().getString(AMOUNT_PAYABLE)!!
        val deductedAmount = requireArguments().getString(DEDUCTION_AMOUNT)!!
        val newAmountPayable = amountPayable.toDouble() - deductedAmount.toDouble() + newDeductedAmount

        // Because of cancelable(false), the user must choose continue or cancel to close the
        // dialog.
        MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
            .title(message)
            .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
            .positiveText(getString(R.string.continue_prompt))
            .positiveColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.richelectricblue
                )
            )
            .negativeText(getText(R.string.cancel_button))
            .negativeColor(ContextCompat.getColor(requireContext(), R.color.manatee))
            .onPositive { dialog, _ ->
                mFragmentNavigationListener?.popFragment()
                // Continuing pops this screen and reopens it with the new deduction and amount.
                // hasDeductedAmountChanged true makes a later back press clear the cart instead of
                // cancelling an order. No payment method is passed, so if the new amount is zero
                // or less, onCreateInit takes its null branch and preselects nothing.
                findNavController().navigate(
                    R.id.paymentOptionsFragment,
                    getBundle(
                        hasDeductedAmountChanged = true,
                        orderNumber = null,
                        fromProceedWithPaymentPopUp = false,
                        ticketId = requireArguments().getString(TICKET_ID),
                        deductionAmount = newDeductedAmount.toString(),
                        amountPayable = newAmountPayable.toString()
                    )
                )
                dialog.dismiss()
            }.onNegative { dialog, _ ->
                presenter.clearCart()
                dialog.dismiss()
            }
            .cancelable(false)
            .build()
            .show()
    }

    override fun showTermsAndConditionsPrompt() {
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.terms_and_conditions_prompt),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * When AMOUNT_PAYABLE was passed, the bar shows that parsed value (for example "110.0" becomes
     * 110.0); otherwise the cart alone drives it. The cast throws if the host activity is not
     * MainActivity.
     */
    override fun showCartSummary(cart: Cart) {
        val amountPayable = arguments?.getString(AMOUNT_PAYABLE)
        if (amountPayable == null) (activity as MainActivity).updateCartSummaryBar(cart)
        else (activity as MainActivity).updateCartSummaryBar(cart, amountPayable.toDouble())
    }

    /**
     * Only paymentToken goes into the intent. The result comes back to onActivityResult under
     * ACCEPT_PAYMENT_REQUEST and is read as raw result codes there.
     */
    override fun goToAcceptPaymentView(token: String, paymentToken: String) {
        val intent = Intent(context, PayActivity::class.java)
        intent.putExtra("payment_key", paymentToken)
        intent.putExtra(
            "three_d_secure_activity_title",
            getString(R.string.verification_screen_title)
        )
        intent.putExtra("show_alerts", true)
        intent.putExtra(
            "theme_color",
            ContextCompat.getColor(requireContext(), R.color.navy_blue)
        )
        // Card saving is off by default, and every billing and contact field gets the same literal
        // "NA" text.
        intent.putExtra("save_card_default", false)
        intent.putExtra("first_name", "NA")
        intent.putExtra("last_name", "NA")
        intent.putExtra("apartment", "NA")
        intent.putExtra("email", "NA")
        intent.putExtra("building", "NA")
        intent.putExtra("city", "NA")
        intent.putExtra("country", "NA")
        intent.putExtra("postal_code", "NA")
        intent.putExtra("floor", "NA")
        intent.putExtra("state", "NA")
        intent.putExtra("phone_number", "NA")

        intent.putExtra("ActionBar", true)
        // The language here is always "ar", whereas the Fawry flow asks the presenter for its
        // language.
        intent.putExtra("language", "ar")
        startActivityForResult(intent, ACCEPT_PAYMENT_REQUEST)
    }

    /**
     * The presenter supplies the URL. Only a RESULT_OK reply under ACCEPT_WALLET_PAYMENT_REQUEST
     * is acted on.
     */
    override fun goToWalletPaymentView(paymentUrl: String) {
        val intent = Intent(context, WalletPaymentActivity::class.java)
        intent.putExtra("payment_url", paymentUrl)
        startActivityForResult(intent, ACCEPT_WALLET_PAYMENT_REQUEST)
    }

    /**
     * The presenter calls the uncheck callbacks; this fragment only sets isChecked and never
     * decides which options to clear.
     */
    override fun uncheckVisaOption() {
        requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isChecked =
            false
    }

    override fun uncheckMasaryOption() {
        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).isChecked = false
    }

    override fun uncheckPaymentOnSiteOption() {
        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isChecked =
            false
    }

    override fun uncheckFawryOption() {
        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).isChecked = false
    }

    /**
     * Wallet is the only option with an extra field, so unchecking it also hides that field, and
     * walletNumber then returns an empty string.
     */
    override fun uncheckWalletOption() {
        handleWalletMobileNumber(false)
        requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn).isChecked = false
    }

    override fun uncheckSaddadOption() {
        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).isChecked = false
    }

    /**
     * The Fawry SDK style is set before any checkout can start. Preselection runs before the click
     * listeners below are attached, so each branch reports its choice by calling
     * presenter.radioClick directly.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        FawrySdk.init(FawrySdk.Styles.STYLE1)
        // The wallet card is always shown. Fawry, kiosk and pay-on-site appear only without a
        // TICKET_ID, so a ticket payment offers card and wallet; Saddad is hidden either way by
        // the line below.
        requireView().findViewById<CardView>(R.id.pay_with_wallet).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.fawry_card).visibility =
            if (requireArguments().getString(TICKET_ID) == null) View.VISIBLE else View.GONE
        requireView().findViewById<CardView>(R.id.aman_masary_card).visibility =
            if (requireArguments().getString(TICKET_ID) == null) View.VISIBLE else View.GONE
        requireView().findViewById<CardView>(R.id.pay_on_site_card).visibility =
            if (requireArguments().getString(TICKET_ID) == null) View.VISIBLE else View.GONE

        requireView().findViewById<CardView>(R.id.saddad_payment_card).visibility =
            if (requireArguments().getString(TICKET_ID) == null) View.VISIBLE else View.GONE

        // Simply hide the Saddad payment card
        requireView().findViewById<CardView>(R.id.saddad_payment_card).visibility = View.GONE

        // Payment types passed to radioClick: 0 = card, 1 = Fawry, 2 = cash, 3 = Masary, 5 = wallet, 6 = Saddad
        if (arguments?.getString(AMOUNT_PAYABLE) != null) {
            // Reached only when AMOUNT_PAYABLE was passed, so the !! holds.
            val amountPayable = requireArguments().getString(AMOUNT_PAYABLE)!!
            // A zero or negative amount, such as "0.0", disables every option here except card;
            // wallet is left as it was. A positive amount skips this block, keeping the layout's
            // enabled states with nothing preselected.
            if (amountPayable.toDouble() <= 0) {
                requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).isEnabled =
                    false
                requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).isEnabled =
                    false
                requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).isEnabled =
                    false
                requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isEnabled =
                    false
                requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isEnabled =
                    true
                requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isEnabled =
                    false
                // A missing value or one of another type casts to null and selects nothing. Any
                // enum value not listed falls back to pay on site with code 2.
                val paymentMethod = arguments?.getSerializable(PAYMENT_METHOD)
                when (paymentMethod as? OrderPaymentMethods) {
                    null -> {
                    }
                    // Each branch checks the matching button and reports the same code a tap
                    // would, so the presenter's selection matches what is shown.
                    OrderPaymentMethods.CARD -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).callOnClick()
                        presenter.radioClick(0)
                    }
                    OrderPaymentMethods.FAWRY -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).callOnClick()
                        presenter.radioClick(1)
                    }
                    OrderPaymentMethods.CASH -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).callOnClick()
                        presenter.radioClick(2)
                    }
                    OrderPaymentMethods.AMAN -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).callOnClick()
                        presenter.radioClick(3)
                    }
                    OrderPaymentMethods.SADDAD -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).callOnClick()
                        presenter.radioClick(6)
                    }
                    OrderPaymentMethods.WALLET -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn).isChecked =
                            true
                        // Wallet also reveals the number field, which makes walletNumber read from
                        // it on pay.
                        handleWalletMobileNumber(true)
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn).callOnClick()
                        presenter.radioClick(5)
                    }
                    else -> {
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isChecked =
                            true
                        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).callOnClick()
                        presenter.radioClick(2)
                    }
                }
            }
        } else {
            // Without AMOUNT_PAYABLE every option is enabled, and card is preselected and reported
            // as the default.
            requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn).isEnabled =
                true
            requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).isEnabled = true
            requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).isEnabled = true
            requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).isEnabled = true
            requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isEnabled =
                true
            requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isEnabled =
                true
            requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isChecked =
                true
            requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).callOnClick()
            presenter.radioClick(0)
        }

        // A tap only reports the option code; the other buttons change only when the presenter
        // calls back.
        requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button)
            .setOnClickListener { presenter.radioClick(0) }

        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).setOnClickListener {
            presenter.radioClick(
                3
            )
        }

        requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn)
            .setOnClickListener { presenter.radioClick(2) }

        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).setOnClickListener {
            presenter.radioClick(
                1
            )
        }

        requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).setOnClickListener {
            presenter.radioClick(
                6
            )
        }

        requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn)
            .setOnClickListener { presenter.radioClick(5) }

        // Each tap captures the checked state of every option, the terms box, the ticket ID, the
        // wallet number and the deduction, and leaves validation and the choice of payment flow to
        // the presenter.
        requireView().findViewById<Button>(R.id.pay_button).setOnClickListener {
            val visaPaymentChecked = requireView().findViewById<MaterialRadioButton>(R.id.visa_card_radio_button).isChecked
            val fawryPaymentChecked = requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_fawry).isChecked
            val cashPaymentChecked = requireView().findViewById<MaterialRadioButton>(R.id.pay_on_site_radio_btn).isChecked
            val masaryPaymentChecked = requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_kiosk).isChecked
            val isTermsAndConditionsChecked = requireView().findViewById<MaterialCheckBox>(R.id.check_box).isChecked
            val ticketId = arguments?.getString(TICKET_ID)
            // Null when DEDUCTION_AMOUNT was not passed; a non-numeric string would throw
            // NumberFormatException here.
            val deductedAmount = arguments?.getString(DEDUCTION_AMOUNT)?.toDouble()
            presenter.checkPaymentSelected(
                visaPaymentChecked,
                fawryPaymentChecked,
                cashPaymentChecked,
                masaryPaymentChecked,
                isTermsAndConditionsChecked,
                ticketId,
                walletNumber,
                deductedAmount,
                requireView().findViewById<MaterialRadioButton>(R.id.pay_wallet_radio_btn).isChecked,
                requireView().findViewById<MaterialRadioButton>(R.id.radio_btn_saddad).isChecked
            )
        }

        requireView().findViewById<TextView>(R.id.tv_our_places).setOnClickListener {
            requireActivity().getNavController().navigate(
                R.id.go_to_stations_map,
                StationsMapFragment.getBundle(
                    true
                )
            )
        }

        requireView().findViewById<TextView>(R.id.tv_terms_and_conditions).setOnClickListener {
            requireActivity().getNavController()
                .navigate(R.id.terms_and_conditions_fragment)
        }

        // Checkbox changes are forwarded so the presenter can drive the pay button's tint.
        requireView().findViewById<MaterialCheckBox>(R.id.check_box)
            .setOnCheckedChangeListener { _, isChecked -> presenter.togglePaymentButton(isChecked) }
    }

    /**
     * GONE removes the field from the layout, and walletNumber checks this visibility before
     * reading the text.
     */
    override fun handleWalletMobileNumber(visibleStatus: Boolean) {
        requireView().findViewById<EditText>(R.id.et_wallet_number).visibility =
            if (visibleStatus) View.VISIBLE else View.GONE
    }

    override fun setWalletMobileNumber(userPhone: String) {
        requireView().findViewById<EditText>(R.id.et_wallet_number).setText(userPhone)
    }

    /**
     * Shared reservation state is cleared before navigating, keeping only the search parameters,
     * so the next booking starts fresh. Every successful payment result in onActivityResult ends
     * here.
     */
    override fun goToReservationSuccess(orderId: String) {
        ReservationRepo.clearExceptSearchParameters()
        ReservationRepo.clearOldTrip()
        requireActivity().getNavController().navigate(
            R.id.go_to_reservation_successfully_inclusive,
            ReservationSuccessFragment.getBundle(orderId)
        )
    }

    /**
     * Trip search lives in the third_item_nav graph. If that graph is current, the action runs
     * directly; otherwise the current graph pops back to trips_fragment and the listener is asked
     * to switch graphs and run go_to_search_trips there.
     */
    private fun getToSearchResults() {
        if (requireActivity().getNavController().graph.id == R.id.third_item_nav) {
            requireActivity().getNavController().navigate(R.id.go_to_search_trips)
        } else {
            requireActivity().getNavController().popBackStack(R.id.trips_fragment, false)
            mFragmentNavigationListener?.performActionAfterSwitchingGraph(
                R.id.third_item_nav,
                R.id.go_to_search_trips,
                null
            )
        }
    }

    /**
     * The dialog cannot be dismissed, and its only button clears the cart.
     */
    override fun showTicketsNoLongerAvailable() {
        MaterialDialog.Builder(requireContext())
            .theme(Theme.LIGHT)
            .title(getString(R.string.msg_seats_become_not_available))
            .titleColor(ContextCompat.getColor(requireContext(), R.color.navy_blue))
            .positiveText(getString(R.string.title_book_again))
            .positiveColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.richelectricblue
                )
            )
            .onPositive { dialog, _ ->
                presenter.clearCart()
                dialog.dismiss()
            }.cancelable(false)
            .build()
            .show()
    }

    override fun showNoPaymentOptionSelected() {
        Toast.makeText(
            context,
            resources.getString(R.string.please_select_payment_method),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showWalletError() {
        Toast.makeText(
            context,
            resources.getString(R.string.please_vaild_wallet_number),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun goToSearchResultsScreen() {
        requireActivity().getNavController().navigate(R.id.go_to_trip_search_results_inclusive)
    }

    /**
     * Shown on the child fragment manager, so the dialog is owned by this fragment.
     */
    private fun showTransactionError(message: String) {
        GeneralConfirmationDialogFragment.showDialog(childFragmentManager, message)
    }

    /**
     * getBundle always writes FROM_PROCEED_WITH_PAYMENT_POPUP, so the value is present whenever
     * the arguments came from it; the !! throws only if there are no arguments. When true, the
     * cart screen opens after the pop.
     */
    override fun popUpFragment() {
        val fromProceedWithPaymentPopUp =
            arguments?.getBoolean(FROM_PROCEED_WITH_PAYMENT_POPUP)!!
        if (fromProceedWithPaymentPopUp) {
            mFragmentNavigationListener!!.popFragment()
            requireActivity().getNavController().navigate(R.id.global_go_to_cart_screen)
        } else {
            mFragmentNavigationListener!!.popFragment()
        }
    }

    /**
     * Uses the device's default locale, so digits and separators follow the user's settings.
     */
    override fun showTotalCartPrice(totalCartPrice: Double) {
        requireView().findViewById<TextView>(R.id.tv_total_cart_price_value).text =
            String.format(
                Locale.getDefault(),
                getString(R.string.price_format),
                totalCartPrice
            )
    }

    /**
     * Always consumes the back press. After a deduction change the cart is cleared; in every other
     * case, including missing arguments, any existing order is cancelled.
     */
    override fun onBackPressed(): Boolean {
        if (arguments != null) {
            if (requireArguments().getBoolean(HAS_DEDUCTED_AMOUNT_CHANGED)) {
                presenter.clearCart()
            } else {
                presenter.cancelOrderIfExists()
            }
        } else {
            presenter.cancelOrderIfExists()
        }

        return true
    }

    /**
     * Going to the cart goes through the same order cancellation as a plain back press.
     */
    override fun navigateToCart() {
        presenter.cancelOrderIfExists()
    }

    /**
     * Builds one Fawry item from the cart total and the presenter's order number, both as strings.
     * The !! needs the shared cart to be set, and a null orderNo becomes the text "null".
     */
    private val fawryPayableCartItems: List<PayableItem>
        get() {
            val cart = ReservationRepo.cart!!
            return listOf(PayableCartItem(cart.total.toString(), presenter.orderNo.toString()))
        }

    /**
     * The result returns through onActivityResult under FAWRY_REQUEST_CODE, not through the
     * callback methods below.
     */
    @Throws(FawryException::class)
    override fun goToFawryPaymentView() {
        checkOutFawry(fawryPayableCartItems)
    }

    @Throws(FawryException::class)
    private fun checkOutFawry(payableItems: List<PayableItem>) {
        // initialize must run before startPaymentActivity. The presenter's orderId is passed as
        // the merchant code, and each checkout gets a new random UUID as user_id.
        val language = presenter.languageForFawrySdk
        FawryPluginAppClass.enableLogging = false
        FawrySdk.initialize(
            /* _context = */ context,
            /* merchantUrl = */ "https://atfawry.com",
            /* fawrySdkCallback = */ this,
            /* secretKey = */ "FAWRY_SECRET_KEY_PLACEHOLDER",
            /* merchantCode = */ presenter.orderId,
            /* items = */ payableItems,
            /* lang = */ language,
            /* requestCode = */ FAWRY_REQUEST_CODE,
            /* styles = */ null,
            /* user_id = */ UUID.randomUUID()
        )

        FawrySdk.startPaymentActivity(context)
    }

        /**
         * The Fawry callbacks only log the message under "fawry-bb"; success and failure of the
         * payment are handled in onActivityResult.
         */
        override fun onSuccess(message: String?, p1: Any?) {
            message?.let { loggingService.d("fawry-bb", it) }
        }

        override fun onFailure(message: String?) {
            message?.let { loggingService.d("fawry-bb", it) }
        }

        override fun paymentOperationSuccess(message: String?, p1: Any?) {
            message?.let { loggingService.d("fawry-bb", it) }
        }

        override fun paymentOperationFailure(message: String?, p1: Any?) {
            message?.let { loggingService.d("fawry-bb", it) }
        }

    /**
     * Logs both codes, then routes by request code; any combination not matched below is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loggingService.d(
            "PaymentOptions",
            "Request code: $requestCode - Result code: $resultCode"
        )

        if (requestCode == ACCEPT_PAYMENT_REQUEST) {
            when (resultCode) {
                // The Accept result codes are compared as raw numbers: 6 leads to success, 3 to
                // the general error text, and 4 or 5 to the rejected text. presenter.orderId must
                // be set, or the !! throws.
                6 -> goToReservationSuccess(presenter.orderId!!)
                3 -> {
                    val errorMessage = getString(R.string.trans_error_msg)
                    showTransactionError(errorMessage)
                }
                4, 5 -> {
                    val errorMessage = getString(R.string.trans_rejected_msg)
                    showTransactionError(errorMessage)
                }
            }
        }

        // For the wallet screen only RESULT_OK counts; any other result leaves the user on this
        // screen.
        if (requestCode == ACCEPT_WALLET_PAYMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            goToReservationSuccess(presenter.orderId!!)
        }

        if (requestCode == FAWRY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the "request_result" extra decides. Missing data gives null and a
            // missing extra gives -1; neither is 200, so both show the error toast.
            val fawryRequestResult = data?.getIntExtra("request_result", -1)
            if (fawryRequestResult != 200) Toast.makeText(requireContext(), getString(R.string.fawry_payment_error), Toast.LENGTH_SHORT).show()
            else goToReservationSuccess(presenter.orderId!!)
        }
    }
}
