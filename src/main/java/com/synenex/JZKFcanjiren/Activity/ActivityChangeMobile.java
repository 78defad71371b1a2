/*
 * Lets a logged-in user move the account to a new mobile number after verifying both numbers by
 * SMS code. On create it requests the current account details with the stored token. The first
 * result fills the area, name, ID and old-number views and wires the two send-code links. Each
 * send request carries keytype 1 (old number) or 2 (new number). On success the code returned by
 * the server is kept, and a TimeThread counts down 60 seconds through a TimeHandler that rewrites
 * that link's text. The change button checks both typed codes against the kept ones before posting
 * the update, and a successful update returns the new number to the caller as the "mobile" extra.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.PreUpdatePhoneBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChangeMobile extends BaseActivity implements View.OnClickListener{

    private TitleView mTitleView;
    private TextView mTvArea,mTvName,mTvIdCard,mTvOldMobile,mTvOldMobileSend,mTvSend;
    private EditText mEtOldMobileCode,mEtNewMobile,mEtCode;
    private Button mBtChange;

    /**
     * Codes returned by the SMS send responses for the old and new number; onClick compares the
     * typed codes with these, so they stay null until a send succeeds.
     */
    private String codeByOldMobile,codeByNewMobile;
    /**
     * Values read from the form in onClick and later sent by updatePhone: dtm is the old-number
     * code, dtm1 the new-number code.
     */
    private String dtm,newMobile,dtm1;

    private UserInfo userInfo = null;
    private PreUpdatePhoneBean preUpdatePhoneBean = null;
    /**
     * Account details copied from preUpdatePhoneBean in freshData; updatePhone sends them back, so
     * they stay null if the details request never succeeded.
     */
    private String areaName,name,mobile,loginName,areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views exist for any work the base class
        // does there.
        setContentView(R.layout.activity_change_mobile);
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();
        getPreUpdatePhone();
    }

    //获取换绑手机需要信息
    public void getPreUpdatePhone(){
        HashMap<String,String> params = new HashMap<String,String>();
        // With no user info an empty token is still sent rather than skipping the request.
        params.put("token", userInfo == null?"":userInfo.getToken());
        NewHYTask task = new CommonDataListTask(RequestServiceList.DISABLED_PREUPDATEPHONE,
                params, PreUpdatePhoneBean.class);
        executeRequest(task);
    }

    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "Disabled_Investigation_View", map);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Each of this screen's three requests shows a non-cancellable progress dialog, and
        // onResponseAfter closes it for the same services.
        switch(task.getService()){
            case DISABLED_PREUPDATEPHONE:
            case DISABLED_UPDATEPHONE:
            case SMSSEND:
                showProgress("请稍后", false);
                break;
        }
    }
    @Override
    public void onResponseAfter(NewHYTask task) {
        switch(task.getService()){
            case DISABLED_PREUPDATEPHONE:
            case DISABLED_UPDATEPHONE:
            case SMSSEND:
                cancleProgress();
                break;
        }
    }
    @Override
    public void onResponseSuccessful(final NewHYTask task, BaseResult mBaseResult) {
        switch(task.getService()){
            case DISABLED_PREUPDATEPHONE:
                DataParser<PreUpdatePhoneBean> mResult =(DataParser<PreUpdatePhoneBean>)mBaseResult;
                // Only the first object is used; a null or empty list leaves the form blank and
                // the send links still handled by onClick, which ignores them.
                if(mResult!=null&&mResult.getObjects()!=null&&mResult.getObjects().size()!=0){
                    preUpdatePhoneBean = (PreUpdatePhoneBean) mResult.getObjects().get(0);
                    freshData();
                }
                break;
            case DISABLED_UPDATEPHONE:
                ToastUtils.showShortToast(mContext, "更改手机号成功");
                // The 300 ms delay keeps the screen open briefly after the toast; the returned
                // number is read from the request's own params, not from the input field.
                mTitleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("mobile", task.getParamsMap().get("newMobile"));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, 300);
                break;
            case SMSSEND:
                // The request's own keytype decides which countdown and which stored code this
                // response belongs to; any value other than "1" is treated as the new number.
                String keytype = task.getParamsMap().get("keytype");//1，原手机号；2，新手机号
                ToastUtils.showShortToast(mContext, "短信发送成功");
                if("1".equals(keytype)){
                    // Example: a send to the old number starts a fresh TimeThread driving
                    // mTvOldMobileSend, and the response data becomes codeByOldMobile.
                    timeThreadOld = new TimeThread(new TimeHandler(this,mTvOldMobileSend));
                    timeThreadOld.start();
                    codeByOldMobile = mBaseResult.getData();
                }else{
                    timeThreadNew = new TimeThread(new TimeHandler(this,mTvSend));
                    timeThreadNew.start();
                    codeByNewMobile = mBaseResult.getData();
                }
                break;
        }
    }

    public void freshData(){
        areaName = preUpdatePhoneBean.getAreaName();
        areaCode = preUpdatePhoneBean.getAreaCode();
        name = preUpdatePhoneBean.getName();
        mobile = preUpdatePhoneBean.getMobile();
        loginName = preUpdatePhoneBean.getLoginName();
        mTvArea.setText(areaName);
        mTvName.setText(name);
        mTvOldMobile.setText(mobile);
        mTvIdCard.setText(loginName);

        // These listeners replace the activity, set in setListener, as the click handler for both
        // links; keytype 1 reads the old number from its TextView, keytype 2 the new number from
        // the EditText.
        mTvOldMobileSend.setOnClickListener(new SendButtonListener(timeThreadOld, mTvOldMobile, "1"));
        mTvSend.setOnClickListener(new SendButtonListener(timeThreadNew, mEtNewMobile, "2"));
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult mBaseResult) {
        switch(task.getService()){
            case DISABLED_PREUPDATEPHONE:
            case DISABLED_UPDATEPHONE:
            case SMSSEND:
                ToastUtils.showShortToast(mContext,mBaseResult.getMsg());
                break;
        }
    }
    @Override
    public void onServerError(NewHYTask task, int errorCode) {
        switch(task.getService()){
            case DISABLED_PREUPDATEPHONE:
            case DISABLED_UPDATEPHONE:
            case SMSSEND:
                // Server-level failures are passed by error code to the base class's onResultShow
                // instead of showing a message from the result.
                onResultShow(errorCode);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mTvArea = (TextView) findViewById(R.id.tv_area);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdCard = (TextView) findViewById(R.id.tv_idcard);
        mTvOldMobile = (TextView) findViewById(R.id.tv_old_mobile);
        mEtOldMobileCode = (EditText) findViewById(R.id.et_old_mobile_code);
        mTvOldMobileSend = (TextView) findViewById(R.id.tv_old_mobile_send);
        mEtNewMobile = (EditText) findViewById(R.id.et_new_mobile);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mBtChange = (Button) findViewById(R.id.bt_change);
    }

    @Override
    public void setListener() {
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
        // onClick only handles bt_change; the two send links get working listeners once freshData
        // runs.
        mTvOldMobileSend.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
        mBtChange.setOnClickListener(this);
    }

    //更改手机号
    public void updatePhone(){
        HashMap<String,String> params = new HashMap<String, String>();

        // The area is sent as a JSON string under "office", built from the name and code stored by
        // freshData.
        JSONObject officeOjb = new JSONObject();
        try {
            officeOjb.put("name",areaName);
            officeOjb.put("code",areaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("office",officeOjb.toString());
        params.put("name",name);
        params.put("mobile",mobile);
        params.put("dtm",dtm);//原手机号验证码
        params.put("newMobile",newMobile);
        params.put("dtm1",dtm1);//新手机验证码

        NewHYTask task = new CommonTask(RequestServiceList.DISABLED_UPDATEPHONE,params);
        executeRequest(task);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in form order and stop at the first failure, so a wrong old code is
            // reported before the new number is even read.
            case R.id.bt_change:
                //判断原手机号验证码
                dtm = mEtOldMobileCode.getText().toString();
                if (isNull(dtm)) {
                    ToastUtils.showLongToast(mContext, "请输入原手机号验证码");
                    return;
                }
                // Codes are matched locally against those returned when each SMS was sent; with no
                // successful send the stored code is null and any input fails.
                if (!dtm.equals(codeByOldMobile)){
                    ToastUtils.showLongToast(mContext, "原手机号验证码错误");
                    return;
                }
                //判断新手机号非空
                newMobile = mEtNewMobile.getText().toString();
                // Only emptiness is checked here; the number format is checked in
                // SendButtonListener when a code is requested.
                if (isNull(newMobile)) {
                    ToastUtils.showLongToast(mContext, "请输入新手机号");
                    return;
                }
                //判断新手机号码验证码
                dtm1 = mEtCode.getText().toString();
                if (isNull(dtm1)) {
                    ToastUtils.showLongToast(mContext, "请输入新手机号验证码");
                    return;
                }
                if (!dtm1.equals(codeByNewMobile)){
                    ToastUtils.showLongToast(mContext, "新手机号验证码错误");
                    return;
                }

                //更改手机号
                updatePhone();
                break;
        }
    }

    /**
     * Set only after a send succeeds; SendButtonListener reads these fields at click time and
     * onDestroy cancels them.
     */
    private TimeThread timeThreadOld;// 原手机号发送验证码定时器
    private TimeThread timeThreadNew;// 新手机号发送验证码定时器

    /**
     *
     * 验证码更改线程
     *
     */
    private class TimeThread extends Thread {
        /**
         * curr is the seconds left; volatile because the UI thread reads it in SendButtonListener
         * and zeroes it through cancel while this thread counts down.
         */
        private volatile int curr;
        private TimeHandler timeHandler;

        public TimeThread(TimeHandler timeHandler){
            this.timeHandler = timeHandler;
        }
        /**
         * Setting curr to 0 ends the loop after the current one-second sleep, and -1 is still sent
         * afterwards.
         */
        void cancel() {
            curr = 0;
        }

        @Override
        public void run() {
            // Counts 60 down to 1, sending each value as the message code about once a second,
            // then sends -1, so a full run posts 61 messages.
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // An interrupt only cuts the current wait short; the count still drops by one.
                    Thread.currentThread().sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }

    /**
     *
     * 验证码处理
     *
     */
    private static class TimeHandler extends Handler {
        /**
         * Message codes are the seconds remaining, with -1 meaning the countdown has finished and
         * the link offers a resend.
         */
        private TextView mTvSend;
        ActivityChangeMobile activity;
        public TimeHandler(ActivityChangeMobile activity, TextView mTvSend){
            this.activity = activity;
            this.mTvSend = mTvSend;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // 定时器结束
                    mTvSend.setText("重新发送");
                    mTvSend.setVisibility(View.VISIBLE);
                    break;
                default:
                    // 倒计时中，显示剩余秒数
                    mTvSend.setVisibility(View.VISIBLE);
                    SpannableString str = new SpannableString("重新发送" + msg.what + "秒");
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources()
                            .getColor(R.color.text_color_black));
                    // Example: with msg.what 60 the text is "重新发送60秒" and the span runs from 4 to
                    // 2 + 4 = 6, colouring just "60", since the four-character prefix fills
                    // positions 0 to 3.
                    str.setSpan(colorSpan, 4, String.valueOf(msg.what).length() + 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvSend.setText(str);
                    break;
            }
        }
    }

    /**
     * 发送短信按钮点击事件
     */
    private class SendButtonListener implements View.OnClickListener {

        /**
         * Only one of mEtMobile and mTvMobile is set, by whichever constructor was used; onClick
         * reads the number from that view on every click.
         */
        private EditText mEtMobile;
        private TextView mTvMobile;
        private TimeThread timeThread = null;
        private String mobile = null;
        private String keytype = "1";

        public SendButtonListener(TimeThread timeThread, EditText et,String keytype) {
            this.timeThread = timeThread;
            this.mEtMobile = et;
            this.keytype = keytype;
        }
        public SendButtonListener(TimeThread timeThread, TextView mTvMobile, String keytype){
            this.timeThread = timeThread;
            this.mTvMobile = mTvMobile;
            this.keytype = keytype;
        }

        @Override
        public void onClick(View v) {
            if(mTvMobile!=null){
                mobile = mTvMobile.getText().toString();
            }
            if(mEtMobile!=null){
                mobile = mEtMobile.getText().toString();
            }
            // 定时器在短信发送成功后才创建，需读取当前的定时器
            TimeThread running = "1".equals(keytype) ? timeThreadOld : timeThreadNew;
            // A countdown still above zero blocks another send for that number; once it reaches 0,
            // or if none was started, sending is allowed again.
            if (running != null && running.curr != 0) {
                ToastUtils.showLongToast(mContext, "请先验证手机号!");
                return;
            }

            // 判断手机号码非空
            if (isNull(mobile)) {
                ToastUtils.showLongToast(mContext, "请输入手机号");
                return;
            }

            // 判断手机号码格式
            String mobileReg = "^[1][3-9]\\d{9}";
            if (!mobile.matches(mobileReg)) {
                ToastUtils.showLongToast(mContext, "您输入的手机号格式不正确");
                return;
            }
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("phone",mobile);
            params.put("type","2");//发送类型
            params.put("keytype",keytype);//验证码关键字
            NewHYTask task = new CommonTask(RequestServiceList.SMSSEND,params);
            executeRequest(task);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling lets each countdown thread stop within about a second instead of counting on
        // after the screen closes.
        if(timeThreadOld!=null){
            timeThreadOld.cancel();
            timeThreadOld = null;
        }
        if(timeThreadNew!=null){
            timeThreadNew.cancel();
            timeThreadNew = null;
        }
        super.onDestroy();
    }
}
