/*
 * Checks two agreement pages, each shown in a web view from a bundled HTML asset: one opened from
 * the "Mine" tab and one from the register screen. openPage builds the web page activity from the
 * intent the previous screen started. It checks the loaded URL against the asset path and reads
 * the asset to find the expected h3 heading. It returns the on-screen title, which the test
 * compares with the heading.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A10: the privacy agreement from "Mine" and the registration statement from the register screen. */
public class WebViewActivityTest extends AppTest {

    /** Opens the page the intent asks for; returns the title shown and checks the page is the named asset. */
    private static String openPage(Intent intent, String asset, String heading) throws Exception {
        // The intent is the one the tapped link started, so this checks the extras that link put
        // in it.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's web view renders nothing, so the check uses the last URL handed to it.
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // heading is searched across the full file.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h3>" + heading + "</h3>"));
        }
        // Relies on the title being the second visible non-empty text in layout order; any text
        // added above it shifts this index.
        return texts(page).get(1);
    }

    @Test
    public void privacyAgreementAndRegistrationStatementOpen() throws Exception {
        // MineTest.home returns a home screen with this account signed in, as FragmentIndexTest's
        // profile checks show.
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        MineTest.mine(home).getView().findViewById(R.id.tv_protcal).performClick();
        assertEquals("隐私协议", openPage(shadowOf(home).getNextStartedActivity(), "xieyi.html", "隐私协议"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_reg).performClick();
        // The register screen is built from the intent the login screen's register link started;
        // its rule link then starts the page.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        reg.findViewById(R.id.tv_rule).performClick();
        assertEquals("注册声明", openPage(shadowOf(reg).getNextStartedActivity(), "reg.html", "注册声明"));
    }
}
