/*
 * Opens 关于我们 from the Mine tab of 张明's home screen and checks that version 1.0.0 is shown. It then
 * taps the update check and lets the main looper run for two seconds. Afterwards the screen must
 * still be open with the same version text.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A9: "关于我们" shows the version and runs the update check. */
public class MineAboutActivityTest extends AppTest {

    @Test
    public void aboutShowsTheVersionAndChecksForAnUpdate() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        MineTest.mine(home).getView().findViewById(R.id.tv_help).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        MineAboutActivity about = Robolectric.buildActivity(MineAboutActivity.class, next).setup().get();
        assertTrue(texts(about).contains("版本号1.0.0"));

        about.findViewById(R.id.tv_mine_about_checknew).performClick();
        // Runs the main-looper tasks that fall due within the next two seconds, which gives the
        // update check time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(about.isFinishing());
        assertTrue(texts(about).contains("版本号1.0.0"));
    }
}
