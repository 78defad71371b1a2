/*
 * Robolectric tests for the multi-step cochlear-implant aid application, opened from the
 * application list either to add a new one, to edit a draft or to view a finished one. Each step
 * is a fragment in a pager; tapping the title's next icon saves the shown step, and only a
 * successful save adds the next tab, which is why tests wait for a new tab title after next(). The
 * checks read back the application record in the fake server's store, its nested details and
 * family list, and the attachment records filtered by relation id and listed by style. The helpers
 * fill dictionary and date fields, answer the photo picker with a real JPEG file, and make the
 * system report the wizard as the top activity before it is set up. List-side helpers and the
 * citizen ids come from ArtificialcochlearListActivityTest.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.FragmentCochlearApply;
import com.synenex.JZKFcanjiren.Fragment.FragmentExamine;
import com.synenex.JZKFcanjiren.Fragment.FragmentFarmlyInfo;
import com.synenex.JZKFcanjiren.Fragment.FragmentInformedConsent;
import com.synenex.JZKFcanjiren.Fragment.FragmentOtherApply;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.PhotoSelect.PhotoPickerActivity;
import com.synenex.JZKFcanjiren.View.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** C2-C7: the cochlear-implant aid application wizard (知情同意书, 申请表, 家庭基本情况, 其他申请内容, 审核意见). */
public class ArtificialcochlearApplyActivityTest extends AppTest {
    /**
     * Store collection that holds the application records; two drafts or finished records are
     * already there, with ids 70070001 and 70070002.
     */
    static final String APPS = "cochlearApplications";

    /**
     * Opens the wizard the list starts (新增 from the menu, or a row's button). It is put on top before it starts, as
     * its first answer (a notice it shows only when on top) may come while it is being set up.
     */
    static ArtificialcochlearApplyActivity openWizard(ArtificialcochlearListActivity list, View button) {
        button.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ArtificialcochlearApplyActivity.class.getName(), next.getComponent().getClassName());
        // A single running task whose top activity is the wizard's component makes ActivityManager
        // report the wizard as on top while it is still being set up.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = next.getComponent();
        shadowOf((ActivityManager) list.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(ArtificialcochlearApplyActivity.class, next).setup().get();
    }

