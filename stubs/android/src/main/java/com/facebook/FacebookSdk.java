/*
 * STAND-IN for the Facebook core SDK's FacebookSdk (com.facebook.android:facebook-core), an
 * analytics host: the real SDK contacts graph.facebook.com as soon as it starts. Only the members
 * the app calls; it keeps the debug settings and sends nothing.
 */
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {

    private static volatile boolean isDebugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static void setIsDebugEnabled(boolean enabled) {
        isDebugEnabled = enabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        synchronized (loggingBehaviors) {
            loggingBehaviors.add(behavior);
        }
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        synchronized (loggingBehaviors) {
            return isDebugEnabled && loggingBehaviors.contains(behavior);
        }
    }
}
