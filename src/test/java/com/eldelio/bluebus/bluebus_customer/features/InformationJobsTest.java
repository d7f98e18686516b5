/*
 * Checks the app's information screens end to end under Robolectric against the StandIn GraphQL
 * service: the More menu, the stations map, contact and message forms, private bus requests, the
 * FAQ, the about, services and terms pages, destinations, bus categories, and the cancellation
 * policy. mainScreen logs in, saves the session and customer, and follows the splash into
 * MainActivity using AccountJobsTest's nextScreen and start. Navigation goes through tab, open,
 * tap, shown and sheet, each of which polls with AccountJobsTest.await until the next screen has a
 * view. Sheets and lists are measured and laid out by hand at 1080×1920 so their rows exist before
 * they are tapped. requests counts the StandIn log's lines for an operation, so a test can tell
 * whether the app asked the server again.
 */
package com.eldelio.bluebus.bluebus_customer.features;

import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.response.LoginResponse;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.login.LoginRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.busescategories.BusesCategoriesFragment;
import com.eldelio.bluebus.bluebus_customer.features.cancel_ticket.CancelTicketFragment;
import com.eldelio.bluebus.bluebus_customer.features.cancellation_policy.CancellatioPolicyFragment;
import com.eldelio.bluebus.bluebus_customer.features.contact_us.ContactUsFragment;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bluebus.bluebus_customer.features.trip_search.parameters.TripSearchFragment;
import com.google.android.material.tabs.TabLayout;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The information jobs from the app's start against the GraphQL stand-in: the demo
 * customer logged in through the app's own repository, the splash, the main screen, then the tab
 * or the More menu's link.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationJobsTest {

    /**
     * Not final: destinationsThatCannotBeLoadedSaySo stops this instance and assigns a newly
     * started one, which stopStandIn later stops.
     */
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
    public void forgetThePreviousTestsPreferences() throws ReflectiveOperationException {
        // Runs before every test, ahead of the login that mainScreen performs.
        StandIn.forgetStoredPreferences();
    }

    // ---- the jobs --------------------------------------------------------------------------

    @Test
    public void theMoreMenuShowsTheStoredCustomerAndTheLanguage() throws Exception {
        // The More tab shows the customer that mainScreen saved through CustomerLocalRepo, and
        // English as the current language.
        MainActivity tab = tab(R.id.fifth_item_nav);
        Fragment more = shown(tab);
        assertEquals("Demo Traveller", text(more, R.id.person_name));
        assertEquals("01000000001", text(more, R.id.person_phone));
        assertEquals(tab.getString(R.string.english_setting), text(more, R.id.language_txt));
    }

    @Test
    public void theStationsMapShowsTheFirstCityAndOpensAStationInTheMapsApp() throws Exception {
        MainActivity tab = tab(R.id.fourth_item_nav);
        Fragment map = shown(tab);
        // The map loads its cities asynchronously, so the test waits for the first city's title.
        // The city sheet offers three cities, and tapping position 1 switches the title to
        // Alexandria.
        await(() -> "Cairo".equals(text(map, R.id.title_tv)), "no city shown: " + text(map, R.id.title_tv));
        map.requireView().findViewById(R.id.choose_city).performClick();
        Fragment sheet = sheet(map, "StationCitiesBottomSheet");
        RecyclerView cities = sheet.requireView().findViewById(R.id.stations_cities_rv);
        assertEquals(3, cities.getAdapter().getItemCount());
        cities.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Alexandria", text(map, R.id.title_tv));

        ViewGroup pins = map.requireView().findViewById(R.id.stations_map);
        // Alexandria has two station pins. Tapping the first must start an ACTION_VIEW intent
        // whose data string matches exactly, including the six-decimal formatting of its
        // coordinates.
        assertEquals(2, pins.getChildCount());
        pins.getChildAt(0).performClick();
        Intent maps = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // Sidi Gaber, Alexandria's first station in the stand-in's seed.
        assertEquals("http://maps.google.com/maps?q=loc:31.219500,29.942000", maps.getDataString());
    }

    @Test
    public void contactUsDialsTheHotlineAndOpensTheCompanysPages() throws Exception {
        // The row on the More tab opens the contact screen, which the instanceof check confirms.
        Fragment contact = open(R.id.contact_us_txt);
        assertTrue(contact instanceof ContactUsFragment);
        // Robolectric's package manager resolves only intents registered with it, so an
        // ACTION_DIAL for the hotline's tel URI is registered before the hotline is tapped.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:19000"));
        ResolveInfo dialler = new ResolveInfo();
        dialler.activityInfo = new ActivityInfo();
        dialler.activityInfo.packageName = "dialler";
        dialler.activityInfo.name = "Dialler";
        shadowOf(contact.requireContext().getPackageManager()).addResolveInfoForIntent(dial, dialler);
        contact.requireView().findViewById(R.id.tv_hotline).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion reads the intent
        // started by the tap just before it.
        assertEquals("tel:19000", shadowOf(contact.requireActivity()).getNextStartedActivity().getDataString());
        contact.requireView().findViewById(R.id.iv_facebook).performClick();
        assertEquals(ContactUsFragment.Companion.getFACEBOOK_URL(), shadowOf(contact.requireActivity()).getNextStartedActivity().getDataString());
        contact.requireView().findViewById(R.id.iv_instagram).performClick();
        assertEquals(ContactUsFragment.Companion.getINSTAGRAM_URL(), shadowOf(contact.requireActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMessageWithAReasonIsSentAndTheScreenCloses() throws Exception {
        MainActivity tab = tab(R.id.fifth_item_nav);
        Fragment contact = tap(tab, shown(tab), R.id.contact_us_txt);
        Fragment message = tap(tab, contact, R.id.btn_send_msg);
        // The reasons come from the server. The message screen is used only after the down arrow
        // appears, which signals that they have loaded.
        await(() -> visible(message, R.id.iv_down_arrow), "the reasons are still loading");
        message.requireView().findViewById(R.id.tv_msg_reasons).performClick();
        RecyclerView reasons = sheet(message, "SelectorBottomSheet").requireView().findViewById(R.id.stations_cities_rv);
        // Position 1 of the reason sheet is the reason expected in the field afterwards.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Payment problem", text(message, R.id.tv_msg_reasons));
        ((TextView) message.requireView().findViewById(R.id.edt_name)).setText("Demo Traveller");
        ((TextView) message.requireView().findViewById(R.id.edt_complain_details)).setText("My card was charged twice.");
        message.requireView().findViewById(R.id.btn_send).performClick();
        // A successful send shows the server's thank-you toast and pops back to the contact
        // screen. Both are awaited because they arrive after the request.
        await(() -> "Thank you, your message was sent.".equals(ShadowToast.getTextOfLatestToast()), "no answer: " + ShadowToast.getTextOfLatestToast());
        await(() -> shown(tab) instanceof ContactUsFragment, "the message screen stayed open");
    }

    @Test
    public void anEmptyMessageFlagsEachMissingField() throws Exception {
        MainActivity tab = tab(R.id.fifth_item_nav);
        // Only the details field is filled, so sending must flag the name and the reason but not
        // the details. The shown screen must still be the same instance.
        Fragment message = tap(tab, tap(tab, shown(tab), R.id.contact_us_txt), R.id.btn_send_msg);
        ((TextView) message.requireView().findViewById(R.id.edt_complain_details)).setText("Hello");
        message.requireView().findViewById(R.id.btn_send).performClick();
        assertTrue(visible(message, R.id.tv_name_error));
        assertTrue(visible(message, R.id.tv_reason_error));
        assertFalse(visible(message, R.id.tv_details_error));
        assertTrue(shown(tab) == message);
    }

    @Test
    public void aPrivateBusRequestFlagsEachMissingFieldAndTakesABusTypeFromTheServer() throws Exception {
        MainActivity tab = tab(R.id.fifth_item_nav);
        // A short phone number and otherwise empty fields. Sending must raise all six field errors
        // plus the invalid phone message.
        Fragment order = tap(tab, tap(tab, shown(tab), R.id.contact_us_txt), R.id.btn_request_private_bus);
        ((TextView) order.requireView().findViewById(R.id.et_phone)).setText("0100");
        order.requireView().findViewById(R.id.btnSendOrder).performClick();
        for (int error : new int[]{R.id.tv_et_name_error, R.id.tv_error_passengers_number, R.id.tv_bus_type_error,
                R.id.tv_source_city_error, R.id.tv_destination_error, R.id.tv_departure_date_error}) {
            assertTrue(visible(order, error));
        }
        assertEquals(tab.getString(R.string.invalid_phone_number), text(order, R.id.tv_error_phone));

        // Choosing a bus type from the server's list fills the field and clears that field's error
        // alone.
        order.requireView().findViewById(R.id.tv_bus_type_value).performClick();
        RecyclerView types = sheet(order, "SelectorBottomSheet").requireView().findViewById(R.id.stations_cities_rv);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Coaster (28 seats)", text(order, R.id.tv_bus_type_value));
        assertFalse(visible(order, R.id.tv_bus_type_error));
    }

    @Test
    public void theFaqListsTheQuestionsAndOpensOneAnswerAtATime() throws Exception {
        Fragment faq = open(R.id.faq_txt);
        RecyclerView list = faq.requireView().findViewById(R.id.faq_recycler_view);
        // The list counts as loaded once the adapter is set and more than one row is attached.
        await(() -> list.getAdapter() != null && list.getChildCount() > 1, "no questions shown");
        assertEquals("How do I book a seat?", ((TextView) list.getChildAt(0).findViewById(R.id.tv_faq_question)).getText().toString());
        // After each tap the list is laid out again so the rebound rows reflect the change.
        // Opening the second answer must close the first, so only one answer is open at a time.
        list.getChildAt(0).performClick();
        relayout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility());
        list.getChildAt(1).performClick();
        relayout(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_faq_answer).getVisibility());
    }

    @Test
    public void aboutUsOurServicesAndTheTermsShowTheirPages() throws Exception {
        MainActivity tab = tab(R.id.fifth_item_nav);
        Fragment more = shown(tab);
        // About us shows three items, and the first has its title hidden. onBackPressed returns to
        // the More tab before each following row is tapped.
        RecyclerView about = tap(tab, more, R.id.about_txt).requireView().findViewById(R.id.about_us_recycler);
        assertEquals(3, about.getAdapter().getItemCount());
        assertEquals(View.GONE, about.getChildAt(0).findViewById(R.id.tv_about_title).getVisibility());
        tab.onBackPressed();
        // The services screen's root view is itself a TextView holding our_services_text.
        assertEquals(tab.getString(R.string.our_services_text), ((TextView) tap(tab, shown(tab), R.id.services_txt).requireView()).getText().toString());
        tab.onBackPressed();
        // The terms screen's WebView must have loaded the operator's terms page, as read from the
        // shadow's last loaded URL.
        Fragment terms = tap(tab, shown(tab), R.id.conditions_txt);
        assertEquals("https://transit-operator.example/terms-and-conditions",
                shadowOf((WebView) terms.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void destinationsShowTheSeasonalCityAndTheGridAndSearchToTheOneTapped() throws Exception {
        MainActivity main = mainScreen();
        // Destinations sit on the second bottom navigation item. The grid is loaded once it holds
        // three items, and the seasonal list holds one.
        Fragment destinations = mainTab(main, R.id.second_item_nav);
        RecyclerView seasonal = destinations.requireView().findViewById(R.id.rv_seasonal_destinations);
        RecyclerView grid = destinations.requireView().findViewById(R.id.rv_destinations);
        await(() -> grid.getAdapter().getItemCount() == 3, "no destinations shown");
        assertEquals(1, seasonal.getAdapter().getItemCount());
        // Laying out the whole screen gives the seasonal row a view holder at position 0 before it
        // is tapped.
        relayout(destinations.requireView());
        View matrouh = seasonal.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Marsa Matrouh", ((TextView) matrouh.findViewById(R.id.tv_destination_name)).getText().toString());
        // Tapping the seasonal city opens the trip search with that city already set as the
        // destination.
        matrouh.performClick();
        await(() -> mainShown(main) instanceof TripSearchFragment, "the search did not open");
        View destination = mainShown(main).requireView().findViewById(R.id.scv_destination);
        String shown = ((TextView) destination.findViewById(R.id.tv_description)).getText().toString();
        assertTrue(shown, shown.contains("Marsa Matrouh"));
    }

    @Test
    public void busCategoriesShowFiveClassesAndReserveNowOpensTheSearch() throws Exception {
        MainActivity main = mainScreen();
        Fragment more = mainTab(main, R.id.fifth_item_nav);
        // The bus classes open from the More tab's busses row.
        more.requireView().findViewById(R.id.busses_txt).performClick();
        await(() -> mainShown(main) instanceof BusesCategoriesFragment, "the bus classes did not open");
        Fragment categories = mainShown(main);
        TabLayout tabs = categories.requireView().findViewById(R.id.tl_bus_categories);
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.first_prime_bus_title), tabs.getTabAt(0).getText().toString());
        // The first child fragment is the first class's page: three bus images and at least one
        // facility.
        Fragment firstPrime = categories.getChildFragmentManager().getFragments().get(0);
        assertEquals(3, ((RecyclerView) firstPrime.requireView().findViewById(R.id.rv_bus_images)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) firstPrime.requireView().findViewById(R.id.rv_bus_facilities)).getAdapter().getItemCount() > 0);
        // Reserve now on a class page leads to the trip search.
        firstPrime.requireView().findViewById(R.id.btn_reserve_now).performClick();
        await(() -> mainShown(main) instanceof TripSearchFragment, "reserve now did not open the search");
    }

    @Test
    public void busCategoriesComeBackWithTheirPagesWhenTheSystemRecreatesTheScreen() throws Exception {
        MainActivity main = mainScreen();
        mainTab(main, R.id.fifth_item_nav).requireView().findViewById(R.id.busses_txt).performClick();
        await(() -> mainShown(main) instanceof BusesCategoriesFragment, "the bus classes did not open");
        // Saves the running activity's state the way the system would, then builds a new
        // MainActivity from the same intent and restores it with that Bundle.
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        // The screen comes back on the search tab; the More tab still holds the bus classes.
        assertTrue(mainTab(again, R.id.fifth_item_nav) instanceof BusesCategoriesFragment);
        // After mainTab, mainShown(again) is the More tab's top screen, the restored bus
        // categories. Its first page must have its images and facilities again.
        Fragment firstPrime = mainShown(again).getChildFragmentManager().getFragments().get(0);
        assertEquals(3, ((RecyclerView) firstPrime.requireView().findViewById(R.id.rv_bus_images)).getAdapter().getItemCount());
        assertTrue(((RecyclerView) firstPrime.requireView().findViewById(R.id.rv_bus_facilities)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void destinationsThatCannotBeLoadedSaySo() throws Exception {
        // The count taken before starting lets the wait tell apart requests made by this main
        // screen from those made by earlier tests.
        long asked = requests("getCustomerPendingUnpaidOrders");
        MainActivity main = mainScreen();
        // The search tab's loads end with the pending orders: once they are answered, only the destinations meet the stopped stand-in.
        await(() -> requests("getCustomerPendingUnpaidOrders") > asked, "the main screen did not load");
        // The half-second sleep and the stop come after the pending orders are answered, so the
        // destinations tab's request is the one that meets the stopped server.
        Thread.sleep(500);
        standIn.stop();
        try {
            mainTab(main, R.id.second_item_nav);
            // A failed load is reported in a Snackbar. Its text view is found through the window's
            // decor view because it is not part of any fragment's view.
            await(() -> main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null, "no message shown");
            assertEquals(main.getString(R.string.failed_to_connect),
                    ((TextView) main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        } finally {
            // Restarted in finally so the next tests and stopStandIn find a running instance even
            // when an assertion fails.
            standIn = StandIn.start(3600, 1209600);
        }
    }

    @Test
    public void aPrivateBusRequestFromTheSearchIsRecordedAndAnswered() throws Exception {
        MainActivity main = mainScreen();
        await(() -> mainShown(main) instanceof TripSearchFragment, "the main screen opened no search");
        // The search form's special bus link opens the private bus request form.
        Fragment order = tap(main, mainShown(main), R.id.take_special_bus);
        ((TextView) order.requireView().findViewById(R.id.et_name)).setText("Demo Traveller");
        ((TextView) order.requireView().findViewById(R.id.et_phone)).setText("01000000001");
        ((TextView) order.requireView().findViewById(R.id.et_passengers_number)).setText("20");
        // Each call opens a stations sheet and taps a city index, then a station index. The
        // expected labels show which city and station each pair selects.
        pickStation(order, R.id.tv_from_selector, 0, 1);
        pickStation(order, R.id.tv_to_selector, 0, 0);
        assertEquals("Cairo - Nasr City", text(order, R.id.tv_from_selector));
        assertEquals("Alexandria - Sidi Gaber", text(order, R.id.tv_to_selector));
        // The date is picked with BookingJobsTest.pickDate, three days ahead.
        BookingJobsTest.pickDate(order, R.id.tv_date, 3);
        order.requireView().findViewById(R.id.tv_bus_type_value).performClick();
        RecyclerView types = sheet(order, "SelectorBottomSheet").requireView().findViewById(R.id.stations_cities_rv);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();

        order.requireView().findViewById(R.id.btnSendOrder).performClick();
        // After a successful send, the answer is shown in a bottom sheet tagged "tag". It carries
        // the request number that StandIn assigned.
        Fragment answer = sheet(order, "tag");
        // The stand-in numbers each request it keeps: this is its first.
        assertEquals("Your request (P-1) was received. We will call you within 24 hours.", text(answer, R.id.tv_msg));
        // Done closes the answer and the form, returning to the search.
        answer.requireView().findViewById(R.id.btn_done).performClick();
        await(() -> mainShown(main) instanceof TripSearchFragment, "the request screen stayed open");
    }

    @Test
    public void theCancellationPolicyOpensFromTheCancelTicketScreen() throws Exception {
        MainActivity main = mainScreen();
        // The first tab lists the customer's trips. The cancel button is searched for through the
        // whole window because it sits inside a trip row.
        mainTab(main, R.id.first_item_nav);
        View[] cancel = new View[1];
        // A one-element array lets the lambda hand the found view back to the test.
        await(() -> (cancel[0] = shownView(main.getWindow().getDecorView(), R.id.btn_cancel_ticket)) != null, "no trip to cancel");
        cancel[0].performClick();
        await(() -> mainShown(main) instanceof CancelTicketFragment, "no cancel screen");
        // On the cancel screen, the policy link opens CancellatioPolicyFragment, whose root view
        // is a TextView carrying the title.
        Fragment policy = tap(main, mainShown(main), R.id.tv_cancellation_policy);
        assertTrue(policy instanceof CancellatioPolicyFragment);
        assertEquals(main.getString(R.string.title_cancellation_policy), ((TextView) policy.requireView()).getText().toString());
    }

    @Test
    public void pullingTheFaqDownAsksTheServerAgainAndShowsTheAnswersClosed() throws Exception {
        Fragment faq = open(R.id.faq_txt);
        RecyclerView list = faq.requireView().findViewById(R.id.faq_recycler_view);
        await(() -> list.getAdapter() != null && list.getChildCount() > 1, "no questions shown");
        // An answer is opened first so the test can check that the reload closes it again.
        list.getChildAt(0).performClick();
        relayout(list);
        // The current adapter and the getFaqs count are kept, so a different adapter instance and
        // exactly one more request together prove the pull asked the server again.
        RecyclerView.Adapter<?> first = list.getAdapter();
        long asked = requests("getFaqs");
        pullDown(faq.requireView().findViewById(R.id.swipe_refresh));
        await(() -> list.getAdapter() != first, "the list was not reloaded");
        assertEquals(asked + 1, requests("getFaqs"));
        relayout(list);
        // The reloaded list shows every answer closed, and tapping still opens one.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility());
        list.getChildAt(0).performClick();
        relayout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_faq_answer).getVisibility());
    }

    /** Logs the demo customer in as the login screen does, then starts the app: splash, then the main screen. */
    static MainActivity mainScreen() throws Exception {
        // The language is set before the login so the login request already carries it.
        App app = ApplicationProvider.getApplicationContext();
        GraphQLModule.AppLanguage = "en";
        BlueBusPresenterEnvironment environment = app.getPresenterEnvironmentComponent().presenterEnvironment();
        LoginResponse login = new LoginRepo(environment.getRepoEnvironment()).login("01000000001", "secret123").blockingFirst();
        // Fails with the server's message if the login was refused.
        assertTrue(login.getMessage(), login.getStatus());
        // The session and customer are stored before the splash runs, so the splash goes straight
        // to the main screen. The login token is passed as both tokens.
        environment.getSessionService().saveSession(login.getToken(), login.getToken(), login.getCustomer().getId());
        new CustomerLocalRepo(environment.getRepoEnvironment()).saveCustomer(login.getCustomer());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // nextScreen takes the intent the splash starts, and start builds MainActivity from it.
        Intent next = AccountJobsTest.nextScreen(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        return AccountJobsTest.start(MainActivity.class, next);
    }

    /** Taps the main screen's bottom navigation item and returns the screen its tab shows. */
    static Fragment mainTab(MainActivity main, int item) throws InterruptedException {
        // The item is clicked by its id in the activity's view tree. The wait ends once the tab's
        // top screen has a view.
        main.findViewById(item).performClick();
        await(() -> mainShown(main) != null, "the tab shows nothing");
        return mainShown(main);
    }

    static Fragment mainShown(MainActivity main) {
        // Idling first lets pending navigations apply. Null is returned when there is no top
        // fragment or its view is not yet created, so callers can poll this until a screen is
        // ready.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment top = host.getChildFragmentManager().getPrimaryNavigationFragment();
        return top != null && top.getView() != null ? top : null;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Starts the app with the demo customer's session and taps the bottom navigation's item. */
    static MainActivity tab(int item) throws Exception {
        // Every call logs in again and starts a new splash and main screen.
        MainActivity main = mainScreen();
        mainTab(main, item);
        return main;
    }

    /** Opens the More tab and taps one of its rows; returns the screen it leads to. */
    static Fragment open(int row) throws Exception {
        // Goes through the More tab; row is the id of the view tapped there.
        MainActivity tab = tab(R.id.fifth_item_nav);
        return tap(tab, shown(tab), row);
    }

    /** Taps a view of the shown screen and returns the screen it leads to. */
    static Fragment tap(MainActivity tab, Fragment screen, int id) throws InterruptedException {
        // The wait compares fragment instances, so it ends only when a different fragment with a
        // view is on top. A tap that leaves the same instance shown runs until await gives up.
        screen.requireView().findViewById(id).performClick();
        await(() -> shown(tab) != null && shown(tab) != screen, "the tap opened nothing");
        return shown(tab);
    }

    /** The screen on top of the selected tab, once its view is there. */
    static Fragment shown(MainActivity tab) {
        // Same as mainShown: idles, then returns the top fragment only once its view exists.
        return mainShown(tab);
    }

    /** The bottom sheet a screen shows under the given tag, once its view is there. */
    static Fragment sheet(Fragment screen, String tag) throws InterruptedException {
        // The array lets the lambda keep the fragment it found. The sheet counts as ready only
        // when its view also exists.
        Fragment[] sheet = new Fragment[1];
        await(() -> (sheet[0] = screen.getChildFragmentManager().findFragmentByTag(tag)) != null && sheet[0].getView() != null,
                "no " + tag);
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 in both directions, and the layout
        // then gives the sheet a 1080×1920 frame so its list lays out rows.
        sheet[0].requireView().measure(0, 0);
        sheet[0].requireView().layout(0, 0, 1080, 1920);
        return sheet[0];
    }

    /** Opens a stations sheet from the form and taps a city, then one of its stations. */
    static void pickStation(Fragment form, int selector, int city, int station) throws InterruptedException {
        // The city row's viewCollapced view is tapped to expand it. The list is then laid out
        // again so the nested rvCites has a view holder for the station index.
        form.requireView().findViewById(selector).performClick();
        RecyclerView cities = sheet(form, "CitiesBottomSheet").requireView().findViewById(R.id.stations_cities_rv);
        View row = cities.findViewHolderForAdapterPosition(city).itemView;
        row.findViewById(R.id.viewCollapced).performClick();
        relayout(cities);
        ((RecyclerView) row.findViewById(R.id.rvCites)).findViewHolderForAdapterPosition(station).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragging the list down from its top, as far as a third of the screen. */
    static void pullDown(View view) throws ReflectiveOperationException {
        // The view is laid out first so touches land inside it. The gesture is a down at y 10,
        // then 17 moves from y 60 to 700 in steps of 40, each timed y milliseconds after the down,
        // then an up at y 700.
        relayout(view);
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        for (int y = 60; y <= 700; y += 40) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 800, android.view.MotionEvent.ACTION_UP, 500, 700, 0));
        // The layout tells its listener once its spinner's animation has been drawn to the end; Robolectric
        // draws no frames, so that end is reported here as drawing would report it.
        java.lang.reflect.Field spinner = view.getClass().getDeclaredField("mCircleView");
        // getDeclaredField looks only at the view's exact class, so a view of any other class
        // throws NoSuchFieldException.
        spinner.setAccessible(true);
        // View.onAnimationEnd is not public, so it is opened through reflection before being
        // called on the spinner view.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner.get(view));
    }

    /** How many times the stand-in was asked for the operation (its log names each one). */
    static long requests(String operation) {
        // The log is read from a path relative to the working directory. A line counts when it
        // ends with a space followed by the operation name, so "getFaqs" does not match a line
        // ending in a longer name. A missing or unreadable file is rethrown as
        // UncheckedIOException.
        try {
            return java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/graphql-stub-test.log")).stream()
                    .filter(line -> line.endsWith(" " + operation)).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static View shownView(View root, int id) {
        // Searches depth first, with each view checked before its children, and returns the first
        // match. isShown requires the view and every ancestor to be visible and attached to a
        // window.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void relayout(View view) {
        // Idles first so pending updates reach the views, then measures exactly 1080×1920 and lays
        // the view out at that size.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(Fragment screen, int id) {
        // Assumes the id belongs to a TextView in the screen's view. Any other view type throws
        // ClassCastException.
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    static boolean visible(Fragment screen, int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE return false.
        return screen.requireView().findViewById(id).getVisibility() == View.VISIBLE;
    }
}
