/*
 * Shows a single service evaluation: the person served, the service provider, the service period
 * and the evaluation's name, date and content. onCreate reads the current user, requests
 * SERVICE_VIEWEVALUATE with the id from the intent extra, and logs a statistics event with
 * location parameters. On success the first parsed RehabilitationTrainOrEffectEvaluationBean fills
 * the text views; an empty result leaves them untouched. A progress dialog covers the request, and
 * failures show a toast or go to onResultShow.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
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

public class EvaluateActivity extends BaseActivity {
    private TitleView mTitleview;
    private TextView mTvName;
    private TextView mTvIdcard;
    private TextView mTvTeacher;
    private TextView mTvClass;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvEvaluateName;
    private TextView mTvEvaluateDate;
    private TextView mTvEvaluateContent;

    private UserInfo userInfo = null;
    private String id;
    private RehabilitationTrainOrEffectEvaluationBean rehabilitationTrainOrEffectEvaluationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflating the layout before super.onCreate means the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_evaluate);
        super.onCreate(savedInstanceState);
        // May be null, in which case the request carries an empty token.
        userInfo = MyApplication.getInstance().getUserInfo();
        // Relies on getExtraParam having stored the "id" extra already; otherwise the id parameter
        // sent is null.
        getEvaluate();
        goStatistics();
    }
    /**
     * 上传统计数据
     */
    public void goStatistics()
    {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"EvaluateActivity", map);
    }


    /**
     * 获取服务评价
     */
    public void getEvaluate()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // A missing user still sends the token key, with an empty value.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", id);
        // Parsed into a list of RehabilitationTrainOrEffectEvaluationBean; results arrive in the
        // callbacks below, keyed by this service constant.
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.SERVICE_VIEWEVALUATE, params, RehabilitationTrainOrEffectEvaluationBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWEVALUATE:
                // Shows a "please wait" dialog for this request only; onResponseAfter cancels it.
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWEVALUATE:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWEVALUATE:
                // The cast matches the bean class given to the task in getEvaluate.
                DataParser<RehabilitationTrainOrEffectEvaluationBean> mResult = (DataParser<RehabilitationTrainOrEffectEvaluationBean>) object;
                // With no objects, freshData is not called and the bean stays null, so the views
                // keep their layout text.
                if (mResult.getObjects().size() != 0)
                {
                    // Only the first evaluation returned is displayed.
                    rehabilitationTrainOrEffectEvaluationBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;
            default:
                break;
        }
    }

    public void freshData()
    {
        // Requires the bean to be set and initViews to have run, or these calls hit null.
        mTvName.setText(rehabilitationTrainOrEffectEvaluationBean.getName());
        mTvIdcard.setText(rehabilitationTrainOrEffectEvaluationBean.getCitizenId());
        mTvTeacher.setText(rehabilitationTrainOrEffectEvaluationBean.getServiceName());
        // The class field is always cleared, since the evaluation bean supplies no value for it
        // here.
        mTvClass.setText("");
        // All three dates go through DataUtil.formatDateOther for display.
        mTvStartDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getStartDate()));
        mTvEndDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getEndDate()));
        mTvEvaluateName.setText(rehabilitationTrainOrEffectEvaluationBean.getEvaluateName());
        mTvEvaluateDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getEvaluateDate()));
        mTvEvaluateContent.setText(rehabilitationTrainOrEffectEvaluationBean.getEvaluateContent());
    }


    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWEVALUATE:
                // Shows the server's message when the server answered with an error.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERVICE_VIEWEVALUATE:
                // The failure type is passed to the base class's onResultShow.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void getExtraParam() {
        // Must be set before getEvaluate reads it; null if the extra is missing.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdcard = (TextView) findViewById(R.id.tv_idcard);
        mTvTeacher = (TextView) findViewById(R.id.tv_teacher);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mTvEvaluateName = (TextView) findViewById(R.id.tv_evaluate_name);
        mTvEvaluateDate = (TextView) findViewById(R.id.tv_evaluate_date);
        mTvEvaluateContent = (TextView) findViewById(R.id.tv_evaluate_content);
    }

    @Override
    public void setListener() {
        // The title's back action finishes this screen; null is passed as the second listener.
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }
}
