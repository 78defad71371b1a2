/*
 * Shows and saves the family-situation page of a cochlear application: parents' details, a list of
 * other family members and photo attachments of the "cochlearOtherCertificate" style. onCreate
 * reads the shared DisabledFileInfoBean from the host activity and fills the views, then asks the
 * server for existing attachments. A save posts the form fields as JSON plus the file record's own
 * fields. When the save succeeds, the reply is written back into the shared bean and each newly
 * picked photo is uploaded one at a time. Only after the last upload, or at once when there are
 * none, does the host move on to tab "4".
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearApplyActivity;
import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.Adapter.RelationListAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.CochlearDetailsBean;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.RelationBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.RegexUtils;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.TwoDecimalTextWatcher;
import com.synenex.JZKFcanjiren.View.CNListView;
import com.synenex.JZKFcanjiren.View.ChildClickableLinearLayout;
import com.synenex.JZKFcanjiren.View.DictSingleSelectDialog;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.View.RelationAddDialog;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家庭情况
 */
public class FragmentFarmlyInfo extends BaseFragment implements View.OnClickListener ,RelationListAdapter.OnRelationListener , PickerPhotoAdapter.OnAttachMentListener{
    /**
     * Bundle key for the TabItem argument; it is the class name, so newInstance and onCreate
     * always agree on it.
     */
    public static String TABLAYOUT_FRAGMENT = FragmentFarmlyInfo.class.getName();
    /**
     * Style attached to every photo on this page; sent on upload and delete, and used to filter
     * the attachment list the server returns.
     */
    public static final String DISABLEPERSON_STYLE = "cochlearOtherCertificate";
    /**
     * Request code handed to the photo picker adapter; onActivityResult only handles results that
     * carry this code.
     */
    public static final int REQUESTCODE_DISABLEPERSON = 2000;
    private ChildClickableLinearLayout layoutContainer;
    private TextView mTvmarrageTitle;
    private TextView mTvSingle ;
    private EditText mTvFather;
    private EditText mTvFatherJob;
    private EditText mTvFatherJobCompany;
    private EditText mTvFatherContract;
    private EditText mTvFatherHearing;
    private EditText mTvMother;
    private EditText mTvMotherJob;
    private EditText mTvMotherJobCompany;
    private EditText mTvMotherContract;
    private EditText mTvMotherHearing;
    private EditText mTvFamilyTotal;
    private EditText mTvFamilyIncomeTotal;
    private TextView mTvRelationAdd = null;
    private CNListView listViewFamily = null;
    /**
     * Other family members shown in listViewFamily. Rows without an id are new; rows with an id
     * are saved ones and carry a delFlag that is sent back on save.
     */
    private ArrayList<RelationBean> mRelationData = new ArrayList<>();
    private RelationListAdapter relationListAdapter = null;
    private RelationAddDialog dialog = null;


    private RecyclerView mRecycleMetarial;
    private PickerPhotoAdapter pickerPhotoMetarialAdapter = null;
    /**
     * Attachment photos on screen. Entries with an id come from the server; entries without an id
     * are local files that still need uploading.
     */
    private ArrayList<Photo> photosMetarial = new ArrayList<>();


    /**
     * Upload queue filled after a successful save. It holds only the photos that have no id, and
     * it shrinks by one on each upload success.
     */
    private ArrayList<Photo> mPhotoTotal = new ArrayList<>();

    /**
     * Photo currently being uploaded; ATTACHMENT_UPLOAD success removes this exact object from
     * both lists.
     */
    private Photo uploadPhoto = null;

    /**
     * When set, freshDisablePersonPhotoData drops the photo whose uri matches this one before
     * rebuilding the grid.
     */
    private Photo deleteInfo = null;

    private TextView mTvFatherEduLevel;

    private TextView mTvMotherEduLevel;

    private TextView mTvAbility;
    /**
     * 是否单亲
     */
    private ArrayList<Dict> mDictSingleParent = null;

    /**
     * 文化程度
     */
    private ArrayList<Dict> mDictFartherEduLevel = null;
    private ArrayList<Dict> mDictMotherEduLevel = null;
    private TabItem tabItem;
    private UserInfo userInfo;
    private DisabledFileInfoBean disabledFileInfoBean = null;
    private CochlearDetailsBean cochlearDetailsBean = null;
    private ArrayList<Dict> mDictFamilyAbility = null;
    /**
     * True only when flag is "1" or "3"; decides whether fields, pickers and the photo grid accept
     * changes.
     */
    private boolean isEditable = false;
    /**
     * Flag of the current tab, copied from the TabItem argument; it is also handed to the relation
     * adapter.
     */
    private String flag = "";

