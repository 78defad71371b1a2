/*
 * Shows a community rehabilitation archive as four swipeable, scrollable tabs, and logs a
 * location-tagged statistics event when it opens. initViewPager builds a list of TabItem entries
 * and a parallel list of fragments in the same order, then hands both to TabAdapter. That adapter
 * backs the ViewPager, and the TabLayout mirrors the ViewPager. The network response callbacks are
 * empty because this screen sends no requests of its own.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.synenex.JZKFcanjiren.Adapter.TabAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Fragment.FragmentBaseInfo;
import com.synenex.JZKFcanjiren.Fragment.FragmentServiceList;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述：社区康复档案
 */


public class RehabilitativeArchivesActivity extends BaseFragmentActiviy {

    private TitleView titleView;
    private TabLayout tab;
    private ViewPager viewpager;
    private TabAdapter adapter;

    /**
     * Tab descriptors in the same order as the fragment list built in initViewPager; each TabItem
     * object goes both to its fragment and to the adapter.
     */
    private ArrayList<TabItem> tabs=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made during that call can
        // find views from this layout.
        setContentView(R.layout.activity_disabled_lifecircle);
        super.onCreate(savedInstanceState);
        // This dereferences tab and viewpager, which only initViews assigns, so initViews must
        // have run by this point.
        initViewPager();
        goStatistics();
    }

    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    public void goStatistics() {
        HashMap<String,String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "RehabilitativeArchivesActivity", map);

    }
    /**
     * viewpager加载
     */
    public void initViewPager(){
        TabItem tabBaseInfo=new TabItem("1","基本信息");
        tabs.add(tabBaseInfo);
        TabItem tabRehabilitation=new TabItem("2","康复需求");
        tabs.add(tabRehabilitation);
        TabItem tabEducation=new TabItem("3","辅具器具申请记录");
        tabs.add(tabEducation);
        TabItem tabJob=new TabItem("4","辅具补贴申请");
        tabs.add(tabJob);

        // Position i of this list must match position i of tabs, or a tab title would label the
        // wrong fragment.
        List<BaseFragment> fragments=new ArrayList<>();

        BaseFragment fragmentBaseInfo= FragmentBaseInfo.newInstance(tabBaseInfo);
        // The last three tabs share FragmentServiceList and differ only in the TabItem they
        // receive, whose ids are "2", "3" and "4".
        BaseFragment fragmentRehabilitation=FragmentServiceList.newInstance(tabRehabilitation);
        BaseFragment fragmentEducation=FragmentServiceList.newInstance(tabEducation);
        BaseFragment fragmentJob=FragmentServiceList.newInstance(tabJob);

        fragments.add(fragmentBaseInfo);
        fragments.add(fragmentRehabilitation);
        fragments.add(fragmentEducation);
        fragments.add(fragmentJob);

        adapter=new TabAdapter(getSupportFragmentManager(),fragments,tabs);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        // Scrollable mode lets the four titles, some of them long, keep their full width instead
        // of being squeezed to fit the screen.
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    @Override
    public void initViews() {
        titleView= (TitleView) findViewById(R.id.titleview_tools);
        tab= (TabLayout) findViewById(R.id.tab);
        viewpager= (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void getExtraParam() {

    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
    }

}
