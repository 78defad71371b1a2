/*
 * Robolectric test that drives the change-mobile screen from "Mine" against the test server. It
 * checks the prefilled identity fields, then expects a 12-digit number to be refused with a toast.
 * It then sends codes to the old and the new number and submits the change. Finally it checks the
 * stored account, the request log, the activity result and the refreshed mobile shown on "Mine".
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.FragmentMine;
import com.synenex.JZKFcanjiren.Fragment.MineTest;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A6: change the bound mobile from "Mine", with a code sent to the old and one to the new number. */
public class ActivityChangeMobileTest extends AppTest {

    /**
     * Reads the current text of the TextView with the given id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a send button and types the code of the server's reply once the countdown runs. */
    private static void sendCode(ActivityChangeMobile a, int button, int codeField) throws Exception {
        // The click triggers the send request; the button text starting with "重新发送" shows that the
        // countdown began, which follows the server's reply.
        a.findViewById(button).performClick();
        // The code typed in is the "data" field of the canned SMSSEND reply, which matches what
        // the test server expects.
        waitFor(() -> text(a, button).startsWith("重新发送"));
        ((EditText) a.findViewById(codeField)).setText(new JSONObject(RequestServiceList.SMSSEND.getResult()).getString("data"));
    }

    @Test
    public void changeMobileBindsTheNewNumber() throws Exception {
        HomeFragActivity home = MineTest.home(ZHANG_ID);
        FragmentMine mine = MineTest.mine(home);
        mine.getView().findViewById(R.id.layout_mobile).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<ActivityChangeMobile> screen = Robolectric.buildActivity(ActivityChangeMobile.class, next).setup();
        ActivityChangeMobile a = screen.get();
        // The old mobile arrives asynchronously, so the test waits for it before checking the
        // name, ID and area.
        waitFor(() -> "13800000001".equals(text(a, R.id.tv_old_mobile)));
        assertEquals("张明", text(a, R.id.tv_name));
        assertEquals(ZHANG_ID, text(a, R.id.tv_idcard));
        assertEquals("历下区解放路街道", text(a, R.id.tv_area));

        sendCode(a, R.id.tv_old_mobile_send, R.id.et_old_mobile_code);
        ((EditText) a.findViewById(R.id.et_new_mobile)).setText("139000000091");     // one digit too many
        // The format check runs before any request, so the toast is checked at once, without
        // waiting.
        a.findViewById(R.id.tv_send).performClick();
        assertEquals("您输入的手机号格式不正确", lastToast());
        ((EditText) a.findViewById(R.id.et_new_mobile)).setText("13900000009");
        sendCode(a, R.id.tv_send, R.id.et_code);
        a.findViewById(R.id.bt_change).performClick();
        waitFor(() -> "更改手机号成功".equals(lastToast()));
        assertEquals("13900000009", server.store.find("accounts", "loginName", ZHANG_ID).get("mobile").getAsString());
        // Logged lines start with the path followed by a space, so startsWith matches only the
        // updatePhone request.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("/t/disabled/updatePhone ") && l.contains("370102001000")));   // office code

        // Advances the main looper by 300 ms, so the delayed setResult and finish posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result is passed to home by hand, because the two activities were built separately
        // and Robolectric does not link them.
        shadowOf(home).receiveResult(next, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("13900000009", ((TextView) mine.getView().findViewById(R.id.tv_mobile)).getText().toString());
        // Tears down the change-mobile activity through MineTest.
        MineTest.leave(screen);
    }
}
