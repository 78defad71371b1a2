/*
 * Lets a user review one monthly rehabilitation attendance record and attach a handwritten
 * signature to it. On creation the record is fetched by id, and freshData then either offers the
 * upload button for an unsigned record (state "1") or fetches the signature already stored on the
 * server. A signature drawn in SignViewActivity comes back through onActivityResult as a local
 * image path and is queued in mPhotoTotal. Uploading first submits the attendance record, then
 * sends each queued image against the record id the server returns, and finally posts event 10020
 * and closes. Every request reports back through the onResponse callbacks, which switch on the
 * task's service.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabilitationMonthSignBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.FileUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.AttachUploadTask;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 康复服务月度考勤Activity
 */
public class ActivityRehabilitationMonthSign extends BaseActivity implements View.OnClickListener {
    //View
    private TitleView mTitleviewService;
    private TextView mTvName;
    private TextView mTvState;
    private TextView mTvIdcard;
    private TextView mTvYear;
    private TextView mTvMonth;
    /**
     * Prompt that starts signing; it is visible whenever no signature image is displayed and
     * hidden while mIvSignShow shows one.
     */
    private TextView mTvSign;
    private ImageView mIvSignShow;
    /**
     * Delete link; made visible when a newly drawn signature is shown and hidden together with the
     * image.
     */
    private TextView mTvDelete;
    /**
     * Visible only for records whose state is "1".
     */
    private Button mBtnUpload;
    //data
    private static final String SIGN_STYLE = "attendanceConfirm";
    /**
     * Queue of signature images waiting to be uploaded. onActivityResult clears it before adding,
     * so it holds at most one photo, and each ATTACHMENT_UPLOAD success removes the head.
     */
    private ArrayList<Photo> mPhotoTotal = new ArrayList<>();
    /**
     * Photo currently being sent by postFileToServer.
     */
    private Photo uploadPhoto = null;
    /**
     * Signature already stored on the server, built from the ATTACHMENT_CALLBACK reply. It is null
     * when none has been loaded or after a successful delete, and its id is what deleteAttchFile
     * sends.
     */
    private Photo uploadedPhoto = null;
    /**
     * Attendance record id from the launching intent; it keys both the PREADD request and the
     * attachment lookup.
     */
    private String id;
    private String serviceId;
    /**
     * Record from the last PREADD or ADD reply. monthSignAdd and postFileToServer read it without
     * a null check, so they need a loaded record.
     */
    private RehabilitationMonthSignBean rehabilitationMonthSignBean = null;
    private UserInfo userInfo = null;
    /**
     * Local path of the signature returned by SignViewActivity; the delete link resets it to an
     * empty string.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. getMonthSign reads id, which is assigned only
        // in getExtraParam, so that method has to have run before the request is built.
        setContentView(R.layout.activity_relabilitation_month_sign);
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();
        getMonthSign();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call made for the tv_sign click; any
        // other request code, or a cancelled signing, is ignored.
        if(requestCode==1 && resultCode == RESULT_OK){
            imageUrl = data.getStringExtra("imageUrl");
            if(imageUrl!=null && imageUrl.length()>0){
                mIvSignShow.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.VISIBLE);
                mTvSign.setVisibility(View.GONE);
                // Clears the previous bitmap so an old signature does not linger while Glide loads
                // the new file.
                mIvSignShow.setImageResource(0);
                Glide.with(mContext).load(imageUrl).into(mIvSignShow);
                // Replacing the queue rather than appending to it keeps one signature per upload,
                // so signing again discards the earlier drawing.
                mPhotoTotal.clear();
                Photo photo = new Photo(imageUrl);
                // The style tag is sent with the upload and is the same tag the attachment lookup
                // filters on, so a later lookup finds this file.
                photo.setStyle(SIGN_STYLE);
                mPhotoTotal.add(photo);
            }else{
                mIvSignShow.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.GONE);
                mTvSign.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the attendance record; onResponseSuccessful keeps the first object of the reply and
     * calls freshData. A null userInfo sends an empty token.
     */
    public void getMonthSign(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonDataListTask(RequestServiceList.ATTENDANCECONFIRM_PREADD,params,RehabilitationMonthSignBean.class);
        executeRequest(task);
    }
    /**
     * Submits the attendance record, echoing the loaded record's fields plus serviceId. Only when
     * this call succeeds does onResponseSuccessful start uploading the queued signature, so the
     * image never goes out before the record is saved.
     */
    public void monthSignAdd(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("serviceId", serviceId);
        params.put("id", id);
        params.put("name", rehabilitationMonthSignBean.getName());
        params.put("citizenId", rehabilitationMonthSignBean.getCitizenId());
        params.put("areaCode", rehabilitationMonthSignBean.getAreaCode());
        params.put("year", rehabilitationMonthSignBean.getYear());
        params.put("month", rehabilitationMonthSignBean.getMonth());
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonDataListTask(RequestServiceList.ATTENDANCECONFIRM_ADD,params,RehabilitationMonthSignBean.class);
        executeRequest(task);
    }

