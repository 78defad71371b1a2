/*
 * Lets the user pick a status filter and hands it back to the screen that started this one. The
 * choice lives in the status view's tag, where an empty string means no filter. Confirming copies
 * a non-empty tag into params under "status", returns params as the "params" extra with RESULT_OK
 * and finishes. Clearing resets the tag, the prompt text and params. No request is sent from this
 * screen, so the network callbacks do nothing.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.DictSingleSelectDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.ArrayList;
import java.util.HashMap;

public class CochlearSearchActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private TextView mTvStatus;
    private TextView mTvClear;
    private TextView mTvConfirm;

    /**
     * Status options, loaded once from DictCacheList in onCreate and offered by the selection
     * dialog.
     */
    private ArrayList<Dict> mStatusDictList = new ArrayList<>();
    private HashMap<String, String> params = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cochlear_search);
        super.onCreate(savedInstanceState);
        mStatusDictList = DictCacheList.getStatus();

        goStatistics();
    }

    public void goStatistics() {
        HashMap<String, String> extraParams = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "CochlearSearchActivity", extraParams);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            default:

                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {

            default:

                break;
        }
    }

    @Override
    public void getExtraParam() {
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvClear = (TextView) findViewById(R.id.tv_clear);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void setListener() {
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();

            }
        }, null);

        mTvStatus.setOnClickListener(this);
        // Starts with an empty tag so that getTag().toString() in goSearch has a value even if
        // nothing was chosen.
        mTvStatus.setTag("");
        mTvClear.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * 执行检索请求
     */
    public void goSearch() {
        // An empty tag adds no status key, so the returned map can be empty and the caller then
        // gets no status filter.
        if (!TextUtils.isEmpty(mTvStatus.getTag().toString()))
            params.put("status", mTvStatus.getTag().toString());

        Intent intent = new Intent();
        intent.putExtra("params", params);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_status:
                // The tapped view itself is passed to the dialog; goSearch later reads the
                // selection from this same view's tag.
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "选择进度", mStatusDictList);
                break;

            case R.id.tv_clear:
                mTvStatus.setTag("");
                mTvStatus.setText("请选择进度");

                // Clearing only resets this screen; nothing is returned until confirm is pressed.
                params.clear();
                break;

            case R.id.tv_confirm:
                goSearch();
                break;
        }
    }
}
