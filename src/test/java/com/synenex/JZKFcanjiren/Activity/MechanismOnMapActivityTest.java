/*
 * Tests the institution map. mapFromHome opens it from the home tile, and map and names read its
 * Baidu map markers, each of which carries a MechanismBean under "bean". The first test checks the
 * six seeded markers and the details of one of them. The second adds a seventh org and goes from
 * the map to the search screen and on to the area picker. Each result is fed back by hand with
 * receiveResult, in the order area to search to map. It then checks the filtered markers and the
 * filter the app sent.
 */
package com.synenex.JZKFcanjiren.Activity;

import static com.synenex.JZKFcanjiren.Activity.ActivityPolicyAdminTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** P6 institutions on the map and a marker's details, P7 filter them by area, type, level and name. */
public class MechanismOnMapActivityTest extends AppTest {

    /**
     * No login takes place; the map opens straight after startup.
     */
    private static MechanismOnMapActivity mapFromHome() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        home.findViewById(R.id.ll_jigouchaxun).performClick();
        return Robolectric.buildActivity(MechanismOnMapActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static BaiduMap map(MechanismOnMapActivity a) {
        return ((MapView) a.findViewById(R.id.mmap)).getMap();
    }

    /**
     * Names come out in the order getMarkers returns, each read from the bean in the marker's
     * extra info.
     */
    private static List<String> names(BaiduMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(((MechanismBean) m.getExtraInfo().getSerializable("bean")).getOrgName());
        return out;
    }

    @Test
    public void p6InstitutionsOnTheMapAndAMarkersDetails() throws Exception {
        MechanismOnMapActivity a = mapFromHome();
        waitFor(() -> map(a).getMarkers().size() == 6);
        assertTrue(names(map(a)).containsAll(Arrays.asList("济南市残疾人康复中心", "山东省康复评估中心", "青岛市康复医院")));

        // The third marker is expected to be 山东省康复评估中心, as its info window shows.
        Marker marker = map(a).getMarkers().get(2);
        map(a).performMarkerClick(marker);
        List<String> shown = texts(map(a).getInfoWindow().getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("机构名称:山东省康复评估中心", "联系人:孙主任",
                "机构地址:济南市市中区经四路100号", "联系电话:0531-86000003", "机构类型:康复评估机构")));
        // The marker click moves the map's centre to the institution's latitude, 36.66.
        assertEquals(36.66, map(a).getMapStatus().target.latitude, 1e-6);
        // The details also show in the activity's own views, not only in the info window.
        assertTrue(texts(a).contains("机构名称:山东省康复评估中心"));
    }

    @Test
    public void p7FilterByAreaTypeLevelAndName() throws Exception {
        // This org is in 济南, type 1, level 3, and its name contains 康复, so it passes every filter
        // chosen below.
        JsonObject o = new JsonObject();
        o.addProperty("id", "7");
        o.addProperty("orgName", "解放路社区康复站");
        o.addProperty("linkMan", "钱医生");
        o.addProperty("tel", "0531-86000007");
        o.addProperty("orgType", "1");
        o.addProperty("orgLevel", "3");
        o.addProperty("areaCode", "370102001000");
        o.addProperty("latitude", "36.6630");
        o.addProperty("longitude", "117.0450");
        server.store.list("orgs").add(o);
        MechanismOnMapActivity a = mapFromHome();
        waitFor(() -> map(a).getMarkers().size() == 7);

        a.findViewById(R.id.title_bar_right_img).performClick();       // the search icon
        Intent toSearch = shadowOf(a).getNextStartedActivity();
        MechanismSearchActivity search = Robolectric.buildActivity(MechanismSearchActivity.class, toSearch).setup().get();
        onTop(search);
        search.findViewById(R.id.tv_area).performClick();
        Intent toArea = shadowOf(search).getNextStartedActivity();
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, toArea).setup().get();
        // City, district and street are three linked lists: picking a row in one loads the next.
        ListView cities = area.findViewById(R.id.city), districts = area.findViewById(R.id.area), streets = area.findViewById(R.id.street);
        waitFor(() -> rows(cities).equals(Arrays.asList("济南市", "青岛市")));
        cities.getChildAt(0).performClick();
        waitFor(() -> rows(districts).size() == 4);
        assertEquals(Arrays.asList("历下区", "市中区", "槐荫区", "历城区"), rows(districts));
        districts.getChildAt(0).performClick();
        waitFor(() -> rows(streets).size() == 2);
        assertEquals(Arrays.asList("解放路街道", "千佛山街道"), rows(streets));
        cities.getChildAt(1).performClick();                              // another city: 历下区's streets go
        waitFor(() -> rows(districts).equals(Arrays.asList("市南区")) && rows(streets).isEmpty());
        // 济南 and 历下区 are picked again so that 历下区 is the selection when it is confirmed.
        cities.getChildAt(0).performClick();
        waitFor(() -> rows(districts).size() == 4);
        districts.getChildAt(0).performClick();
        waitFor(() -> rows(streets).size() == 2);
        area.findViewById(R.id.title_bar_right_text).performClick();    // take 历下区
        // The picker's result is handed to the search screen, which then shows 历下区.
        shadowOf(search).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertTrue(texts(search).contains("历下区"));

        search.findViewById(R.id.tv_type).performClick();
        shadowOf(lastDialog()).clickOnItem(0);                            // 康复服务机构
        search.findViewById(R.id.tv_level).performClick();
        shadowOf(lastDialog()).clickOnItem(2);                            // 县级
        ((EditText) search.findViewById(R.id.et_keyword)).setText("康复");
        assertTrue(texts(search).containsAll(Arrays.asList("康复服务机构", "县级")));
        search.findViewById(R.id.query).performClick();
        // The query finishes the search screen with RESULT_OK and the filter in its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        shadowOf(a).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // Two markers remain: the added org and the seeded 历下区儿童康复训练中心.
        waitFor(() -> map(a).getMarkers().size() == 2);
        assertTrue(names(map(a)).containsAll(Arrays.asList("历下区儿童康复训练中心", "解放路社区康复站")));
        // The filter sends the district code 370102000000. The added org's longer areaCode
        // 370102001000 shares its prefix and still comes back.
        String sent = server.log.get(server.log.size() - 1);
        assertTrue(sent, sent.contains("\"orgOffice\":{\"code\":\"370102000000\"}") && sent.contains("\"orgType\":\"1\"")
                && sent.contains("\"orgLevel\":\"3\"") && sent.contains("\"orgName\":\"康复\""));
    }
}
