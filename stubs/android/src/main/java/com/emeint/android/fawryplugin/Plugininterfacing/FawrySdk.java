// Stand-in for the Fawry payment plug-in, which can't be had here. initialize keeps the checkout;
// startPaymentActivity opens FawryPaymentActivity, which takes no payment and answers RESULT_OK with
// "request_result" 0 (unpaid) under the checkout's request code. Only a test's own call to
// answerNextPaymentWith may choose another request_result (200 is paid).
package com.emeint.android.fawryplugin.Plugininterfacing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.emeint.android.fawryplugin.exceptions.FawryException;
import com.emeint.android.fawryplugin.interfaces.FawrySdkCallback;

import java.util.List;
import java.util.UUID;

public class FawrySdk {
    public enum Styles { STYLE1 }

    public enum Language { AR, EN }

    public static final int REQUEST_RESULT_UNPAID = 0;

    private static FawrySdkCallback callback;
    private static int requestCode;
    private static List<PayableItem> items;
    private static int nextRequestResult = REQUEST_RESULT_UNPAID;

    /** For tests only: the request_result the next payment answers with. */
    public static void answerNextPaymentWith(int requestResult) {
        nextRequestResult = requestResult;
    }

    public static void init(Styles style) {
    }

    public static void initialize(Context context, String merchantUrl, FawrySdkCallback fawrySdkCallback,
                                  String secretKey, String merchantCode, List<PayableItem> payableItems,
                                  Language language, int checkoutRequestCode, Styles styles, UUID userId)
            throws FawryException {
        callback = fawrySdkCallback;
        items = payableItems;
        requestCode = checkoutRequestCode;
    }

    public static void startPaymentActivity(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, FawryPaymentActivity.class), requestCode);
    }

    /** The plug-in's payment screen: answers at once, with no payment taken. */
    public static class FawryPaymentActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            int result = nextRequestResult;
            nextRequestResult = REQUEST_RESULT_UNPAID;
            if (callback != null) {
                if (result == 200) {
                    callback.paymentOperationSuccess("Paid " + items.size() + " item(s)", null);
                } else {
                    callback.paymentOperationFailure("Not paid", null);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra("request_result", result));
            finish();
        }
    }
}
