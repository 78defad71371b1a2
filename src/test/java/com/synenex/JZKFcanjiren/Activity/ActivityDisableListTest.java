/*
 * Robolectric tests for two screens: the paged table of people with rehabilitation needs, and the
 * search screen that builds its filter. Each test starts the app, logs in, builds the screen and
 * drives it through view clicks and dialog buttons. It then checks the texts on screen, the
 * toasts, the intents started, the result extras and the fake server's request log. The table only
 * makes its cells when laid out, so every check of shown texts first lays out the whole window.
 * The browsing test adds people to the server's store before the screen starts, so its second page
 * has rows to fetch.
 */
package com.synenex.JZKFcanjiren.Activity;

import static com.synenex.JZKFcanjiren.Activity.ActivityPolicyAdminTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** P10: the rehab-need person table (paged, call, open an archive) and its search filter. */
public class ActivityDisableListTest extends AppTest {

    /** The screen's texts once laid out on a large screen (the table makes its cells only when laid out). */
    private static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed, exact size is forced so the table has room to create cells for every row on a
        // page; unmeasured, it would show no row texts at all.
        root.measure(View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 2400, 4000);
        return texts(root);
    }

    /** The app has run once (its dictionary is filled) and the user is logged in; the screen starts as the manifest allows. */
    private static <T extends Activity> T started(Class<T> screen) throws Exception {
        // The app must have run once before login, since logging in relies on the filled
        // dictionary that first start leaves behind.
        StartTest.startApp();
        login(ZHANG_ID, PASSWORD);
        // setup() runs the screen through create, start and resume, so its first list request has
        // been sent when this returns.
        T a = Robolectric.buildActivity(screen).setup().get();
        onTop(a);
        return a;
    }

    /** Picks a date in the date dialog a tap on the view opens. */
    private static void pickDate(View field, int year, int month, int day) {
        // The tap opens a DatePickerDialog, which becomes the last dialog the following lines act
        // on; months passed to updateDate are zero-based.
        field.performClick();
        ((DatePickerDialog) lastDialog()).updateDate(year, month, day);
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks the confirm button posted, so the chosen date
        // is in the field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void p10BrowsePageCallAndOpenAnArchive() throws Exception {
        // Twenty extra people are stored after the registry's own; with 24 rows in all and 20 rows
        // to a page, page 2 holds rows 21-24, which are the last four added.
        for (int i = 1; i <= 20; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("name", "测试" + i);
            c.addProperty("citizenId", "3701021980010100" + (10 + i));
            c.addProperty("gender", "1");
            c.addProperty("idtKind", "4");
            c.addProperty("idtLevel", "2");
            server.store.list("citizens").add(c);
        }
        ActivityDisableList a = started(ActivityDisableList.class);
        List<String> cells = shown(a);
        // Before any paging the label reads page 1 of 1, because the total count is not yet known.
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("姓名", "性别", "残疾类型", "1", "张明", "男", "370102199001011231",
                "13800000001", "农业", "视力", "二级", "2", "李华", "女", "听力", "三级", "第1页/共1页")));

        // Tapping next while the count is unknown asks whether to go back to the first page
        // instead of moving on.
        a.findViewById(R.id.next_ly).performClick();            // the count is not known yet: back to page 1?
        assertEquals("没有更多数据了,您是否要查看首页数据?", shadowOf(lastDialog()).getMessage().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting reloads page 1, and this time the label shows the real total of two pages.
        waitFor(() -> shown(a).contains("第1页/共2页"));        // 24 people in the registry

        // Tapping a phone number cell asks for confirmation before dialling.
        withText(a.getWindow().getDecorView(), "13800000002").performClick();
        assertEquals("确定拨打13800000002？", shadowOf(lastDialog()).getMessage().toString());
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed dial action run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI only opens the dialler with the number; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // Tapping a name cell opens that person's archive, passing name and citizen id as extras.
        withText(a.getWindow().getDecorView(), "李华").performClick();
        Intent archive = shadowOf(a).getNextStartedActivity();
        assertEquals(RehabilitativeArchivesActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals("李华", archive.getStringExtra("name"));
        assertEquals("370103198505152347", archive.getStringExtra("citizenId"));

        a.findViewById(R.id.next_ly).performClick();
        // The page label changes as soon as next is tapped, before the new rows arrive, so it is
        // asserted without waiting.
        assertTrue(shown(a).contains("第2页/共2页"));
        waitFor(() -> shown(a).contains("测试20"));               // the server's rows 21-24
        assertFalse(shown(a).contains("张明"));
        // The page-2 request must carry pageNo "2" and the login token.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("/m/worker/getCdpfCitizenList") && l.contains("\"pageNo\":\"2\"")
                && l.contains("\"token\"")));
    }

    @Test
    public void p10BuildTheSearchFilter() throws Exception {
        ActivitySearchQuery q = started(ActivitySearchQuery.class);
        ((EditText) q.findViewById(R.id.et_name)).setText("李");
        q.findViewById(R.id.tv_sex).performClick();
        // Dialog item indexes are zero-based, so 1 is the second choice.
        shadowOf(lastDialog()).clickOnItem(1);                      // 女
        q.findViewById(R.id.tv_type).performClick();
        shadowOf(lastDialog()).clickOnItem(1);                      // 听力
        q.findViewById(R.id.tv_level).performClick();
        shadowOf(lastDialog()).clickOnItem(2);                      // 三级
        pickDate(q.findViewById(R.id.start_time_tv), 2024, 0, 1);
        pickDate(q.findViewById(R.id.end_time_tv), 2024, 5, 30);
        // Picked dates are shown as year, month and day with 年, 月 and 日 between them.
        assertTrue(shown(q).containsAll(Arrays.asList("女", "听力", "三级", "2024年01月01日", "2024年06月30日")));
        q.findViewById(R.id.query).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(q).getResultCode());
        HashMap<?, ?> params = (HashMap<?, ?>) shadowOf(q).getResultIntent().getSerializableExtra("params");
        assertEquals("李", params.get("name"));
        // The search screen hands back the dictionary codes of the picks, not their labels.
        assertEquals("O18_2", params.get("sex"));
        assertEquals("O15_2", params.get("idtKind"));
        assertEquals("O16_3", params.get("idtLevel"));
        // The dates go back in the same text form the fields show.
        assertEquals("2024年01月01日", params.get("beginPublishDate"));
        assertEquals("2024年06月30日", params.get("endPublishDate"));
        assertTrue(q.isFinishing());
    }

    @Test
    public void mistakesShowTheAppsMessages() throws Exception {
        ActivityDisableList a = started(ActivityDisableList.class);
        a.findViewById(R.id.tv_pageindext).performClick();
        ((EditText) lastDialog().findViewById(R.id.et_jumpto)).setText("0");
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("您输入页码超出范围", lastToast());
        // The jump dialog stays open after a bad page, so it has to be dismissed with its negative
        // button.
        assertTrue(lastDialog().isShowing());
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // On the first page, previous shows a toast and does not page.
        a.findViewById(R.id.previous_ly).performClick();
        assertEquals("当前已是第一页", lastToast());

        // The search screen is built straight away; the login from the first start still holds.
        ActivitySearchQuery q = Robolectric.buildActivity(ActivitySearchQuery.class).setup().get();
        onTop(q);
        q.findViewById(R.id.query).performClick();
        assertEquals("请输入查询内容", lastToast());
        // The start date here falls after the end date picked below, which is what makes the later
        // query fail.
        pickDate(q.findViewById(R.id.start_time_tv), 2024, 5, 1);
        q.findViewById(R.id.query).performClick();
        assertEquals("请选择结束时间!", lastToast());
        pickDate(q.findViewById(R.id.end_time_tv), 2024, 0, 1);
        ((EditText) q.findViewById(R.id.et_name)).setText("李");
        q.findViewById(R.id.query).performClick();
        assertEquals("时间无效，请重新选择!", lastToast());
        // Every refused query leaves the screen open and sends no list request.
        assertTrue(!q.isFinishing() && !server.log.toString().contains("getCdpfCitizenList"));
        // The name typed for the refused query and cleared again is no filter of the next one.
        ((EditText) q.findViewById(R.id.et_name)).setText("");
        pickDate(q.findViewById(R.id.end_time_tv), 2024, 5, 30);
        q.findViewById(R.id.query).performClick();
        // After the fields are fixed the query goes through, and a name that was cleared back to
        // empty leaves no "name" key in the params.
        assertFalse(((HashMap<?, ?>) shadowOf(q).getResultIntent().getSerializableExtra("params")).containsKey("name"));
    }
}
