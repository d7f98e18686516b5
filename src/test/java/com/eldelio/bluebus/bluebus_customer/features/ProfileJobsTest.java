/*
 * Drives the account flows reached from the More tab through real screens under Robolectric. Each
 * test first registers and SMS-verifies a fresh customer with newCustomer, then walks splash, Main
 * and More with moreTab. Helpers imported from AccountJobsTest start activities, read the next
 * started intent, wait on conditions and check for a stored session. One StandIn, started before
 * the class and stopped after it, answers every test, and stored preferences are wiped before each
 * test so no session or customer carries over. Results are checked on screen, through the
 * navigation destination, and in the customer JSON kept in shared preferences.
 */
package com.eldelio.bluebus.bluebus_customer.features;

import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.await;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.awaitToast;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.hasSession;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.logIn;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.newPhone;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.nextScreen;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.register;
import static com.eldelio.bluebus.bluebus_customer.features.AccountJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.dalderel.bluebuscustomer.data.model.Customer;
import com.eldelio.bluebus.bluebus_customer.R;
import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.common.fragment.FragmentExtentionsKt;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.language_setting.LanguageSettingActivity;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;
import com.eldelio.bluebus.bluebus_customer.features.sms_verification.VerificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.splash.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bluelinelabs.logansquare.LoganSquare;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account from the More tab (fifth_item_nav) of the main screen: name and e-mail, phone,
 * password, log out, language, against the GraphQL stand-in, for a customer registered and verified
 * through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Shared by every test of the class: set in startStandIn, and asked for SMS codes by
     * newCustomer and by the phone-change test.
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
        // Runs before every test, so each one starts with no stored session and registers its own
        // customer.
        StandIn.forgetStoredPreferences();
    }

    // ---- the jobs --------------------------------------------------------------------------

    @Test
    public void editingNameAndEmailStoresThemAndShowsThemOnMore() throws Exception {
        // A new customer per test keeps the phone unique, and the phone is reused below to build
        // an e-mail no other customer holds.
        String phone = newCustomer(standIn);
        MainActivity tab = moreTab();
        // The edit icon opens the account screen, and its personal-info row opens the name and
        // e-mail form; each open idles the main looper so the form's views exist before
        // findViewById.
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_personal_info);
        ((TextView) tab.findViewById(R.id.et_name)).setText("Sara Hassan");
        ((TextView) tab.findViewById(R.id.et_email)).setText("new" + phone + "@example.com");
        tab.findViewById(R.id.btn_save_changes).performClick();
        // The change counts only after the confirmation dialog is dismissed, which is what returns
        // navigation to More.
        confirmDialog();
        assertEquals(R.id.more_destination, FragmentExtentionsKt.getNavControllerOf(tab).getCurrentDestination().getId());
        // Read back from shared preferences, so this checks what the app persisted and not only
        // what the form shows.
        assertEquals("Sara Hassan", storedCustomer().getName());
        assertEquals("new" + phone + "@example.com", storedCustomer().getEmail());
        assertEquals("Sara Hassan", ((TextView) tab.findViewById(R.id.person_name)).getText().toString());
    }

    @Test
    public void personalInfoRefusesNoChangeABadEmailAndATakenOne() throws Exception {
        newCustomer(standIn);
        MainActivity tab = moreTab();
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_personal_info);
        // Saving the untouched form must be refused with the nothing-changed text before any field
        // is edited.
        tab.findViewById(R.id.btn_save_changes).performClick();
        awaitText(tab, R.string.nothing_changed);

        ((TextView) tab.findViewById(R.id.et_email)).setText("not-an-email");
        tab.findViewById(R.id.btn_save_changes).performClick();
        // A malformed address is caught on the form itself: the inline error view is visible right
        // after the click, with no wait.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_email_error).getVisibility());

        // The stand-in's demo customer owns this address.
        ((TextView) tab.findViewById(R.id.et_email)).setText("demo@example.com");
        tab.findViewById(R.id.btn_save_changes).performClick();
        // The refusal of a taken address comes back asynchronously, so the window is polled until
        // the registration e-mail message shows.
        awaitText(tab, R.string.email_validation_registration);
    }

    @Test
    public void changingThePhoneEndsTheSessionAndVerifiesTheNewPhone() throws Exception {
        newCustomer(standIn);
        String newPhone = newPhone();
        MainActivity tab = moreTab();
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_phone_number);
        ((TextView) tab.findViewById(R.id.et_phone_number)).setText(newPhone);
        ((TextView) tab.findViewById(R.id.et_password)).setText("secret123");
        tab.findViewById(R.id.btn_change_phone).performClick();
        confirmDialog();
        // Changing the phone drops the session at once; the next screen gets the new number as the
        // user_phone extra, and the main screen finishes.
        assertFalse(hasSession());
        Intent next = nextScreen(tab);
        assertEquals(newPhone, next.getStringExtra("user_phone"));
        assertTrue(tab.isFinishing());

        // The new phone is then verified like a registration: the code StandIn issued for it is
        // typed in, and success opens Main with the new phone stored.
        VerificationActivity verification = start(VerificationActivity.class, next);
        ((TextView) verification.findViewById(R.id.txt_pin_entry)).setText(standIn.smsCode(newPhone));
        verification.findViewById(R.id.btn_next).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(verification).getComponent().getClassName());
        assertEquals(newPhone, storedCustomer().getPhone());
    }

    @Test
    public void changingThePhoneRefusesTheSameOneAndATakenOne() throws Exception {
        String phone = newCustomer(standIn);
        MainActivity tab = moreTab();
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_phone_number);
        ((TextView) tab.findViewById(R.id.et_password)).setText("secret123");
        // The phone field starts filled with the customer's current number, so submitting it
        // unchanged must raise the enter-new-phone toast.
        assertEquals(phone, ((TextView) tab.findViewById(R.id.et_phone_number)).getText().toString());
        tab.findViewById(R.id.btn_change_phone).performClick();
        awaitToast(R.string.enter_new_phone);

        ((TextView) tab.findViewById(R.id.et_phone_number)).setText("01000000001");
        // A number held by another account is refused with the registration phone message, and the
        // session survives the refusal.
        tab.findViewById(R.id.btn_change_phone).performClick();
        awaitText(tab, R.string.phone_validation_registration);
        assertTrue(hasSession());
    }

    @Test
    public void changingThePasswordLetsTheCustomerLogInWithTheNewOne() throws Exception {
        String phone = newCustomer(standIn);
        MainActivity tab = moreTab();
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_password);
        ((TextView) tab.findViewById(R.id.et_current_password)).setText("secret123");
        ((TextView) tab.findViewById(R.id.et_new_password)).setText("better456");
        tab.findViewById(R.id.btn_change_password).performClick();
        confirmDialog();
        // Back on More after the dialog, as in the name and e-mail test.
        assertEquals(R.id.more_destination, FragmentExtentionsKt.getNavControllerOf(tab).getCurrentDestination().getId());

        // Logging out opens Registration, and nextScreen consumes that intent; logIn with the new
        // password must then lead to Main, which shows the server kept it.
        tab.findViewById(R.id.log_out_txt).performClick();
        nextScreen(tab);
        assertEquals(MainActivity.class.getName(), nextScreen(logIn(phone, "better456")).getComponent().getClassName());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessage() throws Exception {
        newCustomer(standIn);
        MainActivity tab = moreTab();
        open(tab, R.id.iv_edit_account);
        open(tab, R.id.ll_password);
        ((TextView) tab.findViewById(R.id.et_current_password)).setText("not-the-password");
        ((TextView) tab.findViewById(R.id.et_new_password)).setText("better456");
        tab.findViewById(R.id.btn_change_password).performClick();
        // The text is the server's own message, matched literally rather than through a resource;
        // the screen stays on the change-password destination.
        awaitText(tab, "The current password is not correct.");
        assertEquals(R.id.change_password_fragment, FragmentExtentionsKt.getNavControllerOf(tab).getCurrentDestination().getId());
    }

    @Test
    public void loggingOutFromMoreClearsTheSessionAndOpensRegistration() throws Exception {
        newCustomer(standIn);
        MainActivity tab = moreTab();
        tab.findViewById(R.id.log_out_txt).performClick();
        assertEquals(RegistrationActivity.class.getName(), nextScreen(tab).getComponent().getClassName());
        // Logging out both opens Registration and clears the stored session.
        assertFalse(hasSession());
    }

    @Test
    public void choosingArabicRestartsTheMainScreenInArabic() throws Exception {
        newCustomer(standIn);
        MainActivity tab = moreTab();
        tab.findViewById(R.id.language_txt).performClick();
        LanguageSettingActivity language = start(LanguageSettingActivity.class, nextScreen(tab));
        // English starts checked; picking Arabic and pressing next yields the intent that restarts
        // Main.
        assertTrue(((RadioButton) language.findViewById(R.id.radio_english)).isChecked());
        language.findViewById(R.id.radio_arabic).performClick();
        language.findViewById(R.id.btn_next).performClick();
        MainActivity main = start(MainActivity.class, nextScreen(language));
        // The restarted Main must carry Arabic as its resources' first locale, a right-to-left
        // direction in both configuration and window, and the Arabic title on the More menu item.
        assertEquals("ar", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getResources().getConfiguration().getLayoutDirection());
        assertEquals("المزيد", ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.fifth_item_nav).getTitle().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.getWindow().getDecorView().getLayoutDirection());
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Follows the splash to the main screen and opens its fifth tab, More. */
    private static MainActivity moreTab() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The splash is started as a launcher would start it, and the intent it starts next, after
        // newCustomer stored a session, is used to start Main.
        MainActivity main = start(MainActivity.class, nextScreen(Robolectric.buildActivity(SplashActivity.class, launch).setup().get()));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.fifth_item_nav);
        // Selecting a tab only schedules the navigation; idling the main looper runs it so the
        // destination check below sees More.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.more_destination, FragmentExtentionsKt.getNavControllerOf(main).getCurrentDestination().getId());
        return main;
    }


    /** Registers a new customer and verifies the phone with the SMS code; returns the phone. */
    static String newCustomer(StandIn standIn) throws Exception {
        String phone = newPhone();
        // register fills in registration and returns the intent for the verification screen; the
        // e-mail is derived from the phone, so both are new.
        VerificationActivity verification = start(VerificationActivity.class, register(phone, phone + "@example.com"));
        ((TextView) verification.findViewById(R.id.txt_pin_entry)).setText(standIn.smsCode(phone));
        // The code comes from StandIn for this phone; the click must lead on to another screen and
        // leave a stored session.
        verification.findViewById(R.id.btn_next).performClick();
        nextScreen(verification);
        assertTrue(hasSession());
        return phone;
    }

    /** Clicks a row and lets the navigation it starts settle. */
    private static void open(Activity tab, int row) {
        // Idling after the click lets a navigation posted by the click finish, so the caller's
        // next lookups find the new screen's views.
        tab.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the answer's confirmation dialog and presses its button. */
    private static void confirmDialog() throws InterruptedException {
        // A one-element array lets the lambda keep the dialog it found, since a local variable
        // could not be assigned inside it.
        Dialog[] dialog = new Dialog[1];
        // The latest dialog counts only once it has a done button, so a dialog without one is
        // waited past.
        await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null && dialog[0].findViewById(R.id.btn_done) != null,
                "no confirmation dialog");
        dialog[0].findViewById(R.id.btn_done).performClick();
        // Idles so the dismissal and any navigation it triggers finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitText(Activity activity, int text) throws InterruptedException {
        // Resolves the resource in the activity's current language, then waits for that text.
        awaitText(activity, activity.getString(text));
    }

    /** Waits until a view of the window shows the text (the fragments' errors come as snack bars). */
    private static void awaitText(Activity activity, String text) throws InterruptedException {
        // Searches the whole decor view, so text in a snack bar or other overlay of the window
        // counts, not only the fragment's layout.
        await(() -> shows(activity.getWindow().getDecorView(), text), "nothing shows \"" + text + "\"");
    }

    private static boolean shows(View view, String text) {
        // Depth-first: a TextView matches only when it is shown (visible with visible ancestors,
        // attached) and its text is exactly equal; a ViewGroup returns true at its first matching
        // child.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Customer storedCustomer() throws java.io.IOException {
        App app = ApplicationProvider.getApplicationContext();
        // The customer is kept as JSON under the customer key of the shared-preference service;
        // LoganSquare parses it back into a Customer and throws IOException on malformed JSON.
        return LoganSquare.parse(app.getPresenterEnvironmentComponent().presenterEnvironment().getSharedPrefService().getString("customer"), Customer.class);
    }
}
