/*
 * Hosts one RehabilitationEndFragment in the container, built from the "service" and "extend3"
 * intent extras when the activity starts fresh. After recreation it looks up the fragment the
 * FragmentManager restored instead of adding another. Each onCreate also logs a statistics event
 * with location parameters. The network callbacks are left empty.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Fragment.RehabilitationEndFragment;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.HashMap;

public class RehabilitationEndActivity extends BaseFragmentActiviy {

    private TitleView mTitleview;
    private FrameLayout mContainer;
    private RehabilitationEndFragment rehabilitationEndFragment = null;
    private String service = null;
    private String extend3 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rehabilitation_end);
        super.onCreate(savedInstanceState);
        // Adding the fragment only when there is no saved state avoids stacking a second copy over
        // the restored one.
        if (savedInstanceState == null) {
            freshData();//加载Fragment
        } else {
            rehabilitationEndFragment = (RehabilitationEndFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        goStatistics();//添加统计
    }

    /**
     *添加统计
     */
    public void goStatistics(){
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"RehabilitationEndActivity", map);
    }

    //加载Fragment
    public void freshData() {
        // The tab id "5" and the title are fixed; service and extend3 come from getExtraParam and
        // may be null.
        TabItem tabEnd = new TabItem("5", "康复服务终止申请", service);
        tabEnd.setExtend3(extend3);
        rehabilitationEndFragment = RehabilitationEndFragment.newInstance(tabEnd);
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.container, rehabilitationEndFragment).commitAllowingStateLoss();
    }

    //设置标题栏文字
    public void setTitleName(String extend){

        // "1" or "2" selects the application title; any other value, null included, selects the
        // viewing title.
        if("1".equals(extend) || "2".equals(extend) ){
            mTitleview.setTextName("康复终止申请");
        }else{
            mTitleview.setTextName("康复终止查看");
        }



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
        service = getIntent().getStringExtra("service");
        extend3 = getIntent().getStringExtra("extend3");
    }

    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mContainer = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    public void setListener() {
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }
}
