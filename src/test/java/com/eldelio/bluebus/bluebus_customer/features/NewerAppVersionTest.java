/*
 * Checks the update prompt that appears when the server reports a newer active app version. The
 * main screen's trip search should show a dialog that cannot be cancelled. Its button should start
 * a view intent for the store, or for the store's web page when only a browser can handle that.
 * One StandIn started with the newer-version option serves the whole class, and each test first
 * resets preferences, language and reservation state. updatePrompt then waits for the dialog
 * tagged "tag" among the current fragment's children.
 */
package com.eldelio.bluebus.bluebus_customer.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bootstrap.injection.module.services.GraphQLModule;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The update prompt from the app's start, on a stand-in whose settings name a newer
 * version (29) than this build (28); its own stand-in, since the app takes the server's address
 * when it is created, before a test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class NewerAppVersionTest {

    /**
     * Shared by both tests; startStandIn starts it once for the class and stopStandIn stops it.
     */
    private static StandIn standIn;
    /**
     * Receives errors reported while the main screen starts and while awaitAnswer polls; JUnit
     * makes a new instance for each test, so each test gets an empty list.
     */
    private final List<String> errors = new ArrayList<>();

    @BeforeClass
    public static void startStandIn() throws Exception {
        // The option string sets latestActiveCode to 29, which is above this build's 28, so the
        // start-up version check asks for an update.
        standIn = StandIn.start(3600, 1209600, "-Dstub.latestActiveCode=29");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Before
    public void freshState() throws ReflectiveOperationException {
        // Sets the language to English because the prompt text is compared with
        // R.string.update_app, and empties the reservation repo so no earlier cart token is left.
        StandIn.forgetStoredPreferences();
        GraphQLModule.AppLanguage = "en";
        ReservationRepo.INSTANCE.clear();
        ReservationRepo.INSTANCE.setCartToken(null);
    }

    @Test
    public void theTripSearchAsksForTheUpdateAndItsButtonOpensTheStore() throws Exception {
        MainActivity main = BookingJobsTest.startMainScreen(errors).get();
        GeneralConfirmationDialogFragment update = updatePrompt(main);
        // The prompt must not be dismissable without updating.
        assertFalse(update.isCancelable());
        assertEquals(main.getString(R.string.update_app), ((TextView) update.requireView().findViewById(R.id.tv_msg)).getText().toString());

        update.requireView().findViewById(R.id.btn_done).performClick();
        // Robolectric records activities started from main, so the store intent can be read here
        // without launching anything.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    public void withoutAStoreAppTheUpdateButtonOpensTheStoresWebPage() throws Exception {
        MainActivity main = BookingJobsTest.startMainScreen(errors).get();
        String page = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(main.getApplication()).checkActivities(true);

        updatePrompt(main).requireView().findViewById(R.id.btn_done).performClick();
        // Only the fallback page intent is recorded as started.
        assertEquals(page, shadowOf(main).getNextStartedActivity().getDataString());
    }

    private GeneralConfirmationDialogFragment updatePrompt(MainActivity main) throws Exception {
        Fragment search = BookingJobsTest.current(main);
        // The dialog is added after the version answer comes back, so this polls until the tag
        // lookup is non-null. Errors seen while polling go to the errors list.
        StandIn.awaitAnswer(() -> search.getChildFragmentManager().findFragmentByTag("tag") != null, errors);
        // The cast throws ClassCastException if a different fragment type sits under that tag.
        return (GeneralConfirmationDialogFragment) search.getChildFragmentManager().findFragmentByTag("tag");
    }
}
