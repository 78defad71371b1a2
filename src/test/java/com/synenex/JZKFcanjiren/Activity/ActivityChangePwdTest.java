/*
 * Robolectric test that drives the change-password screen from "Mine". Mismatched new passwords
 * are refused at once, and a wrong old password is refused after the server replies. The correct
 * old password stores the new password. Then, after 300 ms, the logged-in user is cleared and the
 * login screen is started.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.FragmentMine;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** A5: change the password from "Mine"; the account is then logged out to log in again. */
public class ActivityChangePwdTest extends AppTest {

    /**
     * Fills the three fields and taps change; each call replaces the text left by the previous
     * one.
     */
    private static void type(ActivityChangePwd a, String old, String pwd, String again) {
        ((EditText) a.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_new_pwd_again)).setText(again);
        a.findViewById(R.id.bt_change).performClick();
    }

    @Test
    public void changePasswordStoresItAndLogsOut() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        FragmentMine mine = MineTest.mine(home);
        mine.getView().findViewById(R.id.tv_pwd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityChangePwd a = Robolectric.buildActivity(ActivityChangePwd.class, next).setup().get();

        type(a, "abc12345", "new12345", "new54321");
        // Checked without waiting, because the mismatch is detected before any request is sent.
        assertEquals("两次输入新密码不一致，请重新输入", lastToast());
        type(a, "wrong123", "new12345", "new12345");
        // The wrong-password toast depends on the server reply, so the test waits for it.
        waitFor(() -> "旧密码错误".equals(lastToast()));
        type(a, PASSWORD, "new12345", "new12345");
        waitFor(() -> "密码修改成功".equals(lastToast()));
        // The server store keeps the new password as typed, so it is compared directly.
        assertEquals("new12345", server.store.find("accounts", "loginName", ZHANG_ID).get("password").getAsString());

        // Runs the delayed logout, after which the user info is null and LoginActivity is the next
        // activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(MyApplication.getInstance().getUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
