/*
 * Finds the manifest's launcher activity through the package manager and builds it with
 * Robolectric. It then idles the main looper for up to 10 s until that activity starts another
 * screen. It prints the application class, the launcher and the screen reached.
 */
package com.eldelio.bluebus.bluebus_customer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of starting the app (README, "Start the program"): Robolectric creates the
 * manifest's Application; this opens the manifest's launcher activity and prints the screen it
 * leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTheProgram {

    @Test
    public void start() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Null when the manifest declares no MAIN/LAUNCHER activity, which the next assertion
        // reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher:    " + launcher.getName());

        // setup() takes the activity through create, start and resume.
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        Intent next = null;
        // Idling runs work posted to the main looper, for example a delayed navigation;
        // getNextStartedActivity stays null until an activity is started.
        for (long deadline = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(first).getNextStartedActivity();
        }
        assertNotNull("the launcher opened no screen", next);
        System.out.println("reached:     " + next.getComponent().getClassName());
    }
}
