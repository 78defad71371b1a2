/*
 * Robolectric tests of the Mine tab, which shows the profile summary and offers log-out and cache
 * clearing. home() logs in through the login screen and builds the home screen; mine() then taps
 * the fourth tab and waits until the summary has loaded. Both helpers are public and static, so
 * other test classes reuse them (the push test calls home()). Each test runs these two helpers
 * first and then checks text views, drives the confirmation dialog and inspects the started
 * activities or the cache folder.
 */
package com.synenex.JZKFcanjiren.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** A4 the "Mine" summary, A7 log out, A8 clear the cache. */
public class MineTest extends AppTest {

    /**
     * Leaves a screen whose SMS countdown thread runs (onDestroy stops it) and lets the countdown's last message run
     * in this test, not in a later one.
     */
    public static void leave(ActivityController<?> screen) throws InterruptedException {
        // Sleeping in real time lets the countdown thread post its last message to the main
        // looper. idleFor then advances the paused looper clock so that message runs now.
        screen.pause().stop().destroy();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Logs in through the login screen and opens the home screen it leads to. */
    public static HomeFragActivity home(String account) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before any screen is built, so permission checks in
        // the login and home screens see them as already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        login(account, PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Drops the activities that logging in queued, so the later getNextStartedActivity checks
        // see only starts caused by the test itself.
        shadowOf(app).clearNextStartedActivities();
        // The home screen is built directly with setup() rather than by following the intent that
        // login started.
        HomeFragActivity home = Robolectric.buildActivity(HomeFragActivity.class).setup().get();
        // waitFor polls until the refreshed profile has a nickname. Before that, the home screen
        // may still hold the stale user info.
        waitFor(() -> MyApplication.getInstance().getUserInfo().getNickname() != null);   // the profile refreshed
        return home;
    }

    /** Taps the "Mine" tab of the home screen and waits for the summary of 张明, the account these tests use. */
    public static FragmentMine mine(HomeFragActivity home) throws Exception {
        // idle() runs the fragment transaction the tab click queues. Without it, findFragmentByTag
        // would still return null.
        home.findViewById(R.id.radiogr_home).findViewById(R.id.rh_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMine mine = (FragmentMine) home.getSupportFragmentManager().findFragmentByTag(FragmentMine.class.getName());
        // the seed's three adaptation policies of province and city, 张明's four rehabilitation services
        waitFor(() -> "张明".equals(text(mine, R.id.tv_nickname)) && "3".equals(text(mine, R.id.tv_policy))
                && "4".equals(text(mine, R.id.tv_my_service)) && "13800000001".equals(text(mine, R.id.tv_mobile)));
        return mine;
    }

    private static String text(FragmentMine f, int id) {
        // getView() is non-null only once the fragment has created its view, so this is only
        // called after mine() has found the fragment.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void mineShowsNameTypeCountsAndMobile() throws Exception {
        FragmentMine mine = mine(home(ZHANG_ID));
        assertEquals("张明", text(mine, R.id.tv_nickname));
        assertEquals("视力", text(mine, R.id.tv_type));
        assertEquals("3", text(mine, R.id.tv_policy));
        assertEquals("4", text(mine, R.id.tv_my_service));
        // The expected mobile is read from the server's seeded account row instead of being
        // written out as a literal.
        assertEquals(server.store.find("accounts", "loginName", ZHANG_ID).get("mobile").getAsString(), text(mine, R.id.tv_mobile));
        assertTrue(texts(mine.getView()).contains("退出登录"));
    }

    @Test
    public void logOutClearsTheAccountAndShowsTheLoginEntry() throws Exception {
        HomeFragActivity home = home(ZHANG_ID);
        FragmentMine mine = mine(home);
        onTop(home);
        mine.getView().findViewById(R.id.tv_loginout).performClick();
        // The log-out tap shows a confirmation dialog, and nothing is cleared until its positive
        // button is pressed.
        assertEquals("确定退出登录吗？", shadowOf(lastDialog()).getMessage().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Log-out clears both the in-memory user and the stored UserInfo rows.
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals(0, MyApplication.getInstance().getmDaoSession().getUserInfoDao().count());
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.layout_nologin).getVisibility());
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_loginout).getVisibility());
        // The application-level queue was cleared in home(), so this is the first activity started
        // after home() returned.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A protected entry left at its login, then the login entry: logging in there opens only the login.
        mine.getView().findViewById(R.id.tv_file).performClick();
        // The protected entry was tapped while logged out, so it stopped at a login screen. The
        // login entry is tapped after it.
        mine.getView().findViewById(R.id.layout_nologin).performClick();
        login(ZHANG_ID, PASSWORD);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity started from home. Each one must be a login screen, which proves
        // the protected screen was not opened after logging in.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // 300 × 1024 = 307200 bytes, and 307200 / 1024 gives the "300.0KB" expected below.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        FragmentMine mine = mine(home(ZHANG_ID));
        assertEquals("300.0KB", text(mine, R.id.tv_clearcache));
        mine.getView().findViewById(R.id.layout_cache).performClick();
        assertEquals("此操作将清除缓存数据,不会影响程序运行", shadowOf(lastDialog()).getMessage().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cached.exists());
        // After clearing, the label is recomputed from the now-empty cache folder.
        assertEquals("0.0KB", text(mine, R.id.tv_clearcache));
    }
}
