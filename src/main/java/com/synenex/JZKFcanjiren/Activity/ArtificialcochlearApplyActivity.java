/*
 * Runs a tabbed cochlear implant application screen in one of three modes taken from the intent:
 * edit, view or apply. On start it sends a disclaimer check. When that check succeeds, apply mode
 * first asks the user to accept an agreement dialog, and then every mode requests the form data;
 * the mode decides which service is called and whether the record id is sent. The response fills a
 * file-info bean, an organisation dictionary and an archive bean, which the public getters expose,
 * and then the tabs are built. View mode shows all tabs at once, while edit and apply modes start
 * with the consent page, grow as onNextTab appends keys, and drop every later tab when an earlier
 * one is selected. The lists tabs and fragments stay index-aligned with the TabLayout's tabs and
 * are handed to a single TabAdapter.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.synenex.JZKFcanjiren.Adapter.TabAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitativeArchivesBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.Fragment.FragmentCochlearApply;
import com.synenex.JZKFcanjiren.Fragment.FragmentExamine;
import com.synenex.JZKFcanjiren.Fragment.FragmentFarmlyInfo;
import com.synenex.JZKFcanjiren.Fragment.FragmentInformedConsent;
import com.synenex.JZKFcanjiren.Fragment.FragmentOtherApply;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.AdjustableScrollViewPager;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人工耳蜗申请管理
 */
public class ArtificialcochlearApplyActivity extends BaseFragmentActiviy {

    /**
     * Record id read from the intent; it is sent with the form request only in edit and view
     * modes.
     */
    private String id;
    private TabLayout tab;
    private ViewPager viewpager;
    private AdjustableScrollViewPager adjustableScrollViewPager;
    private TitleView titleView;
    private OnMyPageChangeListener onMyPageChangeListener = null;
    /**
     * Kept index-aligned with fragments and with the TabLayout's tabs, so a position from the
     * TabLayout picks the matching key and fragment in both lists.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private TabAdapter adapter;
    /**
     * Each TabItem is created anew every time its key is appended in onNextTab.
     */
    private TabItem tabCochlear;
    private TabItem tabInformedConsent;
    private TabItem tabFamilyInfo;
    private TabItem tabOtherApply;
    private TabItem tabExamine;
    /**
     * First object of the form response; it stays null until that response arrives with at least
     * one object.
     */
    private DisabledFileInfoBean disabledFileInfoBean = null;
    /**
     * Filled from the data2 JSON array in edit and apply modes, then converted into id/name Dict
     * entries that are attached to the file-info bean; both lists are appended to, not replaced.
     */
    private ArrayList<MechanismBean> mOrgList = new ArrayList<>();
    private ArrayList<Dict> mOrgDictList = new ArrayList<Dict>();
    private RehabilitativeArchivesBean rehabilitativeArchivesBean = null;
    private UserInfo userInfo = null;
    /**
     * Fragments are created the first time their key is added and reused afterwards, so a tab
     * dropped and re-added gets back the same instance.
     */
    private BaseFragment fragmentInformedConsent = null;
    private BaseFragment fragmentCochlearApply = null;
    private BaseFragment fragmentFarmlyInfo = null;
    private BaseFragment fragmentOtherApply = null;
    private BaseFragment fragmentExamine = null;
    private String flag = "1"; //1：编辑，2：查看，3：申请

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initViews looks up its views with
        // findViewById, which needs this layout to be in place.
        setContentView(R.layout.activity_disabled_lifecircle);
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();