    /**
     * 本地上传服务器
     *
     * @param uploadPhoto  uploadPhoto
     */
    public void postFileToServer(Photo uploadPhoto) {
        // relationId links the attachment to the id of the record returned by the ADD call, and
        // style marks the kind of attachment. The image path travels in a separate map as the file
        // field uploadifyphoto.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> imgParms = new HashMap<String, String>();
        params.put("relationId", rehabilitationMonthSignBean.getId());
        params.put("style", uploadPhoto.getStyle());
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        imgParms.put("uploadifyphoto", uploadPhoto.getUri());
        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params,imgParms,new HashMap<String, String>());
        executeRequest(filePostTask);
    }
    /**签名回显*/
    public void getAttchFile(String id) {
        // A null or empty id sends nothing, leaving the sign area as freshData left it.
        if (!TextUtil.isEmpty(id)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", userInfo == null ? "" : userInfo.getToken());
            params.put("relationId", id);
            params.put("style", SIGN_STYLE);
            NewHYTask getFileTask = new CommonDataListTask(RequestServiceList.ATTACHMENT_CALLBACK,
                    params, FuJianBean.class);
            executeRequest(getFileTask);
        }
    }
    /**删除签名确定框*/
    public void attachmentDel(){
        // Asks for confirmation before a server-side delete; only the Yes button calls
        // deleteAttchFile, and No just closes the dialog.
        ChoiceTishiDialog("您确定删除签名吗？", false,
                new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                deleteAttchFile();
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    /**删除已签名附件*/
    public void deleteAttchFile() {
        // Needs uploadedPhoto to be set; onClick only reaches this point when its id is non-empty.
        // On success the reference is cleared and the sign prompt comes back.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", uploadedPhoto.getId());
        params.put("style", uploadedPhoto.getStyle());
        CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
        executeRequest(getFileTask);
    }
    /**
     * All five services show the same progress dialog before their request, and onResponseAfter
     * closes it for the same set, so the two lists must stay in step.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_PREADD:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
            case ATTENDANCECONFIRM_ADD:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_PREADD:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
            case ATTENDANCECONFIRM_ADD:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_PREADD:
                // An empty reply leaves the record null and the screen unfilled.
                DataParser<RehabilitationMonthSignBean> mResult = (DataParser<RehabilitationMonthSignBean>)object;
                if(mResult.getObjects().size()>0){
                    rehabilitationMonthSignBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;
            case ATTACHMENT_UPLOAD:
                // The head of the queue is the photo just sent. Removing it before the check makes
                // the next photo, if there is one, the next upload.
                mPhotoTotal.remove(0);
                if (mPhotoTotal != null && mPhotoTotal.size() != 0) {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                }else{
                    // Event type 10020 is the one the attendance list reloads on, so the list
                    // shows the new state after this screen closes.
                    MessageEvent event = new MessageEvent("签名上传成功", 10020);
                    EventBus.getDefault().post(event);
                    ToastUtils.showLongToast(mContext, "签名上传成功");
                    // The title view is used only to schedule finish 300 ms later, which gives the
                    // toast a moment before the screen closes.
                    mTitleviewService.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },300);
                }
                break;
            case ATTACHMENT_CALLBACK:
                DataParser<FuJianBean> mResultList = (DataParser<FuJianBean>) object;
                ArrayList<FuJianBean> fuJianList = mResultList.getObjects();
                if (fuJianList.size() != 0) {
                    // If several attachments carry the signature style, the last one in the list
                    // wins. Its URL is ROOT + filePath + newFileName, so a filePath of "x/" and a
                    // newFileName of "y.png" give ROOT + "x/y.png".
                    for (int i = 0; i < fuJianList.size(); i++) {
                        FuJianBean bean = fuJianList.get(i);
                        switch (bean.style) {
                            case SIGN_STYLE:
                                uploadedPhoto = new Photo(bean.getId(), NewHYConfig.ROOT + bean
                                        .getFilePath() + bean.getNewFileName(), bean.getFileName());
                                uploadedPhoto.setStyle(SIGN_STYLE);
                                break;
                            default:
                                break;
                        }
                    }
                    // freshSign runs even when no signature-style attachment was found, and in
                    // that case it shows the sign prompt.
                    freshSign();
                }
                break;
            case ATTACHMENT_DELETE:
                // Dropping the reference makes freshSign and the tap handlers treat the record as
                // having no stored signature.
                uploadedPhoto = null;
                mIvSignShow.setImageResource(0);
                mIvSignShow.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.GONE);
                mTvSign.setVisibility(View.VISIBLE);
                break;
            case ATTENDANCECONFIRM_ADD:
                DataParser<RehabilitationMonthSignBean> mResultAttach = (DataParser<RehabilitationMonthSignBean>)object;
                if(mResultAttach.getObjects().size()>0){
                    // The reply's record replaces the loaded one, so its id becomes the relationId
                    // of the upload.
                    rehabilitationMonthSignBean = mResultAttach.getObjects().get(0);
                    //附件处理
                    if (mPhotoTotal.size() > 0) {
                        uploadPhoto = mPhotoTotal.get(0);
                        postFileToServer(uploadPhoto);
                    }
                }
                break;
        }
    }
    public void freshSign(){
        // When an image is shown the delete link is left as it was; the else branch hides it
        // together with the image.
        if (uploadedPhoto != null && !isNull(uploadedPhoto.getUri())) {
            mIvSignShow.setVisibility(View.VISIBLE);
            mTvSign.setVisibility(View.GONE);
            Glide.with(mContext).load(uploadedPhoto.uri).into(mIvSignShow);
        }else{
            mIvSignShow.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.GONE);
            mTvSign.setVisibility(View.VISIBLE);
        }
    }
    public void freshData(){
        mTvName.setText("姓名："+rehabilitationMonthSignBean.getName());
        String state = rehabilitationMonthSignBean.getState();
        // State "1" means unsigned and is shown in the main colour. Any other value, including
        // null, counts as signed.
        mTvState.setText("1".equals(state)?"未签名":"已签名");
        mTvState.setTextColor("1".equals(state)?mContext.getResources().getColor(R.color.main_color):
                mContext.getResources().getColor(R.color.text_color_gray_darker));
        mTvIdcard.setText("身份证号："+rehabilitationMonthSignBean.getCitizenId());
        mTvMonth.setText("月度："+rehabilitationMonthSignBean.getMonth());
        mTvYear.setText("年度："+rehabilitationMonthSignBean.getYear());
        // Unsigned records can be signed and uploaded. Signed records are read-only, and their
        // stored signature is fetched for display.
        if("1".equals(state)){
            mBtnUpload.setVisibility(View.VISIBLE);
            freshSign();
        }else{
            mBtnUpload.setVisibility(View.GONE);
            getAttchFile(id);
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_PREADD:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
            case ATTENDANCECONFIRM_ADD:
                // The server's message is shown as it was returned.
                ToastUtils.showLongToast(mContext,object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case ATTENDANCECONFIRM_PREADD:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
            case ATTENDANCECONFIRM_ADD:
                // Transport failures go to the base class handler along with their failure type.
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleviewService = (TitleView)findViewById(R.id.titleview_service);
        mTvName = (TextView)findViewById(R.id.tv_name);
        mTvState = (TextView)findViewById(R.id.tv_state);
        mTvIdcard = (TextView)findViewById(R.id.tv_idcard);
        mTvYear = (TextView)findViewById(R.id.tv_year);
        mTvMonth = (TextView)findViewById(R.id.tv_month);
        mTvSign = (TextView)findViewById(R.id.tv_sign);
        mIvSignShow = (ImageView)findViewById(R.id.iv_showsign);
        mTvDelete = (TextView)findViewById(R.id.tv_delete);
        mBtnUpload = (Button)findViewById(R.id.btn_upload);
    }

    @Override
    public void getExtraParam() {
        // Either extra is null if the launcher omitted it, and it is then sent as a null map
        // value.
        id = getIntent().getStringExtra("id");
        serviceId = getIntent().getStringExtra("serviceId");
    }

    @Override
    public void setListener() {
        // The title bar's back action just closes the screen; the second handler is null.
        mTitleviewService.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
        mTvSign.setOnClickListener(this);
        mIvSignShow.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tv_sign opens the signature pad with request code 1, which onActivityResult answers.
        switch (v.getId()){
            case R.id.tv_sign:
                Intent intentSign = new Intent(mContext, SignViewActivity.class);
                startActivityForResult(intentSign,1);
                break;
            case R.id.iv_showsign:
                ArrayList<AvatarBean> photos = new ArrayList<>();
                AvatarBean avatarBean = null;
                // A stored signature takes precedence over a newly drawn one. A drawn image is
                // flagged as local for the viewer.
                if (uploadedPhoto != null) {
                    avatarBean = new AvatarBean(uploadedPhoto.getUri());
                } else if (!isNull(imageUrl)) {
                    avatarBean = new AvatarBean(imageUrl);
                    avatarBean.setLocal(true);
                }
                if (avatarBean != null) {
                    photos.add(avatarBean);
                    Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("photos", photos);
                    startActivity(intent);
                }
                break;
            case R.id.tv_delete:
                // A stored signature goes through confirmation and a server delete. Otherwise a
                // local drawing is removed from disk at once and dropped from the queue.
                if (uploadedPhoto != null && !isNull(uploadedPhoto.getId())) {
                    attachmentDel();
                }else if (!isNull(imageUrl)) {
                    ImageUtil.deleteTempFile(mContext);
                    FileUtil.deleteFile(imageUrl);
                    mIvSignShow.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.GONE);
                    mTvSign.setVisibility(View.VISIBLE);
                    mPhotoTotal.clear();
                }
                // imageUrl is cleared on every tap of the link, even before the server delete is
                // confirmed.
                imageUrl = "";
                break;
            case R.id.btn_upload:
                doUpload();
                break;
        }
    }

    public void doUpload() {
        // An empty queue means nothing has been drawn since the screen opened or since the last
        // local delete.
        if (mPhotoTotal.size() == 0) {
            ToastUtils.showLongToast(mContext, "请输入手写签名!");
        } else {
            ChoiceTishiDialog("确定上传手写签名吗？", false,
                    new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int which) {
                            monthSignAdd();
                        }
                    }, new OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }
}
