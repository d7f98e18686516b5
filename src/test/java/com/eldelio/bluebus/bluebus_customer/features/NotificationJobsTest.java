/*
 * Tests the notifications screen, pull-to-refresh and push messages against a StandIn started once
 * for the class. The screen tests reach NotificationActivity the way a notification tap does.
 * fromNotification builds the tap intent, splash runs SplashActivity and idles the main looper,
 * nextScreen reads the intent splash started, and start launches it. newCustomer creates a
 * logged-in account for the tests that need one. Preferences are forgotten before each test, so a
 * session from one test never reaches the next.
 */
package com.eldelio.bluebus.bluebus_customer.features;

import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.await;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.nextScreen;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.start;
import static com.eldelio.bluebus.bluebus_customer.features.ProfileJobsTest.newCustomer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment;
import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.repo.complaints.ComplaintsRepo;
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo;
import com.dalderel.bluebuscustomer.data.repo.logout.LogoutRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.BlueBusFirebaseMessagingService;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.notifications.NotificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.notifications.NotificationsAdapter;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Notifications (the list, from the start) and push messages, against the GraphQL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    /**
     * Passed to newCustomer, which registers a fresh customer on this server.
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
        // withoutASessionAPushMessagePostsNothingAndANewTokenIsKept creates no customer and relies
        // on this to find no stored session.
        StandIn.forgetStoredPreferences();
    }

    @Test
    public void theNotificationsScreenPagesThroughEveryNotificationNewestFirst() throws Exception {
        newCustomer(standIn); // the stand-in greets a new account with twelve notifications
        // The intent goes through splash first, the same route a notification tap takes.
        NotificationActivity screen = start(NotificationActivity.class, nextScreen(splash(fromNotification())));
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        NotificationsAdapter adapter = (NotificationsAdapter) list.getAdapter();
        // Pages of ten: binding rows near the first page's end (frames come as the clock moves on)
        // asks for the second; then nothing more comes, and nothing comes twice.
        await(() -> {
            // Each poll moves the main looper's clock 50 ms, so frame callbacks and posted tasks
            // run and the binding that asks for page two can happen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return adapter.getCurrentList() != null && adapter.getCurrentList().size() >= 12;
        }, "not all twelve notifications");
        // About one second of both real and looper time, so a third page request or a repeated
        // page would have time to arrive before the size check.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(12, adapter.getCurrentList().size());
        Set<String> titles = new HashSet<>();
        for (com.dalderel.bluebuscustomer.data.model.Notification n : adapter.getCurrentList()) titles.add(n.getTitle());
        // Twelve rows with twelve distinct titles means no page was added twice.
        assertEquals(12, titles.size());
        assertEquals("We are listening", adapter.getCurrentList().get(0).getTitle());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("We are listening", ((TextView) first.itemView.findViewById(R.id.tv_notif_title)).getText().toString());
        // The newest notification was created with the account, so its time label reads
        // R.string.now.
        assertEquals(screen.getString(R.string.now), ((TextView) first.itemView.findViewById(R.id.tv_notif_time)).getText().toString());

        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
    }

    /** The stored session can no longer be refreshed (the stand-in revoked its token): the screen closes onto registration. */
    @Test
    public void aSessionPastRefreshingEndsOnTheRegistrationScreen() throws Exception {
        newCustomer(standIn);
        App app = ApplicationProvider.getApplicationContext();
        // Logs the session out through LogoutRepo with the app's own repo environment, and
        // blockingFirst waits for the first result. Per the comment above, the stored session can
        // then no longer be refreshed.
        new LogoutRepo(app.getPresenterEnvironmentComponent().presenterEnvironment().getRepoEnvironment()).logout().blockingFirst();
        NotificationActivity screen = start(NotificationActivity.class, nextScreen(splash(fromNotification())));
        assertEquals(RegistrationActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // The notifications activity closes itself instead of staying behind the registration
        // screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pullingTheNotificationsDownShowsANewOneAtTheTop() throws Exception {
        Fragment screen = InformationJobsTest.open(R.id.notifications_txt); // the demo customer: three paid orders
        NotificationsAdapter adapter = (NotificationsAdapter) ((RecyclerView) screen.requireView().findViewById(R.id.rv_notifications)).getAdapter();
        // The demo customer starts with exactly three notifications, one for each paid order.
        await(() -> adapter.getCurrentList() != null && adapter.getCurrentList().size() == 3, "the paid orders' notifications not shown");
        // A complaint about the demo customer's past trip (its first ticket): the stand-in tells the customer it came.
        App app = ApplicationProvider.getApplicationContext();
        RepoEnvironment repos = app.getPresenterEnvironmentComponent().presenterEnvironment().getRepoEnvironment();
        CustomerLocalRepo customer = new CustomerLocalRepo(repos);
        // The arguments are the customer id, ticket "1" (the first ticket, per the comment above),
        // a title and a body. getStatus must be true, or the server never received the complaint
        // that makes the fourth notification.
        assertTrue(new ComplaintsRepo(repos, customer).sendComplaint(customer.getCustomer().getId(), "1", "Late bus", "It left an hour late.").blockingFirst().getStatus());
        InformationJobsTest.pullDown(screen.requireView().findViewById(R.id.swipe_refresh));
        // A garbage collection while the new list loads must not lose it: the reload's tasks for the
        // main thread (the new list handed to the screen, its first page) run one at a time, a collection after each.
        Thread.sleep(1000);
        // Runs main-looper tasks one at a time with a garbage collection after each. It stops once
        // four notifications show or no tasks remain, so anything held only weakly during the
        // reload would be collected mid-way.
        while (adapter.getCurrentList().size() < 4 && !shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            System.gc();
        }
        await(() -> adapter.getCurrentList().size() == 4, "the new notification not shown");
        // The complaint's notification is the newest, so it must lead the list.
        assertEquals("Complaint received", adapter.getCurrentList().get(0).getTitle());
    }

    @Test
    public void aPushMessageForALoggedInCustomerPostsANotificationThatOpensTheNotificationsScreen() throws Exception {
        newCustomer(standIn);
        BlueBusFirebaseMessagingService service = Robolectric.buildService(BlueBusFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("title", "Trip reminder");
        message.putString("body", "Your bus leaves in one hour.");
        // A RemoteMessage built from a Bundle carries title and body as data keys, which the
        // service turns into the posted notification.
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for one message.
        assertEquals(1, shadowOf(manager).size());
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Trip reminder", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your bus leaves in one hour.", shadowOf(posted).getContentText().toString());

        // Robolectric's PendingIntent shadow exposes the intent the tap would send.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // Following that intent through splash must lead to the notifications screen, the same as
        // the fromNotification route.
        assertEquals(NotificationActivity.class.getName(), nextScreen(splash(tap)).getComponent().getClassName());
    }

    @Test
    public void withoutASessionAPushMessagePostsNothingAndANewTokenIsKept() {
        BlueBusFirebaseMessagingService service = Robolectric.buildService(BlueBusFirebaseMessagingService.class).create().get();
        Bundle message = new Bundle();
        message.putString("title", "Trip reminder");
        message.putString("body", "Your bus leaves in one hour.");
        service.onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // With no session nothing is posted.
        assertEquals(0, shadowOf(manager).size());

        service.onNewToken("token-from-firebase");
        App app = ApplicationProvider.getApplicationContext();
        // onNewToken stores the token under "fcm" in the app's shared preferences service even
        // without a session.
        assertEquals("token-from-firebase", app.getPresenterEnvironmentComponent().presenterEnvironment().getSharedPrefService().getString("fcm"));
    }

    /** The intent a notification's tap sends, as MainActivity.gotoNotifications makes it. */
    private static Intent fromNotification() {
        // The empty Bundle gives the intent no extras.
        return MainActivity.Companion.gotoNotifications(ApplicationProvider.getApplicationContext(), new Bundle());
    }

    private static SplashActivity splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // setup takes the activity through resume. Idling runs whatever splash posted, so the
        // screen it starts is recorded before nextScreen reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(splash);
        return splash;
    }
}
