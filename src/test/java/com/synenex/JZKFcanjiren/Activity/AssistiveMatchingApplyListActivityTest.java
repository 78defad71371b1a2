package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;

/** F1: the list of my assistive-device applications, reached from the home tile 服务申请查填. */
public class AssistiveMatchingApplyListActivityTest extends AppTest {

    /** Starts the app, logs in as 张明, taps the home tile and opens the list it starts, once its rows are shown. */
    static AssistiveMatchingApplyListActivity openList() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        login(ZHANG_ID, PASSWORD);
        home.findViewById(R.id.tv_apply).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AssistiveMatchingApplyListActivity.class.getName(), next.getComponent().getClassName());
        AssistiveMatchingApplyListActivity list = Robolectric.buildActivity(AssistiveMatchingApplyListActivity.class, next).setup().get();
        onTop(list);
        waitFor(() -> button(list, R.id.tv_view, "FJ0001") != null);
        return list;
    }

    /** The shown action button of the row of the application with the id (each button carries its row's bean). */
    static View button(AssistiveMatchingApplyListActivity list, int id, String appId) {
        return find(list.getWindow().getDecorView(), id, appId);
    }

    private static View find(View v, int id, String appId) {
        if (v.getId() == id && v.getVisibility() == View.VISIBLE && v.getTag(R.id.TAG) instanceof DisabledFileInfoBean
                && appId.equals(((DisabledFileInfoBean) v.getTag(R.id.TAG)).getId())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, appId);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void listSubmitADraftDeleteOneAndOpenItsAuditRecords() throws Exception {
        // A second draft of 张明 besides the seeded FJ0001, to be deleted.
        JsonObject other = server.store.find("deviceApplications", "id", "FJ0001").deepCopy();
        other.addProperty("id", "FJ0009");
        other.addProperty("createDate", "2024-01-02 08:00:00");
        other.addProperty("applyDate", "2024-01-02 08:00:00");
        server.store.list("deviceApplications").add(other);

        AssistiveMatchingApplyListActivity list = openList();
        assertTrue(texts(list).containsAll(Arrays.asList("2024-05-20 09:10:00", "2024-03-01 09:50:00",
                "2024-01-02 08:00:00", "未提交", "区审核通过", "已发放", "第1页/共1页")));

        // 提交 on the draft FJ0001, confirmed: accepted at once (the request carries the token).
        button(list, R.id.tv_hand, "FJ0001").performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "辅具适配申请提交成功".equals(lastToast()));
        assertEquals("2", server.store.find("deviceApplications", "id", "FJ0001").get("isSubmit").getAsString());
        assertEquals(1, server.log.stream().filter(l -> l.startsWith("/t/service/require/auxiliary/update")).count());
        assertNull(button(list, R.id.tv_edit, "FJ0001"));
        assertTrue(texts(list).contains("已提交未审核"));

        // 删除 on the draft FJ0009, confirmed.
        button(list, R.id.tv_delete, "FJ0009").performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertNull(server.store.find("deviceApplications", "id", "FJ0009"));
        assertFalse(texts(list).contains("2024-01-02 08:00:00"));

        // 审核记录 of the submitted FJ0001 shows the record its submission wrote.
        button(list, R.id.tv_check, "FJ0001").performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("FJ0001", next.getStringExtra("id"));
        AuditRecordListActivity records = Robolectric.buildActivity(AuditRecordListActivity.class, next).setup().get();
        waitFor(() -> texts(records).contains("提交辅具适配申请，共2件辅助器具"));
        assertTrue(texts(records).contains("已提交未审核"));
    }
}
