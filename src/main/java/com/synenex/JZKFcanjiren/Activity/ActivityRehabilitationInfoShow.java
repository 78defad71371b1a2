/*
 * Shows one rehabilitation application. getExtraParam reads id, position and workType; showExtras
 * writes them and the title; getApplyInfo asks the server for the record's details using the
 * user's token. The request's callbacks show and hide a progress dialog, pass the returned data to
 * showDetail, and report errors through a toast or onResultShow. showDetail lists the FIELDS rows
 * and the review status. Each callback acts only for GET_REHABILITATION_SERVICE_INFO.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 康复申请信息查看：由 RehabilitationApplicationAdapter 打开，extras "id"（申请记录 id）、
 * "position"（列表下标）、"workType"（1 审核，0 查看）。按 id 请求康复申请详情并显示主要字段。
 */
public class ActivityRehabilitationInfoShow extends BaseActivity {

    private TitleView mTitleView;
    private TextView mTvId;
    private TextView mTvPosition;
    private TextView mTvWorkType;
    private TextView mTvDetail;

    private String id;
    /**
     * -1 means no position was passed, and showExtras then prints an empty number.
     */
    private int position = -1;
    /**
     * 1 opens the screen for review; any other value, including the default 0, opens it for
     * viewing.
     */
    private int workType = 0;

    /** 详情中显示的字段及其名称 */
    private static final String[][] FIELDS = new String[][]{
            {"name", "姓名"},
            {"citizenId", "身份证号"},
            {"guarder", "监护人"},
            {"linkTel", "联系电话"},
            {"familyAddress", "家庭住址"},
            {"catalogName", "申请服务"},
            {"applyDate", "申请日期"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which runs initViews and getExtraParam;
        // showExtras and getApplyInfo then use the values read there.
        setContentView(R.layout.activity_rehabilitation_info_show);
        super.onCreate(savedInstanceState);
        showExtras();
        getApplyInfo();
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mTvId = (TextView) findViewById(R.id.tv_rehab_info_id);
        mTvPosition = (TextView) findViewById(R.id.tv_rehab_info_position);
        mTvWorkType = (TextView) findViewById(R.id.tv_rehab_info_worktype);
        mTvDetail = (TextView) findViewById(R.id.tv_rehab_info_detail);
    }

    @Override
    public void getExtraParam() {
        Bundle extras = getIntent().getExtras();
        // Without extras the defaults stay: no id, position -1 and workType 0.
        if (extras != null) {
            // id 的类型随 bean 而定，统一按字符串处理
            Object idObj = extras.get("id");
            // For example, a Long 42 and the String "42" both become "42"; a missing id stays
            // null.
            id = idObj == null ? null : String.valueOf(idObj);
            position = extras.getInt("position", -1);
            workType = extras.getInt("workType", 0);
        }
    }

    @Override
    public void setListener() {
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }

    private void showExtras() {
        mTitleView.setTextName(workType == 1 ? "康复申请审核" : "康复申请查看");
        mTvId.setText("记录编号:" + (id == null ? "" : id));
        // The number is shown 1-based, so position 0 prints 1.
        mTvPosition.setText("列表序号:" + (position >= 0 ? String.valueOf(position + 1) : ""));
        mTvWorkType.setText("操作:" + (workType == 1 ? "审核" : "查看"));
    }

    /**
     * 按 id 获取康复申请详情；没有 id 或未登录时不请求。
     */
    public void getApplyInfo() {
        // A null or empty id stops here with a message and no request.
        if (TextUtils.isEmpty(id)) {
            mTvDetail.setText("未获取到申请记录");
            return;
        }
        // Both the application instance and its user are checked, because the token comes from the
        // logged-in user.
        UserInfo userInfo = MyApplication.getInstance() == null ? null : MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            mTvDetail.setText("未获取到用户信息，请重新登录");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo.getToken());
        params.put("id", id);
        // The reply arrives through the callbacks below, which match on this service.
        NewHYTask task = new CommonTask(RequestServiceList.GET_REHABILITATION_SERVICE_INFO, params);
        executeRequest(task);
    }

    /**
     * 把详情 JSON 中的主要字段逐行显示。
     */
    public void showDetail(String data) {
        if (TextUtils.isEmpty(data)) {
            mTvDetail.setText("暂无详情");
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            StringBuilder sb = new StringBuilder();
            for (String[] field : FIELDS) {
                // optString gives the text "null" for a JSON null, and that is shown as empty; a
                // missing key gives the empty default. Every field gets a row even when its value
                // is empty.
                String value = json.optString(field[0], "");
                if ("null".equals(value)) {
                    value = "";
                }
                sb.append(field[1]).append(':').append(value).append('\n');
            }
            String status = json.optString("status", "");
            if (!TextUtils.isEmpty(status) && !"null".equals(status)) {
                // The status code is mapped through the State dictionary; if no name comes back,
                // the raw code is shown.
                String statusName = NewUtil.keyNumToValues(mContext, status, "State");
                sb.append("审核状态:").append(TextUtils.isEmpty(statusName) ? status : statusName).append('\n');
            }
            // trim drops the newline after the last row.
            mTvDetail.setText(sb.toString().trim());
        } catch (JSONException e) {
            // Data that is not a JSON object shows the same text as empty data.
            e.printStackTrace();
            mTvDetail.setText("暂无详情");
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case GET_REHABILITATION_SERVICE_INFO:
                // The dialog cannot be cancelled by touch or Back, so the request is only
                // cancelled through finish or onDestroy in BaseActivity.
                showProgress("正在获取数据", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case GET_REHABILITATION_SERVICE_INFO:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_REHABILITATION_SERVICE_INFO:
                // object.getData() is the detail JSON text that showDetail parses.
                showDetail(object.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_REHABILITATION_SERVICE_INFO:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case GET_REHABILITATION_SERVICE_INFO:
                // Server or network failures become a toast or a dialog through
                // BaseActivity.onResultShow.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }
}
