/*
 * Drives the customer app end to end under Robolectric and checks what the cart, payment and
 * confirmation screens show. One StandIn serves the whole class, and a CartBooking reset runs
 * before each test. Each test begins with startAndReserve, which logs in, launches the splash,
 * hands its started intent to a MainActivity, then searches and reserves seats through the
 * BookingJobsTest helpers. From there paymentOptions, pay, answerPayment and confirmation move the
 * order forward, in that order. After each click the main looper is idled so the posted navigation
 * runs before the current fragment is read. Network-bound waits go through StandIn.awaitAnswer
 * with the shared errors list.
 */
package com.eldelio.bluebus.bluebus_customer.features.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Order;
import com.dalderel.bluebuscustomer.data.model.TripTicket;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.order.OrderRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.choosingSeats.ChoosingSeatsFragment;
import com.eldelio.bluebus.bluebus_customer.features.payment_options.PaymentOptionsFragment;
import com.eldelio.bluebus.bluebus_customer.features.reservationSuccess.ReservationSuccessFragment;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bluebus.bluebus_customer.features.BookingJobsTest;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters.TripSearchFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.TripSearchResultsFragment;
import com.eldelio.bluebus.bluebus_customer.features.summary.seats_dialog.SeatsDialogFragment;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.results.trips_is_present.trips.TripsFragment;
import com.eldelio.bluebus.bluebus_customer.features.wallet_payment.WalletPaymentActivity;
import com.emeint.android.fawryplugin.Plugininterfacing.FawrySdk;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.paymob.acceptsdk.PayActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cart, order and payment jobs from the app's start: search, a seat each way, reserve, the
 * cart with its trip (also via the toolbar cart icon), its seats dialog and a promo code; the payment
 * options with the terms; reserving to pay on site; card, Fawry and wallet payments, whose stand-ins
 * answer unpaid unless the test says otherwise; the confirmation; saving and sharing a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /**
     * Shared by every test in the class: started once in startStandIn and stopped once in
     * stopStandIn, while state between tests is reset through CartBooking.freshState rather than
     * through a new StandIn.
     */
    private static StandIn standIn;
    /**
     * JUnit creates a new instance for each test method, so each test gets an empty list; it is
     * handed to every StandIn.awaitAnswer call and to the BookingJobsTest helpers, and it is
     * printed in the search assertion's failure message.
     */
    private final List<String> errors = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The third argument is a -D system property naming the wallet return link, which only the
        // wallet test's page flow goes through.
        standIn = StandIn.start(3600, 1209600, "-Dstub.walletReturnUrl=https://staging.shuttle.example/summary");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Must run before startAndReserve, which logs in again through CartBooking; the declared
        // ReflectiveOperationException comes from this reset.
        CartBooking.freshState();
    }

    @Test
    public void aReservedSeatShowsInTheCartAndAPromoCodeLowersItsTotal() throws Exception {
        // One-way, so a single trip with one seat, which the counts below rely on.
        MainActivity main = startAndReserve(false);
        // The current fragment's toString is the failure message, so a wrong landing screen names
        // itself.
        assertTrue(String.valueOf(BookingJobsTest.current(main)), BookingJobsTest.current(main) instanceof TicketsSummaryFragment);
        TicketsSummaryFragment cart = (TicketsSummaryFragment) BookingJobsTest.current(main);
        // The adapter fills only after the cart answer arrives, so the count is awaited rather
        // than read at once.
        StandIn.awaitAnswer(() -> trips(cart).getItemCount() == 1, errors);
        TripTicket trip = trips(cart).getItem(0);
        // Kept to compare with the discounted trip below: the old total must equal it and the new
        // total must be 90% of it.
        double total = trip.getTotal();
        assertEquals(1, trip.getSeatTickets().size());
        assertEquals("Ramses", trip.getDepartureStation().getName());

        // The trip's seat count opens the seats dialog: one row, "Seat N".
        ((RecyclerView) cart.requireView().findViewById(R.id.rv_tickets)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_seats_number_value).performClick();
        // Idling lets the dialog transaction posted by the click commit before the child fragments
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 because the nav host's first child is the cart destination itself and the dialog
        // is added after it.
        SeatsDialogFragment seatsDialog = (SeatsDialogFragment) host(main).getChildFragmentManager().getFragments().get(1);
        RecyclerView seatRows = seatsDialog.requireView().findViewById(R.id.rv_stops);
        assertEquals(1, seatRows.getAdapter().getItemCount());
        // Row text is the word Seat plus the seat number, e.g. seat 12 shows as "Seat 12".
        assertEquals("Seat " + trip.getSeatTickets().get(0).getSeatNumber(),
                ((TextView) seatRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_seat_number)).getText().toString());
        seatsDialog.dismiss();
        // Idle again so the dismissal completes before the promo views are touched.
        shadowOf(Looper.getMainLooper()).idle();

        cart.requireView().findViewById(R.id.tv_add_promo_code).performClick();
        ((EditText) cart.requireView().findViewById(R.id.ed_promo_code)).setText("WELCOME10");
        cart.requireView().findViewById(R.id.btnApplyPromo).performClick();
        // Success is detected by the success label turning visible once the promo answer is back.
        StandIn.awaitAnswer(() -> cart.requireView().findViewById(R.id.tv_promo_code_success).getVisibility() == View.VISIBLE, errors);
        assertEquals(main.getString(R.string.promo_success_format, "WELCOME10"),
                ((TextView) cart.requireView().findViewById(R.id.tv_promo_code_success)).getText().toString());
        // Read again at the same position so the values reflect the applied code.
        TripTicket discounted = trips(cart).getItem(0);
        assertEquals(total, discounted.getOldTotalPrice(), 0.001);
        // WELCOME10 is expected to take ten percent off: a total of 200.0 becomes 180.0 within a
        // cent, while getOldTotalPrice keeps 200.0.
        assertEquals(total * 0.9, discounted.getTotal(), 0.01);
    }

    @Test
    public void theToolbarCartIconOnMyTripsOpensTheCartWithItsTrip() throws Exception {
        MainActivity main = startAndReserve(false);
        // Leaves the cart for this bottom-navigation item so the cart is reached again only
        // through the toolbar icon.
        main.findViewById(R.id.first_item_nav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View icon = main.findViewById(R.id.cl_cart_icon);
        // The icon must be visible while a reservation exists, otherwise the click below would
        // prove nothing.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(String.valueOf(BookingJobsTest.current(main)), BookingJobsTest.current(main) instanceof TicketsSummaryFragment);
        TicketsSummaryFragment cart = (TicketsSummaryFragment) BookingJobsTest.current(main);
        StandIn.awaitAnswer(() -> trips(cart).getItemCount() == 1, errors);
        assertEquals("Ramses", trips(cart).getItem(0).getDepartureStation().getName());
        // Confirming a cart reached this way must still lead to the payment options.
        cart.requireView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(BookingJobsTest.current(main)), BookingJobsTest.current(main) instanceof PaymentOptionsFragment);
    }

    @Test
    public void payingOnSiteNeedsTheTermsThenEndsOnTheConfirmationWithBothTripsTickets() throws Exception {
        // Round trip, so the confirmation has both departure and return tickets.
        MainActivity main = startAndReserve(true);
        PaymentOptionsFragment payment = paymentOptions(main);
        payment.requireView().findViewById(R.id.pay_on_site_radio_btn).performClick();
        // Pay is tapped with the terms unticked: a toast with the terms prompt appears and no
        // navigation happens.
        payment.requireView().findViewById(R.id.pay_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.terms_and_conditions_prompt), ShadowToast.getTextOfLatestToast());
        // assertSame checks that the very same fragment is still current, so nothing navigated.
        assertSame(payment, BookingJobsTest.current(main));

        // pay ticks the terms first, so this attempt goes through with pay on site still selected.
        pay(payment);
        ReservationSuccessFragment success = confirmation(main);
        // The order is read straight from OrderRepo by the screen's order_id argument, to compare
        // with what is shown.
        Order order = order(success);
        assertEquals(main.getString(R.string.order_number_format, order.getOrderNumber()), text(success, R.id.tv_reservation_number));
        assertEquals("Demo Traveller", text(success, R.id.tv_passenger_name));
        // Paying on site leaves the order pending; the wallet test sees PAID instead.
        assertEquals("PENDING", text(success, R.id.tv_status_value));
        assertEquals("Cash", text(success, R.id.tv_order_payment_value));
        assertEquals(main.getString(R.string.success_payment_prompt), text(success, R.id.tv_payment_method_prompt));
        assertTrue(text(success, R.id.tv_departure_city_station), text(success, R.id.tv_departure_city_station).contains("Ramses"));
        // Shown here because the order has a return leg.
        assertEquals(View.VISIBLE, success.requireView().findViewById(R.id.group_arrival).getVisibility());
        // The QR image is decoded back to text and must match the ticket's stored QR code.
        assertEquals(order.getDepartureTickets().get(0).getQrCode(), qrText(ticket(success, R.id.rv_departure_tickets)));
        assertEquals(main.getString(R.string.ticket_at_store),
                ((TextView) ticket(success, R.id.rv_departure_tickets).findViewById(R.id.tv_payment_method_label)).getText().toString());
        assertEquals(order.getReturnTickets().get(0).getQrCode(), qrText(ticket(success, R.id.rv_arrival_tickets)));
    }

    @Test
    public void aRejectedCardShowsItsErrorAndStaysThenAPaidCardEndsOnTheConfirmation() throws Exception {
        // No option is picked before paying and the order opens PayActivity, so card is the
        // selected method from the start.
        MainActivity main = startAndReserve(false);
        PaymentOptionsFragment payment = paymentOptions(main);
        pay(payment);
        // The first answer is a rejection, which brings up the error dialog.
        answerPayment(main, PayActivity.class);
        // The dialog is looked up by the tag string it was shown with.
        GeneralConfirmationDialogFragment error = (GeneralConfirmationDialogFragment) payment.getChildFragmentManager().findFragmentByTag("tag");
        assertEquals(main.getString(R.string.trans_rejected_msg), ((TextView) error.requireView().findViewById(R.id.tv_msg)).getText().toString());
        assertSame(payment, BookingJobsTest.current(main));

        // Sets the answer for the next payment; with it the retry reaches the confirmation.
        PayActivity.answerNextPaymentWith(6);
        // Paying again from the same fragment works after a rejection.
        pay(payment);
        answerPayment(main, PayActivity.class);
        assertEquals("Card", text(confirmation(main), R.id.tv_order_payment_value));
    }

    @Test
    public void anUnpaidFawryCheckoutShowsItsErrorAndStaysThenAPaidOneEndsOnTheConfirmation() throws Exception {
        MainActivity main = startAndReserve(false);
        PaymentOptionsFragment payment = paymentOptions(main);
        // Fawry is selected so the order opens the Fawry payment screen instead of the card one.
        payment.requireView().findViewById(R.id.radio_btn_fawry).performClick();
        pay(payment);
        answerPayment(main, FawrySdk.FawryPaymentActivity.class);
        // An unpaid Fawry answer shows a toast, not the dialog the card path uses.
        assertEquals(main.getString(R.string.fawry_payment_error), ShadowToast.getTextOfLatestToast());
        assertSame(payment, BookingJobsTest.current(main));

        // Sets the next Fawry answer so the retry reaches the confirmation.
        FawrySdk.answerNextPaymentWith(200);
        pay(payment);
        answerPayment(main, FawrySdk.FawryPaymentActivity.class);
        ReservationSuccessFragment success = confirmation(main);
        assertEquals("Fawry", text(success, R.id.tv_order_payment_value));
        // The prompt depends on the payment method: fawry_prompt here, success_payment_prompt for
        // pay on site.
        assertEquals(main.getString(R.string.fawry_prompt), text(success, R.id.tv_payment_method_prompt));
    }

    @Test
    public void aWalletNeedsAValidNumberAndADeclinedPageStaysThenPayingEndsOnThePaidConfirmation() throws Exception {
        MainActivity main = startAndReserve(false);
        PaymentOptionsFragment payment = paymentOptions(main);
        // Choosing wallet uses the number field, prefilled as asserted next.
        payment.requireView().findViewById(R.id.pay_wallet_radio_btn).performClick();
        EditText number = payment.requireView().findViewById(R.id.et_wallet_number);
        assertEquals("01000000001", number.getText().toString());
        // Seven digits is too short: pay must refuse with a toast and start no activity.
        number.setText("0101234");
        pay(payment);
        assertEquals(main.getString(R.string.please_vaild_wallet_number), ShadowToast.getTextOfLatestToast());
        // Nothing was started for a result, so the wallet page never opened.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // Eleven digits passes the check, and the order opens WalletPaymentActivity for a result.
        number.setText("01012345678");
        pay(payment);
        StandIn.awaitAnswer(() -> shadowOf(main).peekNextStartedActivityForResult() != null, errors);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The started intent is replayed into a real WalletPaymentActivity so its WebView and its
        // client can be driven.
        WalletPaymentActivity wallet = Robolectric.buildActivity(WalletPaymentActivity.class, started).setup().get();
        WebView page = wallet.findViewById(R.id.wv_content);
        // payment_url is the extra the activity loads; the assertion checks the page loaded
        // exactly that.
        String pageUrl = started.getStringExtra("payment_url");
        assertEquals(pageUrl, shadowOf(page).getLastLoadedUrl());
        // redirectOf fetches /pay without following redirects, and its Location is handed to the
        // WebView client as if the page had navigated there.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirectOf(pageUrl + "/pay"));
        // The first answer is declined: the activity stays open and shows a toast containing
        // "declined".
        assertFalse(wallet.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("declined"));

        // Switches StandIn's next wallet answer to paid, then the same redirect is replayed.
        standIn.answerNextWalletPaymentWith("paid");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirectOf(pageUrl + "/pay"));
        // A paid redirect finishes the activity; its result code and intent are then delivered to
        // MainActivity by hand.
        assertTrue(wallet.isFinishing());
        shadowOf(main).receiveResult(started, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        ReservationSuccessFragment success = confirmation(main);
        assertEquals("PAID", text(success, R.id.tv_status_value));
        assertEquals("Wallet", text(success, R.id.tv_order_payment_value));
    }

    @Test
    public void aTicketOnTheConfirmationIsSavedAsAnImageAndSharedAsItsLink() throws Exception {
        MainActivity main = startAndReserve(false);
        PaymentOptionsFragment payment = paymentOptions(main);
        // Paying on site reaches the confirmation without any payment screen.
        payment.requireView().findViewById(R.id.pay_on_site_radio_btn).performClick();
        pay(payment);
        ReservationSuccessFragment success = confirmation(main);
        View ticket = ticket(success, R.id.rv_departure_tickets);

        // Saving writes to external storage, so the permission is granted up front and no prompt
        // interrupts the click.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowContentResolver media = shadowOf(main.getContentResolver());
        // With the counter set to 0, the insert is expected at row 1, so the stream registered for
        // that Uri captures the bytes the app writes.
        media.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        media.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        ticket.findViewById(R.id.tv_save_ticket).performClick();
        assertEquals(main.getString(R.string.ticket_saved_successfully), ShadowToast.getTextOfLatestToast());
        // Decoding the bytes proves an image was written; its width must equal the ticket view's
        // width, so the whole ticket was drawn.
        Bitmap image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertNotNull(image);
        assertEquals(ticket.findViewById(R.id.seat_ticket).getWidth(), image.getWidth());

        ticket.findViewById(R.id.tv_share_ticket).performClick();
        // Sharing starts a chooser that wraps the actual send intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a fixed link prefix plus the departure ticket's uuid.
        assertEquals("https://tickets.example/ticket/" + order(success).getDepartureTickets().get(0).getUuid(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** From the cart on screen, confirm: the payment options. */
    private PaymentOptionsFragment paymentOptions(MainActivity main) throws Exception {
        // Reads the cart as the current destination; callers must already be on it, as
        // startAndReserve leaves them.
        TicketsSummaryFragment cart = (TicketsSummaryFragment) BookingJobsTest.current(main);
        // Confirm is tapped only after at least one trip has loaded.
        StandIn.awaitAnswer(() -> trips(cart).getItemCount() > 0, errors);
        cart.requireView().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(BookingJobsTest.current(main)), BookingJobsTest.current(main) instanceof PaymentOptionsFragment);
        return (PaymentOptionsFragment) BookingJobsTest.current(main);
    }

    /** Terms ticked, pay tapped. */
    private static void pay(PaymentOptionsFragment payment) {
        ((CheckBox) payment.requireView().findViewById(R.id.check_box)).setChecked(true);
        // The checkbox is set before the tap, so every call passes the terms check; the method
        // paid with is whichever radio button the caller clicked.
        payment.requireView().findViewById(R.id.pay_button).performClick();
        // Idle so the click's main-thread work runs before the caller inspects toasts or started
        // activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The payment screen the order opened answers as its stand-in does; its result goes back to the app. */
    private void answerPayment(MainActivity main, Class<? extends Activity> screen) throws Exception {
        // The payment screen is started for a result, possibly after a network answer, so the wait
        // is on that queue.
        StandIn.awaitAnswer(() -> shadowOf(main).peekNextStartedActivityForResult() != null, errors);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // Fails if the order opened a different payment screen than the one the test expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Only create() runs on the payment screen; its result code and intent are then read and
        // delivered to MainActivity as if it had finished.
        Activity answered = Robolectric.buildActivity(screen, started).create().get();
        shadowOf(main).receiveResult(started, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        // Idle so MainActivity's result handling runs before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits first for navigation to the confirmation, then for its content: a reservation number
     * and a bound first departure ticket, so callers can read both at once.
     */
    private ReservationSuccessFragment confirmation(MainActivity main) throws Exception {
        StandIn.awaitAnswer(() -> BookingJobsTest.current(main) instanceof ReservationSuccessFragment, BookingJobsTest.current(main));
        ReservationSuccessFragment success = (ReservationSuccessFragment) BookingJobsTest.current(main);
        StandIn.awaitAnswer(() -> !text(success, R.id.tv_reservation_number).isEmpty()
                && ((RecyclerView) success.requireView().findViewById(R.id.rv_departure_tickets)).findViewHolderForAdapterPosition(0) != null, errors);
        return success;
    }

    /**
     * Builds its own OrderRepo over the shared CartBooking environment and blocks on the first
     * emission for the screen's order_id argument.
     */
    private static Order order(ReservationSuccessFragment success) {
        BlueBusPresenterEnvironment environment = CartBooking.environment();
        return new OrderRepo(environment.getRepoEnvironment(), new CustomerLocalRepo(environment.getRepoEnvironment()))
                .getOrder(success.requireArguments().getString("order_id")).blockingFirst();
    }

    /**
     * The first row of the given ticket list; it is only reliable after confirmation has waited
     * for that row, otherwise the view holder is null.
     */
    private static View ticket(ReservationSuccessFragment success, int list) {
        return ((RecyclerView) success.requireView().findViewById(list)).findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    /** The text of the ticket's QR code, read back with ZXing. */
    private static String qrText(View ticket) throws Exception {
        // Assumes the QR image view holds a BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.iv_qr_placeholder)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Pixels are read row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, so it does not search for
        // it inside a larger picture.
        return new QRCodeReader().decode(bits, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Where the stand-in's wallet page link sends the browser. */
    private static String redirectOf(String link) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        // Redirects are not followed, so the 302 itself can be checked and its Location returned.
        connection.setInstanceFollowRedirects(false);
        try {
            assertEquals(302, connection.getResponseCode());
            return connection.getHeaderField("Location");
        } finally {
            // Disconnects in finally, even when the status assertion fails.
            connection.disconnect();
        }
    }

    /** Stored session, splash, main screen, a search (one-way or round) and one seat reserved on each way: the cart. */
    private MainActivity startAndReserve(boolean roundTrip) throws Exception {
        // Logs in before the splash so it starts with a stored session.
        CartBooking.logIn(CartBooking.environment());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash starts the next activity after an answer, so the wait is on its started
        // queue.
        StandIn.awaitAnswer(() -> shadowOf(splash).peekNextStartedActivity() != null, errors);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(splash).getNextStartedActivityForResult(); // the same start, listed among those for a result too

        // Search is expected as the main screen's first destination.
        TripSearchFragment search = (TripSearchFragment) BookingJobsTest.current(main);
        BookingJobsTest.pickStation(search, R.id.scv_source, "Ramses", errors);
        BookingJobsTest.pickStation(search, R.id.scv_destination, "Sidi Gaber", errors);
        BookingJobsTest.pickDate(search, R.id.scv_travel_date, 3);
        if (roundTrip) {
            // Tapped before the return date can be picked.
            search.requireView().findViewById(R.id.tv_choose_return_date).performClick();
            BookingJobsTest.pickDate(search, R.id.scv_return_date, 4);
        }
        search.requireView().findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // errors is part of the message, so a failed search shows any recorded error.
        assertTrue(errors + " " + BookingJobsTest.current(main), BookingJobsTest.current(main) instanceof TripSearchResultsFragment);
        TripSearchResultsFragment results = (TripSearchResultsFragment) BookingJobsTest.current(main);
        StandIn.awaitAnswer(() -> results.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, errors);
        // Tab 0 holds the outbound trips; one seat there makes the ticket count 1.
        reserveOneSeat(main, results, 0, 1);
        if (roundTrip) {
            // After the first reservation on a round trip, the app is expected back on the
            // results, for the return tab.
            TripSearchResultsFragment back = (TripSearchResultsFragment) BookingJobsTest.current(main);
            // getView may still be null here, hence the null check before requireView.
            StandIn.awaitAnswer(() -> back.getView() != null && back.requireView().findViewById(R.id.group_trips).getVisibility() == View.VISIBLE, errors);
            // Tab 1 for the return leg, with 2 tickets expected after its seat.
            reserveOneSeat(main, back, 1, 2);
        }
        return main;
    }

    /** The first trip of the tab, a free seat on its map, reserve. */
    private void reserveOneSeat(MainActivity main, TripSearchResultsFragment results, int tab, int ticketsAfter) throws Exception {
        // The tab's TripsFragment comes from the results pager adapter.
        TripsFragment trips = results.getViewPagerAdapter().getTripsFragment(tab);
        // Waits until that tab's view exists and its first trip row is bound.
        StandIn.awaitAnswer(() -> trips.getView() != null
                && ((RecyclerView) trips.requireView().findViewById(R.id.rv_trips)).findViewHolderForAdapterPosition(0) != null, errors);
        ((RecyclerView) trips.requireView().findViewById(R.id.rv_trips)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_choose_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ChoosingSeatsFragment seats = BookingJobsTest.seatMap(main, errors);
        // ticketsAfter is the ticket count clickFreeSeat expects after the click: 1 on the first
        // leg, 2 after the return.
        BookingJobsTest.clickFreeSeat(seats, seats.requireView().findViewById(R.id.seat_map), null, ticketsAfter, errors);
        seats.requireView().findViewById(R.id.btn_reserve_now).performClick();
        // Idle so reserving navigates before the caller reads the current screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TicketsSummaryAdapter trips(TicketsSummaryFragment cart) {
        // Casts the tickets list adapter, used for both counts and items.
        return (TicketsSummaryAdapter) ((RecyclerView) cart.requireView().findViewById(R.id.rv_tickets)).getAdapter();
    }

    private static NavHostFragment host(MainActivity main) {
        // The primary navigation fragment of MainActivity's manager is the nav host; its child
        // manager holds the destinations and dialogs.
        return (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }
}
