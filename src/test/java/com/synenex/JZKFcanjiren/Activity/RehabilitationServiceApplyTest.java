/*
 * Drives the rehabilitation demand application screen under Robolectric against the StubServer,
 * then checks what the server's store holds. Helpers open the screen fresh from the list's title
 * button, or from a row's view or edit button. Other helpers fill fields, tick choices in dialogs,
 * and feed photo and file picker results back as shadowed activity results. Each test then reads
 * server.store (demands, attachments, stored files) and the list's buttons. The helpers that start
 * screens need the order click, then getNextStartedActivity, then build, with no other start in
 * between. attach must run before the list opens so the record loads with the seeded attachment.
 */
package com.synenex.JZKFcanjiren.Activity;

import static com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListTest.button;
import static com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListTest.openDemandList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.Adapter.FilePickerAdapter;
import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.FileSelect.FilePickerActivity;
import com.synenex.JZKFcanjiren.View.PhotoSelect.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;


import stubserver.StubServer;

/**
 * D2 apply with photos and files, D3 save a draft and submit it later, D4 view a submitted demand and its attachments,
 * D5 delete an uploaded attachment; required fields left empty or wrong.
 */
public class RehabilitationServiceApplyTest extends AppTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** From the list's title button: keytype 3, the statement accepted, the dictionaries loaded. */
    private static RehabilitationServiceApplyActivity openNewApplication(Activity list) throws Exception {
        // The title bar's right text starts the apply screen, and the intent it started is read
        // back so the new screen is built with the same extras.
        list.findViewById(R.id.title_bar_right_text).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("keytype"));
        // setup() takes the activity through create, start and resume, so the statement dialog is
        // already showing when the next lines look for it.
        RehabilitationServiceApplyActivity apply = Robolectric.buildActivity(RehabilitationServiceApplyActivity.class, next).setup().get();
        onTop(apply);
        // The statement dialog is checked by exact text among the views of its decor view, and it
        // must be accepted before the form can be used.
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("关于服务办理的相关声明"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the activity's dialog field is cleared, which marks the end of the screen's
        // start-up loading.
        waitFor(() -> apply.dialog == null);
        return apply;
    }

    /** Opens a row's 查看 (tv_view, keytype 1) or 修改 (tv_edit, keytype 2); waits for the record and its attachments. */
    private static RehabilitationServiceApplyActivity openFromList(Activity list, String id, int buttonId, StubServer server) throws Exception {
        button(list, id, buttonId).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("id"));
        RehabilitationServiceApplyActivity apply = Robolectric.buildActivity(RehabilitationServiceApplyActivity.class, next).setup().get();
        onTop(apply);
        // Both conditions are needed: the progress dialog gone, and the last logged request being
        // the attachment callback. Only then are the record's photos and files in the grids. This
        // reads the last log entry, so the log is never empty at this point because login already
        // sent requests.
        waitFor(() -> apply.dialog == null && server.log.get(server.log.size() - 1).startsWith("/t/attachment/callback"));
        return apply;
    }

    /** Ticks an item of a multiple-choice row's dialog and confirms. */
    private static void choose(Activity a, int rowId, int item) {
        a.findViewById(rowId).performClick();
        // clickOnItem takes a 0-based position in the dialog's list, so item 1 ticks the second
        // entry.
        shadowOf(lastDialog()).clickOnItem(item);
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the confirm button update the row's text
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PickerPhotoAdapter photoGrid(Activity a) {
        // The adapter is cast to PickerPhotoAdapter, so this only works on a screen whose recycle
        // view holds that adapter.
        return (PickerPhotoAdapter) ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter();
    }

    private static FilePickerAdapter fileGrid(Activity a) {
        return (FilePickerAdapter) ((RecyclerView) a.findViewById(R.id.recycle_file)).getAdapter();
    }

    /** Puts n photos in the app's picture folder and picks them in PhotoPickerActivity from the photo grid's add button. */
    private static void pickPhotos(Activity a, int n) throws Exception {
        // The PNG files go into the app's external pictures folder, and the picker's grid is then
        // expected to show them at positions 0 to n-1. mkdirs covers a folder that does not yet
        // exist.
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) Files.write(new File(dir, "photo" + i + ".png").toPath(), PNG);
        // Recording the count first lets the wait below check that exactly n photos were added.
        // For example, with 1 already shown and n = 2, it waits for 3.
        int before = photoGrid(a).getRealCount();
        // The add button is looked up inside the photo RecyclerView because the file grid also has
        // a view with the id photo_add_iv.
        a.findViewById(R.id.recycle).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started.intent).setup().get();
        GridView photos = picker.findViewById(R.id.gv_photo_picker);
        // Each click passes position i and id i and selects one photo; the view argument can be
        // null for this call.
        for (int i = 0; i < n; i++) photos.performItemClick(null, i, i);
        picker.findViewById(R.id.tv_photo_picker_done).performClick();
        // The picker's own result code and intent are delivered to the apply screen against the
        // request intent it started, as the system would return them.
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The photos may reach the grid after the result is handled, so the count is polled rather
        // than asserted at once.
        waitFor(() -> photoGrid(a).getRealCount() == before + n);
    }

    /** Writes a small file in the app's files dir and hands it back as FilePickerActivity's answer. */
    private static File pickFile(Activity a, String name) throws Exception {
        // The content includes the name, so each picked file has distinct bytes that can later be
        // compared byte for byte with the server's copy.
        File f = new File(a.getFilesDir(), name);
        Files.write(f.toPath(), ("内容 " + name).getBytes(StandardCharsets.UTF_8));
        a.findViewById(R.id.recycle_file).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Confirms that the file grid's add button opens FilePickerActivity and not the photo
        // picker.
        assertEquals(FilePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        // FilePickerActivity is not run. Its RESULT_OK answer is made up directly, with the path
        // and the display name in the two extras shown.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("file_chooser_path", f.getPath()).putExtra("file_chooser_name", name));
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean dialogSays(String text) {
        // The null check covers the case where no dialog has been shown yet. contains needs an
        // exact match with one of the dialog's texts.
        return lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains(text);
    }

    /**
     * Scans the whole attachments list and keeps those whose relationId equals the record's id. It
     * returns an empty list when none match.
     */
    private List<JsonObject> attachmentsOf(String relationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.store.list("attachments")) {
            if (e.getAsJsonObject().get("relationId").getAsString().equals(relationId)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject newestDemand() {
        // Takes the last element as the newest, which holds while the server appends new demands.
        // It throws on an empty list.
        JsonArray demands = server.store.list("demands");
        return demands.get(demands.size() - 1).getAsJsonObject();
    }

    /** An attachment already on the server for a record, stored as the upload route stores it. */
    private void attach(String relationId, String id, String fileName, byte[] bytes) {
        // The extension is everything after the last dot, so "检查报告.pdf" gives "pdf". A name with
        // no dot gives the whole name, because lastIndexOf returns -1.
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("relationId", relationId);
        a.addProperty("style", "kfxqApply");
        a.addProperty("fileName", fileName);
        a.addProperty("fileExt", ext);
        // filePath plus newFileName forms the storage key used by putFile below. For example,
        // relationId xq2, id fj-xq2-2 and extension pdf give "upload/xq2/fj-xq2-2.pdf".
        a.addProperty("filePath", "upload/" + relationId + "/");
        a.addProperty("newFileName", id + "." + ext);
        // The attachment belongs to ZHANG_ID, the account that openDemandList logs in with.
        a.addProperty("owner", ZHANG_ID);
        server.store.list("attachments").add(a);
        server.store.putFile("upload/" + relationId + "/" + id + "." + ext, bytes);
    }

    @Test
    public void applyWithPhotosAndFiles() throws Exception {
        // Full new application: prefilled fields, two ticked choices, two photos and one PDF, then
        // submit. The test checks the stored demand, every attachment and the PDF's bytes, then
        // the reloaded list.
        RehabilitationServiceDemandListActivity list = openDemandList();
        RehabilitationServiceApplyActivity apply = openNewApplication(list);
        // Name and address are already filled from the logged-in account before any input.
        assertEquals("张明", text(apply, R.id.tv_name));
        assertEquals("济南市历下区解放路12号", text(apply, R.id.et_jiatingzhuzhi));
        ((EditText) apply.findViewById(R.id.et_jianhuren)).setText("张建国");
        ((EditText) apply.findViewById(R.id.et_phonenumber)).setText("13800000001");
        // Item index 1 of the insurance dialog and index 7 of the tv_disa4_gnxl dialog are stored
        // as "2" and "O5_8" below.
        choose(apply, R.id.tv_xiagnshoubaoxian, 1);
        choose(apply, R.id.tv_disa4_gnxl, 7);
        assertEquals("享受城乡居民基本医疗保险", text(apply, R.id.tv_xiagnshoubaoxian));
        pickPhotos(apply, 2);
        File pdf = pickFile(apply, "诊断证明.pdf");
        // The PDF lands in the file grid, not the photo grid.
        assertEquals(1, fileGrid(apply).getRealCount());

        // hand_btn is the submit button. Submitting needs confirmation because a submitted demand
        // can no longer be edited.
        apply.findViewById(R.id.hand_btn).performClick();
        assertTrue(dialogSays("您确定保存并提交吗，提交后就不能再进行编辑了"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogSays("操作成功"));

        JsonObject d = newestDemand();
        String id = d.get("id").getAsString();
        // Status "2" is a submitted demand; the draft test shows that "1" is stored for a draft.
        assertEquals("2", d.get("status").getAsString());
        assertEquals("张建国", d.get("guarder").getAsString());
        assertEquals("2", d.get("medicalSafe").getAsString());
        assertEquals("O5_8", d.get("o5").getAsString());
        List<JsonObject> files = attachmentsOf(id);
        // Three attachments: the two photos plus the PDF, all under the new demand's id.
        assertEquals(3, files.size());
        int photos = 0;
        for (JsonObject f : files) {
            assertEquals("kfxqApply", f.get("style").getAsString());
            if (f.get("fileExt").getAsString().equals("pdf")) {
                assertEquals("诊断证明.pdf", f.get("fileName").getAsString());
                // The stored bytes, read back from filePath plus newFileName, must equal the local
                // file, so the upload carried the real content.
                assertArrayEquals(Files.readAllBytes(pdf.toPath()),
                        server.store.readFile(f.get("filePath").getAsString() + f.get("newFileName").getAsString()));
            } else {
                photos++;
            }
        }
        assertEquals(2, photos);
        // The list reloads: the new demand is there, submitted (its audit records can be looked at).
        waitFor(() -> button(list, id, R.id.tv_check) != null);
        // Dismissing the success dialog closes the apply screen.
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(apply::isFinishing);
    }

    @Test
    public void saveADraftThenEditAndSubmitIt() throws Exception {
        RehabilitationServiceDemandListActivity list = openDemandList();
        RehabilitationServiceApplyActivity apply = openNewApplication(list);
        ((EditText) apply.findViewById(R.id.et_jianhuren)).setText("张建国");
        ((EditText) apply.findViewById(R.id.et_phonenumber)).setText("13800000001");
        // Index 0 is stored and later shown as "享受城镇职工基本医疗保险" when the draft is reopened.
        choose(apply, R.id.tv_xiagnshoubaoxian, 0);
        pickPhotos(apply, 1);
        // hand_btn_temp saves without submitting, so the demand is stored with status "1" together
        // with its photo.
        apply.findViewById(R.id.hand_btn_temp).performClick();
        waitFor(() -> dialogSays("操作成功"));
        String id = newestDemand().get("id").getAsString();
        assertEquals("1", newestDemand().get("status").getAsString());
        assertEquals(1, attachmentsOf(id).size());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the success dialog is dismissed the list reloads, and the draft's row offers
        // tv_edit.
        waitFor(() -> button(list, id, R.id.tv_edit) != null);

        RehabilitationServiceApplyActivity edit = openFromList(list, id, R.id.tv_edit, server);
        assertEquals("张建国", text(edit, R.id.et_jianhuren));
        assertEquals("享受城镇职工基本医疗保险", text(edit, R.id.tv_xiagnshoubaoxian));
        // The draft's photo comes back from the server when the record is reopened in edit mode.
        assertEquals(1, photoGrid(edit).getRealCount());
        ((EditText) edit.findViewById(R.id.et_phonenumber)).setText("13900000002");
        edit.findViewById(R.id.hand_btn).performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialogSays("操作成功"));
        assertEquals("2", server.store.find("demands", "id", id).get("status").getAsString());
        assertEquals("13900000002", server.store.find("demands", "id", id).get("linkTel").getAsString());
        // The count is still 1, so submitting the edited draft does not upload the already stored
        // photo again.
        assertEquals(1, attachmentsOf(id).size());

        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        // The list shows the demand submitted: no more 提交, its audit records instead.
        waitFor(() -> button(list, id, R.id.tv_check) != null);
        // After submission the row's submit button is gone and the audit button shows instead.
        assertTrue(button(list, id, R.id.tv_hand) == null);
    }

    @Test
    public void viewASubmittedDemandWithItsAttachments() throws Exception {
        // The PDF is seeded before the list opens. Record xq2 already has the photo fj-xq2-1.png,
        // checked below.
        byte[] report = "%PDF-1.4 检查报告".getBytes(StandardCharsets.UTF_8);
        attach("xq2", "fj-xq2-2", "检查报告.pdf", report);
        RehabilitationServiceDemandListActivity list = openDemandList();
        RehabilitationServiceApplyActivity view = openFromList(list, "xq2", R.id.tv_view, server);
        List<String> shown = texts(view);
        assertTrue(shown.contains("张建国"));
        assertTrue(shown.contains("白内障复明"));
        assertTrue(shown.contains("药物治疗"));
        assertTrue(shown.contains("检查报告.pdf"));
        // The view mode (tv_view) is read-only: the submit button is hidden and the text fields
        // are disabled.
        assertFalse(view.findViewById(R.id.hand_btn).isShown());
        assertFalse(view.findViewById(R.id.et_jianhuren).isEnabled());
        assertEquals(1, photoGrid(view).getRealCount());

        // Tapping the shown photo starts ShowLargerPhotoActivity with the photo list as a
        // serializable extra.
        view.findViewById(R.id.recycle).findViewById(R.id.photo_show_iv).performClick();
        Intent larger = shadowOf(view).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        ArrayList<AvatarBean> photos = (ArrayList<AvatarBean>) larger.getSerializableExtra("photos");
        // The photo's path is the server root followed by the storage key under upload.
        assertEquals(server.root() + "upload/xq2/fj-xq2-1.png", photos.get(0).getPhotoPath());
        ShowLargerPhotoActivity viewer = Robolectric.buildActivity(ShowLargerPhotoActivity.class, larger).setup().get();
        // "1/1" is the viewer's position label for the only photo.
        assertTrue(texts(viewer).contains("1/1"));

        trustStandInServer(view);
        view.findViewById(R.id.recycle_file).findViewById(R.id.file_show_iv).performClick();
        // The download ends with a toast; only then is the file opened.
        waitFor(() -> "下载成功".equals(lastToast()));
        Intent open = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertArrayEquals(report, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "NF/检查报告.pdf").toPath()));
    }

    @Test
    public void deleteAnUploadedAttachment() throws Exception {
        // A png attachment shows in the photo grid, not the file grid.
        attach("xq3", "fj-xq3-1", "zhengming.png", PNG);
        RehabilitationServiceDemandListActivity list = openDemandList();
        RehabilitationServiceApplyActivity edit = openFromList(list, "xq3", R.id.tv_edit, server);
        assertEquals(1, photoGrid(edit).getRealCount());
        // The photo's delete button asks for confirmation before it removes the attachment from
        // the server.
        edit.findViewById(R.id.recycle).findViewById(R.id.delete_btn).performClick();
        assertTrue(dialogSays("您确定删除服务器上已经上传的附件吗？"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> photoGrid(edit).getRealCount() == 0);
        // Deleting removes both the attachment record and the stored file; readFile returns null
        // for a missing key.
        assertTrue(attachmentsOf("xq3").isEmpty());
        assertTrue(server.store.readFile("upload/xq3/fj-xq3-1.png") == null);
    }

    @Test
    public void requiredFieldsLeftEmptyOrWrongAreNamed() throws Exception {
        RehabilitationServiceDemandListActivity list = openDemandList();
        RehabilitationServiceApplyActivity apply = openNewApplication(list);
        // Baseline request count, so the end of the test can show that neither rejected attempt
        // reached the server.
        int requests = server.log.size();
        apply.findViewById(R.id.hand_btn).performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With every field empty, the first message names the missing guardian.
        waitFor(() -> "未填写监护人姓名".equals(lastToast()));

        ((EditText) apply.findViewById(R.id.et_jianhuren)).setText("张建国");
        ((EditText) apply.findViewById(R.id.et_phonenumber)).setText("123");
        apply.findViewById(R.id.hand_btn_temp).performClick();
        // The phone format check happens at once on the draft button, so its toast is asserted
        // without waiting.
        assertEquals("联系电话格式不正确", lastToast());
        // A waitFor whose condition already holds runs before the log size is compared.
        waitFor(() -> true);
        // The count is unchanged, so neither the failed submit nor the failed draft sent a
        // request.
        assertEquals(requests, server.log.size());
    }
}
