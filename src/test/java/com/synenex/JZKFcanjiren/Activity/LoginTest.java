/*
 * Logs in as 张明 and checks the success toast, and that the token the app keeps maps to 张明's
 * account on the server.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.MyApplication;

import org.junit.Test;

/** A1: log in with the ID number and password. */
public class LoginTest extends AppTest {
    @Test
    public void loginStoresTheAccountAndToken() throws Exception {
        login(ZHANG_ID, PASSWORD);
        assertEquals("登录成功", lastToast());
        assertEquals(ZHANG_ID, server.store.accountOf(MyApplication.getInstance().getUserInfo().getToken()));
    }
}
