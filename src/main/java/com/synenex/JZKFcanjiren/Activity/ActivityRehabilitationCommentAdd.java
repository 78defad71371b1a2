/*
 * Shows and submits a form that rates a rehabilitation service on three star bars with a rater
 * name, date and comment text. On creation it requests the existing detail for the service id from
 * the intent and fills the form from the first returned record. On save it copies the form into
 * fields, checks the required text, and sends them as an add request. Both requests report through
 * the shared response callbacks, which tell them apart by service type; after a successful save
 * the screen posts an event and closes.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabilitationServiceBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.DateTimePickDialogPlus;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ActivityRehabilitationCommentAdd extends BaseActivity implements View.OnClickListener{

    private TitleView mTitleView;
    private TextView mTvName;
    private TextView mTvIdCard;
    private EditText mEtReplyName;
    private TextView mTvDate;
    private RatingBar ratingBarService;//服务态度
    private RatingBar ratingBarEnvironment;//环境设施
    private RatingBar ratingBarSkill;//专业技能
    private EditText mEtReply;//评论
    private Button mBtSave;
    private DateTimePickDialogPlus dateTimePickDialogPlus=null;

    /**
     * Stays null until the preload returns at least one record; freshData dereferences it, so it
     * must only run after that assignment.
     */
    private RehabilitationServiceBean rehabilitationCommentBean=null;
    /**
     * Snapshot of the form taken by rehabilitationCommentPre just before saving; id, name and
     * citizenId start from the intent extras.
     */
    private String id,name,citizenId,rateName,rateDate,serviceAttitude,environmentFacility,professionalSkill,evaluateContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rehabilitation_comment_add);
        super.onCreate(savedInstanceState);
        // Sends "id" as the service parameter, so it relies on getExtraParam having already read
        // it from the intent.
        getRehibilitationCommentView();
        goStatistics();
    }

    public void goStatistics() {
        HashMap<String, String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"ActivityRehabilitationCommentAdd",map);
    }

    public void getRehibilitationCommentView(){
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("service",id);
        params.put("token", SharedPreferencedUtils.getInstance(mContext).getString("token"));
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.COMMENT_PREADDDETAIL, params, RehabilitationServiceBean.class);
        executeRequest(task);
    }

    /**
     * Copies the loaded record into the views; the rater name falls back to the person's name when
     * empty, and the cursor is moved to its end after focusing.
     */
    public void freshData(){
        mTvName.setText(rehabilitationCommentBean.getName());
        mTvIdCard.setText(rehabilitationCommentBean.getCitizenId());
        mEtReplyName.setText(isNull(rehabilitationCommentBean.getRateName())?rehabilitationCommentBean.getName():rehabilitationCommentBean.getRateName());
        mEtReplyName.requestFocus();
        if (!isNull(mEtReplyName.getText().toString()))
            mEtReplyName.setSelection(mEtReplyName.getText().toString().length());
        mTvDate.setText(DataUtil.formatDateOther(rehabilitationCommentBean.getRateDate()));

        // One score variable is reused for all three bars; each parse failure, whether null or
        // non-numeric text, resets it to 0 so a bad value never carries over, e.g. "4" gives 4.0
        // stars and "abc" gives 0.
        float score=0.00f;
        try {
            score=Float.parseFloat(rehabilitationCommentBean.getServiceAttitude());
        }catch(Exception e){
            score=0.00f;
        }
        ratingBarService.setRating(score);
        try {
            score=Float.parseFloat(rehabilitationCommentBean.getEnvironmentFacility());
        }catch(Exception e){
            score=0.00f;
        }
        ratingBarEnvironment.setRating(score);
        try {
            score=Float.parseFloat(rehabilitationCommentBean.getProfessionalSkill());
        }catch(Exception e){
            score=0.00f;
        }
        ratingBarSkill.setRating(score);
        mEtReply.setText(rehabilitationCommentBean.getEvaluateContent());
    }

    /**
     * Shows a non-cancelable progress dialog for both requests; onResponseAfter closes it, and
     * other service types are ignored by all these callbacks.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case COMMENT_PREADDDETAIL:
            case COMMENT_ADDDETAIL:
                showProgress("请稍后",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case COMMENT_PREADDDETAIL:
            case COMMENT_ADDDETAIL:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case COMMENT_PREADDDETAIL:
                // The cast matches the CommonDataListTask built for this request; an empty list
                // leaves the form blank and the record null.
                DataParser<RehabilitationServiceBean> mResult=(DataParser<RehabilitationServiceBean>) object;
                if (mResult.getObjects().size()!=0) {
                    rehabilitationCommentBean=mResult.getObjects().get(0);
                    freshData();
                }
                break;
            case COMMENT_ADDDETAIL:
                ToastUtils.showShortToast(mContext,"评价成功");
                // Code 2 with the success text lets listeners elsewhere react to a new evaluation.
                MessageEvent event=new MessageEvent("评价成功",2);
                EventBus.getDefault().post(event);
                // Closing is delayed 300 ms so the toast appears before the screen goes.
                mTitleView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case COMMENT_PREADDDETAIL:
            case COMMENT_ADDDETAIL:
                // Shows the server's message for a failed request without closing the screen.
                ToastUtils.showShortToast(mContext,object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case COMMENT_PREADDDETAIL:
            case COMMENT_ADDDETAIL:
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void getExtraParam() {
        id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        citizenId=getIntent().getStringExtra("citizenId");
    }

    @Override
    public void initViews() {
        mTitleView=(TitleView)findViewById(R.id.titleview);
        mTvName=(TextView)findViewById(R.id.tv_name);
        mTvIdCard=(TextView)findViewById(R.id.tv_idcard);
        mEtReplyName=(EditText)findViewById(R.id.et_reply_name);
        mTvDate=(TextView)findViewById(R.id.tv_date);
        ratingBarService=(RatingBar)findViewById(R.id.ratingBar_service);
        ratingBarEnvironment=(RatingBar)findViewById(R.id.ratingBar_environment);
        ratingBarSkill=(RatingBar)findViewById(R.id.ratingBar_skill);
        mEtReply=(EditText)findViewById(R.id.et_reply);
        mBtSave=(Button)findViewById(R.id.bt_save);
    }

    @Override
    public void setListener() {
        // The back button just closes the screen; the second argument is null.
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
        mTvDate.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    /**
     * Sends the snapshot fields; rateDate gets a midnight time appended, so a picker value in
     * yyyy-MM-dd form goes out as that date followed by " 00:00:00".
     */
    public void rehabilitationCommentSave(){
        HashMap<String,String> params=new HashMap<String, String>();
        params.put("token", SharedPreferencedUtils.getInstance(mContext).getString("token"));
        params.put("service",id);
        params.put("name",name);
        params.put("citizenId",citizenId);
        params.put("rateName",rateName);
        params.put("rateDate",rateDate+" 00:00:00");
        params.put("serviceAttitude",serviceAttitude);
        params.put("environmentFacility",environmentFacility);
        params.put("professionalSkill",professionalSkill);
        params.put("evaluateContent",evaluateContent);
        NewHYTask task = new CommonTask(RequestServiceList.COMMENT_ADDDETAIL, params);
        executeRequest(task);
    }

    /**
     * Reads name and citizen id back from the displayed text, so the saved values are whatever the
     * preload showed rather than the raw intent extras.
     */
    public void rehabilitationCommentPre(){
        name=mTvName.getText().toString();
        citizenId=mTvIdCard.getText().toString();
        rateDate=mTvDate.getText().toString();
        rateName=mEtReplyName.getText().toString();
        // Ratings are truncated to whole numbers, e.g. 3.5 stars are sent as "3"; a zero rating
        // passes the checks below.
        serviceAttitude=String.valueOf((int)ratingBarService.getRating());
        environmentFacility=String.valueOf((int)ratingBarEnvironment.getRating());
        professionalSkill=String.valueOf((int)ratingBarSkill.getRating());
        evaluateContent=mEtReply.getText().toString();

        // Checks run in order rater name, date, comment; only the first empty one is reported, and
        // nothing is sent until all three are filled.
        if (isNull(rateName)){
            ToastUtils.showShortToast(mContext,"请输入评估人");
        }else if(isNull(rateDate)){
            ToastUtils.showShortToast(mContext,"请输入评价时间");
        }else if(isNull(evaluateContent)){
            ToastUtils.showShortToast(mContext,"请输入评论内容");
        }else{
            rehabilitationCommentSave();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_date:
                // A new picker is built on each tap with the yyyy-MM-dd pattern; its callback
                // writes the chosen value straight into the date view, which the save path reads
                // back.
                dateTimePickDialogPlus = new DateTimePickDialogPlus(mContext,"yyyy-MM-dd");
                dateTimePickDialogPlus.dateTimePicKDialog(mTvDate, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String dateTime) {
                        mTvDate.setText(dateTime);
                    }
                }).show();
                break;
            case R.id.bt_save:
                // Validation happens here, so saving never bypasses the required-field checks.
                rehabilitationCommentPre();
                break;
        }
    }
}
