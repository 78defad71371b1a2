/*
 * Tests the register screen in its two modes, chosen by the login link that opens it: tv_reg to
 * register and tv_pwd to recover a password. open builds and sets up the screen from the intent
 * the link started, and fill types all five fields. sendAndTypeCode sends the SMS and copies the
 * code from the recorded server reply. The success tests check the stored account, let the screen
 * finish and then leave it. The failure test checks each rule's toast, and that no SMS was sent
 * and no account was made.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A2 register an account, A3 recover the password by SMS; the rules the register screen checks. */
public class RegisterTest extends AppTest {

    /** Opens the register screen from the login screen's link (tv_reg: register, tv_pwd: recover). */
    private static ActivityController<RegisterActivity> open(int link) {
        // Each call builds a fresh login screen, so every mode starts from its own.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The controller is returned, not the activity, so that a test can pass it to
        // MineTest.leave later.
        return Robolectric.buildActivity(RegisterActivity.class, next).setup();
    }

    /**
     * All five fields are set on every call, so earlier values never carry over.
     */
    private static void fill(RegisterActivity a, String name, String id, String pwd, String again, String mobile) {
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_idcard)).setText(id);
        ((EditText) a.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) a.findViewById(R.id.et_pwd_again)).setText(again);
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
    }

    /** Taps "send code" and types the code the SMS brings (the server's reply carries it in data). */
    private static void sendAndTypeCode(RegisterActivity a) throws Exception {
        a.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "验证码已发送，请注意查收！".equals(lastToast()));
        // The code is read from the last SMSSEND result, which is why the sent toast must appear
        // first.
        String code = new JSONObject(RequestServiceList.SMSSEND.getResult()).getString("data");
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void registerCreatesTheAccount() throws Exception {
        ActivityController<RegisterActivity> screen = open(R.id.tv_reg);
        RegisterActivity reg = screen.get();
        assertTrue(texts(reg).contains("注册"));
        fill(reg, "李华", LI_ID, "li123456", "li123456", "13800000002");
        sendAndTypeCode(reg);
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        reg.findViewById(R.id.bt_reg).performClick();
        waitFor(() -> "注册成功".equals(lastToast()));

        JsonObject acc = server.store.find("accounts", "loginName", LI_ID);
        assertEquals("li123456", acc.get("password").getAsString());
        assertEquals("13800000002", acc.get("mobile").getAsString());
        // About 300 ms after the success toast, the screen has started finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(reg.isFinishing());
        // The screen is left before logging in again with the new account.
        MineTest.leave(screen);
        login(LI_ID, "li123456");
        assertEquals("登录成功", lastToast());
    }

    @Test
    public void recoverSetsANewPassword() throws Exception {
        ActivityController<RegisterActivity> screen = open(R.id.tv_pwd);
        RegisterActivity rec = screen.get();
        assertTrue(texts(rec).contains("找回密码"));
        // The mobile must be the one bound to 张明's account, or recovery is refused, as the last
        // refusal case shows.
        fill(rec, "张明", ZHANG_ID, "new12345", "new12345", "13800000001");
        sendAndTypeCode(rec);
        rec.findViewById(R.id.bt_reg).performClick();
        waitFor(() -> "找回密码成功".equals(lastToast()));

        assertEquals("new12345", server.store.find("accounts", "loginName", ZHANG_ID).get("password").getAsString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(rec.isFinishing());
        MineTest.leave(screen);
    }

    @Test
    public void mistakesAndRefusalsShowTheAppsMessages() throws Exception {
        RegisterActivity reg = open(R.id.tv_reg).get();
        // The password mismatch is caught at once, so the toast is checked without waiting.
        fill(reg, "李华", LI_ID, "li123456", "li654321", "13800000002");
        reg.findViewById(R.id.tv_send).performClick();
        assertEquals("两次密码输入不一致!", lastToast());

        // The number has twelve digits, one more than the eleven the app accepts.
        fill(reg, "李华", LI_ID, "li123456", "li123456", "138000000021");    // one digit too many
        reg.findViewById(R.id.tv_send).performClick();
        assertEquals("您输入的手机号格式不正确", lastToast());

        fill(reg, "李明", LI_ID, "li123456", "li123456", "13800000002");      // name and ID of no citizen
        reg.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "查无此人，请检查姓名和身份证号!".equals(lastToast()));

        fill(reg, "张明", ZHANG_ID, "zm123456", "zm123456", "13800000001");   // already has an account
        reg.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "该账号已注册,请直接登录".equals(lastToast()));

        // A separate screen opened in recovery mode.
        RegisterActivity rec = open(R.id.tv_pwd).get();                     // recovering with another mobile
        fill(rec, "张明", ZHANG_ID, "new12345", "new12345", "13900000009");
        rec.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "当前手机号与注册时绑定的不一致，请重新输入!".equals(lastToast()));

        // No account exists for 李华, because no attempt got past its checks.
        assertNull(server.store.find("accounts", "loginName", LI_ID));
        // None of the attempts reached the SMS-sending endpoint. The log is read while holding its
        // lock.
        synchronized (server.log) {
            assertTrue(server.log.stream().noneMatch(l -> l.startsWith("/t/smsSend")));
        }
    }
}
