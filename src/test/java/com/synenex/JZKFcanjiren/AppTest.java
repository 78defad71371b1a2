package com.synenex.JZKFcanjiren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import stubserver.StubServer;

/** Base of the app's tests: a fresh stand-in server for each test, and helpers to wait for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seeded citizens with an account (password abc12345) and without one. */
    protected static final String ZHANG_ID = "370102199001011231";
    protected static final String LI_ID = "370103198505152347";
    protected static final String PASSWORD = "abc12345";

    protected StubServer server;

    private static final SSLSocketFactory DEFAULT_SSL = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        NewHYConfig.ROOT = server.start(0);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(DEFAULT_SSL);
        // Screens of one test stay alive in the process: forget them, so that the next test's events and
        // look-ups reach its own screens only.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field screens = ActivityCollector.class.getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(null)).clear();
    }

    /** Logs in through the login screen, as the user does, and waits until the account is stored. */
    protected static void login(String account, String password) throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_login_user)).setText(account);
        ((EditText) a.findViewById(R.id.edt_login_password)).setText(password);
        a.findViewById(R.id.bt_login).performClick();
        waitFor(() -> MyApplication.getInstance().getUserInfo() != null);
    }

    /** Tells the system that the activity is on top (the app shows its dialogs only for the screen on top). */
    protected static void onTop(Activity a) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(a, a.getClass());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    protected static AlertDialog lastDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Lets the device trust the stand-in server's certificate (the app's assets/server.cer) for plain downloads. */
    protected static void trustStandInServer(Activity a) throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null);
        try (InputStream in = a.getAssets().open("server.cer")) {
            ks.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    /** Runs the main looper until the condition holds (the app's requests finish on OkHttp's threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
