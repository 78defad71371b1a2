/*
 * Taps each of the three third-party sign-in buttons and checks that each shows its
 * install-the-client toast. It then checks that nothing else happened: no dialog is showing, no
 * third-party type is stored, no user is set and no request reached the server.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A11: authorizing with WeChat, Sina or QQ asks for the client app, which this device does not have. */
public class LoginAuthorizeTest extends AppTest {

    @Test
    public void thirdPartySignInAsksForTheClientApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        onTop(login);
        login.findViewById(R.id.weixin).performClick();
        assertEquals("请先安装微信客户端", lastToast());
        login.findViewById(R.id.sina).performClick();
        assertEquals("请先安装新浪客户端", lastToast());
        login.findViewById(R.id.qq).performClick();
        assertEquals("请先安装QQ客户端", lastToast());

        // The dialog may never have been created, so null counts the same as not showing.
        assertTrue(login.dialog == null || !login.dialog.isShowing());
        assertEquals("", SharedPreferencedUtils.getInstance(login).getString("thirdtype"));
        assertNull(MyApplication.getInstance().getUserInfo());
        assertTrue(server.log.isEmpty());
    }
}
