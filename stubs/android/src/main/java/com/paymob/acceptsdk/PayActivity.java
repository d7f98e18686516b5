// Stand-in for Paymob's Accept SDK card payment screen, which can't be had here: it takes no card
// and answers at once with the result code "rejected" (4), so the payment stays unpaid. Only a
// test's own call to answerNextPaymentWith may choose another result code (6 is paid).
package com.paymob.acceptsdk;

import android.app.Activity;
import android.os.Bundle;

public class PayActivity extends Activity {
    public static final int RESULT_REJECTED = 4;

    private static int nextResultCode = RESULT_REJECTED;

    /** For tests only: the result code the next payment answers with. */
    public static void answerNextPaymentWith(int resultCode) {
        nextResultCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(nextResultCode);
        nextResultCode = RESULT_REJECTED;
        finish();
    }
}
