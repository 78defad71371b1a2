/*
 * Shows one monthly rehabilitation service plan, identified by the id passed in the launching
 * intent. onCreate reads the current user and calls getMonthPlan, which sends the token and id as
 * a CommonDataListTask for SERVICE_VIEWMONTHPLAN. The NewHYTask callbacks then show and cancel a
 * progress dialog, fill the text views from the first returned record, or report the error. Each
 * callback switches on the task's service, so only this request's results are acted on.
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

public class MonthPlanActivity extends BaseActivity {
    private TitleView mTitleview;
    private TextView mTvName;
    private TextView mTvIdcard;
    private TextView mTvTeacher;
    private TextView mTvClass;
    private TextView mTvScope;
    private TextView mTvDate;
    private TextView mTvLongGoal;
    private TextView mTvShortGoal;
    /**
     * Filled by getExtraParam from the "id" intent extra and sent unchanged to the server.
     * getMonthPlan reads it, so it must be set before that call.
     */
    private String id;
    private UserInfo userInfo=null;
    /**
     * The record on display. It is assigned only from a non-empty response, and freshData reads it
     * right after.
     */
    private RehabilitationTrainOrEffectEvaluationBean rehabilitationTrainOrEffectEvaluationBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_month_plan);
        super.onCreate(savedInstanceState);
        // The user must be read before getMonthPlan, because the token parameter comes from it.
        userInfo = MyApplication.getInstance().getUserInfo();
        getMonthPlan();
        goStatistics();
    }

    public void goStatistics(){
        HashMap<String, String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"MonthPlanActivity",map);
    }
    public void getMonthPlan(){
        HashMap<String, String> params=new HashMap<>();
        // Without a logged-in user, the token is sent as an empty string and the request still
        // goes out.
        params.put("token", userInfo==null?"":userInfo.getToken());
        params.put("id", id);
        // The response is parsed into a list of RehabilitationTrainOrEffectEvaluationBean inside a
        // DataParser, which onResponseSuccessful unpacks with a cast.
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.SERVICE_VIEWMONTHPLAN, params, RehabilitationTrainOrEffectEvaluationBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case SERVICE_VIEWMONTHPLAN:
                // This progress dialog is paired with cancleProgress in onResponseAfter for the
                // same service.
                showProgress("请稍后",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case SERVICE_VIEWMONTHPLAN:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case SERVICE_VIEWMONTHPLAN:
                DataParser<RehabilitationTrainOrEffectEvaluationBean> mResult = (DataParser<RehabilitationTrainOrEffectEvaluationBean>) object;
                // Only the first record is used. An empty list leaves the views with their layout
                // text and shows no message.
                if(mResult.getObjects().size()!=0){
                    rehabilitationTrainOrEffectEvaluationBean=mResult.getObjects().get(0);
                    freshData();
                }

                break;
        }
    }

    public void freshData(){
        mTvName.setText(rehabilitationTrainOrEffectEvaluationBean.getName());
        mTvIdcard.setText(rehabilitationTrainOrEffectEvaluationBean.getCitizenId());
        mTvTeacher.setText(rehabilitationTrainOrEffectEvaluationBean.getServiceName());
        mTvClass.setText(rehabilitationTrainOrEffectEvaluationBean.getServiceClass());
        mTvScope.setText(rehabilitationTrainOrEffectEvaluationBean.getScope());
        // The month date is reformatted by DataUtil.formatDateOther before display; every other
        // field is shown as returned.
        mTvDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getMonthDate()));
        mTvLongGoal.setText(rehabilitationTrainOrEffectEvaluationBean.getLongGoal());
        mTvShortGoal.setText(rehabilitationTrainOrEffectEvaluationBean.getShortGoal());
    }
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case SERVICE_VIEWMONTHPLAN:
                // The server's own message from the result object is shown as the toast text.
                ToastUtils.showShortToast(mContext,object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case SERVICE_VIEWMONTHPLAN:
                // Failures without a server result go to onResultShow with their failure type.
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void getExtraParam() {
        id=getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        mTitleview= (TitleView) findViewById(R.id.titleview);
        mTvName=(TextView)findViewById(R.id.tv_name);
        mTvIdcard=(TextView)findViewById(R.id.tv_idcard);
        mTvTeacher=(TextView)findViewById(R.id.tv_teacher);
        mTvClass=(TextView)findViewById(R.id.tv_class);
        mTvScope=(TextView)findViewById(R.id.tv_scope);
        mTvDate=(TextView)findViewById(R.id.tv_date);
        mTvLongGoal=(TextView)findViewById(R.id.tv_long_goal);
        mTvShortGoal=(TextView)findViewById(R.id.tv_short_goal);
    }

    @Override
    public void setListener() {
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
        mTitleview.setTextName("康复服务月计划查看");
    }
}
