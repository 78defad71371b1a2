/*
 * Shows the logged-in user's disability base record. On creation the fragment requests
 * GET_DIS_BASE_INFO with the session token and writes the first object of a successful reply into
 * thirteen TextViews. The BaseFragment request callbacks show a progress message while the request
 * runs, a toast for an error reply, and onResultShow for a server failure; they ignore every other
 * service. Each creation also logs a statistics event tagged with location parameters.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.DisabledBaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

public class FragmentBaseInfo extends BaseFragment {
    /**
     * Argument key under which newInstance stores only the tab's key type, a String, rather than
     * the whole TabItem.
     */
    public static String TABLAYOUT_FRAGMENT = "FragmentBaseInfo";

    public static FragmentBaseInfo newInstance(TabItem item) {
        FragmentBaseInfo fragment = new FragmentBaseInfo();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, item.getKeytpe());
        fragment.setArguments(bundle);
        return fragment;
    }

    private String keytype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_base);
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            keytype = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }

        // The user is fetched before getUserInfo runs, because the request reads its token from
        // this field.
        userInfo = MyApplication.getInstance().getUserInfo();
        getUserInfo();
        goStatistics();
    }


    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvNation;
    private TextView mTvBirth;
    private TextView mTvIdCard;
    private TextView mTvIdDisable;
    private TextView mTvType;
    private TextView mTvLevel;
    private TextView mTvMarriage;
    private TextView mTvEduLevel;
    private TextView mTvContract;
    private TextView mTvGuardenName;
    private TextView mTvHouseAddress;

    private UserInfo userInfo = null;
    private DisabledBaseInfoBean disabledBaseInfoBean = null;


    public void getUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // With no logged-in user, the request is still sent, with an empty token.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        // Typing the task with DisabledBaseInfoBean.class lets onResponseSuccessful cast the
        // result to DataParser<DisabledBaseInfoBean>.
        NewHYTask task = new CommonDataListTask<DisabledBaseInfoBean>(RequestServiceList.GET_DIS_BASE_INFO, params, DisabledBaseInfoBean.class);
        executeRequest(task);
    }
    public void goStatistics(){
        // The location parameters become the event's attribute map under the event name
        // "FragmentBaseInfo".
        HashMap<String, String> map =  LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "FragmentBaseInfo",map);
    }


    /**
     * Does nothing until a successful response has stored a bean. Coded fields (gender, race,
     * kind, level, education, marriage) are turned into display text by DataParseUtil, and the
     * birthdate is formatted by DataUtil. The TextViews must already be bound by initViews, or
     * these calls throw NullPointerException.
     */
    public void freshData() {
        if (disabledBaseInfoBean != null) {
            mTvName.setText(disabledBaseInfoBean.getName());
            mTvSex.setText(DataParseUtil.getSex(disabledBaseInfoBean.getGender()));
            mTvNation.setText(DataParseUtil.getMinZu(disabledBaseInfoBean.getRace()));
            mTvBirth.setText(DataUtil.formatDateOther(disabledBaseInfoBean.getBirthdate()));
            mTvIdCard.setText(disabledBaseInfoBean.getCitizenId());
            mTvIdDisable.setText(disabledBaseInfoBean.getCardNum());
            mTvType.setText(DataParseUtil.getIdtKind(disabledBaseInfoBean.getIdtKind()));
            mTvLevel.setText(DataParseUtil.getIdtLevel(disabledBaseInfoBean.getIdtLevel()));
            mTvEduLevel.setText(DataParseUtil.getEduLevel(disabledBaseInfoBean.getEduLevel()));
            mTvMarriage.setText(DataParseUtil.getFileMarriager(disabledBaseInfoBean.getMarriager()));
            mTvGuardenName.setText(disabledBaseInfoBean.getGuardian());
            mTvContract.setText(disabledBaseInfoBean.getTel());
            mTvHouseAddress.setText(disabledBaseInfoBean.getNowAdd());
        }
    }

    @Override
    public void onResponseBefore(NewHYTask mTask) {
        switch (mTask.getService()) {
            case GET_DIS_BASE_INFO:
                // Paired with cancleProgress in onResponseAfter, so the message covers the whole
                // request.
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask mTask) {
        switch (mTask.getService()) {
            case GET_DIS_BASE_INFO:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask mTask, BaseResult mResult) {
        switch (mTask.getService()) {
            case GET_DIS_BASE_INFO:
                DataParser<DisabledBaseInfoBean> mDataParser = (DataParser<DisabledBaseInfoBean>) mResult;
                // An empty object list leaves the views unchanged. Only the first object is shown,
                // even when the reply holds several.
                if (mDataParser.getObjects().size() != 0) {
                    disabledBaseInfoBean = (DisabledBaseInfoBean) mDataParser.getObjects().get(0);
                    freshData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask mTask, BaseResult mResult) {
        switch (mTask.getService()) {
            case GET_DIS_BASE_INFO:
                // The server's message from the error reply is shown as a short toast.
                ToastUtils.showShortToast(mContext, mResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask mTask, int failedType) {
        switch (mTask.getService()) {
            case GET_DIS_BASE_INFO:
                // The failure type is handed to the base class's onResultShow for display.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the thirteen TextViews that freshData fills.
     */
    @Override
    public void initViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);
        mTvIdCard = (TextView) findViewById(R.id.tv_idcard);
        mTvIdDisable = (TextView) findViewById(R.id.tv_disable_id);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvMarriage = (TextView) findViewById(R.id.tv_mari);
        mTvEduLevel = (TextView) findViewById(R.id.tv_edu_level);
        mTvContract = (TextView) findViewById(R.id.tv_contract);
        mTvGuardenName = (TextView) findViewById(R.id.tv_guardian_name);
        mTvHouseAddress = (TextView) findViewById(R.id.tv_hourse_address);
    }

    @Override
    public void setListener() {

    }
}
