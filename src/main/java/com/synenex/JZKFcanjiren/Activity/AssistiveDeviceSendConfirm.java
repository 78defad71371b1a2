/*
 * Records the confirmation of an assistive-device application: who confirmed it, when, a remark,
 * and supporting photos. On opening, the screen loads any existing confirmation for the record id
 * passed in and fills the form from it. Photos come back from a picker through onActivityResult.
 * They are compressed on a background AsyncTask and merged into photosMetarial, which the grid
 * adapter shows. Submitting posts the form first, and only after that succeeds are the photos
 * uploaded one at a time, each upload started from the previous one's success. Once none remain,
 * the screen returns confirmName to its caller. Any failure shows a message and stops the chain.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AssistiveConfirmBean;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.DateTimePickDialogPlus;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.AttachUploadTask;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AssistiveDeviceSendConfirm extends BaseActivity implements View.OnClickListener, PickerPhotoAdapter.OnAttachMentListener {

    /**
     * Request code matched in onActivityResult to recognise the photo-picker reply.
     */
    public static final int CONFIRM_REQUEST = 1000;
    /**
     * Style tag passed to image compression and stamped on every photo; postFileToServer sends it
     * as each upload's style field.
     */
    public static final String STYLE = "fzqjConfirm";
    private TitleView mTitleview;
    private EditText mEtName;
    private TextView mTvConfirmTime;
    private EditText mEtAdvice;
    private RecyclerView mRecycleMetarial;
    private AssistiveConfirmBean assistiveConfirmBean = null;
    private Button mHandBtn;
    /**
     * Record id from the launching intent; it keys the preconfirm query, the confirm request and
     * each upload's relationId.
     */
    private String id;
    private String fujuApplyType;
    private String issueName;
    private String confirmName;
    private String confirmDate;
    private String confirmMemo;
    private DateTimePickDialogPlus dateTimePicKDialog = null;
    private PickerPhotoAdapter pickerPhotoMetarialAdapter = null;
    /**
     * Photos shown in the grid, which also serve as the upload queue: each successful upload
     * removes the head entry.
     */
    private ArrayList<Photo> photosMetarial = new ArrayList<>();
    private Photo uploadPhoto = null;
    private Photo deleteInfo = null;
    private CompressAnyscTask compressAnyscTask = null;
    /**
     * Paths produced by the latest compression run, read by dealPhoto.
     */
    private List<String> newPaths = null;
    private ArrayList<String> resultPhotoUris = null;
    private UserInfo userInfo = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assistive_device_send_confirm);
        super.onCreate(savedInstanceState);
        // userInfo may be null, in which case every request sends an empty token.
        userInfo = MyApplication.getInstance().getUserInfo();
        // Attaches the grid adapter to mRecycleMetarial, which initViews must already have
        // assigned; getAuxiliaryPerConfirm likewise needs id from getExtraParam.
        freshDisablePersonPhotoData();
        getAuxiliaryPerConfirm();
        goStatistics();
    }

    public void goStatistics(){
        HashMap<String,String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"AssistiveDeviceSendConfirm",map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//RESULT_OK=-1
            switch (requestCode) {

                case CONFIRM_REQUEST:

                    // Only a RESULT_OK reply is handled, and the picker's chosen paths arrive
                    // under "default_select_array".
                    resultPhotoUris = data.getStringArrayListExtra("default_select_array");

                    // A compression still running from an earlier pick is cancelled so only the
                    // newest selection reaches dealPhoto; a cancelled AsyncTask gets onCancelled
                    // instead of onPostExecute.
                    if (compressAnyscTask != null && compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING) {
                        compressAnyscTask.cancel(true);
                        compressAnyscTask = null;
                    }

                    compressAnyscTask = new CompressAnyscTask();

                    compressAnyscTask.execute(resultPhotoUris);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compresses the picked images off the main thread, with a progress dialog open from
     * onPreExecute until onPostExecute.
     */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            // This local shadows the newPaths field; the field is written only in onPostExecute,
            // on the main thread.
            List<String> newPaths = ImageUtil.compressImage(mContext, params[0], STYLE);
            return newPaths;
        }


        @Override
        protected void onPostExecute(List<String> result) {
            cancleProgress();
            // A null or empty result leaves the current photos untouched.
            if (result != null && result.size() != 0) {
                newPaths = result;

                dealPhoto();
            }

        }


    }


    @Override
    public void attachmentDel(Photo info) {

    }

    /**
     * Opens the full-size viewer on every photo in the grid, starting at the tapped position; the
     * viewer list is built from photosMetarial in the same order, so the position lines up.
     */
    @Override
    public void onPhotoClickListener(int position, Photo info) {
        Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
        ArrayList<AvatarBean> bigPhotoList = new ArrayList<>();
        for (Photo photo : photosMetarial) {
            AvatarBean avatarBean = new AvatarBean(photo.getUri());
            bigPhotoList.add(avatarBean);
        }
        intent.putExtra("photos", bigPhotoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Replaces the photos that have no id with the newly compressed paths and keeps those that
     * carry one. For entries [no id, id 7, no id], the first is removed and j-- brings j back to 0
     * so "7" is tested and kept. The last is then removed, leaving only "7" before the new paths
     * are appended.
     */
    public void dealPhoto() {
        // photos refers to the same list as photosMetarial, so the edits below change the grid's
        // data directly.
        ArrayList<Photo> photos = photosMetarial;
        if (photos == null) {
            photos = new ArrayList<>();
        }
        for (int j = 0; j < photos.size(); j++) {
            if (TextUtils.isEmpty(photos.get(j).getId())) {
                photos.remove(photos.get(j));
                j--;
            }
        }
        for (int i = 0; i < newPaths.size(); i++) {
            photos.add(new Photo(newPaths.get(i)));
        }
        // Stamps STYLE on the new entries and redraws the grid.
        freshDisablePersonPhotoData();
    }

    public void freshDisablePersonPhotoData() {
        // If deleteInfo is set, the first photo whose uri matches it is removed. The break is
        // required because continuing a for-each after removing from the list would throw
        // ConcurrentModificationException.
        if (photosMetarial != null && deleteInfo != null) {
            for (Photo p : photosMetarial) {
                if (!isNull(p.getUri())) {
                    if (p.getUri().equals(deleteInfo.getUri())) {
                        photosMetarial.remove(p);
                        break;
                    }
                }
            }
        }

        for (Photo photo : photosMetarial) {
            photo.setStyle(STYLE);
        }

        // The adapter is created once, on the first call from onCreate; later calls hand it the
        // list again and redraw.
        if (pickerPhotoMetarialAdapter == null) {
            pickerPhotoMetarialAdapter = new PickerPhotoAdapter(mContext, photosMetarial);

            pickerPhotoMetarialAdapter.setOnAttachMentListener(this);

            pickerPhotoMetarialAdapter.setEditable(true);

            mRecycleMetarial.setAdapter(pickerPhotoMetarialAdapter);

        } else {
            pickerPhotoMetarialAdapter.setmItems(photosMetarial);

            pickerPhotoMetarialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server for an existing confirmation of this record; the reply is handled under
     * AUXILIARY_PRECONFIRM in onResponseSuccessful.
     */
    public void getAuxiliaryPerConfirm() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonDataListTask(RequestServiceList.AUXILIARY_PRECONFIRM, params, AssistiveConfirmBean.class);
        executeRequest(task);
    }

    /**
     * Submits the form values captured in onClick, plus issueName from the intent; its success
     * starts the photo uploads.
     */
    public void getAuxiliaryConfirm() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("confirmName", confirmName);
        params.put("confirmDate", confirmDate);
        params.put("confirmMemo", confirmMemo);
        params.put("issueName", issueName);

        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonTask(RequestServiceList.AUXILIARY_CONFIRM, params);
        executeRequest(task);
    }

    /**
     * Uploads one photo's file under "uploadifyphoto", linked to the record by relationId; no
     * video is sent, so videoParams stays empty.
     */
    public void postFileToServer(Photo photo) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> imgParms = new HashMap<>();
        params.put("relationId", id);
        params.put("style", photo.getStyle());
        params.put("token", userInfo == null ? "" : userInfo.getToken());

        imgParms.put("uploadifyphoto", photo.getUri());

        HashMap<String, String> videoParams = new HashMap<>();

        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD,
                params, imgParms, videoParams);
        executeRequest(filePostTask);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // All three requests share one progress dialog, opened here and closed in onResponseAfter.
        switch (task.getService()) {
            case AUXILIARY_PRECONFIRM:
            case AUXILIARY_CONFIRM:
            case ATTACHMENT_UPLOAD:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case AUXILIARY_PRECONFIRM:
            case AUXILIARY_CONFIRM:
            case ATTACHMENT_UPLOAD:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case AUXILIARY_PRECONFIRM:
                // Only the first returned object fills the form; an empty list leaves the fields
                // blank for new input.
                DataParser<AssistiveConfirmBean> mResult = (DataParser<AssistiveConfirmBean>) object;
                if (mResult.getObjects().size() != 0) {
                    assistiveConfirmBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;
            case AUXILIARY_CONFIRM:

                // Photos are sent only after the confirmation itself succeeds; with none picked,
                // the screen closes at once.
                if (photosMetarial == null || photosMetarial.size() == 0) {
                    confirmSuccess();
                } else {
                    uploadPhoto = photosMetarial.get(0);
                    postFileToServer(uploadPhoto);
                }
                break;
            case ATTACHMENT_UPLOAD:
                // The head entry is the photo just uploaded, so dropping it advances the queue.
                // With three photos, the confirm reply starts upload one and each upload reply
                // starts the next, until the third reply finds the list empty and calls
                // confirmSuccess.
                photosMetarial.remove(0);
                if (photosMetarial == null || photosMetarial.size() == 0) {
                    confirmSuccess();
                } else {
                    uploadPhoto = photosMetarial.get(0);
                    postFileToServer(uploadPhoto);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the loaded confirmation into the form fields and redraws the photo grid.
     */
    public void freshData() {
        mEtName.setText(assistiveConfirmBean.getConfirmName());
        mTvConfirmTime.setText(assistiveConfirmBean.getConfirmDate());
        mEtAdvice.setText(assistiveConfirmBean.getConfirmMemo());
        freshDisablePersonPhotoData();
    }

    /**
     * Returns the submitted confirmName to the caller with RESULT_OK and closes.
     */
    public void confirmSuccess() {
        Intent intent = new Intent();
        intent.putExtra("confirmName", confirmName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        // Shows the server's message. An error mid-upload stops the chain and leaves the unsent
        // photos in photosMetarial, so the next submit reposts the form and then resumes from the
        // first remaining photo.
        switch (task.getService()) {
            case AUXILIARY_PRECONFIRM:
            case AUXILIARY_CONFIRM:
            case ATTACHMENT_UPLOAD:
                ToastUtils.showLongToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case AUXILIARY_PRECONFIRM:
            case AUXILIARY_CONFIRM:
            case ATTACHMENT_UPLOAD:
                // onResultShow reports the failure type; as with onResponseError, no further
                // request is sent.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }


    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvConfirmTime = (TextView) findViewById(R.id.tv_confirm_time);
        mEtAdvice = (EditText) findViewById(R.id.et_advice);
        mRecycleMetarial = (RecyclerView) findViewById(R.id.recycle);
        // Photos are laid out four per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecycleMetarial.setLayoutManager(layoutManager);
        mHandBtn = (Button) findViewById(R.id.hand_btn);

    }

    @Override
    public void getExtraParam() {
        id = getIntent().getStringExtra("id");
        fujuApplyType = getIntent().getStringExtra("fujuApplyType");
        issueName = getIntent().getStringExtra("issueName");
        // fujuApplyType "1" titles the screen as an adaptation confirmation; any other value,
        // including null, titles it as a subsidy confirmation.
        if ("1".equals(fujuApplyType)) {
            mTitleview.setTextName("辅具适配确认");
        } else {
            mTitleview.setTextName("辅具补贴确认");
        }
    }

    @Override
    public void setListener() {
        mHandBtn.setOnClickListener(this);
        mTvConfirmTime.setOnClickListener(this);

        // The back action only finishes the screen, with no result set for the caller.
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_btn:
                // Name and remark are trimmed, but the date text is taken as shown. Name and then
                // date are checked with isNull, in that order, while the remark is not checked.
                confirmName = mEtName.getText().toString().trim();
                confirmDate = mTvConfirmTime.getText().toString();
                confirmMemo = mEtAdvice.getText().toString().trim();

                if (isNull(confirmName)) {
                    ToastUtils.showLongToast(mContext, "请输入确认人姓名");
                } else if (isNull(confirmDate)) {
                    ToastUtils.showLongToast(mContext, "请选择确认时间");
                } else {
                    // The confirm request goes out only when the user accepts the dialog;
                    // declining does nothing.
                    ChoiceTishiDialog("确定适配确认?", false, new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialogInterface, int i) {
                            getAuxiliaryConfirm();
                        }
                    }, new OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
                break;
            case R.id.tv_confirm_time:
                // The picker supplies the day in yyyy-MM-dd form and the current clock time in
                // HH:mm:ss is appended, so the field and the submitted confirmDate read as day,
                // space, time.
                dateTimePicKDialog = new DateTimePickDialogPlus(mContext, "yyyy-MM-dd");
                dateTimePicKDialog.dateTimePicKDialog((TextView) v, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String dateTime) {
                        mTvConfirmTime.setText(dateTime + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
                    }
                });

                break;
            default:
                break;

        }
    }
}
