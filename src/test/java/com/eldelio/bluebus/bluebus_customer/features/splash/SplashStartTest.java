package com.eldelio.bluebus.bluebus_customer.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.eldelio.bluebus.bluebus_customer.common.App;
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity;
import com.eldelio.bluebus.bluebus_customer.features.notifications.NotificationActivity;
import com.eldelio.bluebus.bluebus_customer.features.registration.RegistrationActivity;

import com.dalderel.bluebuscustomer.data.graphql.StandIn;
import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefServiceImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start as Android makes it: the manifest's App, then the launcher screen choosing the first screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    /**
     * SharedPrefServiceImp keeps its RxSharedPreferences in a static field, built on the first
     * context of the process. Robolectric gives each test a new application and preferences, so
     * the field is cleared for this test's ones.
     */
    @Before
    public void forgetThePreviousTestsPreferences() throws ReflectiveOperationException {
        StandIn.forgetStoredPreferences();
    }

    /** Launches SplashActivity and waits past its 1000 ms delay for the screen it opens. */
    static Intent screenAfterSplash(Intent launch) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        return next;
    }

    private static void storeSession() {
        App app = ApplicationProvider.getApplicationContext();
        app.getPresenterEnvironmentComponent().presenterEnvironment().getSessionService()
                .saveSession("access-token", "access-token", "42");
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void withoutASessionTheSplashOpensRegistration() throws InterruptedException {
        Intent next = screenAfterSplash(launcher());
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withAStoredSessionTheSplashOpensTheMainScreen() throws InterruptedException {
        storeSession();
        Intent next = screenAfterSplash(launcher());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fromANotificationWithASessionTheSplashOpensNotifications() throws InterruptedException {
        storeSession();
        Intent next = screenAfterSplash(launcher().putExtra("notificationsBundle", new Bundle()));
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The presenters' lifecycle gate (JalvaVel): stopping the screen cuts the running delay. */
    @Test
    public void aSplashStoppedBeforeItsDelayOpensNothing() throws InterruptedException {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        controller.pause().stop();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
