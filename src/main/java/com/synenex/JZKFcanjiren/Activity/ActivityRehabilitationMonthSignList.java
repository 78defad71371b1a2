/*
 * Shows the monthly attendance records of one rehabilitation service, filtered by the serviceId,
 * name and citizenId passed in the intent. The list is requested on creation and again whenever a
 * MessageEvent of type 10020 arrives; the signing screen posts that event after a successful
 * upload. Each successful reply replaces the contents of mData, and freshData pushes them to a
 * single adapter that is built on the first reply and reused afterwards.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.ListView;

import com.synenex.JZKFcanjiren.Adapter.MonthSignListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabilitationMonthSignBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 康复服务月度考勤列表
 */
public class ActivityRehabilitationMonthSignList extends BaseActivity {
    //View
    private TitleView mTitleviewService;
    private ListView mList;
    //data
    private String serviceId;
    private String name;
    private String citizenId;
    /**
     * Created lazily by freshData and given mData itself, so later changes only need
     * notifyDataSetChanged.
     */
    private MonthSignListAdapter monthSignListAdapter = null;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place, never reassigned,
     * so the adapter always sees the same list object.
     */
    private ArrayList<RehabilitationMonthSignBean> mData = new ArrayList<>();
    private UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rehabilitation_month_sign_list);
        // The request reads serviceId, name and citizenId, which are assigned only in
        // getExtraParam, so that method must have run before this call.
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();
        getAttendanceConfirmList();
    }

    /**
     * Type 10020 reloads the list; other event types are ignored.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getType()) {
            case 10020:
                getAttendanceConfirmList();
                break;
        }
    }
    /**
     * Any filter missing from the intent goes into the map as null, and a null userInfo sends an
     * empty token.
     */
    public void getAttendanceConfirmList(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceId", serviceId);
        params.put("name", name);
        params.put("citizenId", citizenId);
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonDataListTask(RequestServiceList.ATTENDANCECONFIRM_LIST,params,RehabilitationMonthSignBean.class);
        executeRequest(task);
    }
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_LIST:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_LIST:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_LIST:
                DataParser<RehabilitationMonthSignBean> mResult = (DataParser<RehabilitationMonthSignBean>)object;
                // Clearing before adding makes a reload replace the rows rather than append to
                // them. An empty reply leaves an empty list, for which the adapter shows its empty
                // hint.
                mData.clear();
                mData.addAll(mResult.getObjects());
                freshData();
                break;
        }
    }
    public void freshData(){
        // serviceId is handed to the adapter only at creation; this is enough because serviceId is
        // assigned only in getExtraParam.
        if(monthSignListAdapter ==null){
            monthSignListAdapter = new MonthSignListAdapter(mContext, mData, R.layout.item_month_sign);
            monthSignListAdapter.setEmptyHintStr("暂无数据");
            monthSignListAdapter.setServiceId(serviceId);
            mList.setAdapter(monthSignListAdapter);
        }else{
            monthSignListAdapter.setEmptyHintStr("暂无数据");
            monthSignListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_LIST:
                // Server-reported failures show the returned message, while transport failures
                // below go to onResultShow.
                ToastUtils.showLongToast(mContext,object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_LIST:
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleviewService = (TitleView)findViewById(R.id.titleview_service);
        mList = (ListView)findViewById(R.id.list);
    }

    @Override
    public void getExtraParam() {
        serviceId = getIntent().getStringExtra("serviceId");
        name = getIntent().getStringExtra("name");
        citizenId = getIntent().getStringExtra("citizenId");
    }

    @Override
    public void setListener() {
        mTitleviewService.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
    }

}
