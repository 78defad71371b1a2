/*
 * Tests the demand list screen: paging, submitting a draft from a row, and deleting a row.
 * openDemandList and button are also used by the apply tests. openDemandList starts the app, logs
 * in, opens the list from the home tile, and waits for the seeded row xq1. button searches the
 * window depth-first for a visible view with the given id whose R.id.TAG holds the bean of the
 * given demand. Tests check server.store and which buttons each row still shows, since button
 * returns null for a hidden or absent one.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** D1 browse my demands page by page, D6 submit a draft from the list, D7 delete a demand from the list. */
public class RehabilitationServiceDemandListTest extends AppTest {

    /** Starts the app, logs 张明 in and opens the demand list from the home screen's 服务需求查填 tile. */
    static RehabilitationServiceDemandListActivity openDemandList() throws Exception {
        // The app is started before login, and the home activity it returns is where the tile is
        // clicked.
        HomeFragActivity home = StartTest.startApp();
        login(ZHANG_ID, PASSWORD);
        home.findViewById(R.id.tv_demand).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RehabilitationServiceDemandListActivity.class.getName(), next.getComponent().getClassName());
        RehabilitationServiceDemandListActivity list = Robolectric.buildActivity(RehabilitationServiceDemandListActivity.class, next).setup().get();
        onTop(list);
        // Waiting for xq1's view button ensures the first page's rows are bound before any test
        // uses them.
        waitFor(() -> button(list, "xq1", R.id.tv_view) != null);
        return list;
    }

    /** The shown action button (tv_hand, tv_view, ...) of the row of the demand with the given id, or null. */
    static View button(Activity a, String demandId, int buttonId) {
        // Searches from the window's decor view, so every row on the screen is covered.
        return button(a.getWindow().getDecorView(), demandId, buttonId);
    }

    private static View button(View v, String demandId, int buttonId) {
        // Only the view's own visibility is checked, not its parents'. The tag must be the
        // DisabledFileInfoBean the row stores under R.id.TAG.
        if (v.getId() == buttonId && v.getVisibility() == View.VISIBLE) {
            DisabledFileInfoBean bean = (DisabledFileInfoBean) v.getTag(R.id.TAG);
            // Views with no bean, or with another demand's bean, are skipped. The first match in
            // depth-first order is returned.
            if (bean != null && demandId.equals(bean.getId())) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = button(((ViewGroup) v).getChildAt(i), demandId, buttonId);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void browseMyDemandsPageByPage() throws Exception {
        // 21 older drafts besides the seeded three: 24 demands, two pages of 20.
        for (int i = 0; i < 21; i++) {
            // Each copy of xq3 gets the id old0 to old20 and an apply date on days 10 to 30 of the
            // same month, so all dates are valid. With the seeded three this makes 24 rows, 20 on
            // page 1 and 4 on page 2, where old0 appears.
            JsonObject d = server.store.find("demands", "id", "xq3").deepCopy();
            d.addProperty("id", "old" + i);
            d.addProperty("applyDate", "2023-01-" + (10 + i) + " 08:00:00");
            server.store.list("demands").add(d);
        }
        RehabilitationServiceDemandListActivity list = openDemandList();
        List<String> page1 = texts(list);
        assertTrue(page1.contains("第1页/共2页"));
        assertTrue(page1.contains("张明"));
        // A demand of another citizen is not listed.
        assertTrue(!page1.contains("王芳"));
        assertTrue(button(list, "old0", R.id.tv_view) == null);

        list.findViewById(R.id.previous_ly).performClick();
        // Previous on page 1 only shows a toast.
        assertEquals("当前已是第一页", lastToast());
        list.findViewById(R.id.next_ly).performClick();
        waitFor(() -> button(list, "old0", R.id.tv_view) != null);
        assertTrue(texts(list).contains("第2页/共2页"));
        assertTrue(button(list, "xq1", R.id.tv_view) == null);
        // The page number travels as the string "2" in the last request's JSON body.
        assertTrue(server.log.get(server.log.size() - 1).contains("\"pageNo\":\"2\""));
        list.findViewById(R.id.next_ly).performClick();
        // Next on the last page only shows a toast.
        assertEquals("没有更多数据了", lastToast());
    }

    @Test
    public void submitADraftFromTheList() throws Exception {
        RehabilitationServiceDemandListActivity list = openDemandList();
        // Only draft rows such as xq3 offer tv_hand; xq1 does not.
        assertTrue(button(list, "xq1", R.id.tv_hand) == null);
        button(list, "xq3", R.id.tv_hand).performClick();
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("您确定提交吗，提交后就不能再进行编辑了"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "康复服务需求提交成功".equals(lastToast()));

        assertEquals("2", server.store.find("demands", "id", "xq3").get("status").getAsString());
        // Submitting adds an audit record for xq3 at the end of auditRecords.
        assertEquals("xq3", server.store.list("auditRecords").get(server.store.list("auditRecords").size() - 1)
                .getAsJsonObject().get("relationId").getAsString());
        // The row now offers no more submit, edit or delete, only the audit records.
        assertTrue(button(list, "xq3", R.id.tv_hand) == null);
        assertTrue(button(list, "xq3", R.id.tv_delete) == null);
        assertTrue(button(list, "xq3", R.id.tv_check) != null);
    }

    @Test
    public void deleteADemandFromTheList() throws Exception {
        RehabilitationServiceDemandListActivity list = openDemandList();
        // xq2 offers no delete, so the test deletes xq3.
        assertTrue(button(list, "xq2", R.id.tv_delete) == null);
        button(list, "xq3", R.id.tv_delete).performClick();
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("确定删除吗?"));
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));

        // find returns null once the demand is gone from the store, and the list reloads without
        // its row.
        assertTrue(server.store.find("demands", "id", "xq3") == null);
        assertTrue(button(list, "xq3", R.id.tv_view) == null);
        assertTrue(button(list, "xq2", R.id.tv_view) != null);
    }
}
