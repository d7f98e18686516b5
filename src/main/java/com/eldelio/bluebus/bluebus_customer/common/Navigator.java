/*
 * Static helpers that each build an Intent and start it at once on the given Context, to open an
 * app screen, pass a value as an extra, or hand off to a maps, dialler, Facebook or Instagram
 * view. The screen methods that add NEW_TASK and CLEAR_TASK replace the whole back stack. The rest
 * stack the new screen on the caller. The caller's Context supplies the package manager for the
 * dialler check.
 */
package com.eldelio.bluebus.bluebus_customer.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.eldelio.bluebus.bluebus_customer.common.util.GeneralUtil;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.language_setting.LanguageSettingActivity;
import com.eldelio.bluebus.bluebus_customer.features.login.LoginActivity;
import com.eldelio.bluebus.bluebus_customer.features.notifications.NotificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;
import com.eldelio.bluebus.bluebus_customer.features.resetPassword.confirmNewPassword.ConfirmNewPasswordActivity;
import com.eldelio.bluebus.bluebus_customer.features.resetPassword.enterPhone.EnterPhoneActivity;
import com.eldelio.bluebus.bluebus_customer.features.sms_verification.VerificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.wallet_payment.WalletPaymentActivity;

import java.util.List;
import java.util.Locale;

public final class Navigator {

    public static void navigateToRegistrationScreen(Context context) {
        Intent intent = new Intent(context, RegistrationActivity.class);
        // NEW_TASK with CLEAR_TASK ends every existing activity of the task, so registration
        // becomes the only screen and pressing back leaves the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void navigateToNotificationScreen(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void navigateToLoginScreen(Context context) {
        // Without FLAG_ACTIVITY_NEW_TASK, Android expects an Activity context for this call, so
        // callers of the methods without flags should pass one.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void navigateToWalletPayment(Context context, String paymentUrl) {
        Intent intent = new Intent(context, WalletPaymentActivity.class);
        // The destination screen reads the URL back under KEY_EXTRA_PAYMENT_URL.
        intent.putExtra(Constants.KEY_EXTRA_PAYMENT_URL, paymentUrl);
        context.startActivity(intent);
    }

    public static void navigateToGoogleMaps(Context context, Double latitude, Double longitude) {
        // Locale.ENGLISH keeps a dot as the decimal mark whatever the device language, and %f
        // prints six decimals, so 30.0444 becomes "30.044400".
        final String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f", latitude, longitude);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static void navigateToVerificationScreen(Context context, String phone) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra(Constants.KEY_EXTRA_USER_PHONE, phone);
        context.startActivity(intent);
    }

    public static void navigateToMainScreen(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void navigateToLanguageSettingsScreen(Context context) {
        context.startActivity(new Intent(context, LanguageSettingActivity.class));
    }

    public static void navigateToSendVerificationScreen(Context context) {
        context.startActivity(new Intent(context, EnterPhoneActivity.class));
    }

    public static void navigateToResetPasswordScreen(Context context, String phoneNumber) {
        Intent intent = new Intent(context, ConfirmNewPasswordActivity.class);
        intent.putExtra(Constants.KEY_EXTRA_PHONE, phoneNumber);
        context.startActivity(intent);
    }

    public static void navigateToDiallerScreen(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialler with the number filled in; it does not place the
        // call.
        Intent i = new Intent(Intent.ACTION_DIAL);
        PackageManager manager = context.getPackageManager();
        i.setData(Uri.parse("tel:" + phoneNumber));
        // Only start the dialler if some activity can handle it
        List<ResolveInfo> list = manager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        // When no activity can handle the dial intent, the method returns without doing anything.
        boolean isIntentSafe = list.size() > 0;
        if (isIntentSafe) {
            context.startActivity(i);
        }

    }

    public static void navigateToFacebookPage(Context context, String pageId) {
        // The Uri comes from GeneralUtil.getFacebookUri, built from the page id.
        context.startActivity(new Intent(Intent.ACTION_VIEW, GeneralUtil.getFacebookUri(context, pageId)));
    }

    public static void navigateToInstagramProfile(Context context, String profileUrl) {
        // The profile URL is parsed as given and opened with any app that can view it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profileUrl)));
    }
}
