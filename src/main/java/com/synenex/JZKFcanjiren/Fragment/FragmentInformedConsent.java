/*
 * Collects and saves the informed-consent part of an application record: the rehabilitation
 * organization, the applicant, the guardian, the applicant's relation to the legal guardian, the
 * signing date and a handwritten signature image. freshData loads the form from the host
 * ArtificialcochlearApplyActivity's DisabledFileInfoBean, decides editability from the tab flag
 * and fetches any stored signature attachment. Saving runs as a chain. The save request succeeds,
 * then each queued local signature is uploaded one at a time, then attachments are fetched again.
 * If the server returned rehabilitation archive data, the host then moves to the next tab. Every
 * request result comes back through the shared onResponse callbacks, which switch on the task's
 * service.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearApplyActivity;
import com.synenex.JZKFcanjiren.Activity.SignViewActivity;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitativeArchivesBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.FileUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.ChildClickableLinearLayout;
import com.synenex.JZKFcanjiren.View.DateTimePickDialogPlus;
import com.synenex.JZKFcanjiren.View.DictSingleSelectDialog;
import com.synenex.JZKFcanjiren.View.DictSingleSelectWithSearchDialog;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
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

import org.json.JSONException;
import org.json.JSONObject;

//知情同意
public class FragmentInformedConsent extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key for the TabItem argument; newInstance writes it and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = FragmentInformedConsent.class.getName();

    /**
     * Set in freshData: true only when flag is "1" or "3". It also decides whether freshSign shows
     * the delete button.
     */
    private boolean isEditable = false;//是否可编辑
    private TabItem tabItem = null;
    private UserInfo userInfo = null;
    /**
     * Taken from the TabItem. The value "3" also makes a successful save copy the returned id and
     * addresses into the bean.
     */
    private String flag = "";
    private DisabledFileInfoBean disabledFileInfoBean = null;
    /**
     * Built from the "data2" part of a save response. Being non-null is what lets the save and
     * upload chain call goTab.
     */
    private RehabilitativeArchivesBean rehabilitativeArchivesBean = null;

    private ChildClickableLinearLayout layoutContainer;
    private EditText mEtApplyer;
    private TextView mTvOrg, mTvRelation;
    private TextView mTvSignDate, mTvApplyer;
    private TextView mTvSign;
    private EditText mEtGuarder;

    /**
     * Replaced in freshData by the list held on the host's bean, so organization choices come from
     * the record rather than the shared dictionary cache.
     */
    private ArrayList<Dict> mOrgDictList = new ArrayList<>();
    private ArrayList<Dict> mRelationDictList = new ArrayList<>();

    private ImageView mIvshowSign;
    private TextView mTvdelete;
    /**
     * Queue of local signature photos waiting for upload. onActivityResult keeps at most one
     * entry, and the upload chain always takes index 0.
     */
    private ArrayList<Photo> mPhotoTotal = new ArrayList<Photo>();
    private Photo uploadPhoto = null; //准备上传的
    /**
     * Its id and style are what deleteAttchFile sends, so the server delete is only possible after
     * the attachment fetch has filled it.
     */
    private Photo uploadedPhoto = null; //接口返回的图片信息
    private static final String SIGN_STYLE = "sign";
    /**
     * Local path returned by SignViewActivity. It is used for the preview and for deleting the
     * file before it has been uploaded.
     */
    private String imageUrl;   //手签图片


    /**
     * Wraps the TabItem in the argument bundle so onCreate can restore it after the fragment is
     * recreated.
     */
    public static FragmentInformedConsent newInstance(TabItem tabItem) {
        FragmentInformedConsent fragment = new FragmentInformedConsent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, tabItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_informed_consent);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabItem = (TabItem) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            // The flag drives both editability and the extra handling of save responses for the
            // value "3".
            flag = tabItem.getFlag();
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        // Relationship options come from the shared dictionary cache, unlike the organization
        // list.
        mRelationDictList = DictCacheList.getRelation();
        // Reads the host activity's bean and writes into the views, so the views must already be
        // bound when this runs.
        freshData();
    }

    //保存知情同意书
    public void saveInformedConsent() {
        // Identity, catalog and status fields are copied from the bean unchanged. The checks below
        // then test the form fields in order, and the first empty one shows a toast and returns
        // with no request sent.
        HashMap<String, String> params = new HashMap<>();
        // id
        params.put("id", disabledFileInfoBean.getId());
        // 姓名
        params.put("name", disabledFileInfoBean.getName());
        // 身份证号
        params.put("citizenId", disabledFileInfoBean.getCitizenId());
        params.put("areaCode", disabledFileInfoBean.getAreaCode());
        params.put("idtKind", disabledFileInfoBean.getIdtKind());
        params.put("catalogId", disabledFileInfoBean.getCatalogId());
        params.put("year", disabledFileInfoBean.getYear());
        // 是否提交
        params.put("isSubmit", disabledFileInfoBean.getIsSubmit());
        // 档案状态
        params.put("status", disabledFileInfoBean.getStatus());
        params.put("afterFlag", disabledFileInfoBean.getAfterFlag());

        //选择康复机构
        String rehabOrg = "";
        // The organization code is read from the view's tag, which freshData fills from the bean;
        // the visible text is only the displayed name.
        if (mTvOrg.getTag() == null) {
            rehabOrg = "";
        } else {
            rehabOrg = mTvOrg.getTag().toString();
        }
        if (isNull(rehabOrg)) {
            ToastUtils.showShortToast(mContext, "请选择康复机构");
            return;
        }

        //申请人
        String applyPerson = mEtApplyer.getText().toString().trim();
        if (isNull(applyPerson)) {
            ToastUtils.showShortToast(mContext, "请输入申请人姓名");
            return;
        }

        //监护人
        String guarder = mEtGuarder.getText().toString().trim();
        if (isNull(guarder)) {
            ToastUtils.showShortToast(mContext, "请输入监护人姓名");
            return;
        }

        //是否法定监护人
        String isStandard = "";
        // Like the organization, the relation is read from the tag holding its dictionary code,
        // not from the label text.
        if (mTvRelation.getTag() == null) {
            isStandard = "";
        } else {
            isStandard = mTvRelation.getTag().toString();
        }

        if (isNull(isStandard)) {
            ToastUtils.showShortToast(mContext, "请选择申请人与法定监护人关系");
            return;
        }

        //申请日期
        String applyDate = mTvSignDate.getText().toString().trim();
        // Holds the picker's "yyyy-MM-dd" day followed by the current "HH:mm:ss" time, as written
        // by the tv_sign_date handler.
        if (isNull(applyDate)) {
            ToastUtils.showShortToast(mContext, "请选择签字日期");
            return;
        }
        // User fields are added only after every check passes. onResponseSuccessful reads these
        // same entries back from the task's params map.
        params.put("applyPerson", applyPerson);
        params.put("guarder", guarder);
        params.put("applyDate", applyDate);
        params.put("isStandard", isStandard);
        params.put("rehabOrg", rehabOrg);
        NewHYTask task = new CommonTask(RequestServiceList.COCHLEARAUDIT_SAVEINFORMEDCONSENT, params);
        executeRequest(task);
    }


    //手签上传附件
    public void postFileToServer(Photo uploadPhoto) {
        // The attachment is tied to the record through relationId, and the local file path goes in
        // the separate file map under the key "uploadifyphoto".
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> imgParms = new HashMap<String, String>();
        params.put("relationId", disabledFileInfoBean.getId());
        params.put("style", uploadPhoto.getStyle());
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        imgParms.put("uploadifyphoto", uploadPhoto.getUri());
        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params, imgParms, new HashMap<String, String>());
        executeRequest(filePostTask);
    }

    /*获取附件*/
    public void getAttchFile(String id) {
        // An empty id means there is no saved record to look up, so no request is sent.
        if (!TextUtil.isEmpty(id)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", userInfo == null ? "" : userInfo.getToken());
            params.put("relationId", id);
            // Restricts the lookup to signature attachments; the response handler also keeps only
            // items with this style.
            params.put("style", SIGN_STYLE);
            NewHYTask getFileTask = new CommonDataListTask<FuJianBean>(RequestServiceList.ATTACHMENT_CALLBACK, params, FuJianBean.class);
            executeRequest(getFileTask);
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // All four services handled here show a blocking progress dialog, and onResponseAfter
        // cancels it.
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEINFORMEDCONSENT:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                showProgress("请稍后", false);
                break;
        }
    }


    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEINFORMEDCONSENT:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEINFORMEDCONSENT:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The bean is updated from the params of the request that succeeded, not from the
                // current fields, so edits made while the request was running are not stored.
                disabledFileInfoBean.setApplyPerson(task.getParamsMap().get("applyPerson"));
                disabledFileInfoBean.setGuarder(task.getParamsMap().get("guarder"));
                disabledFileInfoBean.setApplyDate(task.getParamsMap().get("applyDate"));
                disabledFileInfoBean.setIsStandard(task.getParamsMap().get("isStandard"));
                disabledFileInfoBean.setRehabOrg(task.getParamsMap().get("rehabOrg"));
                String data = object.getData();
                if (!isNull(data)) {
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        // For flag "3" the server's inner "data" object carries the record id and
                        // addresses. Storing the id matters because the following upload's
                        // relationId and the later attachment fetch use it.
                        if ("3".equals(flag)) {
                            JSONObject innerData = dataObj.optJSONObject("data");
                            if (innerData != null) {
                                String id = innerData.optString("id");
                                String registAddress = innerData.optString("registAddress");
                                String familyAddress = innerData.optString("familyAddress");
                                disabledFileInfoBean.setRegistAddress(registAddress);
                                disabledFileInfoBean.setFamilyAddress(familyAddress);
                                disabledFileInfoBean.setId(id);
                            }
                        }
                        // Archive data is optional. When present, it is parsed and handed to the
                        // host activity, which also makes goTab reachable.
                        String data2 = dataObj.optString("data2");
                        if (!isNull(data2)) {
                            try {
                                rehabilitativeArchivesBean = new RehabilitativeArchivesBean(new JSONObject(data2));
                                ((ArtificialcochlearApplyActivity) getActivity()).setRehabilitativeArchivesBean(rehabilitativeArchivesBean);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When a local signature is queued, the upload chain starts and the tab change
                // waits until the last upload finishes. Otherwise the tab changes right away, but
                // only if archive data arrived.
                if (mPhotoTotal != null && mPhotoTotal.size() != 0) {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                } else {
                    if (rehabilitativeArchivesBean != null) {
                        goTab();
                    }


                }
                break;

            case ATTACHMENT_UPLOAD:   //提交附件回调
                // The head of the queue was just uploaded and is removed. For example, with one
                // queued photo the queue becomes empty, so attachments are fetched again and goTab
                // may run.
                mPhotoTotal.remove(0);
                if (mPhotoTotal != null && mPhotoTotal.size() != 0) {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                } else {
                    getAttchFile(disabledFileInfoBean.getId());
                    if (rehabilitativeArchivesBean != null) {
                        goTab();
                    }

                }
                break;
            case ATTACHMENT_CALLBACK:
                // Attachment lists arrive as a DataParser because getAttchFile used a
                // CommonDataListTask.
                DataParser<FuJianBean> mResult = (DataParser) object;
                ArrayList<FuJianBean> fuJianList = mResult.getObjects();

                // An empty list skips freshSign, so whatever signature display is on screen stays
                // as it is.
                if (fuJianList.size() != 0) {
                    for (int i = 0; i < fuJianList.size(); i++) {
                        FuJianBean bean = fuJianList.get(i);
                        // Each sign-style item overwrites uploadedPhoto, so the last one in the
                        // list is kept. Its URL is NewHYConfig.ROOT plus the file path plus the
                        // stored file name.
                        switch (bean.style) {
                            case SIGN_STYLE:
                                uploadedPhoto = new Photo(bean.getId(), NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(), bean.getFileName());
                                uploadedPhoto.setStyle(SIGN_STYLE);
                                break;
                        }
                    }
                    freshSign();
                }


                break;
            case ATTACHMENT_DELETE:    //删除
                // After the server delete, the remote copy is forgotten and the view returns to
                // the "sign" entry.
                uploadedPhoto = null;
                mIvshowSign.setImageResource(0);
                mIvshowSign.setVisibility(View.GONE);
                mTvdelete.setVisibility(View.GONE);
                mTvSign.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Asks for confirmation first; only the yes branch sends the delete request.
     */
    public void attachmentDel() {
        ChoiceTishiDialog("您确定删除签名吗？", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialogInterface, int which) {
                deleteAttchFile();
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });

    }

    /*删除手签接口*/
    public void deleteAttchFile() {
        // Needs uploadedPhoto to be non-null. The only caller path, the tv_delete click, checks
        // that it has an id before asking.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", uploadedPhoto.getId());
        params.put("style", uploadedPhoto.getStyle());
        CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
        executeRequest(getFileTask);

    }

    /*手签展示*/
    public void freshSign() {
        // Shows the server copy of the signature, with the delete button only when the form is
        // editable. With no usable URI it falls back to the "sign" entry.
        if (uploadedPhoto != null && !isNull(uploadedPhoto.getUri())) {
            mIvshowSign.setVisibility(View.VISIBLE);
            if (isEditable) {
                mTvdelete.setVisibility(View.VISIBLE);
            } else {
                mTvdelete.setVisibility(View.GONE);
            }
            mTvSign.setVisibility(View.GONE);
            Glide.with(mContext).load(uploadedPhoto.uri).into(mIvshowSign);
        } else {
            mIvshowSign.setVisibility(View.GONE);
            mTvdelete.setVisibility(View.GONE);
            mTvSign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the host activity to switch to the tab identified by "2".
     */
    public void goTab() {
        ((ArtificialcochlearApplyActivity) getActivity()).onNextTab("2");
    }



    /**
     * Loads the form from the host's bean, sets editability from the flag, then fetches the stored
     * signature for the record id.
     */
    public void freshData() {
        disabledFileInfoBean = ((ArtificialcochlearApplyActivity) getActivity()).getDisabledFileInfoBean();
        mOrgDictList = disabledFileInfoBean.getmOrgDictList();
        mTvOrg.setText(isNull(disabledFileInfoBean.getRehabOrgName()) ? "请选择机构" : disabledFileInfoBean.getRehabOrgName());
        mTvOrg.setTag(disabledFileInfoBean.getRehabOrg());
        mEtApplyer.setText(disabledFileInfoBean.getApplyPerson());
        mEtGuarder.setText(disabledFileInfoBean.getGuarder());
        mTvSignDate.setText(disabledFileInfoBean.getApplyDate());
        // An empty relation value selects dictionary code "1" by default.
        DictCacheList.settingSelected(mRelationDictList, isNull(disabledFileInfoBean.getIsStandard()) ? "1" : disabledFileInfoBean.getIsStandard(), mTvRelation);

        if ("1".equals(flag) || "3".equals(flag)) {
            isEditable = true;
        } else {
            isEditable = false;
        }
        // The required-field markers and forward arrows are shown only in editable mode.
        showRightStar(R.mipmap.necessary_dot, isEditable);
        NewUtil.isShowDrawableRight(mContext, mTvOrg, R.drawable.icon_forward, isEditable);
        NewUtil.isShowDrawableRight(mContext, mTvRelation, R.drawable.icon_forward, isEditable);
        NewUtil.isShowDrawableRight(mContext, mTvSignDate, R.drawable.icon_forward, isEditable);
        layoutContainer.setClickable(isEditable);
        NewUtil.setEditTextFocusable(mEtApplyer, isEditable);
        NewUtil.setEditTextFocusable(mEtGuarder, isEditable);
        // Starts the attachment fetch whose response fills uploadedPhoto and calls freshSign.
        getAttchFile(disabledFileInfoBean.getId());

    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEINFORMEDCONSENT:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEINFORMEDCONSENT:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                onResultShow(failedType);
                break;
        }
    }

    /**
     * A new picker is created on every tap of the date field.
     */
    private DateTimePickDialogPlus dateTimePickDialogPlus = null;

    /**
     * Shows or hides the required-field marker on the applicant label.
     */
    public void showRightStar(int resId, boolean isShowed) {
        NewUtil.isShowDrawableRight(mContext, mTvApplyer, resId, isShowed);
    }

    @Override
    public void initViews() {
        // Binds the views used by freshData and the click handlers; other methods assume these
        // fields are set.
        layoutContainer = (ChildClickableLinearLayout) findViewById(R.id.container);
        mTvOrg = (TextView) findViewById(R.id.tv_org);
        mEtApplyer = (EditText) findViewById(R.id.et_applyer);
        mTvApplyer = (TextView) findViewById(R.id.tv_applyer);
        mEtGuarder = (EditText) findViewById(R.id.et_guarder);
        mTvSignDate = (TextView) findViewById(R.id.tv_sign_date);
        mTvRelation = (TextView) findViewById(R.id.tv_relation);

        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mIvshowSign = (ImageView) findViewById(R.id.iv_showsign);
        mTvdelete = (TextView) findViewById(R.id.tv_delete);

    }

    @Override
    public void setListener() {
        // Listeners are attached whether or not the form is editable.
        mTvOrg.setOnClickListener(this);
        mTvRelation.setOnClickListener(this);
        mTvSignDate.setOnClickListener(this);

        mTvSign.setOnClickListener(this);
        mIvshowSign.setOnClickListener(this);
        mTvdelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                Intent intentSign = new Intent(mContext, SignViewActivity.class);
                // Request code 1 is the one onActivityResult checks for the returned signature.
                startActivityForResult(intentSign, 1);
                break;

            case R.id.iv_showsign:
                ArrayList<AvatarBean> photos = new ArrayList<>();
                AvatarBean avatarBean = null;
                // Prefers the server copy. A signature that has not been uploaded is previewed
                // from its local path and marked as local.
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

                // A signature with a server id goes through confirmation and a delete request. A
                // local signature is deleted from disk and the upload queue is emptied. imageUrl
                // is reset in both cases.
                if (uploadedPhoto != null && !isNull(uploadedPhoto.getId())) {
                    attachmentDel();
                } else if (!isNull(imageUrl)) {
                    FileUtil.deleteFile(imageUrl);
                    mIvshowSign.setVisibility(View.GONE);
                    mTvdelete.setVisibility(View.GONE);
                    mTvSign.setVisibility(View.VISIBLE);
                    mPhotoTotal.clear();
                }
                imageUrl = "";
                break;
            case R.id.tv_org:
                DictSingleSelectWithSearchDialog.getInstance().showDialog(mContext, (TextView) view, "请选择", mOrgDictList);
                break;
            case R.id.tv_relation:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "请选择", mRelationDictList);
                break;
            case R.id.tv_sign_date:
                // The picker returns only the day, so the handler appends the current time. For
                // example, a picked day gets " " plus the current HH:mm:ss added to it.
                dateTimePickDialogPlus = new DateTimePickDialogPlus(mContext, "yyyy-MM-dd");
                dateTimePickDialogPlus.dateTimePicKDialog((TextView) view, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String dateTime) {
                        mTvSignDate.setText(dateTime + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
                    }
                });
                break;
            default:
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On OK, a non-empty path shows the local preview and replaces the upload queue with a
        // single photo. An empty path resets the view to the "sign" entry.
        if (requestCode == 1) {
            //通过手写板获得签名图片的地址
            if (resultCode == Activity.RESULT_OK) {
                imageUrl = data.getStringExtra("imageUrl");
                if (imageUrl != null && imageUrl.length() > 0) {
                    mIvshowSign.setVisibility(View.VISIBLE);
                    mTvdelete.setVisibility(View.VISIBLE);
                    mTvSign.setVisibility(View.GONE);
                    Glide.with(mContext).load(imageUrl).into(mIvshowSign);
                    // Clearing first means only the newest signature is uploaded on the next save.
                    mPhotoTotal.clear();
                    Photo photo = new Photo(imageUrl);
                    photo.setStyle(SIGN_STYLE);
                    mPhotoTotal.add(photo);
                } else {
                    mIvshowSign.setVisibility(View.GONE);
                    mTvdelete.setVisibility(View.GONE);
                    mTvSign.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