    /**
     * Builds the fragment with its TabItem stored under TABLAYOUT_FRAGMENT, so onCreate can read
     * both the item and its flag.
     */
    public static FragmentFarmlyInfo newInstance(TabItem tabItem) {
        FragmentFarmlyInfo fragment = new FragmentFarmlyInfo();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FragmentFarmlyInfo.TABLAYOUT_FRAGMENT, tabItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the dictionaries and the shared record, then fills the form. The host must be an
     * ArtificialcochlearApplyActivity, because of the cast, and its DisabledFileInfoBean must not
     * be null. freshData also uses the view fields set in initViews, so those must be assigned
     * before this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_farmly_info);
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            tabItem = (TabItem) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            flag = tabItem.getFlag();
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        mDictSingleParent = DictCacheList.getSingleParent(); //是否单亲
        mDictFartherEduLevel = DictCacheList.getEduLevel(); //父亲文化程度
        mDictMotherEduLevel = DictCacheList.getEduLevel();//母亲文化程度
        mDictFamilyAbility = DictCacheList.getFamilyAbility();//家庭承担能力
        disabledFileInfoBean = ((ArtificialcochlearApplyActivity)getActivity()).getDisabledFileInfoBean();
        cochlearDetailsBean  = disabledFileInfoBean .getCochlearDetails();
        // freshData sets isEditable before freshDisablePersonPhotoData creates the photo adapter
        // with it; reversing these two calls would build the grid as read-only.
        freshData();
        freshDisablePersonPhotoData();
    }


    /**
     * 保存家庭基本情况，其他家庭成员列表以json数组提交
     */

    public void saveFamilyBasicSituation() {

        // Dictionary-backed fields keep the chosen key in the view's tag, not in its text; a
        // missing tag becomes "", which the validation below treats as not chosen.
        String singleParent = mTvSingle.getTag() == null ? "" :mTvSingle.getTag().toString();
        String fatherName = mTvFather .getText().toString().trim();
        String fatherJob = mTvFatherJob.getText().toString().trim();
        String fatherEduLevel = mTvFatherEduLevel.getTag() == null ? "" :mTvFatherEduLevel.getTag().toString().trim() ;
        String fatherUnits = mTvFatherJobCompany.getText().toString();
        String fatherTel = mTvFatherContract.getText().toString().trim();
        String fatherHearing = mTvFatherHearing.getText().toString().trim();
        String motherName = mTvMother.getText().toString().trim();
        String motherJob = mTvMotherJob.getText().toString().trim();
        String motherEduLevel = mTvMotherEduLevel.getTag() == null ? "" :mTvMotherEduLevel.getTag().toString().trim();
        String moterUnits = mTvMotherJobCompany.getText().toString();
        String motherTel = mTvMotherContract.getText().toString().trim();
        String moterHearind = mTvMotherHearing.getText().toString().trim();
        String familyNumber = mTvFamilyTotal.getText().toString().trim();
        String yearsCapitaIncome = mTvFamilyIncomeTotal.getText().toString().trim();
        String familyAbility = mTvAbility.getTag() == null ? "" : mTvAbility.getTag().toString();
        // Checks run in order and only the first failure is shown. Single-parent is required.
        // Phone numbers are optional, but a non-empty one must pass either the mobile or the
        // landline check; for example, an empty fatherTel skips the check entirely.
        if (isNull(singleParent)){
            ToastUtils.showShortToast(mContext,"请选择是否为单亲");
        }else   if (!isNull(fatherTel)&& !RegexUtils.judgeMobile(fatherTel) && !RegexUtils.judgePhone(fatherTel)){
            ToastUtils.showShortToast(mContext,"父亲联系电话格式应为:固话为区号(3-4位)号码(7-9位),手机为:13,14,15,16,17,18,19号段");
        }else  if (!isNull(motherTel)&& !RegexUtils.judgeMobile(motherTel) && !RegexUtils.judgePhone(motherTel)){
            ToastUtils.showShortToast(mContext,"母亲联系电话格式应为:固话为区号(3-4位)号码(7-9位),手机为:13,14,15,16,17,18,19号段");
        }else {

            HashMap<String,String> params = new HashMap<>();

            JSONObject cochlearDetails = new JSONObject();

            try {
                // With no saved details yet, the id goes out as "".
                cochlearDetails.put("id", cochlearDetailsBean == null ? "" :cochlearDetailsBean.getId());
                cochlearDetails.put("singleParent", singleParent);
                cochlearDetails.put("fatherName", fatherName );
                cochlearDetails.put("fatherJob", fatherJob);
                cochlearDetails.put("fatherEduLevel", fatherEduLevel);
                cochlearDetails.put("fatherUnits", fatherUnits);
                cochlearDetails.put("fatherTel", fatherTel);
                cochlearDetails.put("fatherHearing", fatherHearing);
                cochlearDetails.put("motherName", motherName);
                cochlearDetails.put("motherJob", motherJob);
                cochlearDetails.put("motherEduLevel", motherEduLevel);
                cochlearDetails.put("moterUnits", moterUnits);
                cochlearDetails.put("motherTel", motherTel);
                cochlearDetails.put("moterHearind", moterHearind);

                // Family members go as a separate JSON-array parameter, and only when at least one
                // row exists. Rows flagged for deletion are still sent, with their delFlag, so the
                // server can act on them.
                if (mRelationData != null && mRelationData.size() > 0 ) {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < mRelationData.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("id",mRelationData.get(i).getId());
                        obj.put("name",mRelationData.get(i).getName());
                        obj.put("sex",mRelationData.get(i).getSex());
                        obj.put("guardianGuanxi",mRelationData.get(i).getGuardianGuanxi());
                        obj.put("jobIndustry",mRelationData.get(i).getJobIndustry());
                        obj.put("delFlag",mRelationData.get(i).getDelFlag());
                        jsonArray.put(obj);
                    }
                    params.put("cochlearOtherFamilyList",jsonArray.toString());
                }
                cochlearDetails.put("familyNumber", familyNumber);
                cochlearDetails.put("yearsCapitaIncome", yearsCapitaIncome);
                cochlearDetails.put("familyAbility", familyAbility);
                params.put("cochlearDetails", cochlearDetails.toString());



                // The file record's own fields are copied unchanged into the same request, next to
                // the cochlearDetails JSON.
                params.put("id",disabledFileInfoBean.getId());
                params.put("name",disabledFileInfoBean.getName());
                params.put("citizenId",disabledFileInfoBean.getCitizenId());
                params.put("areaCode",disabledFileInfoBean.getAreaCode());
                params.put("idtKind",disabledFileInfoBean.getIdtKind());
                params.put("catalogId",disabledFileInfoBean.getCatalogId());
                params.put("year",disabledFileInfoBean.getYear());
                params.put("isSubmit",disabledFileInfoBean.getIsSubmit());
                params.put("status",disabledFileInfoBean.getStatus());
                params.put("afterFlag",disabledFileInfoBean.getAfterFlag());
                params.put("applyPerson",disabledFileInfoBean.getApplyPerson());
                params.put("guarder",disabledFileInfoBean.getGuarder());
                params.put("applyDate",disabledFileInfoBean.getApplyDate());
                params.put("rehabOrg",disabledFileInfoBean.getRehabOrg());
                params.put("medicalSafe",disabledFileInfoBean.getMedicalSafe());

                params.put("registAddress",disabledFileInfoBean.getRegistAddress());
                params.put("familyAddress",disabledFileInfoBean.getFamilyAddress());
                params.put("contactAddress",disabledFileInfoBean.getContactAddress());
                params.put("linkTel",disabledFileInfoBean.getLinkTel());
                params.put("postCode",disabledFileInfoBean.getPostCode());

                // The reply arrives in onResponseSuccessful under
                // COCHLEARAUDIT_SAVEFAMILYBASICSITUATION, which also starts the photo uploads.
                NewHYTask task = new CommonTask(RequestServiceList.COCHLEARAUDIT_SAVEFAMILYBASICSITUATION, params);

                executeRequest(task);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Rebuilds the relation list, then copies cochlearDetailsBean into the views. Dictionary
     * fields go through handleSelectDictList so that both their text and their tag are set. When
     * there are no saved details, nothing in this branch runs: the attachment request is not sent
     * and isEditable keeps its current value.
     */
    public void freshData() {
        freshRelationData();
        if (cochlearDetailsBean != null){
             handleSelectDictList(mDictSingleParent, null, cochlearDetailsBean.getSingleParent(), mTvSingle); //单亲
            mTvFather.setText(cochlearDetailsBean .getFatherName());
            mTvFatherJob.setText(cochlearDetailsBean .getFatherJob());
            handleSelectDictList(mDictFartherEduLevel, null, cochlearDetailsBean.getFatherEduLevel(),mTvFatherEduLevel);
            mTvFatherJobCompany .setText(cochlearDetailsBean .getFatherUnits());
            mTvFatherContract .setText(cochlearDetailsBean .getFatherTel());
            mTvFatherHearing .setText(cochlearDetailsBean .getFatherHearing());
            mTvMother .setText(cochlearDetailsBean .getMotherName());
            mTvMotherJob .setText(cochlearDetailsBean .getMotherJob());
            handleSelectDictList(mDictMotherEduLevel, null, cochlearDetailsBean.getMotherEduLevel(),mTvMotherEduLevel);
            mTvMotherJobCompany .setText(cochlearDetailsBean .getMoterUnits());
            mTvMotherContract .setText(cochlearDetailsBean .getMotherTel());
            mTvMotherHearing .setText(cochlearDetailsBean .getMoterHearind());
            mTvFamilyTotal .setText(cochlearDetailsBean .getFamilyNumber());
            mTvFamilyIncomeTotal.setText(cochlearDetailsBean .getYearsCapitaIncome());
             handleSelectDictList(mDictFamilyAbility, null,cochlearDetailsBean .getFamilyAbility(), mTvAbility);//家庭承担能力
            // Attachments are fetched by the file record's id, and the result is appended to the
            // photo grid in onResponseSuccessful.
            getAttchFile(disabledFileInfoBean .getId());

            /**
             * flag 为 1 或 3 时可编辑
             */
            if ("1".equals(flag)|| "3".equals(flag)){
                isEditable= true;
            }else {
                isEditable = false;
            }
            // The same isEditable value drives the required-field star, clicks inside the
            // container, every EditText's focusability and the forward or add icons on the picker
            // fields.
            showRightStar(R.mipmap.necessary_dot, isEditable);
            layoutContainer.setClickable(isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvSingle,R.drawable.icon_forward,isEditable);
            NewUtil.setEditTextFocusable(mTvFather, isEditable);
            NewUtil.setEditTextFocusable(mTvFatherContract, isEditable);
            NewUtil.setEditTextFocusable(mTvFatherHearing, isEditable);
            NewUtil.setEditTextFocusable(mTvFatherJob, isEditable);
            NewUtil.setEditTextFocusable(mTvFatherJobCompany, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvFatherEduLevel,R.drawable.icon_forward,isEditable);
            NewUtil.setEditTextFocusable(mTvMother, isEditable);
            NewUtil.setEditTextFocusable(mTvMotherContract, isEditable);
            NewUtil.setEditTextFocusable(mTvMotherHearing, isEditable);
            NewUtil.setEditTextFocusable(mTvMotherJob, isEditable);
            NewUtil.setEditTextFocusable(mTvMotherJobCompany, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvMotherEduLevel,R.drawable.icon_forward,isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvRelationAdd,R.mipmap.relation_add,isEditable);
            NewUtil.setEditTextFocusable(mTvFamilyTotal, isEditable);
            NewUtil.setEditTextFocusable(mTvFamilyIncomeTotal, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvAbility,R.drawable.icon_forward,isEditable);
        }
    }


    /**
     * Requests the attachments linked to the given record id. An empty id only shows a toast and
     * sends nothing.
     */
    public void getAttchFile(String id ) {
        if (TextUtil.isEmpty(id)){
            ToastUtils.showShortToast(mContext,"未获取到附件的id");
        }else {
            HashMap<String,String> params = new HashMap<>();
            params.put("token", userInfo == null ? "" :userInfo .getToken());
            params.put("relationId",id);

            NewHYTask getFileTask = new CommonDataListTask<FuJianBean>(RequestServiceList.ATTACHMENT_CALLBACK, params, FuJianBean.class);

            executeRequest(getFileTask);
        }
    }



    /**
     * Takes the member list from the shared bean. The first call creates the adapter over that
     * list; later calls only notify, so later changes must be made to the list the adapter already
     * holds.
     */
    public void freshRelationData(){
        mRelationData = disabledFileInfoBean.getmOtherFamilyList();
        if (relationListAdapter == null){
            relationListAdapter = new RelationListAdapter(mContext, mRelationData, R.layout.item_farmly);
            relationListAdapter.setFlag(flag);
            relationListAdapter.setOnRelationListener(this);
            listViewFamily.setAdapter(relationListAdapter);
        }else {
            relationListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes a member row. A row not yet saved (no id) is removed from the list outright. A saved
     * row stays and has its delFlag toggled, for example "0" to "1" to mark it deleted, and "1"
     * back to "0" to restore it.
     */
    @Override
    public void onDelete(RelationBean bean) {
        if (isNull(bean.getId())){
            mRelationData.remove(bean);
        }else {
            if ("1".equals(bean.getDelFlag())){
                bean.setDelFlag("0");
            }else {
                bean.setDelFlag("1");
            }
        }
        relationListAdapter.notifyDataSetChanged();


    }

    /**
     * Handles the picker result: the chosen paths are compressed in the background, and dealPhoto
     * then merges them into the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
               case REQUESTCODE_DISABLEPERSON:
                   resultPhotoUris = data.getStringArrayListExtra("default_select_array");
                   // Only a task that is still running is cancelled before the new one starts, so
                   // a slower earlier selection cannot overwrite the newer one.
                   if (compressAnyscTask != null){
                       if (compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING){
                           compressAnyscTask.cancel(true);
                           compressAnyscTask = null;
                       }
                   }
                   compressAnyscTask = new CompressAnyscTask();
                   compressAnyscTask.execute(resultPhotoUris);
                    break;
            }
        }
    }

    /**
     * Drops deleteInfo's photo if present, stamps the page style on every photo and shows the list
     * in the four-column grid. The first call creates the adapter; later calls hand it the current
     * list and notify.
     */
    public void freshDisablePersonPhotoData(){
           /*  * 在删除照片后要把照片信息列表中的对应照片信息删除
             * 不然每次刷新都会出现删除的照片*/

        sss:
        if (photosMetarial != null && deleteInfo != null){
            // The loop stops right after its one removal, because continuing to iterate a list
            // that has just changed would throw a ConcurrentModificationException.
            for (Photo p:photosMetarial) {
                if (!isNull(p.getUri())){
                    if (p.getUri().equals(deleteInfo.getUri())){
                        photosMetarial.remove(p);
                        break sss;
                    }
                }
            }
        }

        // Every photo, new or fetched, is given the page style, so postFileToServer and
        // deleteAttchFile always send DISABLEPERSON_STYLE.
        for (Photo photo : photosMetarial) {
            photo.setStyle(FragmentFarmlyInfo.DISABLEPERSON_STYLE);
        }


        // Editable is read only when the adapter is created, so a later change to isEditable does
        // not reach an existing adapter.
        if (pickerPhotoMetarialAdapter == null){
            pickerPhotoMetarialAdapter = new PickerPhotoAdapter(mContext,photosMetarial);
            pickerPhotoMetarialAdapter.setRequestCode(REQUESTCODE_DISABLEPERSON);
            pickerPhotoMetarialAdapter.setOnAttachMentListener(this);
            pickerPhotoMetarialAdapter.setEditable(isEditable);
            pickerPhotoMetarialAdapter.setFragment(this);
            mRecycleMetarial.setAdapter(pickerPhotoMetarialAdapter);
        }else {
            pickerPhotoMetarialAdapter.setmItems(photosMetarial);
            pickerPhotoMetarialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same four services show a non-cancelable progress dialog before the response arrives and
     * hide it afterwards in onResponseAfter.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case COCHLEARAUDIT_SAVEFAMILYBASICSITUATION:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case COCHLEARAUDIT_SAVEFAMILYBASICSITUATION:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                cancleProgress();
                break;
        }
    }

    /**
     * Routes each successful reply by service: the save reply updates the shared bean and starts
     * the upload chain, each upload success continues it, the attachment list fills the grid, and
     * a delete reply removes the photo.
     */
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case COCHLEARAUDIT_SAVEFAMILYBASICSITUATION:
                // This local variable hides the field. It is read from the shared bean, so when
                // details already existed, updating it also updates the object the field points
                // to.
                CochlearDetailsBean cochlearDetailsBean = disabledFileInfoBean .getCochlearDetails();
                String data = object.getData();
                if (!isNull(data)){
                    try {
                        JSONObject dataobj =  new JSONObject(data);
                        JSONObject dataInnnerObj = dataobj.optJSONObject("data");
                        if (dataInnnerObj != null){
                            JSONObject cochlearDetails = dataInnnerObj.optJSONObject("cochlearDetails");
                            if (cochlearDetails != null){
                                if (cochlearDetailsBean == null){
                                    cochlearDetailsBean = new CochlearDetailsBean();
                                }
                                // optString gives "" for any key missing from the reply, so absent
                                // fields clear the stored value instead of keeping the old one.
                                cochlearDetailsBean .setId(cochlearDetails.optString("id"));
                                cochlearDetailsBean .setSingleParent(cochlearDetails.optString("singleParent"));
                                cochlearDetailsBean .setFatherName(cochlearDetails.optString("fatherName"));
                                cochlearDetailsBean .setFatherJob(cochlearDetails.optString("fatherJob"));
                                cochlearDetailsBean .setFatherEduLevel(cochlearDetails.optString("fatherEduLevel"));
                                cochlearDetailsBean .setFatherUnits(cochlearDetails.optString("fatherUnits"));
                                cochlearDetailsBean .setFatherTel(cochlearDetails.optString("fatherTel"));
                                cochlearDetailsBean .setFatherHearing(cochlearDetails.optString("fatherHearing"));
                                cochlearDetailsBean .setMotherName(cochlearDetails.optString("motherName"));
                                cochlearDetailsBean .setMotherJob(cochlearDetails.optString("motherJob"));
                                cochlearDetailsBean .setMotherEduLevel(cochlearDetails.optString("motherEduLevel"));
                                cochlearDetailsBean .setMoterUnits(cochlearDetails.optString("moterUnits"));
                                cochlearDetailsBean .setMotherTel(cochlearDetails.optString("motherTel"));
                                cochlearDetailsBean .setMoterHearind(cochlearDetails.optString("moterHearind"));
                                cochlearDetailsBean .setFamilyNumber(cochlearDetails.optString("familyNumber"));
                                cochlearDetailsBean .setYearsCapitaIncome(cochlearDetails.optString("yearsCapitaIncome"));
                                cochlearDetailsBean .setFamilyAbility(cochlearDetails.optString("familyAbility"));
                                disabledFileInfoBean .setCochlearDetails(cochlearDetailsBean );
                            }

                            // The member list is cleared and refilled from the reply, so rows
                            // removed on the server or flagged for deletion disappear, and new
                            // rows now carry server ids.
                            mRelationData.clear();
                            JSONArray cochlearOtherFamilyList = dataInnnerObj.optJSONArray("cochlearOtherFamilyList");
                            if (cochlearOtherFamilyList != null){
                                for (int i = 0;i < cochlearOtherFamilyList.length(); i++){
                                    try {
                                        mRelationData.add(new RelationBean(cochlearOtherFamilyList.getJSONObject(i)));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            disabledFileInfoBean .setmOtherFamilyList(mRelationData);
                            freshRelationData();



                            /**
                             * 按顺序上传新添加的图片
                             */
                            mPhotoTotal .clear();

                            // Only photos without an id are queued, in grid order; photos that
                            // came from the server are never uploaded again.
                            for (Photo photo:photosMetarial){
                                if (isNull(photo.getId())){
                                    mPhotoTotal .add(photo);
                                }
                            }
                            // With nothing to upload, the save message is shown and the host moves
                            // to the next tab right away.
                            if (mPhotoTotal == null || mPhotoTotal .size() == 0) {
                                ToastUtils.showShortToast(mContext, object.getMsg());
                                goTab();
                            }else {

                                uploadPhoto = mPhotoTotal .get(0) ;
                                postFileToServer(uploadPhoto);
                            }



                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Upload chain step: the finished photo leaves both the grid list and the queue, then
            // the next head of the queue is uploaded. For example, with three new photos, three
            // successes come back before goTab runs. An upload error only shows a toast, which
            // stops the chain.
            case ATTACHMENT_UPLOAD:
                photosMetarial.remove(uploadPhoto);
                mPhotoTotal.remove(uploadPhoto);
                if (mPhotoTotal == null || mPhotoTotal.size() == 0) {
                    ToastUtils.showShortToast(mContext, object.getMsg());
                    goTab();
                }else {

                    uploadPhoto = mPhotoTotal.get(0) ;
                    postFileToServer(uploadPhoto);
                }
                break;
            case ATTACHMENT_CALLBACK:
                // Only attachments whose style equals DISABLEPERSON_STYLE are added; others are
                // ignored. An empty list leaves the grid as it is.
                DataParser<FuJianBean> mResult = (DataParser<FuJianBean>)object;
                ArrayList<FuJianBean> fuJianList = mResult.getObjects();
                if (fuJianList.size() != 0){
                    for (int i = 0; i < fuJianList.size(); i++){
                        FuJianBean bean = fuJianList.get(i);
                        switch (bean.style){
                            case DISABLEPERSON_STYLE:
                                photosMetarial = photosMetarial==null?new ArrayList<Photo>():photosMetarial;
                                // The display uri joins the configured root, the server file path
                                // and the stored file name; the server id marks the photo as
                                // already uploaded.
                                photosMetarial.add(new Photo(bean.getId(),NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(),bean.getFileName()));
                                break;
                        }
                    }
                    freshDisablePersonPhotoData();
                }
                break;
            case ATTACHMENT_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The deleted photo is found by the id sent in the request, not by anything in the
                // reply.
                String id = task.getParamsMap().get("id");

                // Only the first photo with that id is removed, and the loop breaks at once so
                // that iteration does not continue over the changed list.
                for (Photo bean:photosMetarial) {
                    if (id.equals(bean.getId())) {
                        photosMetarial.remove(bean);
                        break;
                    }
                }
                freshDisablePersonPhotoData();
                break;
        }

    }


    /**
     * Moves the host activity to tab "4"; it is reached only after the save and every pending
     * upload have succeeded.
     */
    public void goTab(){
        ((ArtificialcochlearApplyActivity)getActivity()).onNextTab("4");
    }

    /**
     * Posts one local image as a multipart upload linked to the file record, with the photo's
     * style, under the file key "uploadifyphoto"; the reply comes back as ATTACHMENT_UPLOAD.
     */
    public void postFileToServer(Photo uploadPhoto) {
        HashMap<String,String> params = new HashMap<>();
        HashMap<String,String> imgParms = new HashMap<>();
        params.put("relationId",disabledFileInfoBean .getId());
        params.put("style",uploadPhoto .getStyle());
        params.put("token", userInfo == null ? "" :userInfo .getToken());
        imgParms .put("uploadifyphoto",uploadPhoto.getUri());
        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params,imgParms,new HashMap<String,String>());
        executeRequest(filePostTask);
    }

    /**
     * Server-side failures for the four services show the server's message; the data on screen is
     * left as it was.
     */
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case COCHLEARAUDIT_SAVEFAMILYBASICSITUATION:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                ToastUtils.showShortToast(mContext,object.getMsg());
                break;
        }
    }

    /**
     * Transport-level failures are passed to onResultShow with their failure type.
     */
    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case COCHLEARAUDIT_SAVEFAMILYBASICSITUATION:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                onResultShow(failedType);
                break;
        }
    }


    /**
     * Shows or hides the given drawable on the right of the section title; freshData uses it as
     * the required-field marker.
     */
    public void showRightStar(int resId,boolean isShowed){
        NewUtil.isShowDrawableRight(mContext, mTvmarrageTitle, resId,isShowed);
    }


    /**
     * Looks up every view this fragment uses. The income field keeps a TwoDecimalTextWatcher, and
     * attachments are laid out in a grid of four columns.
     */
    @Override
    public void initViews() {
        layoutContainer = (ChildClickableLinearLayout)findViewById(R.id.container);
        mTvmarrageTitle = (TextView)findViewById(R.id.tv_marrage_title);
        mTvSingle = (TextView)findViewById(R.id.tv_single);
        mTvFather = (EditText) findViewById(R.id.tv_father);
        mTvFatherJob = (EditText) findViewById(R.id.tv_father_job);
        mTvFatherEduLevel = (TextView)findViewById(R.id.tv_father_edu_level);
        mTvFatherJobCompany = (EditText) findViewById(R.id.tv_father_job_company);
        mTvFatherContract = (EditText) findViewById(R.id.tv_father_contract);
        mTvFatherHearing = (EditText) findViewById(R.id.tv_father_hearing);
        mTvMother = (EditText) findViewById(R.id.tv_mother);
        mTvMotherJob = (EditText) findViewById(R.id.tv_mother_job);
        mTvMotherEduLevel = (TextView)findViewById(R.id.tv_mother_edu_level);
        mTvMotherJobCompany = (EditText) findViewById(R.id.tv_mother_job_company);
        mTvMotherContract = (EditText) findViewById(R.id.tv_mother_contract);
        mTvMotherHearing = (EditText) findViewById(R.id.tv_mother_hearing);
        mTvRelationAdd =  (TextView)findViewById(R.id.tv_relation_add);
        listViewFamily = (CNListView)findViewById(R.id.list_family);
        mTvFamilyTotal = (EditText) findViewById(R.id.tv_family_total);
        mTvFamilyIncomeTotal = (EditText) findViewById(R.id.tv_family_income_total);
        mTvFamilyIncomeTotal.addTextChangedListener(new TwoDecimalTextWatcher(mTvFamilyIncomeTotal, false));
        mTvAbility =  (TextView)findViewById(R.id.tv_ability);



        /*附件图片*/
        mRecycleMetarial = (RecyclerView)findViewById(R.id.recycle_metarial);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecycleMetarial.setLayoutManager(layoutManager);


        }


    /**
     * Only the dictionary pickers and the add-member button get click handling; the EditTexts are
     * controlled through their focusability.
     */
    @Override
    public void setListener() {
        mTvSingle.setOnClickListener(this);
        mTvFatherEduLevel.setOnClickListener(this);
        mTvMotherEduLevel.setOnClickListener(this);
        mTvRelationAdd.setOnClickListener(this);
        mTvAbility .setOnClickListener(this);

    }

    /**
     * Each dictionary field opens a single-choice dialog over its own dictionary and writes the
     * result back into the clicked TextView, text and tag, which is what saveFamilyBasicSituation
     * later reads.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_single: // 是否单亲
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "是否单亲", mDictSingleParent);
                break;
            case R.id.tv_father_edu_level: // 父亲文化程度
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "文化程度", mDictFartherEduLevel);
                break;
            case R.id.tv_mother_edu_level: // 母亲文化程度
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "文化程度", mDictMotherEduLevel);
                break;
            case R.id.tv_relation_add:
                // A new dialog is built on each click; a confirmed row has no id yet, so onDelete
                // removes it outright rather than flagging it.
                dialog = new RelationAddDialog(mContext);
                dialog.setListener(new RelationAddDialog.OnCancelOrConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(RelationBean bean) {
                        mRelationData.add(bean);
                        relationListAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_ability:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "家庭承担能力", mDictFamilyAbility);
                break;
        }
    }


    /**
     * 将返回的字典值与列表中的字典对应起来
     * @param mData
     * @param onlyDict
     * @param defaultKey
     * @param mTvVal
     * @return
     */
    public ArrayList<Dict> handleSelectDictList(ArrayList<Dict> mData, Dict onlyDict, Object defaultKey, TextView mTvVal) {
        // Marks the entry whose key matches defaultKey as selected and shows it in mTvVal through
        // DictCacheList.settingSelected. A null key becomes "". A non-null defaultKey must be a
        // String because of the cast. When onlyDict is given, it is selected and shown first if
        // its key matches.
        String key = defaultKey == null ? "" : (String) defaultKey;
        /*对单个值的处理,先对单个值进行赋值操作,然后统一做处理*/
        if (onlyDict != null) {
            if (onlyDict.getKey().equals(defaultKey)) {
                onlyDict.setSelected(true);
                mTvVal.setText(onlyDict.getValue());
                mTvVal.setTag(onlyDict.getKey());
            } else {
                onlyDict.setSelected(false);
            }
        }
        return DictCacheList.settingSelected(mData, key, mTvVal);
    }


    /**
     * Asks the server to delete one uploaded attachment by id; the photo is removed from the grid
     * only when the ATTACHMENT_DELETE success arrives.
     */
    public void deleteAttchFile(final Photo info  ) {
        HashMap<String,String> params = new HashMap<>();
        params.put("token", userInfo == null ? "" :userInfo .getToken());
        params.put("id",info.getId());
        params.put("style",info.getStyle());
        CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
        executeRequest(getFileTask);
    }


    /**
     * Called by the photo adapter for an uploaded attachment; the server delete runs only after
     * the user confirms.
     */
    @Override
    public void attachmentDel(final Photo info) {
        ChoiceTishiDialog( "您确定删除服务器上已经上传的附件吗？", false,new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                deleteAttchFile(info);
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the full-screen viewer over every photo in the grid, starting at the tapped position.
     */
    @Override
    public void onPhotoClickListener(int position, Photo info) {
        Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);

        ArrayList<AvatarBean> avatarBeenList =  new ArrayList<>();
        for (Photo photo : photosMetarial) {
            AvatarBean avatarBean = new AvatarBean(photo.getUri());
            avatarBeenList.add(avatarBean);
        }
        intent.putExtra("photos", avatarBeenList);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    /**
     * Replaces all photos that are not yet uploaded with the latest compressed paths, keeping the
     * server photos in order first. This works on photosMetarial itself unless that list is null.
     * The caller must set newPaths first.
     */
    public void dealPhoto(){
        List<Photo> photos = new ArrayList<Photo>();
        photos = photosMetarial==null?photos:photosMetarial;
        int i;
        // After a removal, i is stepped back so the element shifted into slot i is checked too.
        // For example, ids ["a", "", "", "b"] end as ["a", "b"].
        for(i = 0; i < photos.size(); i++){
            if(TextUtils.isEmpty(photos.get(i).getId())){ //只移除新添加的图片
                photos.remove(photos.get(i));
                i--;
            }
        }

        // New paths become photos without ids, so the next save queues them for upload.
        for(i = 0; i < newPaths.size(); i++){
            Photo photo = new Photo(newPaths.get(i));
            photos.add(photo);
        }
        freshDisablePersonPhotoData();
    }

    /**
     * The current compression task; onActivityResult reads it to cancel a run still in progress.
     */
    CompressAnyscTask compressAnyscTask = null;
    /**
     * 压缩图片
     */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        /**
         * Shows a non-cancelable progress dialog while compression runs.
         */
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        /**
         * Compresses the selected paths off the main thread; params[0] is the list passed from
         * onActivityResult.
         */
        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            List<String> newPaths = ImageUtil.compressImage(mContext, params[0]);
            return newPaths;
        }

        /**
         * A null or empty result leaves the grid unchanged; otherwise the result becomes newPaths,
         * and dealPhoto merges it into the grid.
         */
        @Override
        protected void onPostExecute(List<String> result) {
            cancleProgress();
            if (result != null && result.size() != 0) {
                newPaths = result;
                dealPhoto();
            }
        }
    }
    /**
     * Compressed paths from the latest task; dealPhoto reads them and needs them non-null.
     */
    private List<String> newPaths = null;
    /**
     * Raw paths returned by the picker, kept as the input to the compression task.
     */
    private ArrayList<String> resultPhotoUris = null;
}
