// Stand-in for the Fawry payment plug-in, which can't be had here: the callbacks the app implements.
package com.emeint.android.fawryplugin.interfaces;

public interface FawrySdkCallback {
    void onSuccess(String message, Object data);

    void onFailure(String message);

    void paymentOperationSuccess(String message, Object data);

    void paymentOperationFailure(String message, Object data);
}
