package com.eldelio.bluebus.bluebus_customer.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;
import com.eldelio.bluebus.bluebus_customer.features.sms_verification.VerificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefServiceImp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.function.Supplier;

/**
 * The account jobs from the app's start, through its own screens, against the GraphQL stand-in
 * (verification codes are read from what the stand-in prints).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static StandIn standIn;
    private static final Random RANDOM = new Random();

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = StandIn.start(3600, 1209600);
        System.setProperty("bluebus.api.url", standIn.graphQLUrl());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        System.clearProperty("bluebus.api.url");
        standIn.stop();
    }

    /** As SplashStartTest: SharedPrefServiceImp keeps the first test's preferences in a static field. */
    @Before
    public void forgetThePreviousTestsPreferences() throws ReflectiveOperationException {
        java.lang.reflect.Field field = SharedPrefServiceImp.class.getDeclaredField("rxSharedPreferences");
        field.setAccessible(true);
        field.set(null, null);
    }

    // ---- the jobs --------------------------------------------------------------------------

    @Test
    public void registeringFromTheStartOpensVerificationForThePhone() throws Exception {
        String phone = newPhone();
        Intent next = register(phone, phone + "@example.com");
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("user_phone"));
    }

    @Test
    public void registeringATakenPhoneShowsItsMessage() throws Exception {
        RegistrationActivity registration = start(RegistrationActivity.class, afterSplash());
        fillRegistration(registration, "Sara", "01000000001", newPhone() + "@example.com");
        registration.findViewById(R.id.btn_register).performClick();
        awaitToast(R.string.phone_validation_registration);
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** The screen the splash opens with no session stored: registration. */
    static Intent afterSplash() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return nextScreen(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
    }

    /** Registers through the registration screen the splash opens; returns the screen it opens next. */
    static Intent register(String phone, String email) throws InterruptedException {
        RegistrationActivity registration = start(RegistrationActivity.class, afterSplash());
        fillRegistration(registration, "Sara Ali", phone, email);
        registration.findViewById(R.id.btn_register).performClick();
        return nextScreen(registration);
    }

    static void fillRegistration(Activity registration, String name, String phone, String email) {
        ((TextView) registration.findViewById(R.id.edt_name_first)).setText(name);
        ((TextView) registration.findViewById(R.id.edt_email)).setText(email);
        ((TextView) registration.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) registration.findViewById(R.id.edt_password)).setText("secret123");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the activity starts another one (at most 20 s). */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "no screen opened from " + activity);
        return next[0];
    }

    static void awaitToast(int message) throws InterruptedException {
        String text = ApplicationProvider.getApplicationContext().getString(message);
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()), "no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
    }

    static void await(Supplier<Boolean> condition, String failure) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.get()) {
            assertTrue(failure, System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String newPhone() {
        return String.format("010%08d", RANDOM.nextInt(100_000_000));
    }

    static boolean hasSession() {
        App app = ApplicationProvider.getApplicationContext();
        return app.getPresenterEnvironmentComponent().presenterEnvironment().getSessionService().hasValidSession();
    }
}
