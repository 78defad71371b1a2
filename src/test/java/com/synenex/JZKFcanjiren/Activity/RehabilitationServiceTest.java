/*
 * Exercises the rehabilitation service screens reached from the home screen's service and mine
 * tabs. openEntry logs in, switches tab, clears already recorded starts, and clicks an entry in
 * the matching fragment. next builds whatever activity was started, so screens are reached by real
 * taps. find, row and tap locate rows and buttons by their exact visible text, so tests navigate
 * by on-screen labels. Assertions read the StubServer store and count logged requests with sent;
 * cell finds calendar day cells for the attendance tests.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Fragment.FragmentMine;
import com.synenex.JZKFcanjiren.Fragment.FragmentObject;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.calendar.CalendarCellView;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * V1–V8: 张明's rehabilitation services, from the "Mine" entries (我的服务, 签约) and the service tab's tiles (评价, 终止):
 * browse, rate, end a service, sign attendance, plans, evaluations and the hand-signed monthly confirmation.
 */
public class RehabilitationServiceTest extends AppTest {

    /** Logs 张明 in, opens the home tab (rh_1 service, rh_4 mine), taps the fragment's entry and builds the screen it starts. */
    private static Activity openEntry(int tab, Class<? extends Fragment> fragment, int entry) throws Exception {
        HomeFragActivity home = StartTest.startApp();
        login(ZHANG_ID, PASSWORD);
        home.findViewById(R.id.radiogr_home).findViewById(tab).performClick();
        // Running the main looper lets the tab switch attach its fragment before the fragment list
        // is searched.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // The empty while loop above drains every start intent recorded so far, so the next one
        // read is the entry's.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // The entry is clicked in every attached fragment of the class, and each such fragment
            // must already have a view.
            if (fragment.isInstance(f)) f.getView().findViewById(entry).performClick();
        }
        return next(home);
    }

    /** Builds the screen the activity started last, with the intent it started, and puts it on top. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // The screen's class is loaded from the intent's component name; asSubclass throws if it
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        onTop(a);
        return a;
    }

    /** The visible TextView showing the text under root, or null. */
    private static TextView find(View root, String text) {
        // Any non-VISIBLE view cuts off its whole subtree, so hidden text is never found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The text must match exactly; a partial match does not count.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The row of the screen's list (or table) that shows the text, or null. */
    private static View row(Activity a, String text) {
        // Climbs from the found text to the view whose parent is a RecyclerView or AbsListView,
        // which is the row. If the text is not shown, the result is null.
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the button of the row showing rowText, or the row itself. */
    private static void tap(Activity a, String rowText, String button) {
        // With a null button the row itself is clicked; otherwise the button text is searched only
        // within that row, and both must exist.
        View row = row(a, rowText);
        (button == null ? row : find(row, button)).performClick();
    }

    private static boolean shows(Activity a, String text) {
        return texts(a).contains(text);
    }

    /** Taps the positive button of the dialog on top. */
    private static void confirm(String message) {
        // The message is checked only when one is given; the positive button is clicked in both
        // cases.
        if (message != null) assertEquals(message, ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int sent(String path) {
        int n = 0;
        // Iterates while holding the log's monitor, so an add made under the same lock cannot
        // interleave with the count.
        synchronized (server.log) {
            // Requiring a space after the path keeps "/t/a" from counting "/t/ab"; each log line
            // starts with the path followed by a space.
            for (String l : server.log) if (l.startsWith(path + " ")) n++;
        }
        return n;
    }

    /** The day cell of the shown month, "yyyy-MM-dd". */
    private static CalendarCellView cell(View v, String day) {
        if (v instanceof CalendarCellView) {
            CalendarCellView c = (CalendarCellView) v;
            // The cell's Date is turned into a local date in the default zone, and its ISO text
            // (yyyy-MM-dd) is compared with day.
            boolean same = c.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString().equals(day);
            // Only cells of the shown month match, so a leading or trailing day of a neighbouring
            // month with the same date is ignored.
            return c.isCurrentMonth() && same ? c : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView c = cell(((ViewGroup) v).getChildAt(i), day);
                if (c != null) return c;
            }
        }
        return null;
    }

    /** 我的服务 → 详情 of the service in progress → the tab; returns the details screen once the tab shows rowText. */
    private static Activity detailTab(int tab, String rowText) throws Exception {
        Activity list = openEntry(R.id.rh_4, FragmentMine.class, R.id.layout_my_service);
        waitFor(() -> shows(list, "视力康复训练一班"));
        tap(list, "视力康复训练一班", "详情");
        Activity detail = next(list);
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(tab).select();
        // The wait covers the tab's asynchronous load, so the caller gets the screen with rowText
        // already shown.
        waitFor(() -> shows(detail, rowText));
        return detail;
    }

    @Test
    public void v1BrowseMyServices() throws Exception {
        Activity list = openEntry(R.id.rh_4, FragmentMine.class, R.id.layout_my_service);
        // All four of the citizen's services must be shown before the checks run.
        waitFor(() -> texts(list).containsAll(Arrays.asList("盲文读写班", "视力康复训练一班", "定向行走训练班", "低视力助视器适配训练班")));
        assertTrue(shows(list, "康复服务列表"));
        assertTrue(shows(list, "服务中") && shows(list, "服务完成") && shows(list, "未服务"));
        assertFalse(shows(list, "听力言语康复班")); // another citizen's

        tap(list, "视力康复训练一班", "详情");
        Activity detail = next(list);
        // The details screen receives the row's service id in the "service" extra.
        assertEquals("80020001", detail.getIntent().getStringExtra("service"));
        assertTrue(shows(detail, "康复服务详情"));
        TabLayout tabs = detail.findViewById(R.id.tab);
        // Five tabs, starting with attendance; v3 uses the last one, index 4, for the stop
        // request.
        assertEquals(5, tabs.getTabCount());
        assertEquals("考勤签到", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void v1PullToRefreshAfterLoadMoreShowsPageOne() throws Exception {
        for (int i = 1; i <= 20; i++) {                     // 24 services: page 2 holds the four oldest
            // Copies of service 80020001 get ids "8009" + (1000 + i), for example i = 1 gives
            // "80091001". Their start dates are days 11 to 30 of one month, making 24 services on
            // two pages.
            JsonObject svc = server.store.find("rehabServices", "id", "80020001").deepCopy();
            svc.addProperty("id", "8009" + (1000 + i));
            svc.addProperty("serviceClass", "早期训练班" + i);
            svc.addProperty("startApplyDate", "2020-01-" + (10 + i) + " 00:00:00");
            server.store.list("rehabServices").add(svc);
        }
        Activity list = openEntry(R.id.rh_4, FragmentMine.class, R.id.layout_my_service);
        waitFor(() -> shows(list, "第1页/共2页"));
        RefreshLoadmoreLayout layout = list.findViewById(R.id.layout);
        // startLoadmore returns true when a load has begun, which brings in page 2.
        assertTrue(layout.startLoadmore());
        waitFor(() -> shows(list, "第2页/共2页"));
        // A refresh after loading more must go back to page 1 and show the newest services again.
        assertTrue(layout.startRefresh());
        waitFor(() -> shows(list, "第1页/共2页"));
        assertTrue(shows(list, "盲文读写班"));
    }

    @Test
    public void v2RateAFinishedService() throws Exception {
        Activity list = openEntry(R.id.rh_1, FragmentObject.class, R.id.tv_rehabilitation_reply);
        waitFor(() -> shows(list, "定向行走训练班"));
        assertTrue(shows(list, "康复服务评价列表"));
        assertFalse(shows(list, "低视力助视器适配训练班")); // rated already

        tap(list, "定向行走训练班", "评价");
        Activity rate = next(list);
        // The citizen id being shown marks the rating form as loaded.
        waitFor(() -> shows(rate, ZHANG_ID));
        assertEquals("张明", ((EditText) rate.findViewById(R.id.et_reply_name)).getText().toString());
        // The date dialog is confirmed unchanged, which leaves today's date in the field.
        rate.findViewById(R.id.tv_date).performClick();
        confirm(null);
        String today = LocalDate.now().toString();
        assertEquals(today, ((TextView) rate.findViewById(R.id.tv_date)).getText().toString());
        ((RatingBar) rate.findViewById(R.id.ratingBar_service)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.ratingBar_environment)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.ratingBar_skill)).setRating(3);
        ((EditText) rate.findViewById(R.id.et_reply)).setText("王老师很耐心，出行训练很实用。");
        rate.findViewById(R.id.bt_save).performClick();
        waitFor(() -> "评价成功".equals(lastToast()));

        // The comment is looked up by the rated service's id, 80020002.
        JsonObject c = server.store.find("rehabComments", "service", "80020002");
        assertEquals("张明", c.get("rateName").getAsString());
        // The date is stored with a zero time appended to the picked day.
        assertEquals(today + " 00:00:00", c.get("rateDate").getAsString());
        assertEquals("5", c.get("serviceAttitude").getAsString());
        assertEquals("3", c.get("professionalSkill").getAsString());
        assertEquals("王老师很耐心，出行训练很实用。", c.get("evaluateContent").getAsString());
        waitFor(() -> !shows(list, "定向行走训练班")); // the list reloads without it
    }

    @Test
    public void v3EndAServiceAndViewTheRequest() throws Exception {
        Activity list = openEntry(R.id.rh_1, FragmentObject.class, R.id.tv_rehabilitation_end);
        waitFor(() -> shows(list, "盲文读写班"));
        assertTrue(shows(list, "康复服务终止列表") && shows(list, "视力康复训练一班"));
        assertFalse(shows(list, "定向行走训练班")); // finished

        tap(list, "盲文读写班", "查看");
        Activity end = next(list);
        waitFor(() -> shows(end, "康复终止申请"));
        assertTrue(shows(end, "济南市历下区解放路12号"));
        // The save button is visible while the stop request can still be edited.
        assertEquals(View.VISIBLE, end.findViewById(R.id.bt_save).getVisibility());
        ((EditText) end.findViewById(R.id.et_reason)).setText("工作调动到外地，无法继续参加训练。");
        end.findViewById(R.id.bt_save).performClick();
        waitFor(() -> "终止申请提交成功".equals(lastToast()));
        // After submitting, the reason field is locked.
        assertFalse(end.findViewById(R.id.et_reason).isEnabled());

        JsonObject stop = server.store.find("rehabServiceStops", "service", "80020004");
        assertEquals("工作调动到外地，无法继续参加训练。", stop.get("stopCause").getAsString());
        // Submitting also sets extend3 of the service to "3".
        assertEquals("3", server.store.find("rehabServices", "id", "80020004").get("extend3").getAsString());
        waitFor(() -> !shows(list, "盲文读写班"));

        // The request is seen in the service's details (我的服务 → 详情), last tab, read-only.
        Intent intent = new Intent(list, RehabilitationServiceDetailActivity.class).putExtra("service", "80020004");
        // The details screen is built directly with the service extra, rather than through the
        // list.
        Activity detail = Robolectric.buildActivity(RehabilitationServiceDetailActivity.class, intent).setup().get();
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(4).select();
        waitFor(() -> shows(detail, "工作调动到外地，无法继续参加训练。"));
        assertFalse(detail.findViewById(R.id.et_reason).isEnabled());
        // On the details tab the save button is INVISIBLE, not GONE, and the reason field cannot
        // be edited.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.bt_save).getVisibility());
    }

    @Test
    public void v4SignAttendanceOnTheCalendar() throws Exception {
        Activity list = openEntry(R.id.rh_4, FragmentMine.class, R.id.tv_sign);
        waitFor(() -> shows(list, "视力康复训练一班"));
        assertTrue(shows(list, "康复服务签到"));
        assertFalse(shows(list, "盲文读写班")); // not in service
        tap(list, "视力康复训练一班", "签到");
        Activity sign = next(list);
        assertTrue(shows(sign, "考勤签到"));

        // A signed day and the first day of this month up to today that the seed left unsigned.
        List<String> signed = new ArrayList<>();
        // Collects the yyyy-MM-dd part of every attendance stored for service 80020001.
        for (JsonElement e : server.store.list("rehabAttendances")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("service").getAsString().equals("80020001")) signed.add(a.get("startDate").getAsString().substring(0, 10));
        }
        // The first 8 characters of today's ISO date are "yyyy-MM-", so this picks a signed day in
        // the current month. get() throws if the seed has none.
        String signedDay = signed.stream().filter(d -> d.startsWith(LocalDate.now().toString().substring(0, 8))).findFirst().get();
        // Starting from the 1st, each signed day is skipped until the first unsigned one; the next
        // check ensures it is not in the future.
        LocalDate free = LocalDate.now().withDayOfMonth(1);
        while (signed.contains(free.toString())) free = free.plusDays(1);
        assertFalse(free.isAfter(LocalDate.now()));
        String day = free.toString();
        View calendar = sign.findViewById(R.id.calendar_view);
        // A signed day's cell text ends with "入住" and the cell is disabled.
        waitFor(() -> cell(calendar, signedDay).getText().toString().endsWith("入住"));
        assertFalse(cell(calendar, signedDay).isEnabled());

        cell(calendar, day).performClick();
        // Tapping a free day opens a dialog whose right button reads "签到" and signs in.
        View help = ShadowDialog.getLatestDialog().findViewById(R.id.help_dialog_right);
        assertEquals("签到", ((TextView) help).getText().toString());
        help.performClick();
        waitFor(() -> "签到成功".equals(lastToast()));
        // The new attendance is stored with the day plus a zero time, under the right service.
        JsonObject added = server.store.find("rehabAttendances", "startDate", day + " 00:00:00");
        assertEquals("80020001", added.get("service").getAsString());

        // To the month before and back: the day now shows as signed.
        sign.findViewById(R.id.tv_previous).performClick();
        // A second attendance request means the previous month has been fetched; the first came
        // when the screen opened.
        waitFor(() -> sent("/t/service/attendanceJson") == 2);
        sign.findViewById(R.id.tv_next).performClick();
        // The calendar is looked up again by id before polling the signed day after coming back.
        View shown = sign.findViewById(R.id.calendar_view);
        waitFor(() -> cell(shown, day).getText().toString().endsWith("入住"));
    }

    @Test
    public void v5MonthlyPlans() throws Exception {
        Activity detail = detailTab(1, "生活技能");
        assertTrue(shows(detail, "视功能训练") && shows(detail, "定向行走"));
        assertFalse(shows(detail, "助视器适配")); // another service's plan
        tap(detail, "生活技能", "查看");
        Activity plan = next(detail);
        waitFor(() -> shows(plan, "能独立完成基本家务和个人事务"));
        // The plan's id comes from the intent the tap started, and the seeded record is found by
        // that id.
        JsonObject seeded = server.store.find("rehabMonthPlans", "id", plan.getIntent().getStringExtra("id"));
        assertEquals("生活技能", seeded.get("scope").getAsString());
        assertTrue(shows(plan, "学会识别常用钱币，独立完成简单购物"));
        assertTrue(shows(plan, "康复服务月计划查看") && shows(plan, "刘敏") && shows(plan, "视力康复训练一班"));
        assertTrue(shows(plan, seeded.get("monthDate").getAsString().substring(0, 10)));
    }

    @Test
    public void v6WeeklyPlansWithDailyRecords() throws Exception {
        Activity detail = detailTab(2, "生活技能巩固");
        assertTrue(shows(detail, "使用盲杖行走训练、识别钱币") && shows(detail, "独立购物与家务训练"));
        tap(detail, "使用盲杖行走训练、识别钱币", "查看");
        Activity plan = next(detail);
        waitFor(() -> shows(plan, "盲杖基本握法与点触法"));
        JsonObject seeded = server.store.find("rehabWeekPlans", "id", plan.getIntent().getStringExtra("id"));
        String first = seeded.getAsJsonArray("serviceDayList").get(0).getAsJsonObject().get("trainDate").getAsString();
        assertTrue(shows(plan, first));
        // getValue gives 1 for Monday through 7 for Sunday, so subtracting 1 indexes "一二三四五六日":
        // Monday gives '一' and Sunday gives '日'.
        assertTrue(shows(plan, "星期" + "一二三四五六日".charAt(LocalDate.parse(first).getDayOfWeek().getValue() - 1)));
        assertTrue(shows(plan, "掌握握杖姿势，能沿直线行走20米") && shows(plan, "上下台阶训练"));
        assertTrue(shows(plan, "使用盲杖行走训练、识别钱币") && shows(plan, "刘敏"));
    }

    @Test
    public void v7EffectEvaluations() throws Exception {
        JsonObject first = server.store.find("rehabEvaluates", "id", "80060001");
        JsonObject middle = server.store.find("rehabEvaluates", "id", "80060002");
        // The evaluation rows are found by their content text, which is taken from the seeded
        // records.
        Activity detail = detailTab(3, middle.get("evaluateContent").getAsString());
        assertTrue(shows(detail, first.get("evaluateContent").getAsString()));
        tap(detail, middle.get("evaluateContent").getAsString(), "查看");
        Activity eval = next(detail);
        assertEquals("80060002", eval.getIntent().getStringExtra("id"));
        waitFor(() -> shows(eval, middle.get("evaluateContent").getAsString()));
        assertTrue(shows(eval, "刘敏") && shows(eval, ZHANG_ID));
        assertTrue(shows(eval, middle.get("evaluateDate").getAsString().substring(0, 10)));
    }

    @Test
    public void v8SignTheMonthlyConfirmationByHandViewItDeleteIt() throws Exception {
        Activity list = openEntry(R.id.rh_4, FragmentMine.class, R.id.tv_sign);
        waitFor(() -> shows(list, "视力康复训练一班"));
        tap(list, "视力康复训练一班", "考勤确认");
        Activity months = next(list);
        // 80090002 is the month still unsigned, and 80090001 is the one already signed.
        JsonObject task = server.store.find("rehabAttendanceConfirms", "id", "80090002");
        JsonObject signedTask = server.store.find("rehabAttendanceConfirms", "id", "80090001");
        String month = "月度：" + task.get("month").getAsString();
        waitFor(() -> shows(months, month));
        assertNotNull(find(row(months, "月度：" + signedTask.get("month").getAsString()), "已签名"));
        assertNotNull(find(row(months, month), "未签名"));

        tap(months, month, null);
        Activity confirm = next(months);
        waitFor(() -> shows(confirm, "未签名"));
        assertTrue(shows(confirm, "年度：" + task.get("year").getAsString()) && shows(confirm, month));
        confirm.findViewById(R.id.tv_sign).performClick();
        // Peeking leaves the intent queued, so next(confirm) can still take it. The copy is kept
        // so receiveResult can match the request.
        Intent toPad = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        Activity pad = next(confirm);
        View board = pad.findViewById(R.id.main_sign);
        // One stroke on the signing board: down at (40, 60), ten moves 15 px right each with y
        // stepping 0, 12, 24 px below 60, and up at (200, 70). For example, i = 10 moves to (190,
        // 72).
        long t0 = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i <= 10; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 10, MotionEvent.ACTION_MOVE, 40 + i * 15, 60 + (i % 3) * 12, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 120, MotionEvent.ACTION_UP, 200, 70, 0));
        pad.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", lastToast());
        assertTrue(pad.isFinishing());
        Intent drawn = shadowOf(pad).getResultIntent();
        // The pad returns the saved image's path in "imageUrl", and the file must be non-empty.
        assertTrue(new File(drawn.getStringExtra("imageUrl")).length() > 0);
        shadowOf(confirm).receiveResult(toPad, Activity.RESULT_OK, drawn);
        // The returned signature shows as a preview before upload.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.iv_showsign).getVisibility());

        confirm.findViewById(R.id.btn_upload).performClick();
        confirm("确定上传手写签名吗？");
        waitFor(() -> "签名上传成功".equals(lastToast()));
        JsonObject sig = server.store.find("attachments", "relationId", "80090002");
        assertEquals("attendanceConfirm", sig.get("style").getAsString());
        // Exactly one confirmation add request was sent.
        assertEquals(1, sent("/t/service/attendance/attendanceConfirm/add"));

        // The list reloads with the month signed; opening it shows the stored signature, which can be deleted.
        waitFor(() -> find(row(months, month), "已签名") != null);
        tap(months, month, null);
        Activity view = next(months);
        waitFor(() -> view.findViewById(R.id.iv_showsign).getVisibility() == View.VISIBLE);
        assertTrue(shows(view, "已签名"));
        // Once the month is signed, the upload button is GONE and only delete remains.
        assertEquals(View.GONE, view.findViewById(R.id.btn_upload).getVisibility());
        view.findViewById(R.id.tv_delete).performClick();
        confirm("您确定删除签名吗？");
        // After deletion the sign button shows again and the attachment is gone from the store.
        waitFor(() -> view.findViewById(R.id.tv_sign).getVisibility() == View.VISIBLE);
        assertNull(server.store.find("attachments", "relationId", "80090002"));
    }

    @Test
    public void mistakesShowTheAppsMessages() throws Exception {
        // Logs in without the home screen; each screen below is built directly with the extras it
        // reads.
        login(ZHANG_ID, PASSWORD);
        // An empty comment.
        Intent rateIntent = new Intent().putExtra("id", "80020002").putExtra("name", "张明").putExtra("citizenId", ZHANG_ID);
        Activity rate = Robolectric.buildActivity(ActivityRehabilitationCommentAdd.class, rateIntent).setup().get();
        waitFor(() -> shows(rate, ZHANG_ID));
        ((TextView) rate.findViewById(R.id.tv_date)).setText(LocalDate.now().toString());
        // The date is filled in directly, so the only thing missing is the comment text.
        rate.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入评论内容", lastToast());
        // Uploading before signing.
        Activity confirm = Robolectric.buildActivity(ActivityRehabilitationMonthSign.class,
                new Intent().putExtra("id", "80090002").putExtra("serviceId", "80020001")).setup().get();
        waitFor(() -> shows(confirm, "未签名"));
        confirm.findViewById(R.id.btn_upload).performClick();
        // Uploading before any signature is drawn is refused with a toast.
        assertEquals("请输入手写签名!", lastToast());
        // Ending a service without a reason.
        Activity end = Robolectric.buildActivity(RehabilitationEndActivity.class,
                new Intent().putExtra("service", "80020001").putExtra("extend3", "2")).setup().get();
        // The stop screen is loaded with extend3 "2", and save is pressed with the reason empty.
        waitFor(() -> shows(end, "康复终止申请"));
        end.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入停止训练原因", lastToast());
        // None of the three rejected actions sent its request to the server.
        assertEquals(0, sent("/t/service/comment/addDetail") + sent("/t/service/attendance/attendanceConfirm/add")
                + sent("/t/service/addStop"));
    }
}
