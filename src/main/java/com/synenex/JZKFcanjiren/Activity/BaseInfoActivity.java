/*
 * Shows the signed-in user's disabled-person base record on one read-only screen. onCreate takes
 * the user from the application object, records a statistics event with the current location, and
 * requests GET_DIS_BASE_INFO with that user's token. When the response arrives, only its first
 * record is kept in baseInfoBean. freshData then copies that record into the text views, turning
 * the coded gender, ethnicity, disability kind and level into text through DataParseUtil and
 * formatting the birth date. Errors only surface as a toast or the base class's failure display.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.BaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

/**
 * 基本信息界面
 */
public class BaseInfoActivity extends BaseActivity {

    private TitleView mTitleview;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvNation;
    private TextView mTvBirth;
    private TextView mTvCitizen;
    private TextView mTvCert;
    private TextView mTvType;
    private TextView mTvLevel;
    private TextView mTvGuardianName;
    private TextView mTvContract;
    private TextView mTvAddress;
    private UserInfo userInfo = null;
    private BaseInfoBean baseInfoBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_base_info);
        super.onCreate(savedInstanceState);
        // userInfo is read once here; getUserInfo falls back to an empty token when no user is
        // stored, so the request is still sent.
        userInfo = MyApplication.getInstance().getUserInfo();

        getUserInfo();
        goStatistics();
    }

    public void goStatistics() {
        // Runs on every creation, whether or not the data request later succeeds.
        HashMap<String, String> extraParams = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "BaseInfoActivity", extraParams);
    }

    /**
     * 获取用户残疾人基本信息
     */
    public void getUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());

        NewHYTask task = new CommonDataListTask<BaseInfoBean>(RequestServiceList.GET_DIS_BASE_INFO, params, BaseInfoBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                showProgress("请稍后", false);
                break;

            default:
                break;
        }

    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                cancleProgress();
                break;

            default:
                break;
        }

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                DataParser<BaseInfoBean> mResult = (DataParser<BaseInfoBean>) object;
                // An empty result leaves every field as the layout set it and baseInfoBean null;
                // when several records come back, only the first is shown.
                if (mResult.getObjects().size() != 0) {
                    baseInfoBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 基本信息展示
     */
    public void freshData() {
        // Requires baseInfoBean to be non-null, which holds because this is only called right
        // after it is assigned.
        mTvName.setText(baseInfoBean.getName());
        mTvSex.setText(DataParseUtil.getSex(baseInfoBean.getGender()));
        mTvNation.setText(DataParseUtil.getMinZu(baseInfoBean.getRace()));
        mTvBirth.setText(DataUtil.formatDateOther(baseInfoBean.getBirthdate()));
        mTvCitizen.setText(baseInfoBean.getCitizenId());
        mTvCert.setText(baseInfoBean.getCardNum());
        mTvType.setText(DataParseUtil.getIdtKind(baseInfoBean.getIdtKind()));
        mTvLevel.setText(DataParseUtil.getIdtLevel(baseInfoBean.getIdtLevel()));
        mTvGuardianName.setText(baseInfoBean.getGuardian());
        mTvContract.setText(baseInfoBean.getTel());
        mTvAddress.setText(baseInfoBean.getNowAdd());
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                // The server's message is shown as is, and the fields keep whatever they showed
                // before.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;

            default:
                break;
        }

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                // The failure type is passed to the base class, which decides what to show.
                onResultShow(failedType);
                break;
            default:
                break;
        }

    }

    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);
        mTvCitizen = (TextView) findViewById(R.id.tv_citizen);
        mTvCert = (TextView) findViewById(R.id.tv_cert);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvGuardianName = (TextView) findViewById(R.id.tv_guardian_name);
        mTvContract = (TextView) findViewById(R.id.tv_contract);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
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
