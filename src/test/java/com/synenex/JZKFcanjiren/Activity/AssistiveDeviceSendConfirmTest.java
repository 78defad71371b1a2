/*
 * Drives the fit confirmation (适配确认) of application FJ0002 from end to end. It opens the
 * application list, taps the row's confirm button and builds the confirmation screen from the
 * intent the list started. It then fills in a name, a date, a memo and one photo, confirms, and
 * checks the application, attachment and audit record on the server. Finally it hands the screen's
 * result back to the list and checks that the row's actions changed. The order matters: the screen
 * is put on top before setup so its loading dialog is visible, and the list only refreshes once it
 * receives the result.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** F4: confirm receipt of a delivered device, from the list's 适配确认. */
public class AssistiveDeviceSendConfirmTest extends AppTest {

    @Test
    public void confirmReceiptOfADeliveredDevice() throws Exception {
        AssistiveMatchingApplyListActivity list = AssistiveMatchingApplyListActivityTest.openList();
        // The helper returns null when row FJ0002 shows no visible tv_hand, and the text check
        // below would then throw. The label on this button tells which action it offers for the
        // row's state.
        TextView hand = (TextView) AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_hand, "FJ0002");
        assertEquals("适配确认", hand.getText().toString());
        hand.performClick();
        // This started intent is kept so the screen's result can be routed back to the list at the
        // end.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // On top from the start, so its progress dialog shows while the saved confirmation loads.
        ActivityController<AssistiveDeviceSendConfirm> controller = Robolectric.buildActivity(AssistiveDeviceSendConfirm.class, started.intent);
        onTop(controller.get());
        // Setup starts loading the saved confirmation, which puts up the dialog checked next.
        AssistiveDeviceSendConfirm c = controller.setup().get();
        assertEquals("请稍后", texts(lastDialog().getWindow().getDecorView()).get(0));
        waitFor(() -> !lastDialog().isShowing());
        // The name field stays empty after loading, so nothing was prefilled for this row.
        assertEquals("", ((EditText) c.findViewById(R.id.et_name)).getText().toString());
        assertTrue(texts(c).contains("辅具适配确认"));

        // Name, date, memo and a photo of the device received.
        ((EditText) c.findViewById(R.id.et_name)).setText("张明");
        // Tapping the date opens a picker, and the positive press accepts the date it shows.
        c.findViewById(R.id.tv_confirm_time).performClick();
        AssistiveDeviceApplyActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) c.findViewById(R.id.et_advice)).setText("助视器已收到，使用正常");
        // The add tile is looked up inside the photo grid, not in the whole screen.
        c.findViewById(R.id.recycle).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(c).getNextStartedActivityForResult();
        // The request code must match CONFIRM_REQUEST so that the result below reaches the photo
        // handling.
        assertEquals(AssistiveDeviceSendConfirm.CONFIRM_REQUEST, picker.requestCode);
        // A few bytes are enough, because the file's content is never checked as an image here.
        File photo = new File(c.getCacheDir(), "device.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("jpg".getBytes("UTF-8"));
        }
        shadowOf(c).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("default_select_array", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        // The count reaching 2 shows the chosen photo has entered the grid.
        waitFor(() -> ((RecyclerView) c.findViewById(R.id.recycle)).getAdapter().getItemCount() == 2);

        c.findViewById(R.id.hand_btn).performClick();
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("确定适配确认?"));
        // Nothing is sent until the positive button of the confirmation dialog is pressed.
        AssistiveDeviceApplyActivityTest.press(DialogInterface.BUTTON_POSITIVE);
        waitFor(c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());

        JsonObject app = server.store.find("deviceApplications", "id", "FJ0002");
        assertEquals("张明", app.get("confirmName").getAsString());
        assertEquals("助视器已收到，使用正常", app.get("confirmMemo").getAsString());
        // The stored state must become "3" once the confirmation is saved.
        assertEquals("3", app.get("auditState").getAsString());
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("/t/service/require/auxiliary/confirm ")
                && l.contains("\"issueName\":\"历下区残疾人辅助器具服务中心\"")));     // the issuing unit of the row
        // The photo is stored as an attachment of FJ0002 with the style fzqjConfirm.
        JsonObject shot = server.store.find("attachments", "relationId", "FJ0002");
        assertEquals("fzqjConfirm", shot.get("style").getAsString());
        // Every audit record is scanned and the matches are OR-ed, so a single matching record is
        // enough.
        boolean audited = false;
        for (JsonElement e : server.store.list("auditRecords")) {
            JsonObject r = e.getAsJsonObject();
            audited |= "FJ0002".equals(r.get("relationId").getAsString()) && "辅具适配确认".equals(r.get("auditStatus").getAsString());
        }
        assertTrue(audited);

        // Back in the list, the row no longer offers 适配确认.
        shadowOf(list).receiveResult(started.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // Once the screen's result reaches the list, the row offers 审核记录 (tv_check) in place of
        // tv_hand.
        waitFor(() -> AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_hand, "FJ0002") == null);
        assertTrue(AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_check, "FJ0002") != null);
    }
}
