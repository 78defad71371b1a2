/*
 * Robolectric tests for the archive screens reached from the Mine tab: basic information, a
 * four-tab rehabilitation archive, and a demand's service record with its evaluations. mine()
 * starts the app, logs in when an account is given and switches to Mine; tap() returns the intent
 * an entry starts, and each screen is built from that intent. tab() selects an archive tab and
 * waits until the pager's current page has a view that shows an expected text. The joined screen
 * texts are compared with exact sequences, while zhangsRecords counts store records per collection
 * to tie the number of rows shown to the server data. Screens opened without login are checked to
 * lead to the login screen.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** R1-R3: my basic information and my rehabilitation archive from "Mine", and a demand's service record. */
public class ArchiveTest extends AppTest {

    /** Starts the app, logs in (unless account is null) and opens the "Mine" tab. */
    private static HomeFragActivity mine(String account) throws Exception {
        HomeFragActivity home = StartTest.startApp();
        if (account != null) login(account, PASSWORD);
        // The Mine tab is opened through the bottom radio group; idling lets the fragment switch
        // complete before entries are looked up.
        home.findViewById(R.id.radiogr_home).findViewById(R.id.rh_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps an entry of "Mine" and returns the intent the tap started. */
    private static Intent tap(HomeFragActivity home, int entry) {
        home.findViewById(entry).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Selects an archive tab and returns its page once the page shows the expected text. */
    private static View tab(RehabilitativeArchivesActivity a, int index, String expected) throws Exception {
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(index).select();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // The page view can be null until the pager has made the fragment's view, so the wait
        // checks for null before reading its texts.
        waitFor(() -> pager.getCurrentItem() == index && page(pager) != null && texts(page(pager)).contains(expected));
        return page(pager);
    }

    private static View page(ViewPager pager) {
        // This returns the view of the fragment for the current pager item, or null before that
        // view exists.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The views of an id under a view, in layout order (one per table row for a row button). */
    private static List<View> byId(View v, int id, List<View> out) {
        // Pre-order traversal, so the views come out in layout order; matches are appended to out,
        // which is also returned.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) byId(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    private static String shown(View v) {
        // Joining the texts with bars lets one contains check prove that the labels and values
        // appear next to each other, in order.
        return String.join("|", texts(v));
    }

    private int zhangsRecords(String collection) {
        int n = 0;
        // Only records whose citizenId equals the test account's id are counted.
        for (JsonElement e : server.store.list(collection)) {
            if (ZHANG_ID.equals(e.getAsJsonObject().get("citizenId").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void mineShowsMyBasicInformation() throws Exception {
        Intent next = tap(mine(ZHANG_ID), R.id.tv_info);
        assertEquals(BaseInfoActivity.class.getName(), next.getComponent().getClassName());
        BaseInfoActivity a = Robolectric.buildActivity(BaseInfoActivity.class, next).setup().get();
        waitFor(() -> texts(a).contains(ZHANG_ID));

        // The card number is read from the store, so the assertion follows whatever the registry
        // holds.
        String cardNum = server.store.citizenOf(ZHANG_ID).get("cardNum").getAsString();
        assertTrue(shown(a.getWindow().getDecorView()).contains("姓名|张明|性别|男|民族|汉族|出生日期|1990-01-01|身份证号|"
                + ZHANG_ID + "|残疾证号|" + cardNum + "|残疾类别|视力|残疾等级|二级|监护人|联系电话|13800000001|现住址|济南市历下区解放路12号"));
        String token = MyApplication.getInstance().getUserInfo().getToken();
        // The last request is the basic-info call, which sends the token alone.
        assertEquals("/t/archives/archivesCitizen/archivesBasic {\"token\":\"" + token + "\"}", server.log.get(server.log.size() - 1));
        // The token maps back to the logged-in account on the server side.
        assertEquals(ZHANG_ID, server.store.accountOf(token));
    }

    @Test
    public void mineShowsMyArchiveInFourTabs() throws Exception {
        Intent next = tap(mine(ZHANG_ID), R.id.tv_file);
        assertEquals(RehabilitativeArchivesActivity.class.getName(), next.getComponent().getClassName());
        RehabilitativeArchivesActivity a = Robolectric.buildActivity(RehabilitativeArchivesActivity.class, next).setup().get();

        assertTrue(shown(tab(a, 0, ZHANG_ID)).contains("姓名|张明|性别|男|民族|汉族|出生日期|1990-01-01|身份证号|" + ZHANG_ID
                + "|残疾证号|37010219900101123112|残疾类别|视力|残疾等级|二级|婚姻状况|已婚|文化程度|高中|联系电话|13800000001"));

        View demands = tab(a, 1, "评价");
        assertEquals(3, zhangsRecords("demands"));
        // There is one evaluate button per demand row, so the button count equals the demand count
        // in the store.
        assertEquals(3, byId(demands, R.id.tv_evaluate, new ArrayList<>()).size());
        // Rows are numbered from 1 in order of application time, newest first, and each ends with
        // its view and evaluate actions.
        assertTrue(shown(demands).contains("序号|姓名|身份证号|残疾类型|需求状态|调查状态|数据来源|流程状态|进度|申请时间|操作"
                + "|1|张明|" + ZHANG_ID + "|视力|有需求|未调查|自发需求|未办理|未提交|2024-11-20 08:45:00|查看|评价"
                + "|2|张明|" + ZHANG_ID + "|视力|有需求|未调查|自发需求|办理中|已提交未审核|2024-10-15 14:00:00|查看|评价"
                + "|3|张明|" + ZHANG_ID + "|视力|有需求|已调查|自发需求|已办结|区审核通过|2024-03-05 09:30:00|查看|评价"));

        // Two device applications in the store give two rows on the third tab.
        assertEquals(2, zhangsRecords("deviceApplications"));
        assertTrue(shown(tab(a, 2, "申请记录")).contains("申请时间|操作"
                + "|1|张明|" + ZHANG_ID + "|视力|辅具适配|自发需求|未办理|未提交|未发放|2024-05-20 09:10:00|申请记录"
                + "|2|张明|" + ZHANG_ID + "|视力|辅具适配|自发需求|办理中|区审核通过|已发放|2024-03-01 09:50:00|申请记录"));

        // The fourth tab lists subsidy applications the same way.
        assertEquals(2, zhangsRecords("subsidyApplications"));
        assertTrue(shown(tab(a, 3, "辅具补贴")).contains("申请时间|操作"
                + "|1|张明|" + ZHANG_ID + "|视力|辅具补贴|自发需求|办理中|已提交未审核|未发放|2024-12-02 09:05:00|申请记录"
                + "|2|张明|" + ZHANG_ID + "|视力|辅具补贴|自发需求|已办结|区审核通过|已发放|2024-04-18 10:15:00|申请记录"));
    }

    @Test
    public void demandRecordShowsItsServiceAndEvaluations() throws Exception {
        RehabilitativeArchivesActivity archive = Robolectric.buildActivity(RehabilitativeArchivesActivity.class,
                tap(mine(ZHANG_ID), R.id.tv_file)).setup().get();
        // Index 2 is the third row, which is the oldest demand given the newest-first order.
        byId(tab(archive, 1, "评价"), R.id.tv_evaluate, new ArrayList<>()).get(2).performClick(); // the oldest demand
        Intent next = shadowOf(archive).getNextStartedActivity();
        assertEquals(DemandEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The demand's id goes to the evaluation screen as the "id" extra.
        assertEquals("xq1", next.getStringExtra("id"));

        DemandEvaluateActivity a = Robolectric.buildActivity(DemandEvaluateActivity.class, next).setup().get();
        // The service staff's name arrives with the service record, so its appearance shows the
        // request has been answered.
        waitFor(() -> texts(a).contains("刘医生"));
        assertTrue(shown(a.getWindow().getDecorView()).contains("姓名|张明|性别|男|民族|汉族|出生日期|1990-01-01|身份证号|" + ZHANG_ID
                + "|残疾证号|37010219900101123112|残疾类别|视力|残疾等级|二级"
                + "|服务记录|服务类别|盲人定向行走训练|服务人员|刘医生|开始时间|2024-04-01|结束时间|2024-09-30|效果评估"
                + "|序号|1|评估人|刘医生|评估日期|2024-04-02|评估内容|初期评估"));
        // The third evaluation is shown as well, with its own sequence number.
        assertTrue(shown(a.getWindow().getDecorView()).contains("|序号|3|评估人|刘医生|评估日期|2024-09-28|评估内容|末期评估"));

        String last = server.log.get(server.log.size() - 1);
        // The service record is fetched with the demand id.
        assertTrue(last, last.startsWith("/t/archives/archivesCitizen/serviceRecord ") && last.contains("\"id\":\"xq1\""));
        // The store links service record fw1 back to this demand, which is why its evaluations are
        // the ones shown.
        assertEquals("xq1", server.store.find("archiveServiceRecords", "id", "fw1").get("requireId").getAsString());
        List<String> evaluations = new ArrayList<>();
        for (JsonElement e : server.store.list("archiveEvaluations")) {
            if ("fw1".equals(e.getAsJsonObject().get("serviceId").getAsString())) {
                evaluations.add(e.getAsJsonObject().get("evaluateContent").getAsString());
            }
        }
        // All three stored evaluations of that service must appear among the screen's texts.
        assertEquals(3, evaluations.size());
        assertTrue(texts(a).containsAll(evaluations));
    }

    @Test
    public void archiveEntriesNeedLoginThenOpen() throws Exception {
        // Passing null skips login, so both entries lead to the login screen.
        HomeFragActivity home = mine(null);
        assertEquals(LoginActivity.class.getName(), tap(home, R.id.tv_info).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(home, R.id.tv_file).getComponent().getClassName());
        // Once logged in, the entry tapped last opens by itself.
        login(ZHANG_ID, PASSWORD);
        // The archive screen opens because its entry was tapped after the basic-info one.
        assertEquals(RehabilitativeArchivesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsNotThereYetShowNoData() throws Exception {
        // 王芳 has a demand that no service has been given for yet, and no subsidy application.
        String wang = "370104201508203454";
        // This citizen's archive has a demand with no service yet and no subsidy application.
        RehabilitativeArchivesActivity archive = Robolectric.buildActivity(RehabilitativeArchivesActivity.class,
                tap(mine(wang), R.id.tv_file)).setup().get();
        // An empty tab still shows its column headers next to the no-data text.
        assertTrue(texts(tab(archive, 3, "暂无数据")).contains("申请时间"));

        byId(tab(archive, 1, "评价"), R.id.tv_evaluate, new ArrayList<>()).get(0).performClick();
        DemandEvaluateActivity a = Robolectric.buildActivity(DemandEvaluateActivity.class,
                shadowOf(archive).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(a).contains("暂无数据"));
        assertTrue(texts(a).contains(wang));
        // The service section shows its labels with no values, followed by the evaluation header.
        assertTrue(shown(a.getWindow().getDecorView()).contains("服务记录|服务类别|服务人员|开始时间|结束时间|效果评估"));
    }
}