    /** The view of the wizard page (fragment) of the class, once the pager has made it. */
    static View page(ArtificialcochlearApplyActivity a, Class<? extends Fragment> c) throws Exception {
        // A fragment can be in the manager before its view exists, so the wait requires both the
        // class and a non-null view.
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (c.isInstance(f) && f.getView() != null) return true;
            }
            return false;
        });
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Taps the title's "next" icon, which saves the step shown. */
    static void next(ArtificialcochlearApplyActivity a) {
        ((TitleView) a.findViewById(R.id.titleview_tools)).getIvSearch().performClick();
    }

    /** Picks the n-th entry of the dictionary dialog the view opens. */
    static void pick(View v, int n) {
        v.performClick();
        // clickOnItem indexes are zero-based, and lastDialog is the dialog the tap just opened.
        shadowOf(lastDialog()).clickOnItem(n);
    }

    /** Picks a date in the date picker the view opens. */
    static void pickDate(View v, int year, int month, int day) {
        // Unlike the date helper in the list tests, this one does not idle the looper; the
        // callers' later waits cover it.
        v.performClick();
        ((DatePickerDialog) lastDialog()).updateDate(year, month, day);
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a photo grid's add cell and answers the photo picker with a new picture file. */
    static void addPhoto(ArtificialcochlearApplyActivity a, View grid, String name) throws Exception {
        RecyclerView rv = (RecyclerView) grid;
        // The grid needs at least its add cell laid out before it can be tapped.
        waitFor(() -> rv.getChildCount() > 0);
        int before = rv.getAdapter().getItemCount();
        // The add cell is the last child of the grid.
        rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.photo_add_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A real 40x30 JPEG is written to the cache directory, so the wizard gets a file that
        // exists and decodes.
        File photo = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getAbsolutePath()));
        // The picker's answer is a string list extra named default_select_array holding one path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("default_select_array", picked));
        // One picked photo adds exactly one item, which is how the helper knows the result was
        // taken.
        waitFor(() -> rv.getAdapter().getItemCount() == before + 1);
    }

    /** Fills the last step for a child at a kindergarten. */
    static void fillSchool(View other) {
        // The type pick sits at index 3; the submission test later finds it stored as
        // nowServiceFlag "4".
        pick(other.findViewById(R.id.tv_type), 3);
        ((EditText) other.findViewById(R.id.tv_sevice_name)).setText("槐荫区实验幼儿园");
        ((EditText) other.findViewById(R.id.tv_length)).setText("12");
        pickDate(other.findViewById(R.id.tv_start_time), 2025, 8, 1);
        pickDate(other.findViewById(R.id.tv_end_time), 2026, 6, 10);
        // Each pair holds a field's view id and the item index to pick in it; the relation answer
        // at index 4 is stored as guardianAccompany "5".
        int[][] answers = {{R.id.tv_ability, 1}, {R.id.tv_weather_train, 0}, {R.id.tv_weather_know, 0},
                {R.id.tv_weather_care, 0}, {R.id.tv_relation, 4}, {R.id.tv_hope, 2}};
        for (int[] answer : answers) pick(other.findViewById(answer[0]), answer[1]);
    }

    /** The styles of the attachments stored for a record. */
    List<String> attachmentStyles(String relationId) {
        List<String> styles = new ArrayList<>();
        for (JsonElement e : server.store.list("attachments")) {
            JsonObject at = e.getAsJsonObject();
            // Styles come back in store order, which is the order of upload.
            if (relationId.equals(at.get("relationId").getAsString())) styles.add(at.get("style").getAsString());
        }
        return styles;
    }

    @Test
    public void newApplicationWalksTheWizardAndIsSubmitted() throws Exception {
        // This citizen already has a draft, so the list shows the not-submitted status.
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ArtificialcochlearListActivityTest.WANG_ID);
        waitFor(() -> texts(list).contains("未提交"));
        ArtificialcochlearApplyActivity a = openWizard(list, ArtificialcochlearListActivityTest.menu(list).findViewById(R.id.tv_add));
        assertTrue(texts(a).contains("人工耳蜗申请"));

        // The service statement, agreed to.
        waitFor(() -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains("关于服务办理的相关声明"));
        assertTrue(server.log.toString().contains("/t/artificialcochlear/cochlearDisclaimer"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // 1 知情同意书 with a hand signature.
        View consent = page(a, FragmentInformedConsent.class);
        // Before anything is saved, only the first step's tab exists.
        assertEquals(Arrays.asList("知情同意书"), texts(a.findViewById(R.id.tab)));
        consent.findViewById(R.id.tv_org).performClick();
        ((ListView) lastDialog().findViewById(R.id.lv_list_show_dialog)).performItemClick(null, 0, 0);
        ((EditText) consent.findViewById(R.id.et_applyer)).setText("王建国");
        ((EditText) consent.findViewById(R.id.et_guarder)).setText("王建国");
        // Month 0 is January, as DatePickerDialog counts months from 0.
        pickDate(consent.findViewById(R.id.tv_sign_date), 2026, 0, 15);
        consent.findViewById(R.id.tv_sign).performClick();
        ShadowActivity.IntentForResult sign = shadowOf(a).getNextStartedActivityForResult();
        SignViewActivity pad = Robolectric.buildActivity(SignViewActivity.class, sign.intent).setup().get();
        View signView = pad.findViewById(R.id.main_sign);
        // One down, move and up stroke draws something on the pad, so saving gives a signature.
        long t = SystemClock.uptimeMillis();
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        signView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 40, 0));
        pad.findViewById(R.id.btn_save).performClick();
        // The pad and the wizard are built separately, so the pad's result is handed to the wizard
        // by hand.
        shadowOf(a).receiveResult(sign.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        // After signing, the consent page offers to delete the signature.
        assertTrue(texts(consent).containsAll(Arrays.asList("济南市残疾人康复中心", "父母", "删除签名")));
        next(a);
        waitFor(() -> texts(a.findViewById(R.id.tab)).contains("人工耳蜗救助申请表"));
        JsonObject rec = null;
        // The new record is the one whose id is not among the two stored beforehand.
        for (JsonElement e : server.store.list(APPS)) {
            if (!Arrays.asList("70070001", "70070002").contains(e.getAsJsonObject().get("id").getAsString())) rec = e.getAsJsonObject();
        }
        assertNotNull(rec);
        String id = rec.get("id").getAsString();
        // The first organisation in the list is stored as rehabOrg "1".
        assertEquals("1", rec.get("rehabOrg").getAsString());
        assertEquals("王建国", rec.get("applyPerson").getAsString());
        assertTrue(rec.get("applyDate").getAsString().startsWith("2026-01-15"));
        // After step 1 the only attachment is the signature.
        assertEquals(Arrays.asList("sign"), attachmentStyles(id));

        // 2 申请表: the header comes from the registry; addresses, contact, photos of the three papers.
        View form = page(a, FragmentCochlearApply.class);
        // Name, gender, id and disability come from the registry, not from input.
        assertTrue(texts(form).containsAll(Arrays.asList("王芳", "女", "370104201508203454", "听力", "一级")));
        form.findViewById(R.id.tv_xiagnshoubaoxian).performClick();
        // Insurance item index 1 is chosen and confirmed; it is stored as medicalSafe "2".
        lastDialog().getListView().performItemClick(null, 1, 1);
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.findViewById(R.id.tv_nowaddress)).setText("济南市市中区英雄山路8号");
        pick(form.findViewById(R.id.tv_contract_type), 1);
        ((EditText) form.findViewById(R.id.tv_phone)).setText("0531-87654321");
        ((EditText) form.findViewById(R.id.tv_zipcode)).setText("250022");
        addPhoto(a, form.findViewById(R.id.recycle_disable_person), "cert.jpg");
        addPhoto(a, form.findViewById(R.id.recycle_idcard), "idcard.jpg");
        addPhoto(a, form.findViewById(R.id.recycle_residences), "hukou.jpg");
        // The registered address is filled in from the registry.
        assertTrue(texts(form).containsAll(Arrays.asList("享受城乡居民基本医疗保险", "济南市槐荫区经七路5号", "现居住地址")));
        next(a);
        waitFor(() -> texts(a.findViewById(R.id.tab)).contains("家庭基本情况"));
        assertEquals("2", rec.get("medicalSafe").getAsString());
        assertEquals("济南市槐荫区经七路5号", rec.get("registAddress").getAsString());
        assertEquals("济南市市中区英雄山路8号", rec.get("familyAddress").getAsString());
        assertEquals("0531-87654321", rec.get("linkTel").getAsString());
        // Step 2 adds three photos, one per grid, in the order they were added.
        assertEquals(Arrays.asList("sign", "cochlearCitizenPhoto", "cochlearIdCardPhoto", "cochlearHukouPhoto"), attachmentStyles(id));

        // 3 家庭基本情况 with two other members.
        View family = page(a, FragmentFarmlyInfo.class);
        // Single-parent item 1 is stored as singleParent "2".
        pick(family.findViewById(R.id.tv_single), 1);
        ((EditText) family.findViewById(R.id.tv_father)).setText("王建国");
        ((EditText) family.findViewById(R.id.tv_father_contract)).setText("13800000013");
        ((EditText) family.findViewById(R.id.tv_mother)).setText("李娟");
        ((EditText) family.findViewById(R.id.tv_family_total)).setText("4");
        ((EditText) family.findViewById(R.id.tv_family_income_total)).setText("18000");
        pick(family.findViewById(R.id.tv_ability), 1);
        // Each entry holds a name, a zero-based sex index and a job; both members take relation
        // item 5.
        for (String[] m : new String[][]{{"王德顺", "0", "退休"}, {"张秀兰", "1", "退休"}}) {
            family.findViewById(R.id.tv_relation_add).performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.et_name)).setText(m[0]);
            pick(add.findViewById(R.id.tv_sex), Integer.parseInt(m[1]));
            pick(add.findViewById(R.id.tv_relation), 5);
            ((EditText) add.findViewById(R.id.et_job)).setText(m[2]);
            add.findViewById(R.id.confirm).performClick();
            // Confirming a complete member closes its dialog.
            assertFalse(add.isShowing());
        }
        addPhoto(a, family.findViewById(R.id.recycle_metarial), "other.jpg");
        assertTrue(texts(family).toString(), texts(family).containsAll(Arrays.asList("王德顺", "男", "张秀兰", "女", "（外）祖父母")));
        next(a);
        waitFor(() -> texts(a.findViewById(R.id.tab)).contains("其他申请内容"));
        JsonObject details = rec.getAsJsonObject("cochlearDetails");
        assertEquals("2", details.get("singleParent").getAsString());
        assertEquals("王建国", details.get("fatherName").getAsString());
        // The two members are stored in the record's family list.
        assertEquals(2, rec.getAsJsonArray("cochlearOtherFamilyList").size());
        assertTrue(attachmentStyles(id).contains("cochlearOtherCertificate"));

        // 4 其他申请内容: at a kindergarten, with its transcript; saved and submitted.
        View other = page(a, FragmentOtherApply.class);
        fillSchool(other);
        assertTrue(texts(other).containsAll(Arrays.asList("幼儿园/学校名称:", "在校成绩单", "保存", "保存并提交")));
        addPhoto(a, other.findViewById(R.id.recycle), "transcript.jpg");
        // Save-and-submit asks for confirmation first.
        other.findViewById(R.id.btn_hand).performClick();
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("确定保存并提交吗？"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saved, then the transcript uploaded; the screen closes 300 ms after its notice.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        assertEquals("保存并提交成功", lastToast());
        // Submission sets status "2".
        assertEquals("2", rec.get("status").getAsString());
        assertEquals("4", details.get("nowServiceFlag").getAsString());
        assertEquals("槐荫区实验幼儿园", details.get("schoolServiceName").getAsString());
        assertEquals("5", details.get("guardianAccompany").getAsString());
        assertTrue(attachmentStyles(id).contains("cochlearAttendTranscript"));
        // Six attachments in all: the signature, three form photos, the family proof and the
        // transcript.
        assertEquals(6, attachmentStyles(id).size());

        // The list, told of the submission, shows it; opened to view, it shows the saved transcript.
        waitFor(() -> texts(list).contains("已提交未审核"));
        ArtificialcochlearApplyActivity view = openWizard(list, ArtificialcochlearListActivityTest.visible(list.getWindow().getDecorView(), R.id.tv_view));
        waitFor(() -> texts(view.findViewById(R.id.tab)).size() == 4);
        ((TabLayout) view.findViewById(R.id.tab)).getTabAt(3).select();
        RecyclerView transcripts = page(view, FragmentOtherApply.class).findViewById(R.id.recycle);
        // The view shows two items in the transcript grid.
        waitFor(() -> transcripts.getAdapter() != null && transcripts.getAdapter().getItemCount() == 2);
    }

    /** A draft's last step saved twice keeps the transcript of the first save and uploads only the new one. */
    @Test
    public void savingADraftAgainUploadsOnlyTheNewTranscript() throws Exception {
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ArtificialcochlearListActivityTest.WANG_ID);
        // The same draft is edited twice; every earlier step is saved again unchanged on each
        // pass.
        for (int saved = 0; saved < 2; saved++) {
            waitFor(() -> texts(list).contains("未提交"));
            ArtificialcochlearApplyActivity a = openWizard(list, ArtificialcochlearListActivityTest.visible(list.getWindow().getDecorView(), R.id.tv_edit));
            for (Class<? extends Fragment> step : Arrays.asList(FragmentInformedConsent.class, FragmentCochlearApply.class, FragmentFarmlyInfo.class)) {
                page(a, step);
                next(a);
            }
            View other = page(a, FragmentOtherApply.class);
            RecyclerView transcripts = other.findViewById(R.id.recycle);
            // Only the first pass fills the last step; on the second it is already filled from the
            // saved draft.
            if (saved == 0) fillSchool(other);
            else waitFor(() -> transcripts.getAdapter() != null && transcripts.getAdapter().getItemCount() == 2);   // the saved one, the add cell
            addPhoto(a, transcripts, "transcript" + saved + ".jpg");
            other.findViewById(R.id.btn_save).performClick();
            // The plain save also asks for confirmation.
            lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return a.isFinishing();
            });
        }
        // Two transcripts, one per save, show the first one was not uploaded again.
        assertEquals(Arrays.asList("cochlearAttendTranscript", "cochlearAttendTranscript"), attachmentStyles("70070002"));
    }

    @Test
    public void editingADraftLoadsItsSteps() throws Exception {
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ArtificialcochlearListActivityTest.WANG_ID);
        waitFor(() -> texts(list).contains("未提交"));
        ArtificialcochlearApplyActivity a = openWizard(list, ArtificialcochlearListActivityTest.visible(list.getWindow().getDecorView(), R.id.tv_edit));
        // Editing gives the wizard a different title than adding.
        assertTrue(texts(a).contains("人工耳蜗申请编辑"));

        // No statement for a draft: the saved consent is shown at once.
        View consent = page(a, FragmentInformedConsent.class);
        // A draft skips the statement and loads its saved consent.
        waitFor(() -> texts(consent).contains("历下区儿童康复训练中心"));
        assertTrue(texts(consent).containsAll(Arrays.asList("王建国", "父母", "2026-11-20 10:15:00")));
        // The consent is loaded by the draft's id.
        assertTrue(server.log.toString().contains("/t/artificialcochlear/informedConsent {\"id\":\"70070002\""));

        // Its next step comes with the saved form.
        next(a);
        View form = page(a, FragmentCochlearApply.class);
        // The form step's saved values arrive after next.
        assertTrue(texts(form).containsAll(Arrays.asList("享受城乡居民基本医疗保险", "13800000013")));
    }

    @Test
    public void viewShowsTheDistrictCityAndProvinceOpinions() throws Exception {
        // Setting afterFlag before the list opens marks the record for re-screening.
        server.store.find(APPS, "id", "70070001").addProperty("afterFlag", "1");   // re-screening needed
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ArtificialcochlearListActivityTest.WANG_ID);
        waitFor(() -> texts(list).contains("省审核通过"));

        View record = ArtificialcochlearListActivityTest.visible(list.getWindow().getDecorView(), R.id.tv_record);
        // The view button sitting next to the record button is the one for that application.
        ArtificialcochlearApplyActivity a = openWizard(list, ((View) record.getParent()).findViewById(R.id.tv_view));
        // A viewed application that has been reviewed gets a fifth tab for the review opinions.
        waitFor(() -> texts(a.findViewById(R.id.tab)).size() == 5);
        assertEquals(Arrays.asList("知情同意书", "人工耳蜗救助申请表", "家庭基本情况", "其他申请内容", "审核意见"), texts(a.findViewById(R.id.tab)));
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(4).select();
        View examine = page(a, FragmentExamine.class);
        List<String> shown = texts(examine);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "区县审核意见", "材料齐全，符合救助条件，同意上报。", "槐荫区残联 周敏", "2024-03-15",
                "市审核意见", "经市级复核，同意推荐。", "济南市残联 刘强", "2024-03-28",
                "省审核意见", "审核通过，纳入本年度人工耳蜗救助项目。", "山东省残联 孙丽", "2024-04-12")));
        // Each level's opinion is shown approved and cannot be edited.
        for (int panel : new int[]{R.id.ev_district, R.id.ev_city, R.id.ev_province}) {
            View p = examine.findViewById(panel);
            assertTrue(((RadioButton) p.findViewById(R.id.rb_yes)).isChecked());
            assertFalse(p.findViewById(R.id.advice).isEnabled());
        }
        // The re-screening choice is checked only on the province panel, following afterFlag.
        assertTrue(((RadioButton) examine.findViewById(R.id.ev_province).findViewById(R.id.rb_need)).isChecked());
    }

    @Test
    public void declinedStatementAndBadPostcodeShowTheAppsMessages() throws Exception {
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ArtificialcochlearListActivityTest.WANG_ID);
        waitFor(() -> texts(list).contains("未提交"));

        // 不同意 the statement: no application is started.
        ArtificialcochlearApplyActivity a = openWizard(list, ArtificialcochlearListActivityTest.menu(list).findViewById(R.id.tv_add));
        waitFor(() -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView()).contains("关于服务办理的相关声明"));
        // Declining the statement ends the wizard with a toast.
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您需要同意上述条款才可进行在线办理", lastToast());
        assertTrue(a.isFinishing());
        // No consent request is made once the statement is declined.
        assertFalse(server.log.toString().contains("informedConsent"));

        // A 3-digit postcode on the draft's form.
        ArtificialcochlearApplyActivity edit = openWizard(list, ArtificialcochlearListActivityTest.visible(list.getWindow().getDecorView(), R.id.tv_edit));
        page(edit, FragmentInformedConsent.class);
        next(edit);
        View form = page(edit, FragmentCochlearApply.class);
        ((EditText) form.findViewById(R.id.tv_zipcode)).setText("123");
        next(edit);
        assertEquals("输入邮编格式错误", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        // A failed check stops the save request.
        assertFalse(server.log.toString().contains("saveApplicationForm"));
        // No new tab is added, so the wizard stays on the form step.
        assertEquals(2, texts(edit.findViewById(R.id.tab)).size());
        // The stored postcode is left as it was.
        assertEquals("", server.store.find(APPS, "id", "70070002").get("postCode").getAsString());
    }

    @Test
    public void aCitizenWithoutHearingDisabilityIsTurnedAway() throws Exception {
        ArtificialcochlearListActivity list = ArtificialcochlearListActivityTest.openList(ZHANG_ID);
        // The list request has to be logged before adding is tried.
        waitFor(() -> server.log.toString().contains("/t/artificialcochlear/list"));
        ArtificialcochlearApplyActivity a = openWizard(list, ArtificialcochlearListActivityTest.menu(list).findViewById(R.id.tv_add));
        // The registry's disability type decides that this citizen cannot apply.
        waitFor(() -> lastDialog() != null && texts(lastDialog().getWindow().getDecorView())
                .contains("人工耳蜗救助仅限听力残疾人申请，您的残疾类别不符合申请条件"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // Turned away, the citizen never gets as far as the consent step.
        assertFalse(server.log.toString().contains("informedConsent"));
    }
}
