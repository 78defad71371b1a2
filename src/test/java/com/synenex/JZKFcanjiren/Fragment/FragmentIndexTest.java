package com.synenex.JZKFcanjiren.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.synenex.JZKFcanjiren.Activity.ActivityChangeMobile;
import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.qrcode.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** A12 approve a desktop login by QR code (none after logout), A13 an expired token renewed silently, A14 the profile refreshed on home. */
public class FragmentIndexTest extends AppTest {

    /** How many requests the server has seen whose line ("path params") contains the text. */
    private long count(String part) {
        synchronized (server.log) {
            return server.log.stream().filter(l -> l.contains(part)).count();
        }
    }

    @Test
    public void homeRefreshesTheStoredProfile() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        UserInfo u = MyApplication.getInstance().getUserInfo();
        assertEquals("张明", u.getNickname());
        assertEquals(ZHANG_ID, u.getCitizenId());
        assertEquals("1", u.getIdtKind());
        assertEquals("2", u.getIdtLevel());
        assertEquals("13800000001", u.getGuardianPhone());
        assertEquals("370102001000", u.getJiedaoCode());

        MineTest.mine(home);   // the policies of "Mine" are then asked for the stored district
        assertEquals(1, count("/t/adaptationPolicyList "));
        assertEquals(1, count("/t/adaptationPolicyList {\"areaCode\":\"370102001000\""));
    }

    /** Taps the home tab's scan icon and shows the camera the desktop's QR code holding the uid. */
    private static void scan(HomeFragActivity home, String uid) throws Exception {
        FragmentIndex index = (FragmentIndex) home.getSupportFragmentManager().findFragmentByTag(FragmentIndex.class.getName());
        index.getView().findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();

        // a camera frame (NV21: luminance plane, then neutral chroma) showing the desktop's QR code
        BitMatrix qr = new QRCodeWriter().encode(uid, BarcodeFormat.QR_CODE, 240, 240);
        int w = qr.getWidth(), h = qr.getHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (qr.get(x, y) ? 0 : 255);
        }
        assertEquals(uid, capture.decodeFrame(nv21, w, h));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanningADesktopQrCodeApprovesItsLogin() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        scan(home, "desk-7f3a9c");
        assertEquals("您正在使用登录名：" + ZHANG_ID + " 登录 山东省残疾人公共服务管理系统 ，点击 确定 允许电脑端登录",
                shadowOf(lastDialog()).getMessage().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "登录成功".equals(lastToast()) && !server.store.list("desktopLogins").isEmpty());
        JsonObject desk = server.store.list("desktopLogins").get(0).getAsJsonObject();
        assertEquals("desk-7f3a9c", desk.get("uid").getAsString());
        assertEquals(ZHANG_ID, desk.get("loginName").getAsString());

        // after logging out, a scan finds no user and approves nothing
        FragmentMine mine = MineTest.mine(home);
        onTop(home);
        mine.getView().findViewById(R.id.tv_loginout).performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        scan(home, "desk-5b21e0");
        assertEquals("您还未登录", lastToast());
        assertEquals(1, server.store.list("desktopLogins").size());
    }

    @Test
    public void expiredTokenIsRenewedSilentlyAndTheRequestResent() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        String old = MyApplication.getInstance().getUserInfo().getToken();
        server.store.expireAllTokens();

        // the three requests of "Mine" that need a token are refused, then resent after the silent re-login
        FragmentMine mine = MineTest.mine(home);
        String renewed = MyApplication.getInstance().getUserInfo().getToken();
        assertNotEquals(old, renewed);
        assertEquals(ZHANG_ID, server.store.accountOf(renewed));
        long relogins = count("\"isThirdAutoLogin\":\"1\"");
        assertTrue(relogins >= 1);

        // a later request takes the renewed token from the stored account: no further re-login
        mine.getView().findViewById(R.id.layout_mobile).performClick();
        ActivityChangeMobile change = Robolectric.buildActivity(ActivityChangeMobile.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> "13800000001".equals(((TextView) change.findViewById(R.id.tv_old_mobile)).getText().toString()));
        assertEquals(relogins, count("\"isThirdAutoLogin\""));
    }

    @Test
    public void afterARefusedSilentLoginTheNextExpiryLogsInAgain() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        // the password changed elsewhere: the silent login is refused and the login screen opens
        server.store.expireAllTokens();
        server.store.find("accounts", "loginName", ZHANG_ID).addProperty("password", "xyz98765");
        scan(home, "desk-7f3a9c");
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> MyApplication.getInstance().getUserInfo() == null);

        login(ZHANG_ID, "xyz98765");
        server.store.expireAllTokens();
        scan(home, "desk-7f3a9c");
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "登录成功".equals(lastToast()) && !server.store.list("desktopLogins").isEmpty());
        assertEquals(2, count("\"isThirdAutoLogin\""));
    }
}
