package com.eldelio.bluebus.bluebus_customer.features.wallet_payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.response.OrderResponse;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods;
import com.dalderel.bluebuscustomer.type.OrderStatus;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.features.summary.CartBooking;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Paying by mobile wallet (issue 7, job 3): the wallet page of the order the stand-in made, and
 * the page it returns to. The stand-in sends the browser back to the return address the app
 * watches for, as the real payment page does; Robolectric's WebView loads nothing, so the test
 * follows the page's Pay or Decline link itself and hands the redirect to the app's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentTest {

    private static StandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(3600, 1209600, "-Dstub.walletReturnUrl=https://staging.shuttle.example/summary");
        System.setProperty("bluebus.api.url", standIn.graphQLUrl());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        System.clearProperty("bluebus.api.url");
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        CartBooking.freshState();
    }

    @Test
    public void payingOnTheWalletPageEndsThePaymentScreenWithSuccessAndPaysTheOrder() throws Exception {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        OrderResponse placed = walletOrder(environment);
        WalletPaymentActivity wallet = open(placed.getPaymentToken());
        WebView page = wallet.findViewById(R.id.wv_content);
        assertEquals(placed.getPaymentToken(), shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirectOf(placed.getPaymentToken() + "/pay"));
        assertTrue(wallet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        assertEquals(OrderStatus.PAID, new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())).getOrder(placed.getOrderId()).blockingFirst().getStatus());
    }

    @Test
    public void decliningOnTheWalletPageKeepsThePaymentScreenAndTheOrderUnpaid() throws Exception {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        OrderResponse placed = walletOrder(environment);
        WalletPaymentActivity wallet = open(placed.getPaymentToken());
        WebView page = wallet.findViewById(R.id.wv_content);

        String back = redirectOf(placed.getPaymentToken() + "/decline");
        assertTrue(back, back.startsWith("https://staging.shuttle.example/summary?"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        assertFalse(wallet.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast().trim().isEmpty());
        assertEquals(OrderStatus.PENDING, new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment())).getOrder(placed.getOrderId()).blockingFirst().getStatus());
    }

    /** A wallet order on a new cart: the payment options screen's order call, wallet number as its pattern wants. */
    private static OrderResponse walletOrder(BlueBusPresenterEnvironment environment) throws Exception {
        CartBooking.logIn(environment);
        CartBooking.cartWithSeats(environment, 1);
        return new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()))
                .placeOrder(ReservationRepo.INSTANCE.getCartToken(), "01012345678", OrderPaymentMethods.WALLET).blockingFirst();
    }

    private static WalletPaymentActivity open(String paymentUrl) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WalletPaymentActivity.class)
                .putExtra("payment_url", paymentUrl);
        return Robolectric.buildActivity(WalletPaymentActivity.class, intent).setup().get();
    }

    /** Where the wallet page's link sends the browser. */
    private static String redirectOf(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } finally {
            connection.disconnect();
        }
    }
}
