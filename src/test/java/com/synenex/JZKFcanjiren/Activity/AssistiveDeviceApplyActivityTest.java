/*
 * Robolectric tests that drive the assistive-device application screen against the fake server the
 * base test holds, whose records live in server.store and whose request paths are kept in
 * server.log. Each test reaches the screen through the list screen. It taps a row or the title
 * button, builds the activity from the intent that tap started, acts on it through views and
 * dialogs, and then reads the stored records back. The helpers below run the same pattern: a click
 * followed by idling the main looper, so posted dialog handlers and result handling finish before
 * the test reads the views.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** F2, F3: apply for assistive devices (new, keytype 3), view or edit an application (keytype 1/2). */
public class AssistiveDeviceApplyActivityTest extends AppTest {

    /** Taps the list's title button, opens the new application it starts and accepts the statement. */
    private static AssistiveDeviceApplyActivity newApplication(AssistiveMatchingApplyListActivity list) throws Exception {
        // The title button opens a new application, so the intent must carry keytype "3"; checking
        // it here stops the test early if the button started a view or edit instead.
        list.findViewById(R.id.title_bar_right_text).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("keytype"));
        AssistiveDeviceApplyActivity a = Robolectric.buildActivity(AssistiveDeviceApplyActivity.class, next).setup().get();
        onTop(a);
        // The statement dialog may appear only after work the activity posts during setup, so the
        // test polls for it. The button text check proves it is the statement (同意) and not some
        // other dialog.
        waitFor(() -> lastDialog() != null && lastDialog().isShowing());
        assertEquals("同意", lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // The form is filled from the account; the catalogue the select screen reads is cached.
        waitFor(() -> texts(a).contains(ZHANG_ID) && a.getSharedPreferences("fuju", Activity.MODE_PRIVATE).contains("fujulist"));
        return a;
    }

