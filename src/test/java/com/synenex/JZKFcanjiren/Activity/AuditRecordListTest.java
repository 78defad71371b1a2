/*
 * Opens the demand list, taps 审核记录 on demand xq1 and checks that the audit record screen shows
 * only xq1's records, and that its request filters by relationId. It then taps an opinion to see
 * it whole in a dialog, using withText to find the view by its exact text.
 */
package com.synenex.JZKFcanjiren.Activity;

import static com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListTest.button;
import static com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListTest.openDemandList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** D8: the audit records of a demand, from the demand list's 审核记录 button. */
public class AuditRecordListTest extends AppTest {

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the given text, or null if there is none. A partial match does not count.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void seeTheAuditRecordsOfADemand() throws Exception {
        RehabilitationServiceDemandListActivity list = openDemandList();
        button(list, "xq1", R.id.tv_check).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AuditRecordListActivity.class.getName(), next.getComponent().getClassName());
        AuditRecordListActivity records = Robolectric.buildActivity(AuditRecordListActivity.class, next).setup().get();
        onTop(records);
        // Once "区审核通过" is shown, the records have loaded.
        waitFor(() -> texts(records).contains("区审核通过"));

        List<String> shown = texts(records);
        assertTrue(shown.contains("社区审核通过"));
        assertTrue(shown.contains("解放路社区 李敏"));
        assertTrue(shown.contains("2024-03-15 16:20:00"));
        assertTrue(shown.contains("第1页/共1页"));
        // Only xq1's records: one 已提交, none of xq2's.
        assertEquals(1, shown.stream().filter("已提交"::equals).count());
        // This timestamp belongs to xq2's records and must not appear.
        assertFalse(shown.contains("2024-10-15 14:00:00"));
        // The last logged request is the records query, and it must carry xq1 as relationId.
        assertTrue(server.log.get(server.log.size() - 1).contains("\"relationId\":\"xq1\""));

        // A tap on an opinion shows it whole.
        withText(records.getWindow().getDecorView(), "同意，转济南市残疾人康复中心提供服务").performClick();
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("同意，转济南市残疾人康复中心提供服务"));
    }
}
