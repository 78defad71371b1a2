/*
 * Exercises the home screen's service tab against the stub server: institutions listed by type, a
 * call to one, paging the full list, map navigation with bus and bike routes, and the demand pie
 * chart that needs a login. Each test reaches the tab through serviceTab and uses waitFor until
 * rows loaded on OkHttp threads appear. Rows are read with ActivityPolicyAdminTest.rows. Each
 * following screen is built from the intent the previous one started. The stub server's request
 * log confirms the type and page that were sent.
 */
package com.synenex.JZKFcanjiren.Fragment;

import static com.synenex.JZKFcanjiren.Activity.ActivityPolicyAdminTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.MapView;
import com.example.baidumap.BNaviMainActivity;
import com.example.baidumap.BaiduMapGuildActivity;
import com.example.baidumap.LinesShowActivity;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.Activity.ActivityInstrumentDemand;
import com.synenex.JZKFcanjiren.Activity.ActivityMechanismList;
import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Activity.StartTest;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

/** P5 institutions by type on the service tab, P8 navigate to one, P9 the assistive-device demand chart. */
public class FragmentObjectTest extends AppTest {

    /** Starts the app and opens the service tab. */
    static FragmentObject serviceTab() throws Exception {
        // Goes through the splash screen, as the launcher does, and returns the home screen it
        // opens.
        HomeFragActivity home = StartTest.startApp();
        // The lookup is scoped to the bottom bar because the service tab holds buttons with the
        // same ids.
        home.findViewById(R.id.radiogr_home).findViewById(R.id.rh_1).performClick();
        // Lets the tab switch take effect before the fragment is looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentObject) home.getSupportFragmentManager().findFragmentByTag(FragmentObject.class.getName());
    }

    @Test
    public void p5InstitutionsByTypeCallOneAndPageTheFullList() throws Exception {
        // Adds 20 type-2 institutions so the full type-2 list spans more than one page.
        for (int i = 1; i <= 20; i++) {
            JsonObject o = new JsonObject();
            // Ids are string concatenations: i = 1 gives "91", i = 20 gives "920".
            o.addProperty("id", "9" + i);
            o.addProperty("orgName", "社区康复评估点" + i);
            o.addProperty("linkMan", "评估员" + i);
            // The number is concatenated, not added: i = 1 gives "0531-87001001".
            o.addProperty("tel", "0531-8700" + (1000 + i));
            o.addProperty("orgType", "2");
            o.addProperty("orgLevel", "3");
            o.addProperty("areaCode", "370102001000");
            server.store.list("orgs").add(o);
        }
        FragmentObject tab = serviceTab();
        ListView list = tab.getView().findViewById(R.id.listview);
        // On first load the default type's rows appear, and the seeded type-2 centre must be
        // absent.
        waitFor(() -> rows(list).contains("济南市残疾人康复中心"));
        assertTrue(rows(list).containsAll(Arrays.asList("历下区儿童康复训练中心", "陈老师", "0531-86000002")));
        assertFalse(rows(list).contains("山东省康复评估中心"));

        // The list's first row holds the type buttons; rh_1 there switches to type 2, which the
        // logged request below confirms.
        list.getChildAt(0).findViewById(R.id.rh_1).performClick();     // 康复评估机构
        waitFor(() -> rows(list).contains("山东省康复评估中心"));
        assertTrue(rows(list).contains("槐荫区康复评估站"));
        assertFalse(rows(list).contains("济南市残疾人康复中心"));
        // The last logged request is the reload for the chosen type.
        String sent = server.log.get(server.log.size() - 1);
        assertTrue(sent, sent.contains("\"orgType\":\"2\""));

        // Child 1 is the first institution row below the type row; its phone text opens a
        // confirmation dialog.
        list.getChildAt(1).findViewById(R.id.tv_organ_mobile).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("确定拨打:0531-86000003"));
        // The dialog's right button confirms, and the screen then starts a dial intent, not a
        // direct call.
        call.findViewById(R.id.help_dialog_right).performClick();
        Intent dial = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-86000003", dial.getDataString());