    @Test
    public void applyForTwoDevicesWithAttachments() throws Exception {
        // The list instance is kept so that, after submitting, the test can check that this same
        // list reloads.
        AssistiveMatchingApplyListActivity list = AssistiveMatchingApplyListActivityTest.openList();
        AssistiveDeviceApplyActivity a = newApplication(list);

        // Two devices from the catalogue, each through 新增 and the select screen; a price for the first.
        pick(a, "视力辅助器具", "盲杖");
        pick(a, "信息沟通辅助器具", "语音报时手表");
        // After both picks, withText searches depth first and returns the first row whose real
        // price reads "0.0", which is the 盲杖 line. Entering 100 there gives 100.0, while 120.0 and
        // 80.0 are never typed by the test.
        withText(a.findViewById(R.id.rv_show), R.id.tv_realPrice, "0.0").performClick();
        ((EditText) lastDialog().findViewById(R.id.et_singlePrice)).setText("100");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(texts(a.findViewById(R.id.rv_show)).containsAll(Arrays.asList("盲杖", "120.0", "100.0", "语音报时手表", "80.0")));

        // The form.
        ((EditText) a.findViewById(R.id.tv_jianhuren)).setText("张建国");
        ((EditText) a.findViewById(R.id.tv_applyer)).setText("张明");
        // Item 1 is 享受城乡居民基本医疗保险, which ends up stored as medicalSafe "2". Picking it brings up a
        // second dialog, which the next press confirms.
        choose(a, R.id.tv_xiagnshoubaoxian, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        choose(a, R.id.tv_applytype, 0);
        // The date field opens a picker dialog, and the positive press accepts the date it shows.
        a.findViewById(R.id.tv_applytime).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(texts(a).containsAll(Arrays.asList("享受城乡居民基本医疗保险", "辅具适配")));

        // A photo and a file as attachments.
        a.findViewById(R.id.recycle).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1000 is the photo picker. The fake result returns one path under
        // "default_select_array", and the grid then counts that photo plus its add tile, which
        // makes 2.
        assertEquals(1000, picker.requestCode);
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(file(a, "receipt.jpg")));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("default_select_array", photos));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount() == 2);
        a.findViewById(R.id.recycle_file).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // Request code 1001 is the file chooser. Its result gives the path and the display name as
        // separate extras.
        assertEquals(1001, chooser.requestCode);
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("file_chooser_path", file(a, "证明.pdf")).putExtra("file_chooser_name", "证明.pdf"));
        // Result handling is posted, so the looper has to run before the file name can show.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(a).contains("证明.pdf"));

        // 保存并提交, confirmed.
        a.findViewById(R.id.hand_btn).performClick();
        // The first press confirms the submission. The second, once the 操作成功 dialog is up,
        // dismisses it, and that dismissal finishes the screen.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> texts(lastDialog().getWindow().getDecorView()).contains("操作成功"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        // Every record seeded before the test has an id starting with "FJ", so any other id is the
        // new one; the loop keeps the last such record. If nothing is found, app stays null and
        // the next line fails the test.
        JsonObject app = null;
        for (JsonElement e : server.store.list("deviceApplications")) {
            if (!e.getAsJsonObject().get("id").getAsString().startsWith("FJ")) app = e.getAsJsonObject();
        }
        String id = app.get("id").getAsString();
        // Worked values: guarder is typed, while linkTel is not typed, so it comes from the
        // logged-in account. isSubmit "2" marks a submitted application, where 暂存 stores "1".
        // fujuApplyType "1" is item 0 (辅具适配), and the other test's "2" shows 辅具补贴.
        assertEquals(Arrays.asList("张建国", "13800000001", "2", "2", "1", "1"), Arrays.asList(app.get("guarder").getAsString(),
                app.get("linkTel").getAsString(), app.get("medicalSafe").getAsString(), app.get("isSubmit").getAsString(),
                app.get("fujuApplyType").getAsString(), app.get("idtKind").getAsString()));
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.store.list("deviceApplicationLines")) {
            JsonObject l = e.getAsJsonObject();
            if (id.equals(l.get("applicationId").getAsString())) lines.add(l.get("name").getAsString() + " " + l.get("price").getAsDouble());
        }
        // The second line keeps price 0.0 because no price was entered for it.
        assertEquals(Arrays.asList("盲杖 100.0", "语音报时手表 0.0"), lines);
        List<String> files = new ArrayList<>();
        for (JsonElement e : server.store.list("attachments")) {
            JsonObject f = e.getAsJsonObject();
            if (id.equals(f.get("relationId").getAsString())) files.add(f.get("style").getAsString() + " " + f.get("fileExt").getAsString());
        }
        // The test does not fix the order of the attachment records, so they are sorted naturally
        // before comparing.
        files.sort(null);
        assertEquals(Arrays.asList("fzqjApply jpg", "fzqjApply pdf"), files);

        // The list, told by the apply screen, reloads and shows the new application.
        waitFor(() -> AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_view, id) != null);
        assertTrue(texts(list).contains("已提交未审核"));
    }

    @Test
    public void viewAnApplicationThenEditADraftAndDeleteItsAttachment() throws Exception {
        // A photo uploaded earlier for the draft FJ0001.
        JsonObject old = new JsonObject();
        // Seeds an attachment record for the draft FJ0001, in the same shape the submit flow
        // stores: relationId links it to the application, and filePath plus newFileName locate its
        // bytes.
        for (String[] f : new String[][]{{"id", "FJF0001"}, {"relationId", "FJ0001"}, {"style", "fzqjApply"}, {"fileName", "旧照片.jpg"},
                {"fileExt", "jpg"}, {"filePath", "upload/FJ0001/"}, {"newFileName", "FJF0001.jpg"}, {"owner", ZHANG_ID}}) {
            old.addProperty(f[0], f[1]);
        }
        server.store.list("attachments").add(old);
        // Puts the bytes at filePath + newFileName, so the stored file matches the record.
        server.store.putFile("upload/FJ0001/FJF0001.jpg", "jpg".getBytes("UTF-8"));
        // With fujuApplyType "2", the form shows 辅具补贴 and the seeded amount 500, as the assertion
        // further down checks.
        server.store.find("deviceApplications", "id", "FJ0001").addProperty("fujuApplyType", "2");   // a subsidy of 500
        server.store.find("deviceApplications", "id", "FJ0001").addProperty("subsidiesPrice", "500");
        AssistiveMatchingApplyListActivity list = AssistiveMatchingApplyListActivityTest.openList();

        // 查看 the delivered FJ0002: its device line and needs, read only, with the audit block.
        AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_view, "FJ0002").performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        // Keytype "1" opens the application read only; the missing 保存并提交 and 新增 texts confirm
        // that.
        assertEquals("1", view.getStringExtra("keytype"));
        AssistiveDeviceApplyActivity v = Robolectric.buildActivity(AssistiveDeviceApplyActivity.class, view).setup().get();
        waitFor(() -> texts(v).contains("便携式电子助视器"));
        assertTrue(texts(v).containsAll(Arrays.asList("张建国", "享受城镇职工基本医疗保险", "助视器", "2800.0", "2600.0",
                "辅具适配", "2024-03-01 09:50:00", "审核详情")));
        assertFalse(texts(v).contains("保存并提交"));
        assertFalse(texts(v).contains("新增"));

        // 修改 the draft FJ0001: its two lines and the earlier photo are shown.
        AssistiveMatchingApplyListActivityTest.button(list, R.id.tv_edit, "FJ0001").performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Keytype "2" opens the draft for editing.
        assertEquals("2", edit.getStringExtra("keytype"));
        AssistiveDeviceApplyActivity a = Robolectric.buildActivity(AssistiveDeviceApplyActivity.class, edit).setup().get();
        onTop(a);
        // The seeded photo plus the add tile make 2 items.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount() == 2);
        assertTrue(texts(a.findViewById(R.id.rv_show)).containsAll(Arrays.asList("盲杖", "100.0", "语音报时手表", "80.0", "新增")));

        assertTrue(texts(a).containsAll(Arrays.asList("辅具补贴", "500")));
        ((EditText) a.findViewById(R.id.tv_applymoney)).setText("600");

        // The earlier photo is deleted from the server.
        a.findViewById(R.id.recycle).findViewById(R.id.delete_btn).performClick();
        // The second text in the dialog is its message, which asks about deleting an attachment
        // already on the server.
        assertEquals("您确定删除服务器上已经上传的附件吗？", texts(lastDialog().getWindow().getDecorView()).get(1));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount() == 1);
        // The deletion goes to the server, so the seeded record is gone there and not only from
        // the grid.
        assertNull(server.store.find("attachments", "id", "FJF0001"));

        // One line less, another address, a new photo; then 暂存.
        ((View) withText(a.findViewById(R.id.rv_show), R.id.tv_name, "语音报时手表").getParent()).findViewById(R.id.tv_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(texts(a.findViewById(R.id.rv_show)).contains("语音报时手表"));
        ((EditText) a.findViewById(R.id.address_tv)).setText("济南市历下区解放路18号");
        a.findViewById(R.id.recycle).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("default_select_array",
                new ArrayList<>(Arrays.asList(file(a, "new.jpg")))));
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount() == 2);
        // 暂存 saves without submitting, which leaves isSubmit at "1", as checked below.
        a.findViewById(R.id.hand_btn_temp).performClick();
        waitFor(() -> lastDialog().isShowing() && texts(lastDialog().getWindow().getDecorView()).contains("操作成功"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        JsonObject app = server.store.find("deviceApplications", "id", "FJ0001");
        assertEquals("济南市历下区解放路18号", app.get("familyAddress").getAsString());
        assertEquals("1", app.get("isSubmit").getAsString());
        // The typed 600 replaces the seeded subsidy of 500.
        assertEquals("600", app.get("subsidiesPrice").getAsString());
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.store.list("deviceApplicationLines")) {
            if ("FJ0001".equals(e.getAsJsonObject().get("applicationId").getAsString())) lines.add(e.getAsJsonObject().get("name").getAsString());
        }
        assertEquals(Arrays.asList("盲杖"), lines);
        List<String> files = new ArrayList<>();
        for (JsonElement e : server.store.list("attachments")) {
            JsonObject f = e.getAsJsonObject();
            if ("FJ0001".equals(f.get("relationId").getAsString())) files.add(f.get("style").getAsString() + " " + f.get("fileExt").getAsString());
        }
        // The old photo was deleted and the new one added, so exactly one jpg remains for FJ0001.
        assertEquals(Arrays.asList("fzqjApply jpg"), files);
    }

    /** A harmless mistake: 保存并提交 without the guardian's name shows the app's message and sends nothing. */
    @Test
    public void guardianLeftEmptyShowsTheMessage() throws Exception {
        // A new form starts with an empty guardian field, so submitting it hits the app's own
        // check.
        AssistiveDeviceApplyActivity a = newApplication(AssistiveMatchingApplyListActivityTest.openList());
        assertEquals("", ((EditText) a.findViewById(R.id.tv_jianhuren)).getText().toString());
        a.findViewById(R.id.hand_btn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("未填写监护人姓名", lastToast());
        // The looper runs first, so any request the click had posted would already be logged
        // before server.log is searched for the add path.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.log.stream().noneMatch(l -> l.startsWith("/t/service/require/auxiliary/add")));
        assertFalse(a.isFinishing());
    }

    /** Presses a button of the dialog on top and lets the dialog hand the click on. */
    static void press(int which) {
        // Dialog buttons hand their clicks on through posted messages, so the looper has to run
        // before the effects can be seen.
        lastDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps 新增, picks the device in the select screen the tap starts and hands its result back. */
    private static void pick(AssistiveDeviceApplyActivity a, String type, String name) throws Exception {
        // 新增 is a row of rv_show. Tapping it starts the select screen with request code 129.
        withText(a.findViewById(R.id.rv_show), R.id.tv_type, "新增").performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(129, started.requestCode);
        AssistiveDeviceSelectActivity select = Robolectric.buildActivity(AssistiveDeviceSelectActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A row is tapped as a whole (the adapter listens on the row, not on its text).
        ((View) withText(select.findViewById(R.id.rv_left), R.id.tv_content, type).getParent()).performClick();
        // The looper runs so the right-hand list fills with the devices of the chosen type before
        // a device is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) withText(select.findViewById(R.id.rv_right), R.id.tv_content, name).getParent()).performClick();
        // Choosing a device sets a result and finishes the select screen. Its result code and
        // intent are then handed back to the apply screen as if it had returned.
        assertTrue(select.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a choice field (again until its dictionary has arrived) and picks an item of the dialog it shows. */
    private static void choose(Activity a, int field, int item) throws Exception {
        // The dialog on top before the first tap is remembered, because a field whose dictionary
        // has not arrived yet opens nothing. Each poll taps again until a different dialog is on
        // top.
        AlertDialog before = lastDialog();
        waitFor(() -> {
            a.findViewById(field).performClick();
            return lastDialog() != before;
        });
        shadowOf(lastDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small file in the app's cache folder, as a picker would return it. */
    private static String file(Activity a, String name) throws Exception {
        // The file sits in the app's cache folder and is not empty. Its absolute path is returned,
        // the same form the picker and chooser results carry.
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("attachment " + name).getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }

    /** The first view of the id under v whose text is the given one, or null. */
    private static View withText(View v, int id, String text) {
        // The view itself is checked before its children, and children are searched in order, so
        // the first match depth first wins. Views that are not TextViews never match.
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
