package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** C1: 人工耳蜗救助 list of the logged-in child — filter by progress, delete a draft, open the audit record. */
public class ArtificialcochlearListActivityTest extends AppTest {
    /** 王芳, a hearing-disabled child: one submitted application (70070001, audited) and one draft (70070002). */
    static final String WANG_ID = "370104201508203454";

    /**
     * Starts the app and taps the home tile 人工耳蜗申请办理, which asks for the login first; logs in with the
     * account, taps the tile again and opens the list it starts.
     */
    static ArtificialcochlearListActivity openList(String account) throws Exception {
        HomeFragActivity home = StartTest.startApp();
        home.findViewById(R.id.tv_policy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(account, PASSWORD);
        home.findViewById(R.id.tv_policy).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtificialcochlearListActivity.class.getName(), next.getComponent().getClassName());
        ArtificialcochlearListActivity list = Robolectric.buildActivity(ArtificialcochlearListActivity.class, next).setup().get();
        onTop(list);
        return list;
    }

    /** Taps the title's "more" icon and returns the menu it drops down (新增 / 查询 / 重置). */
    static View menu(Activity a) {
        ((TitleView) a.findViewById(R.id.titleview)).getIvSearch().performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** The first visible view of the id under root (the button of the first row that shows it). */
    static View visible(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = visible(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listFilterDeleteAndAuditRecord() throws Exception {
        ArtificialcochlearListActivity list = openList(WANG_ID);
        waitFor(() -> texts(list).contains("省审核通过") && texts(list).contains("未提交"));

        // 查询: progress 未提交 only.
        menu(list).findViewById(R.id.tv_query).performClick();
        Intent search = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CochlearSearchActivity.class.getName(), search.getComponent().getClassName());
        CochlearSearchActivity s = Robolectric.buildActivity(CochlearSearchActivity.class, search).setup().get();
        s.findViewById(R.id.tv_status).performClick();
        shadowOf(lastDialog()).clickOnItem(0);
        assertTrue(texts(s).contains("未提交"));
        s.findViewById(R.id.tv_confirm).performClick();
        assertTrue(s.isFinishing());
        shadowOf(list).receiveResult(search, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        waitFor(() -> !texts(list).contains("省审核通过"));
        assertTrue(server.log.get(server.log.size() - 1).contains("\"status\":\"1\""));
        assertTrue(texts(list).contains("2026-11-20 10:15:00"));

        // Delete the draft.
        visible(list.getWindow().getDecorView(), R.id.tv_delete).performClick();
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(lastToast()));
        assertNull(server.store.find("cochlearApplications", "id", "70070002"));
        assertFalse(texts(list).contains("2026-11-20 10:15:00"));

        // 重置, then the audit record of the submitted application.
        menu(list).findViewById(R.id.tv_reset).performClick();
        waitFor(() -> texts(list).contains("省审核通过"));
        visible(list.getWindow().getDecorView(), R.id.tv_record).performClick();
        Intent record = shadowOf(list).getNextStartedActivity();
        assertEquals(AuditRecordListActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("70070001", record.getStringExtra("id"));
        AuditRecordListActivity r = Robolectric.buildActivity(AuditRecordListActivity.class, record).setup().get();
        waitFor(() -> texts(r).contains("济南市残联 刘强"));
        assertTrue(texts(r).containsAll(java.util.Arrays.asList("已提交未审核", "区县审核通过", "市审核通过", "省审核通过",
                "审核通过，纳入本年度人工耳蜗救助项目。")));
    }
}
