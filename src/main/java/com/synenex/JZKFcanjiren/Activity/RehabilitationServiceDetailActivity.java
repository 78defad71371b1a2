/*
 * Hosts five tabbed pages for one rehabilitation service: a sign-in page, three pages built from
 * one shared training/evaluation fragment class, and an end-request page. The "service" intent
 * extra, read in getExtraParam, is copied into every TabItem when initViewPager builds them.
 * initViewPager creates the TabItems and fragments in matching order, gives both lists to
 * TabAdapter, and links the TabLayout to the ViewPager. All five network callbacks are empty, and
 * the activity itself sends no requests.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.synenex.JZKFcanjiren.Adapter.TabAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Fragment.RehabilitationEndFragment;
import com.synenex.JZKFcanjiren.Fragment.RehabilitationSignFragment;
import com.synenex.JZKFcanjiren.Fragment.RehabilitationTrainOrEffectEvaluationFragment;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RehabilitationServiceDetailActivity extends BaseFragmentActiviy {
    private TitleView titleView;
    private TabLayout tab;
    private ViewPager viewpager;
    private TabAdapter adapter;
    /**
     * From the "service" extra. Its value is copied into each TabItem at construction, so it must
     * be set before initViewPager runs.
     */
    private String service;
    private String extend3;
    private ArrayList<TabItem> tabs=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disabled_lifecircle);
        super.onCreate(savedInstanceState);
        // Uses tab and viewpager, which are assigned in initViews, so both must be set before this
        // call.
        initViewPager();
        //页面流量统计
        goStatistics();
    }

    /**
     * 页面流量统计
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "RehabilitationServiceDetailActivity", map);
    }

    /**
     * 初始化各标签页及对应的fragment，并与ViewPager关联
     */
    public void initViewPager(){
        // Tab ids run "1" to "5". The month-plan, week-plan and evaluation tabs share one fragment
        // class and differ only by the TabItem each receives.
        TabItem tabBaseInfo=new TabItem("1","考勤签到",service);
        tabs.add(tabBaseInfo);
        TabItem tabRehabilitation=new TabItem("2","康复训练月计划",service);
        tabs.add(tabRehabilitation);
        TabItem tabEducation=new TabItem("3","康复训练周计划",service);
        tabs.add(tabEducation);
        TabItem tabJob=new TabItem("4","康复效果评估",service);
        tabs.add(tabJob);
        TabItem tabEnd=new TabItem("5","康复服务终止申请",service);
        // Only the end-request tab carries extend3.
        tabEnd.setExtend3(extend3);
        tabs.add(tabEnd);

        // Fragments are added in the same order as tabs, since TabAdapter receives the two lists
        // together.
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment rehabilitationSignFragment = RehabilitationSignFragment.newInstance(tabBaseInfo);
        BaseFragment  fragmentMonthTrain= RehabilitationTrainOrEffectEvaluationFragment.newInstance(tabRehabilitation);
        BaseFragment fragmentWeekTrain=RehabilitationTrainOrEffectEvaluationFragment.newInstance(tabEducation);
        BaseFragment fragmentEffect=RehabilitationTrainOrEffectEvaluationFragment.newInstance(tabJob);
        BaseFragment fragmentEnd=RehabilitationEndFragment.newInstance(tabEnd);
        fragments.add(rehabilitationSignFragment);
        fragments.add(fragmentMonthTrain);
        fragments.add(fragmentWeekTrain);
        fragments.add(fragmentEffect);
        fragments.add(fragmentEnd);
        //设置ViewPager的适配器
        adapter = new TabAdapter(getSupportFragmentManager(), fragments, tabs);
        viewpager.setAdapter(adapter);
        //将TabLayout和ViewPager进行关联，让两者联动起来
        tab.setupWithViewPager(viewpager);
        //设置Tablayout的模式
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * All five network callbacks are intentionally empty because this screen issues no requests.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    @Override
    public void getExtraParam() {
        service=getIntent().getStringExtra("service");
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview_tools);
        titleView.setTextName("康复服务详情");
        tab = (TabLayout) findViewById(R.id.tab);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void setListener() {
        // Only back is handled; the right title listener is null.
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);

    }
}
