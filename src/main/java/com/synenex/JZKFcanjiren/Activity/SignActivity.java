/*
 * Hosts a single attendance sign-in fragment under a title bar with a back button, and records a
 * location-tagged statistics event on open. The fragment receives a TabItem that carries the
 * "service" value taken from the launching Intent in getExtraParam.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;

import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Fragment.RehabilitationSignFragment;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.HashMap;

/**
 * 文件描述：考勤签到
 */


public class SignActivity extends BaseFragmentActiviy{

    private TitleView mTitleview;
    private RehabilitationSignFragment rehabilitationEndFragment=null;
    /**
     * Filled from the Intent extra "service" by getExtraParam, and stays null if that extra is
     * absent.
     */
    private String service=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rehabilitation_end);
        super.onCreate(savedInstanceState);
        // service is read here, so getExtraParam must already have run for the fragment to get the
        // Intent value; otherwise the TabItem carries null.
        TabItem tabBaseInfo=new TabItem("1","考勤签到",service);
        rehabilitationEndFragment= RehabilitationSignFragment.newInstance(tabBaseInfo);
        // Allowing state loss avoids an exception if the activity state was already saved when the
        // fragment is added to R.id.container.
        getSupportFragmentManager().beginTransaction().add(R.id.container,rehabilitationEndFragment).commitAllowingStateLoss();
        goStatistics();
    }
    public void goStatistics() {
        HashMap<String,String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "SignActivity", map);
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
        mTitleview= (TitleView) findViewById(R.id.titleview);
    }

    @Override
    public void setListener() {
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
        // The title text is set here, next to the back handler, which simply closes the screen.
        mTitleview.setTextName("考勤签到");
    }
}
