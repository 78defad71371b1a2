/*
 * Shows one weekly rehabilitation plan, identified by an "id" intent extra. onCreate sends a
 * single SERVICE_VIEWWEEKPLAN request through executeRequest, and the base class's response
 * callbacks then drive the screen. onResponseBefore and onResponseAfter show and hide a progress
 * dialog. onResponseSuccessful keeps the first returned bean, and freshData copies its fields into
 * the text views and its day list into a ListView adapter; the error callbacks show a toast or a
 * failure display. The id field and every view field must be filled by getExtraParam and initViews
 * before the request is built and before a response arrives.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.DayPlanRecordAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.DayPlanRecordBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

public class WeekPlanActivity extends BaseActivity {

    /**
     * Plan id taken from the "id" intent extra in getExtraParam and sent to the request unchanged,
     * so a missing extra sends a null value.
     */
    private String id;

    private TitleView mTitleview;
    private TextView mTvName;
    private TextView mTvIdcard;
    private TextView mTvTeacher;
    private TextView mTvClass;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private TextView mTvContent;
    private ListView mListView;

    /**
     * Logged-in user, read once in onCreate. It may be null, in which case getWeekPlan sends an
     * empty token instead of failing.
     */
    private UserInfo userInfo = null;

    /**
     * First plan bean of the last successful response; freshData reads it and is only called right
     * after it is set.
     */
    private RehabilitationTrainOrEffectEvaluationBean rehabilitationTrainOrEffectEvaluationBean;

    /**
     * Created on the first freshData call and reused after that; mData holds the day list last
     * taken from the plan bean.
     */
    private DayPlanRecordAdapter dayPlanRecordAdapter = null;
    private ArrayList<DayPlanRecordBean> mData = null;

    /**
     * setContentView comes before super.onCreate, so the layout exists by the time the base class
     * runs. This class never calls getExtraParam, initViews or setListener itself, so id and the
     * views depend on the base class having done so before getWeekPlan and freshData use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_week_plan);
        super.onCreate(savedInstanceState);

        userInfo = MyApplication.getInstance().getUserInfo();

        getWeekPlan();

        goStatistics();
    }

    /**
     * Reports one "WeekPlanActivity" event to the statistics utility, with the location parameters
     * gathered for the current context as the event data.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "WeekPlanActivity", map);
    }

    /**
     * Builds the token and id parameter map and queues a list request whose items are parsed as
     * RehabilitationTrainOrEffectEvaluationBean; the outcome comes back through the onResponse*
     * and onServerError callbacks below.
     */
    public void getWeekPlan() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", id);
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.SERVICE_VIEWWEEKPLAN, params, RehabilitationTrainOrEffectEvaluationBean.class);
        executeRequest(task);
    }


    /**
     * Every callback switches on the task's service, so responses for any other service are
     * ignored here; this one shows the progress dialog before the week-plan request.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWWEEKPLAN:
                showProgress("请稍后", false);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWWEEKPLAN:
                cancleProgress();
                break;
        }
    }

    /**
     * The result is cast to a DataParser of the bean type requested in getWeekPlan. An empty list
     * leaves the screen as it is, and when there are several items only index 0 is shown.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWWEEKPLAN:
                DataParser<RehabilitationTrainOrEffectEvaluationBean> mResult = (DataParser<RehabilitationTrainOrEffectEvaluationBean>) object;
                if (mResult.getObjects().size() != 0) {
                    rehabilitationTrainOrEffectEvaluationBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;
        }
    }

    /**
     * Fills the header fields and formats the start and end dates through
     * DataUtil.formatDateOther, then binds the day list. The first call builds the adapter with an
     * empty-list hint and attaches it; later calls only notify the existing adapter. The ListView
     * height helper runs last, so it works on the list as just bound.
     */
    public void freshData() {
        mTvName.setText(rehabilitationTrainOrEffectEvaluationBean.getName());
        mTvIdcard.setText(rehabilitationTrainOrEffectEvaluationBean.getCitizenId());
        mTvTeacher.setText(rehabilitationTrainOrEffectEvaluationBean.getServiceName());
        mTvClass.setText(rehabilitationTrainOrEffectEvaluationBean.getServiceClass());
        mTvStartDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getStartDate()));
        mTvEndDate.setText(DataUtil.formatDateOther(rehabilitationTrainOrEffectEvaluationBean.getEndDate()));
        mTvContent.setText(rehabilitationTrainOrEffectEvaluationBean.getWeekContent());

        mData = rehabilitationTrainOrEffectEvaluationBean.getmServiceDayList();
        if (dayPlanRecordAdapter == null) {
            dayPlanRecordAdapter = new DayPlanRecordAdapter(mContext, mData, R.layout.item_day_record);
            dayPlanRecordAdapter.setEmptyHintStr("暂无记录");
            mListView.setAdapter(dayPlanRecordAdapter);
        } else {
            dayPlanRecordAdapter.notifyDataSetChanged();
        }
        NewUtil.setListViewHeightBasedOnChildren(mListView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWWEEKPLAN:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }

    /**
     * Failure codes go to the base class's onResultShow; errors that carry a result object go to
     * onResponseError, which shows its message as a toast.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERVICE_VIEWWEEKPLAN:
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void getExtraParam() {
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
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mListView = findView(R.id.list);
    }

    /**
     * The title's back action closes the screen; null is passed for the second listener.
     */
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
