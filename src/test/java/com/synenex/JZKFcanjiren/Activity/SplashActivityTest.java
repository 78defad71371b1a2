/*
 * Checks that launching the app with a saved account logs in again without user input and opens
 * the home screen. The test first logs in through the login screen and keeps that token. It then
 * builds the splash screen and runs the main looper until the splash starts an activity. Finally
 * it checks three things: the stub server's log shows two logins for the account, the stored token
 * has changed and maps to that account, and the user table still holds one row.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** S2: at start the saved account logs in again by itself and the home screen opens. */
public class SplashActivityTest extends AppTest {

    @Test
    public void startLogsInWithTheSavedAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login(ZHANG_ID, PASSWORD);
        String first = MyApplication.getInstance().getUserInfo().getToken();
        // Runs 300 ms of delayed main-looper work from the first login before the queue of started
        // intents is emptied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After this, the next started activity can only come from the splash screen.
        shadowOf(app).clearNextStartedActivities();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves virtual time past the splash delays; the login answer arrives on OkHttp threads,
        // so waitFor keeps idling until an activity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeFragActivity.class.getName(), next.getComponent().getClassName());

        // Holds the log's lock while streaming it; the expected 2 is one login from login() and
        // one automatic login from the splash.
        synchronized (server.log) {
            assertEquals(2, server.log.stream().filter(l -> l.startsWith("/t/login ") && l.contains(ZHANG_ID)).count());
        }
        String token = MyApplication.getInstance().getUserInfo().getToken();
        // A changed token proves the splash sent a fresh login instead of keeping the stored
        // token.
        assertNotEquals(first, token);
        assertEquals(ZHANG_ID, server.store.accountOf(token));
        assertEquals(1, MyApplication.getInstance().getmDaoSession().getUserInfoDao().count());   // one row per account
        // The splash must close itself once home has been started.
        waitFor(splash::isFinishing);
    }
}
