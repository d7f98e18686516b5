/*
 * STAND-IN for the Facebook core SDK's AppEventsLogger (see com.facebook.FacebookSdk), an
 * analytics host. Only the members the app calls; events go to the Android log when the app has
 * turned on APP_EVENTS logging, and nowhere else.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

public class AppEventsLogger {

    private static final String TAG = "AppEvents";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.APP_EVENTS)) {
            Log.d(TAG, eventName + (parameters == null ? "" : " " + parameters));
        }
    }
}
