package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.FragmentIndex;
import com.synenex.JZKFcanjiren.Fragment.FragmentMine;
import com.synenex.JZKFcanjiren.Fragment.FragmentObject;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;

/** S1: the launcher screen fills the dictionary and opens the home screen, whose three tabs switch; back twice exits. */
public class StartTest extends AppTest {

    /** Starts the app as the launcher does and returns the home screen it reaches. */
    public static HomeFragActivity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With a saved account the splash logs in first (S2) and opens home when the answer comes.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(HomeFragActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeFragActivity.class, next).setup().get();
    }

    private static Class<?> shownTab(HomeFragActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f.getClass();
        }
        return null;
    }

    /** A bottom tab (the service tab holds buttons of the same ids). */
    private static RadioButton tab(HomeFragActivity home, int id) {
        return (RadioButton) home.findViewById(R.id.radiogr_home).findViewById(id);
    }

    @Test
    public void launcherReachesHomeAndTabsSwitch() throws Exception {
        HomeFragActivity home = startApp();
        assertEquals("视力", new DictionaryDatabaseManager(home).keyTOvalue("O15_1", "O15"));
        assertEquals(FragmentIndex.class, shownTab(home));

        tab(home, R.id.rh_1).performClick();
        assertEquals(FragmentObject.class, shownTab(home));
        tab(home, R.id.rh_4).performClick();
        assertEquals(FragmentMine.class, shownTab(home));
        tab(home, R.id.rh_0).performClick();
        assertEquals(FragmentIndex.class, shownTab(home));

        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
