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
import com.eldelio.bluebus.bluebus_customer.features.login.LoginActivity;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;
import com.eldelio.bluebus.bluebus_customer.features.resetPassword.confirmNewPassword.ConfirmNewPasswordActivity;
import com.eldelio.bluebus.bluebus_customer.features.resetPassword.enterPhone.EnterPhoneActivity;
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

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.Supplier;

/**
 * The account jobs from the app's start, through its own screens, against the GraphQL stand-in
 * (verification codes are read from what the stand-in prints).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static StandIn standIn;
    /**
     * Unseeded, so each run registers different phones.
     */
    private static final Random RANDOM = new Random();
    /**
     * Captured at class load, before startStandIn changes the default, so stopStandIn can restore
     * it.
     */
    private static final TimeZone DEVICE_ZONE = TimeZone.getDefault();

    /**
     * Device and stand-in share a zone in which it is now 12:05, so the reset code (10 minutes) expires
     * at 12:15, an hour that a 12-hour clock ("hh") would read as 00:15, long past.
     */
    @BeforeClass
    public static void startStandIn() throws Exception {
        LocalDateTime utc = LocalDateTime.now(ZoneOffset.UTC);
        // The offset is the minutes from now (UTC) to 12:05 of the same UTC date. Example: at
        // 09:35:40 UTC the gap is 2 h 29 min 20 s, toMinutes truncates it to 149, so the offset is
        // +02:29 and local time is 12:04:40.
        ZoneOffset midday = ZoneOffset.ofTotalSeconds((int) Duration.between(utc, utc.toLocalDate().atTime(12, 5)).toMinutes() * 60);
        TimeZone.setDefault(TimeZone.getTimeZone(midday));
        standIn = StandIn.start(3600, 1209600, "-Dstub.zone=" + midday.getId());
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
        TimeZone.setDefault(DEVICE_ZONE);
    }

    /** As SplashStartTest: SharedPrefServiceImp keeps the first test's preferences in a static field. */
    @Before
    public void forgetThePreviousTestsPreferences() throws ReflectiveOperationException {
        // Without this the splash could find the previous test's session and skip registration.
        StandIn.forgetStoredPreferences();
    }

    // ---- the jobs --------------------------------------------------------------------------

    @Test
    public void registeringFromTheStartOpensVerificationForThePhone() throws Exception {
        String phone = newPhone();
        Intent next = register(phone, phone + "@example.com");
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        // VerificationActivity receives the phone under "user_phone".
        assertEquals(phone, next.getStringExtra("user_phone"));
    }

    @Test
    public void registeringATakenPhoneShowsItsMessage() throws Exception {
        RegistrationActivity registration = start(RegistrationActivity.class, afterSplash());
        // The email is fresh, so only the demo customer's phone clashes.
        fillRegistration(registration, "Sara", "01000000001", newPhone() + "@example.com");
        registration.findViewById(R.id.btn_register).performClick();
        awaitToast(R.string.phone_validation_registration);
    }

    @Test
    public void verifyingWithTheSmsCodeOpensTheMainScreenWithASession() throws Exception {
        String phone = newPhone();
        VerificationActivity verification = start(VerificationActivity.class, register(phone, phone + "@example.com"));
        ((TextView) verification.findViewById(R.id.txt_pin_entry)).setText(standIn.smsCode(phone));
        verification.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(verification).getComponent().getClassName());
        assertTrue(hasSession());
    }

    @Test
    public void aWrongCodeShowsItsMessage() throws Exception {
        String phone = newPhone();
        VerificationActivity verification = start(VerificationActivity.class, register(phone, phone + "@example.com"));
        // Enters a code certain to differ from the one printed: 2222 if the printed code is 1111,
        // else 1111.
        String code = standIn.smsCode(phone);
        ((TextView) verification.findViewById(R.id.txt_pin_entry)).setText(code.equals("1111") ? "2222" : "1111");
        verification.findViewById(R.id.btn_next).performClick();
        awaitToast(R.string.invalid_verification_code);
        // A refused code must leave no session behind.
        assertFalse(hasSession());
    }

    @Test
    public void loggingInFromTheRegistrationScreenOpensTheMainScreen() throws Exception {
        LoginActivity login = logIn("01000000001", "secret123");
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(hasSession());
    }

    @Test
    public void badCredentialsShowTheirMessage() throws Exception {
        logIn("01000000001", "not-the-password");
        awaitToast(R.string.msg_invalid_credentials);
        assertFalse(hasSession());
    }

    @Test
    public void loggingInToAnAccountNotYetActivatedOpensVerification() throws Exception {
        // The account stays unverified; fillRegistration gives it the password secret123 used for
        // the login below.
        String phone = newPhone();
        register(phone, phone + "@example.com");
        Intent next = nextScreen(logIn(phone, "secret123"));
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("user_phone"));
    }

    @Test
    public void resettingAForgottenPasswordEndsLoggedInOnTheMainScreen() throws Exception {
        RegistrationActivity registration = start(RegistrationActivity.class, afterSplash());
        registration.findViewById(R.id.login_txt).performClick();
        LoginActivity login = start(LoginActivity.class, nextScreen(registration));
        login.findViewById(R.id.tv_forget_password).performClick();
        EnterPhoneActivity enterPhone = start(EnterPhoneActivity.class, nextScreen(login));
        ((TextView) enterPhone.findViewById(R.id.edt_phone)).setText("01000000001");
        enterPhone.findViewById(R.id.btn_send_code).performClick();
        ConfirmNewPasswordActivity confirm = start(ConfirmNewPasswordActivity.class, nextScreen(enterPhone));
        TextView expiry = confirm.findViewById(R.id.tv_expiry_prompt);
        await(() -> expiry.getText().length() > 0, "no code expiry shown");
        assertEquals(confirm.getString(R.string.the_verification_code_will_expire_in), expiry.getText().toString());
        String countdown = ((TextView) confirm.findViewById(R.id.timer)).getText().toString();
        // The string comparison works on zero-padded mm:ss: "09:58" passes and "00:00" fails, so
        // more than nine minutes must remain, which a 12-hour reading of 12:15 as 00:15 would not
        // leave.
        assertTrue("counts the code's 10 minutes down: " + countdown, countdown.compareTo("09:00") > 0);
        ((TextView) confirm.findViewById(R.id.txt_pin_entry)).setText(standIn.smsCode("01000000001"));
        // The demo customer keeps its password, so that the other tests can still log in with it.
        ((TextView) confirm.findViewById(R.id.edt_password)).setText("secret123");
        // The reset keeps secret123, so the other tests can still log in as the demo customer.
        confirm.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(confirm).getComponent().getClassName());
        assertTrue(hasSession());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Opens the login screen from the registration screen's link and submits phone and password. */
    static LoginActivity logIn(String phone, String password) throws InterruptedException {
        RegistrationActivity registration = start(RegistrationActivity.class, afterSplash());
        registration.findViewById(R.id.login_txt).performClick();
        LoginActivity login = start(LoginActivity.class, nextScreen(registration));
        ((TextView) login.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** The screen the splash opens with no session stored: registration. */
    static Intent afterSplash() throws InterruptedException {
        // A launcher intent for the splash; with no stored session it opens registration.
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

    /**
     * The password is always secret123, which loggingInToAnAccountNotYetActivatedOpensVerification
     * relies on.
     */
    static void fillRegistration(Activity registration, String name, String phone, String email) {
        ((TextView) registration.findViewById(R.id.edt_name_first)).setText(name);
        ((TextView) registration.findViewById(R.id.edt_email)).setText(email);
        ((TextView) registration.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) registration.findViewById(R.id.edt_password)).setText("secret123");
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Checks that the intent targets the expected screen before building it, so a wrong
        // navigation fails naming both classes.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the activity starts another one (at most 20 s). */
    static Intent nextScreen(Activity activity) throws InterruptedException {
        // One-element array because the lambda cannot assign a local; the intent is kept when
        // found, since getNextStartedActivity hands each started intent out once.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, "no screen opened from " + activity);
        return next[0];
    }

    static void awaitToast(int message) throws InterruptedException {
        String text = ApplicationProvider.getApplicationContext().getString(message);
        // Compares against the latest toast; equals is called on the expected text, so a null
        // before any toast is simply false.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()), "no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
    }

    static void await(Supplier<Boolean> condition, String failure) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        // The condition is checked before the first idle; each pass sleeps so background answers
        // can arrive, then idles so their main-thread callbacks run.
        while (!condition.get()) {
            assertTrue(failure, System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String newPhone() {
        // "010" plus eight zero-padded digits gives eleven digits, for example nextInt 4321 gives
        // 01000004321; Locale.ROOT keeps the digits ASCII.
        return String.format(java.util.Locale.ROOT, "010%08d", RANDOM.nextInt(100_000_000));
    }

    static boolean hasSession() {
        App app = ApplicationProvider.getApplicationContext();
        // Asks the session service in the app's presenter component whether a valid session is
        // stored.
        return app.getPresenterEnvironmentComponent().presenterEnvironment().getSessionService().hasValidSession();
    }
}