        // The "more" link in the type row opens the full list for the selected type.
        list.getChildAt(0).findViewById(R.id.tv_more).performClick();   // 更多
        ActivityMechanismList full = Robolectric.buildActivity(ActivityMechanismList.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        ListView fullList = full.findViewById(R.id.list);
        // Rows of the full list carry field labels, so the texts differ from those on the tab.
        waitFor(() -> rows(fullList).contains("机构名称:社区康复评估点18"));
        assertTrue(texts(full).contains("康复评估机构列表"));
        assertTrue(rows(fullList).containsAll(Arrays.asList("机构名称:山东省康复评估中心", "联系人:孙主任", "联系电话:0531-86000003")));
        // Only the first page is loaded, so row 19 must not be shown yet.
        assertFalse(rows(fullList).contains("机构名称:社区康复评估点19"));
        ((RefreshLoadmoreLayout) full.findViewById(R.id.layout)).startLoadmore();   // pull up for page 2
        // Load-more must request the same type with pageNo 2.
        waitFor(() -> rows(fullList).contains("机构名称:社区康复评估点20"));
        sent = server.log.get(server.log.size() - 1);
        assertTrue(sent, sent.contains("\"orgType\":\"2\"") && sent.contains("\"pageNo\":\"2\""));

        // A row of the full list opens navigation to its institution.
        for (int i = 0; i < fullList.getChildCount(); i++) {
            // Taps every row whose texts hold the name; only one matching row is expected.
            if (texts(fullList.getChildAt(i)).contains("机构名称:山东省康复评估中心")) fullList.getChildAt(i).performClick();
        }
        Intent nav = shadowOf(full).getNextStartedActivity();
        assertEquals(BaiduMapGuildActivity.class.getName(), nav.getComponent().getClassName());
        // Coordinates travel as string extras in the navigation intent.
        assertEquals("36.6600", nav.getStringExtra("latitude"));
    }

    @Test
    public void p8NavigateToAnInstitution() throws Exception {
        FragmentObject tab = serviceTab();
        ListView list = tab.getView().findViewById(R.id.listview);
        waitFor(() -> rows(list).contains("济南市残疾人康复中心"));
        // Tapping an institution row itself, not its phone text, starts navigation with the
        // coordinates.
        list.getChildAt(1).performClick();
        Intent nav = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals("36.6620", nav.getStringExtra("latitude"));
        BaiduMapGuildActivity map = Robolectric.buildActivity(BaiduMapGuildActivity.class, nav).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = texts(map);
        // The start point is the located address, shown as text on the map screen.
        assertTrue(shown.toString(), shown.contains("中国山东省济南市历下区泉城路"));    // the located start
        assertTrue(shown.contains("济南市历下区解放路30号"));
        // The two markers are the user's position and the institution.
        assertEquals(2, ((MapView) map.findViewById(R.id.mv_map)).getMap().getMarkers().size());   // me and the institution
        // Without coordinates the institution is placed by its address.
        BaiduMapGuildActivity byAddress = Robolectric.buildActivity(BaiduMapGuildActivity.class,
                new Intent(nav).putExtra("latitude", "0").putExtra("longitude", "0")).setup().get();
        // With "0" for both coordinates the institution is placed from its address, and still
        // exactly two markers are shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((MapView) byAddress.findViewById(R.id.mv_map)).getMap().getMarkers().size());

        ((RadioButton) map.findViewById(R.id.rb_busline)).setChecked(true);  // 公交
        // Choosing the bus option lists three route summaries.
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(map);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("路线1详情", "路线2详情", "路线3详情")));
        map.findViewById(R.id.tv_line2).performClick();
        // The second route's detail opens the step list from the intent the map started.
        LinesShowActivity steps = Robolectric.buildActivity(LinesShowActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        List<String> stepTexts = rows((ListView) steps.findViewById(R.id.lv_list_show));
        assertEquals(stepTexts.toString(), 4, stepTexts.size());
        // The first step starts from the start point written with six decimals.
        assertTrue(stepTexts.get(0), stepTexts.get(0).startsWith("从起点(36.650000, 117.120000)步行"));
        assertTrue(texts(steps).contains("线路详情"));

        ((RadioButton) map.findViewById(R.id.rb_bikeline)).setChecked(true);  // 骑行
        // Choosing the bike option starts bike navigation straight away, with no list.
        BNaviMainActivity bike = Robolectric.buildActivity(BNaviMainActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertTrue(texts(bike).toString(), texts(bike).contains("全程约6.3公里，骑行约26分钟"));
    }

    @Test
    public void p9AssistiveDeviceDemandChart() throws Exception {
        FragmentObject tab = serviceTab();
        tab.getView().findViewById(R.id.tv_demand).performClick();
        // Without a stored user, the demand link opens the login screen instead of the chart.
        assertEquals(LoginActivity.class.getName(), shadowOf(tab.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // After the login, the next activity the tab started is the chart screen.
        login(ZHANG_ID, PASSWORD);
        ActivityInstrumentDemand chart = Robolectric.buildActivity(ActivityInstrumentDemand.class,
                shadowOf(tab.getActivity()).getNextStartedActivity()).setup().get();
        // Shares are of a total of 155: 30/155 = 19.35%, 60/155 = 38.71%, 12/155 = 7.74%.
        assertTrue(texts(chart).toString(), texts(chart).containsAll(Arrays.asList("视力:30/19.35%", "肢体:60/38.71%", "智力:12/7.74%")));
        PieChartData pie = ((PieChartView) chart.findViewById(R.id.chart_type)).getPieChartData();
        // Five slices, and the centre text is the total 155 written as a float.
        assertEquals(5, pie.getValues().size());
        assertEquals("155.0", pie.getCenterText2());
    }
}
