/*
 * Robolectric tests for the policy screens: searching policies by title from home, browsing the
 * list and loading its next page, the adaptation-policy list reached from the Mine tab, and a
 * policy's detail page. Each test drives taps, starts each new screen from the intent the previous
 * one started so its extras arrive, and checks the row texts and the fake server's request log.
 * Two public helpers are shared with other test classes: withText finds a visible text view by its
 * exact text, and rows lays out a ListView so its row views exist before their texts are read.
 */
package com.synenex.JZKFcanjiren.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synenex.JZKFcanjiren.AppTest;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** P1-P4: search, browse and page the policies, the adaptation policies, and read one. */
public class ActivityPolicyAdminTest extends AppTest {

    /** The first visible view under root whose text is the given one. */
    public static View withText(View root, String text) {
        // Only a visible TextView whose whole text equals the given one matches; a partial match
        // or a hidden view does not.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // The search is depth-first in child order, so the first match in layout order wins, and
        // null comes back when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts of a list's rows, laid out as on a tall screen (a list makes row views only when laid out). */
    public static List<String> rows(ListView list) {
        // A ListView creates row views only for the rows that fit once it is laid out, so the tall
        // 8000-pixel height lets a whole page of rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return texts(list);
    }

    private static List<String> rows(ActivityPolicyAdmin a) {
        return rows((ListView) a.findViewById(R.id.person_list));
    }

    /** Opens the policy list from its home tile. */
    private static ActivityPolicyAdmin policiesFromHome() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        // The home tile starts the list, and building the list from that intent keeps whatever
        // extras the tile set.
        home.findViewById(R.id.ll_policy).performClick();
        return Robolectric.buildActivity(ActivityPolicyAdmin.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void p1SearchFromHomeByTitle() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        // Tapping the search box opens the query screen instead of taking input on home.
        home.findViewById(R.id.et_search).performClick();
        PolicyQueryActivity query = Robolectric.buildActivity(PolicyQueryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) query.findViewById(R.id.et_name)).setText("救助");
        // The button text has a space between its two characters, and withText needs the exact
        // text.
        withText(query.getWindow().getDecorView(), "查 询").performClick();

        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(ActivityPolicyAdmin.class.getName(), next.getComponent().getClassName());
        ActivityPolicyAdmin list = Robolectric.buildActivity(ActivityPolicyAdmin.class, next).setup().get();
        waitFor(() -> rows(list).contains("人工耳蜗救助项目实施方案"));
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.contains("残疾儿童康复救助实施办法"));
        // A policy whose title lacks the keyword must be filtered out.
        assertFalse(shown.contains("残疾人康复服务管理规定"));
        assertTrue(texts(list).contains("政策法规列表"));
        // The list request must carry the typed keyword as its title field.
        assertTrue(server.log.toString(), server.log.stream().anyMatch(l -> l.startsWith("/t/policyList") && l.contains("\"title\":\"救助\"")));
    }

    @Test
    public void p2BrowsePoliciesAndLoadTheNextPage() throws Exception {
        // Twenty extra policies are stored after the existing ones, so the first page cannot hold
        // them all.
        for (int i = 1; i <= 20; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", "9" + i);
            p.addProperty("title", "康复政策汇编第" + i + "期");
            p.addProperty("issuetype", "1");
            p.addProperty("publishDate", "2022-01-01 09:00:00");
            p.addProperty("areaCode", "370000000000");
            server.store.list("policies").add(p);
        }
        ActivityPolicyAdmin list = policiesFromHome();
        waitFor(() -> rows(list).contains("康复政策汇编第15期"));
        List<String> shown = rows(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("残疾儿童康复救助实施办法", "0-6岁残疾儿童康复救助",
                "发文类型:通告", "发布日期:2024-03-01", "青岛市残疾人康复补贴细则")));
        // The first page ends at the 15th added policy, so the 16th only arrives with page 2.
        assertFalse(shown.contains("康复政策汇编第16期"));

        // This triggers the same load-more as pulling the list up.
        assertTrue(((RefreshLoadmoreLayout) list.findViewById(R.id.layout)).startLoadmore());   // pull up for more
        waitFor(() -> rows(list).contains("康复政策汇编第20期"));
        // Rows of page 1 are still shown, so page 2 is appended rather than replacing them.
        assertTrue(rows(list).contains("残疾儿童康复救助实施办法"));
        // The last logged request must be the page-2 policy request.
        String sent = server.log.get(server.log.size() - 1);
        assertTrue(sent, sent.startsWith("/t/policyList") && sent.contains("\"pageNo\":\"2\""));
    }

    @Test
    public void p3AdaptationPoliciesFromMine() throws Exception {
        HomeFragActivity home = StartTest.startApp();
        // The Mine tab is reached through its radio button, and idling the looper lets the tab
        // switch finish before its entries are tapped.
        home.findViewById(R.id.radiogr_home).findViewById(R.id.rh_4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.layout_policy).performClick();
        // The adaptation-policy entry needs a login, so the first tap starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login(ZHANG_ID, PASSWORD);

        // Once logged in, the list the entry asked for is started without another tap.
        ActivityPolicyAdmin list = Robolectric.buildActivity(ActivityPolicyAdmin.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> rows(list).contains("肢体残疾人轮椅适配政策"));
        assertTrue(rows(list).contains("听力残疾人助听器适配政策"));
        assertTrue(rows(list).contains("视力残疾人盲杖及助视器适配政策"));
        assertTrue(texts(list).contains("适配政策列表"));
        // This list asks for 20 rows per page and sends the token.
        assertTrue(server.log.toString(), server.log.stream().anyMatch(l -> l.startsWith("/t/adaptationPolicyList")
                && l.contains("\"pageSize\":\"20\"") && l.contains("\"token\"")));
    }

    @Test
    public void p4ReadAPolicy() throws Exception {
        ActivityPolicyAdmin list = policiesFromHome();
        waitFor(() -> rows(list).contains("残疾人康复服务管理规定"));
        ((ListView) list.findViewById(R.id.person_list)).getChildAt(2).performClick();

        ActivityPolicyContent content = Robolectric.buildActivity(ActivityPolicyContent.class, shadowOf(list).getNextStartedActivity()).setup().get();
        List<String> shown = texts(content);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("政策法规详情", "残疾人康复服务管理规定", "康复服务机构管理",
                "发布日期:2023-11-20", "地区:省", "发文字号:鲁残联发〔2023〕3号")));
        // The policy body is loaded into the WebView as HTML through loadDataWithBaseURL, so the
        // check reads that data rather than any visible text.
        String html = shadowOf((WebView) content.findViewById(R.id.wv_policy_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("规范定点康复机构的服务内容、服务流程和评估考核。"));
    }
}
