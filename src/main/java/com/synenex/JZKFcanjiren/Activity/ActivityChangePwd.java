/*
 * Changes the account password. onClick validates the three fields and sends the old and new
 * passwords with the stored token as a DISABLED_UPDATEPWD request, with a progress dialog shown
 * for the length of the request. On success the stored token is removed, the new password is saved
 * to shared preferences, and after 300 ms ReLogin runs and the screen closes. Failures show either
 * the server's message or the handling for the error code.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.RegexUtils;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

public class ActivityChangePwd extends BaseActivity implements View.OnClickListener{
    private TitleView mTitleView;
    private EditText mEtOldPwd,mEtNewPwd,mEtNewPwdAgain;
    private Button mBtChanege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist for any work the base class
        // does there.
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);
        // A statistics event tagged with location parameters is logged each time the screen is
        // created.
        goStatistics();
    }

    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "ActivityChangePwd", map);
    }
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch(task.getService()){
            case DISABLED_UPDATEPWD:
                showProgress("请稍后", false);
                break;
        }
    }
    @Override
    public void onResponseAfter(NewHYTask task) {
        switch(task.getService()){
            case DISABLED_UPDATEPWD:
                cancleProgress();
                break;
        }
    }
    @Override
    public void onResponseSuccessful(final NewHYTask task, BaseResult mBaseResult) {
        switch(task.getService()){
            case DISABLED_UPDATEPWD:
                // The token is dropped before re-login, and the saved password is the newPassword
                // carried by the request itself.
                SharedPreferencedUtils.getInstance(mContext).remove("token");
                SharedPreferencedUtils.getInstance(mContext).putString("password", task.getParamsMap().get("newPassword"));
                ToastUtils.showShortToast(mContext, "密码修改成功");
                // The delay lets the success toast appear before ReLogin and finish run.
                mTitleView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ReLogin();
                        finish();
                    }
                }, 300);
                break;
        }
    }
    @Override
    public void onResponseError(NewHYTask task, BaseResult mBaseResult) {
        switch(task.getService()){
            case DISABLED_UPDATEPWD:
                ToastUtils.showShortToast(mContext,mBaseResult.getMsg());
                break;
        }
    }
    @Override
    public void onServerError(NewHYTask task, int errorCode) {
        switch(task.getService()){
            case DISABLED_UPDATEPWD:
                onResultShow(errorCode);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview_mine_aqzhongxin);
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        }, null);
        mEtOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        mEtNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        mEtNewPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        mBtChanege = (Button) findViewById(R.id.bt_change);
    }

    @Override
    public void setListener() {
        mBtChanege.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_change:
                // Each failed check breaks out of the switch so no request is sent; checks run in
                // order, so an empty old password is reported first.
                if (isNull(mEtOldPwd.getText().toString())) {
                    ToastUtils.showShortToast(mContext, "请输入旧密码");
                    break;
                }
                if (isNull(mEtNewPwd.getText().toString())) {
                    ToastUtils.showShortToast(mContext, "请输入新密码");
                    break;
                }
                if (isNull(mEtNewPwdAgain.getText().toString())) {
                    ToastUtils.showShortToast(mContext, "请输入确认新密码");
                    break;
                }
                if (!mEtNewPwd.getText().toString().equals(mEtNewPwdAgain.getText().toString())) {
                    ToastUtils.showShortToast(mContext, "两次输入新密码不一致，请重新输入");
                    break;
                }
                // judgePassword returns a hint when the new password breaks its rules; the request
                // goes ahead only when isNull(hint) is true.
                String hint = RegexUtils.judgePassword(mContext,mEtNewPwdAgain.getText().toString());
                if(!isNull(hint)){
                    ToastUtils.showLongToast(mContext, hint);
                    return;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                // The token comes from shared preferences, the same store that is cleared on
                // success.
                params.put("token",SharedPreferencedUtils.getInstance(mContext).getString("token"));
                params.put("password", mEtOldPwd.getText().toString());
                // The confirm field is sent; it matches the new-password field after the equality
                // check above.
                params.put("newPassword",mEtNewPwdAgain.getText().toString());
                NewHYTask task = new CommonTask(RequestServiceList.DISABLED_UPDATEPWD,params);
                executeRequest(task);

                break;

            default:
                break;
        }
    }
}
