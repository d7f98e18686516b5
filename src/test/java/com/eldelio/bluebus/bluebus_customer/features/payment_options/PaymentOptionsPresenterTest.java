package com.eldelio.bluebus.bluebus_customer.features.payment_options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Cart;
import com.dalderel.bluebuscustomer.data.model.Order;
import com.dalderel.bluebuscustomer.data.repo.cart.CartRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.features.summary.CartBooking;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Paying a pending order (reached from My trips' pay pending): the same order takes the new payment method. The jobs from the app's start are in CartJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsPresenterTest {

    // radioClick positions: 0 card, 1 Fawry
    private static StandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(3600, 1209600);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Clears stored preferences, sets English requests and empties the ReservationRepo
        // singleton, so no session or cart token carries over from an earlier test.
        CartBooking.freshState();
    }

    @Test
    public void aPendingOrderTakesTheNewPaymentMethod() throws Exception {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        CartBooking.logIn(environment);
        // Holds one seat in a new cart; cartWithSeats leaves that cart's token in
        // ReservationRepo.INSTANCE rather than returning it to the presenter here.
        CartBooking.cartWithSeats(environment, 1);
        RecordingView first = new RecordingView();
        // The null order number gives this first presenter no existing order, unlike the second
        // one below.
        PaymentOptionsPresenter placing = presenter(first, environment, null);
        placing.startLogic(null);
        placing.radioClick(0);
        placing.checkPaymentSelected(true, false, false, false, true, null, null, null, false, false);
        // Waits until goToAcceptPaymentView has stored a payment key, passing the view's errors
        // list along; getOrderNo on this presenter is only read after that point.
        StandIn.awaitAnswer(() -> first.cardPaymentKey != null, first.errors);

        RecordingView view = new RecordingView();
        // Same environment and session, but now with the first presenter's order number, so this
        // presenter pays the pending order instead of opening another one.
        PaymentOptionsPresenter presenter = presenter(view, environment, placing.getOrderNo());
        presenter.startLogic(null);
        presenter.radioClick(1);
        presenter.checkPaymentSelected(false, true, false, false, true, null, null, null, false, false);
        // The Fawry path is seen only through goToFawryPaymentView, which sets fawryOpened.
        StandIn.awaitAnswer(() -> view.fawryOpened, view.errors);
        // The order is looked up by the first presenter's order id and blocks on the first
        // emission; the assertions check that this same order now carries FAWRY and a kiosk
        // number.
        Order order = new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())).getOrder(placing.getOrderId()).blockingFirst();
        assertEquals(OrderPaymentMethods.FAWRY, order.getPaymentMethod());
        assertNotNull(order.getKioskNumber());
    }

    /**
     * All three repos share one CustomerLocalRepo built on the environment's repo environment;
     * orderNumber is either null or the number of an order already placed.
     */
    private static PaymentOptionsPresenter presenter(RecordingView view, BlueBusPresenterEnvironment environment, String orderNumber) {
        CustomerLocalRepo customerLocalRepo = new CustomerLocalRepo(environment.getRepoEnvironment());
        return new PaymentOptionsPresenter(view, environment, orderNumber,
                new OrderRepo(environment.getRepoEnvironment(), customerLocalRepo),
                new CartRepo(environment.getRepoEnvironment(), customerLocalRepo), customerLocalRepo);
    }

    /**
     * Records what the presenter asks of the screen. Most callbacks are left empty, and each error
     * callback adds a message to errors so a failed wait can report it.
     */
    private static final class RecordingView implements IPaymentOptionsView {
        String walletNumber, successOrderId, cardOrderId, cardPaymentKey, walletUrl;
        boolean termsPrompted, walletError, fawryOpened;
        final List<String> errors = new ArrayList<>();

        @Override public void showTicketsNoLongerAvailable() { errors.add("tickets no longer available"); }
        @Override public void goToSearchResultsScreen() { }
        @Override public void showWalletError() { walletError = true; }
        @Override public void goToAcceptPaymentView(String token, String paymentToken) { cardOrderId = token; cardPaymentKey = paymentToken; }
        @Override public void goToFawryPaymentView() { fawryOpened = true; }
        @Override public void goToWalletPaymentView(String paymentUrl) { walletUrl = paymentUrl; }
        @Override public void goToReservationSuccess(String orderId) { successOrderId = orderId; }
        @Override public void showTotalCartPrice(double totalCartPrice) { }
        @Override public void showTermsAndConditionsPrompt() { termsPrompted = true; }
        @Override public void onTermsAndConditionsChecked() { }
        @Override public void onTermsAndConditionsUnchecked() { }
        @Override public void showNoPaymentOptionSelected() { errors.add("no payment option"); }
        @Override public void handleWalletMobileNumber(boolean visibleStatus) { }
        @Override public void setWalletMobileNumber(String userPhone) { walletNumber = userPhone; }
        @Override public void onDeductedAmountChanged(double newDeductedAmount, String message) { }
        @Override public void uncheckVisaOption() { }
        @Override public void uncheckMasaryOption() { }
        @Override public void uncheckSaddadOption() { }
        @Override public void uncheckWalletOption() { }
        @Override public void uncheckFawryOption() { }
        @Override public void uncheckPaymentOnSiteOption() { }
        @Override public void popUpFragment() { }
        @Override public void onCartCleared() { }
        @Override public void onEmptyCart() { }
        @Override public void showCartSummary(Cart cart) { }
        @Override public void showLoading() { }
        @Override public void showLoading(int resId) { }
        @Override public void showLoading(String message) { }
        @Override public void hideLoading() { }
        @Override public void onChangedToOnline() { }
        @Override public void onChangedToOffline() { }
        @Override public void onForceLogout() { errors.add("forced logout"); }
        @Override public void onErrorConnecting(BaseBootstrapPresenter.RetryLoadCallBack callBack) { errors.add("error connecting"); }
        @Override public void onShowUnknownError() { errors.add("unknown error"); }
        @Override public void onShowError(String msg) { errors.add(msg); }
        /**
         * Hands the presenter Robolectric's application context, since no real screen exists.
         */
        @Override public Context getContext() { return ApplicationProvider.getApplicationContext(); }
    }
}