        // Only the disclaimer check is started here; everything after it is driven by the response
        // callbacks.
        checkIdtKind();
        goStatistics();
    }

    /**
     * 统计
     */
    public void goStatistics() {
        // Location parameters are attached to the statistics event under this activity's name.
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "ArtificialcochlearApplyActivity", map);
    }

    /**
     * 校验用户能否进行申请
     */
    public void checkIdtKind() {
        HashMap<String, String> params = new HashMap<String, String>();
        // A missing user sends an empty token instead of failing before the request.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonTask(RequestServiceList.COCHLEARAUDIT_COCHLEARDISCLAIMER, params);
        executeRequest(task);
    }

    /**
     * 显示申请弹窗
     */
    public void onShowApplyDialog() {
        // Only apply mode must accept the agreement; edit and view go straight to loading the
        // form.
        if ("3".equals(flag)) {
            showMyDialog();
        } else {
            getInformedConsent();
        }
    }

    /**
     * 获取信息知情同意书
     */
    public void getInformedConsent() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        Class cls = null;
        RequestServiceList method = null;
        // Edit and view send the record id, while apply sends only the token; view is the one mode
        // that calls the VIEW service.
        if ("1".equals(flag)) {
            params.put("id", id);
            cls = DisabledFileInfoBean.class;
            method = RequestServiceList.ARTIFICIALCOCHLEAR_INFORMEDCONSENT;
        } else if ("3".equals(flag)){
            cls = DisabledFileInfoBean.class;
            method = RequestServiceList.ARTIFICIALCOCHLEAR_INFORMEDCONSENT;
        } else if ("2".equals(flag)){
            params.put("id", id);
            cls = DisabledFileInfoBean.class;
            method = RequestServiceList.ARTIFICIALCOCHLEAR_VIEW;
        }
        NewHYTask task = new CommonDataListTask<>(method, params, cls);
        executeRequest(task);
    }

    /**
     * 弹窗
     */
    private void showMyDialog() {
        // Agreeing loads the form; declining shows a toast and finishes the activity, so no form
        // data is ever requested.
        MyDialog myDialog = new MyDialog(mContext,
                getResources().getString(R.string.cochlear_argeement),
                "关于服务办理的相关声明", "同意", "不同意", false);
        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                getInformedConsent();
                dialog.dismiss();
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                ToastUtils.showShortToast(mContext, "您需要同意上述条款才可进行在线办理");
                finish();
                dialog.dismiss();
            }
        });
        myDialog.showDialog();
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Only these three services show the blocking progress dialog, and onResponseAfter cancels
        // it for the same three.
        switch (task.getService()) {
            case ARTIFICIALCOCHLEAR_INFORMEDCONSENT:
            case ARTIFICIALCOCHLEAR_VIEW:
            case COCHLEARAUDIT_COCHLEARDISCLAIMER:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case ARTIFICIALCOCHLEAR_INFORMEDCONSENT:
            case ARTIFICIALCOCHLEAR_VIEW:
            case COCHLEARAUDIT_COCHLEARDISCLAIMER:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case ARTIFICIALCOCHLEAR_INFORMEDCONSENT:
            case ARTIFICIALCOCHLEAR_VIEW:
                // Both form services parse into a DisabledFileInfoBean list. An empty list leaves
                // all state unchanged, and no tabs are built.
                DataParser<DisabledFileInfoBean> mResult = (DataParser<DisabledFileInfoBean>) object;
                if (mResult.getObjects().size() != 0) {
                    disabledFileInfoBean = mResult.getObjects().get(0);
                    // In edit and apply responses, data2 carries the organisation JSON array and
                    // data3 the archive JSON object; in view responses the archive object is in
                    // data2.
                    if ("1".equals(flag) || "3".equals(flag)) {
                        String orgListStr = mResult.getData2();
                        if (!isNull(orgListStr)) {
                            try {
                                JSONArray arrayOrg = new JSONArray(orgListStr);
                                for (int i = 0; i < arrayOrg.length(); i++) {
                                    mOrgList.add(new MechanismBean(arrayOrg.getJSONObject(i)));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (MechanismBean bean : mOrgList) {
                                mOrgDictList.add(new Dict(bean.getId(), bean.getOrgName()));
                            }
                        }
                        // The dictionary is attached even when data2 is empty; on a first load it
                        // is then an empty list.
                        disabledFileInfoBean.setmOrgDictList(mOrgDictList);
                        String baseInfo = mResult.getData3();
                        if (!isNull(baseInfo)) {
                            try {
                                rehabilitativeArchivesBean = new RehabilitativeArchivesBean(new JSONObject(baseInfo));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("2".equals(flag)) {
                        // A view response whose data2 is not valid JSON leaves the archive bean as
                        // it was before.
                        try {
                            String data2 = object.getData2();
                            rehabilitativeArchivesBean = new RehabilitativeArchivesBean(new JSONObject(data2));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Tabs are built only after the beans are set, since the new tabs belong to
                    // this same data.
                    initTabData();
                }
                break;
            case COCHLEARAUDIT_COCHLEARDISCLAIMER:
                //正常返回，显示申请弹窗
                onShowApplyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 处理tab数据
     */
    public void initTabData() {
        // Edit and apply start with the consent tab only, with setNoScroll(true) on the pager;
        // view mode sets it to false and shows all tabs.
        if ("1".equals(flag) || "3".equals(flag)) {
            onNextTab("1");
            adjustableScrollViewPager.setNoScroll(true);
        } else if ("2".equals(flag)) {
            adjustableScrollViewPager.setNoScroll(false);
            // The review tab (key 5) is added only when a bean exists and its status is neither
            // "1" nor "2". For example, status "3" gives five tabs, while status "1" or a null
            // bean gives four.
            if (disabledFileInfoBean != null
                    && !"1".equals(disabledFileInfoBean.getStatus())
                    && !"2".equals(disabledFileInfoBean.getStatus())) {
                onNextTab("1,2,3,4,5");
            } else {
                onNextTab("1,2,3,4");
            }
        }
    }

    /**
     * The first call creates the adapter over the shared lists, sets scrollable tab mode and an
     * offscreen limit of 1. Later calls pass the same lists back and notify the adapter. In edit
     * and apply modes it then jumps without animation to the last page, which is the tab just
     * appended.
     */
    public void freshData() {
        if (adapter == null) {
            adapter = new TabAdapter(getSupportFragmentManager(), fragments, tabs);
            adjustableScrollViewPager.setAdapter(adapter);
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
            adjustableScrollViewPager.setOffscreenPageLimit(1);
        } else {
            adapter.setFragments(fragments);
            adapter.setTabs(tabs);
            adapter.notifyDataSetChanged();
        }
        if ("1".equals(flag) || "3".equals(flag)) {
            adjustableScrollViewPager.setCurrentItem(tab.getTabCount() - 1, false);
        }
        showNextIcon();
    }

    /**
     * 显示右上角下一步还是提交按钮
     */
    public void showNextIcon() {
        if ("1".equals(flag) || "3".equals(flag)) {
            // The right button is hidden when the last tab has key 4, which matches
            // dealEachStepNext, where key 4 has no save action.
            if ("4".equals(tabs.get(tab.getTabCount() - 1).getKeytpe())) {
                titleView.setSearchVisivle(false);
            } else {
                titleView.setSearchVisivle(true);
            }
        } else if ("2".equals(flag)) {
            titleView.setSearchVisivle(false);
        }
    }

    /**
     * Takes comma-separated tab keys and ignores unknown ones. View mode clears both lists first,
     * while edit and apply append to them. Each key adds one TabItem, one TabLayout tab and one
     * fragment, which keeps the three aligned; for example, "1,2,3,4" adds four of each.
     */
    public void onNextTab(String keytype) {
        String[] keytypes = keytype.split(",");
        if (!"1".equals(flag) && !"3".equals(flag)) {
            //查看重置tab数据，编辑和申请时直接添加
            tabs.clear();
            fragments.clear();
        }
        for (int i = 0; i < keytypes.length; i++) {
            String key = keytypes[i];
            switch (key) {
                case "1":
                    tabInformedConsent = new TabItem("1", "知情同意书");
                    // Only the consent tab is marked as showing.
                    tabInformedConsent.setShowing(true);
                    tabInformedConsent.setFlag(flag);
                    tabs.add(tabInformedConsent);
                    tab.addTab(tab.newTab().setText(tabInformedConsent.getName()));
                    if (fragmentInformedConsent == null) {
                        fragmentInformedConsent = FragmentInformedConsent.newInstance(tabInformedConsent);
                    }
                    fragments.add(fragmentInformedConsent);
                    break;
                case "2":
                    tabCochlear = new TabItem("2", "人工耳蜗救助申请表");
                    tabCochlear.setFlag(flag);
                    tabs.add(tabCochlear);
                    tab.addTab(tab.newTab().setText(tabCochlear.getName()));
                    if (fragmentCochlearApply == null) {
                        fragmentCochlearApply = FragmentCochlearApply.newInstance(tabCochlear);
                    }
                    fragments.add(fragmentCochlearApply);
                    break;
                case "3":
                    tabFamilyInfo = new TabItem("3", "家庭基本情况");
                    tabFamilyInfo.setFlag(flag);
                    tabs.add(tabFamilyInfo);
                    tab.addTab(tab.newTab().setText(tabFamilyInfo.getName()));
                    if (fragmentFarmlyInfo == null) {
                        fragmentFarmlyInfo = FragmentFarmlyInfo.newInstance(tabFamilyInfo);
                    }
                    fragments.add(fragmentFarmlyInfo);
                    break;
                case "4":
                    tabOtherApply = new TabItem("4", "其他申请内容");
                    tabOtherApply.setFlag(flag);
                    tabs.add(tabOtherApply);
                    tab.addTab(tab.newTab().setText(tabOtherApply.getName()));
                    if (fragmentOtherApply == null) {
                        fragmentOtherApply = FragmentOtherApply.newInstance(tabOtherApply);
                    }
                    fragments.add(fragmentOtherApply);
                    break;
                case "5":
                    tabExamine = new TabItem("5", "审核意见");
                    tabExamine.setFlag(flag);
                    tabs.add(tabExamine);
                    tab.addTab(tab.newTab().setText(tabExamine.getName()));
                    // In edit mode, adding the review tab hides the right button.
                    if ("1".equals(flag)) {
                        titleView.setSearchVisivle(false);
                    }
                    if (fragmentExamine == null) {
                        fragmentExamine = FragmentExamine.newInstance(tabExamine);
                    }
                    fragments.add(fragmentExamine);
                    break;
                default:
                    break;
            }
        }
        freshData();
    }


    /**
     * Returns null until a form response with at least one object has arrived.
     */
    public DisabledFileInfoBean getDisabledFileInfoBean() {
        return disabledFileInfoBean;
    }

    public RehabilitativeArchivesBean getRehabilitativeArchivesBean() {
        return rehabilitativeArchivesBean;
    }

    public void setRehabilitativeArchivesBean(RehabilitativeArchivesBean rehabilitativeArchivesBean) {
        this.rehabilitativeArchivesBean = rehabilitativeArchivesBean;
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case ARTIFICIALCOCHLEAR_INFORMEDCONSENT:
            case ARTIFICIALCOCHLEAR_VIEW:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;

            case COCHLEARAUDIT_COCHLEARDISCLAIMER:
                // A failed disclaimer check shows the server message. On click it finishes this
                // activity unless ActivityCollector reports HomeFragActivity as the last activity.
                TishiDialog(object.getMsg(), false, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog,
                                                     int i) {
                        Activity last = ActivityCollector.getLastActivity();
                        if (!(last instanceof HomeFragActivity)) {
                            finish();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case ARTIFICIALCOCHLEAR_INFORMEDCONSENT:
            case ARTIFICIALCOCHLEAR_VIEW:
            case COCHLEARAUDIT_COCHLEARDISCLAIMER:
                // For these services the failure type is passed to onResultShow.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview_tools);
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The layout holds two pagers: the plain one is hidden, and all paging goes through the
        // adjustable one.
        viewpager.setVisibility(View.GONE);
        adjustableScrollViewPager = (AdjustableScrollViewPager) findViewById(R.id.vp);
        adjustableScrollViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void getExtraParam() {
        // The intent extra overwrites the default "1". If the extra is absent, flag becomes null
        // and matches none of the mode branches.
        id = getIntent().getStringExtra("id");
        flag = getIntent().getStringExtra("flag");
        if ("1".equals(flag) || "3".equals(flag)) {
            titleView.setSearchImg(R.mipmap.next);
            titleView.setSearchVisivle(true);
        } else if ("2".equals(flag)) {
            titleView.setSearchVisivle(false);
        }
    }

    /**
     * 右上角下一步保存数据
     * @param keytype
     * @param curTab
     */
    private void dealEachStepNext(String keytype, int curTab) {
        // The key chooses which save method to call on the fragment at the current position. The
        // cast depends on tabs and the adapter staying aligned. Keys 4 and 5 do nothing.
        switch (keytype) {
            case "1":
                //信息知情同意书
               ((FragmentInformedConsent)adapter.getItem(curTab)).saveInformedConsent();
                break;
            case "2":
                //人工耳蜗救助申请表
                ((FragmentCochlearApply)adapter.getItem(curTab)).saveApplicationForm();
                break;
            case "3":
                //家庭基本情况
                ((FragmentFarmlyInfo)adapter.getItem(curTab)).saveFamilyBasicSituation();
                break;
            case "4":
                //申请内容
                break;
            case "5":
                break;
            default:
                break;
        }

    }

    @Override
    public void setListener() {
        /**标题栏监听*/
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {
            @Override
            public void RightSet() {
                // getSelectedTabPosition returns -1 when no tab is selected, so the range check
                // skips the save.
                int curTab = tab.getSelectedTabPosition();
                if(curTab >= 0 && curTab < tab.getTabCount()) {
                    dealEachStepNext(tabs.get(curTab).getKeytpe(), curTab);
                }
            }
        });

        // The title text follows the mode; a null or unknown flag leaves it unset.
        if ("1".equals(flag)) {
            titleView.setTextName("人工耳蜗申请编辑");
        } else if ("2".equals(flag)) {
            titleView.setTextName("人工耳蜗申请查看");
        } else if ("3".equals(flag)) {
            titleView.setTextName("人工耳蜗申请");
        }
        onMyPageChangeListener = new OnMyPageChangeListener();
        adjustableScrollViewPager.addOnPageChangeListener(onMyPageChangeListener);
        tab.addOnTabSelectedListener(new OnMyTabSelectedListener());
    }

    /**
     * Keeps the TabLayout in step with the pager and shows or hides the right button per page. The
     * last page always hides it; other pages show the next icon in edit mode and hide it in view
     * mode, while apply mode is left unchanged here.
     */
    class OnMyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // When select() changes the selection it fires OnMyTabSelectedListener, which in edit
            // and apply modes drops the tabs after this position.
            tab.getTabAt(position).select();
            if (position == tab.getTabCount() - 1) {
                titleView.setSearchVisivle(false);
            } else {
                if ("1".equals(flag)) {
                    titleView.setSearchImg(R.mipmap.next);
                    titleView.setSearchVisivle(true);
                } else if ("2".equals(flag)) {
                    titleView.setSearchVisivle(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Handles tab taps. In edit and apply modes it trims the tabs after the chosen one; in view
     * mode it moves the pager to the chosen tab.
     */
    class OnMyTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if ("1".equals(flag) || "3".equals(flag)) {
                // pos is the first index to remove. For example, with 4 tabs and index 1 selected,
                // pos is 2, removal at index 2 runs twice, 2 tabs remain, and freshData moves to
                // the new last page.
                int pos = tab.getPosition() + 1;
                //编辑和申请时只保留选中页及之前的页
                if (pos < ArtificialcochlearApplyActivity.this.tab.getTabCount()) {
                    //后面的先清除
                    for (int i = pos; i < ArtificialcochlearApplyActivity.this.tab.getTabCount(); ) {
                        // The same index is removed from the TabLayout, tabs and fragments, so all
                        // three stay aligned.
                        ArtificialcochlearApplyActivity.this.tab.removeTabAt(pos);
                        tabs.remove(pos);
                        fragments.remove(pos);
                        pos--;pos++;
                    }
                    freshData();
                }
            } else
            if (tab.getPosition() == 0) {
                // In view mode the first tab is shown without animation, and other tabs use the
                // pager's default smooth scroll.
                adjustableScrollViewPager.setCurrentItem(0, false);
            } else {
                adjustableScrollViewPager.setCurrentItem(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

}
