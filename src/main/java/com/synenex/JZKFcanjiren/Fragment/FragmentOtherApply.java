/*
 * Edits one section of an application record: the current service type, the institution or school
 * name, length and dates, several parent assessments chosen from dictionaries, the guardian
 * relation, and transcript photos attached to the record. onCreate loads the option lists and the
 * record held by the host activity, and freshData fills the views and sets whether they can be
 * edited. Each choice is kept as a dictionary key in the tag of its TextView, and
 * saveNowInstitutions reads those tags back, checks them, and posts the whole record. After a
 * successful save, photos that have no server id yet are uploaded one at a time, and then goTab
 * closes the activity. Picked photos are compressed in a background task and merged into the same
 * list the adapter shows.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearApplyActivity;
import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.CochlearDetailsBean;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RelationBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.ChildClickableLinearLayout;
import com.synenex.JZKFcanjiren.View.DateTimePickDialogPlus;
import com.synenex.JZKFcanjiren.View.DictSingleSelectDialog;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the attachment listener for
 * PickerPhotoAdapter, so clicks on a photo and requests to delete one come back here.
 */
public class FragmentOtherApply extends BaseFragment implements View.OnClickListener, PickerPhotoAdapter.OnAttachMentListener {
    //TabLayout页面的唯一标识
    public static String TABLAYOUT_FRAGMENT = FragmentOtherApply.class.getName();
    /**
     * Only its flag is used: it decides isEditable and whether the save buttons can show.
     */
    private TabItem tabItem;    //TabLayout页面对象
    /**
     * "1" means plain save and "2" means save and submit. saveNowInstitutions sets it, and goTab
     * reads it later to pick the success text.
     */
    private String saveFlag = "1";//保存操作的标识
    /**
     * A new picker is created on each tap of the start or end date; these fields only hold the
     * last one made.
     */
    private DateTimePickDialogPlus startTimePickDialog = null;
    private DateTimePickDialogPlus endTimePickDiallog = null;

    private ChildClickableLinearLayout layoutContainer;
    private TextView mTvTypeTitle;
    private TextView mTvType;
    private LinearLayout mLayoutDept;
    private TextView mTvSeviceNameTxt;
    private EditText mTvSeviceName;
    private TextView mTvLengthTxt;
    private EditText mTvLength;
    private TextView mTvStartTimeTxt;
    private TextView mTvStartTime;
    private TextView mTvEndTimeTxt;
    private TextView mTvEndTime;
    private TextView mTvAbilityTitle;
    private TextView mTvAbility;
    private TextView mTvWeatherTrainTitle;
    private TextView mTvWeatherTrain;
    private TextView mTvWeatherKnowTitle;
    private TextView mTvWeatherKnow;
    private TextView mTvWeatherCareTitle;
    private TextView mTvWeatherCare;
    private TextView mTvRelationTitle;
    private LinearLayout mLayoutRelation;
    private TextView mTvRelation;
    private TextView mTvHopeTitle;
    private TextView mTvHope;
    private LinearLayout mLayoutGrade;
    private RecyclerView mRecycleMetarial;
    private Button mBtnSave;
    private Button mBtnHand;

    /**
     * Options for the service type. The chosen key ends up in mTvType's tag, and that key drives
     * which panel is shown.
     */
    private ArrayList<Dict> mDictServiceFlag = null;
    private ArrayList<Dict> mDictAbility = null;    //家长对孩子现在使用的语言能力的评估
    private ArrayList<Dict> mDictRehabilitationTraining = null;//家长是否接受过康复训练
    private ArrayList<Dict> mDictParentsRiskKnow = null;//家长对手术植入风险和术后康复的重要性的认识
    private ArrayList<Dict> mDictAccompanyRehabilitation = null;//家庭中是否有专人陪伴康复
    private ArrayList<Dict> mDictGuardianAccompany = null;//与孩子的关系
    private ArrayList<Dict> mDictParentsExpect = null;//家长对人工耳蜗植入后的期望值

    /**
     * Taken from the host activity in onCreate and replaced by the first bean the save response
     * returns. Its id is the relationId for attachment upload and fetch.
     */
    private DisabledFileInfoBean disabledFileInfoBean = null;
    /**
     * Source of every value freshData shows. saveNowInstitutions also copies its untouched fields
     * back into the outgoing JSON.
     */
    private CochlearDetailsBean cochlearDetailsBean = null;

    /**
     * Built once, on the first refresh that finds the grade layout visible. Later refreshes only
     * swap its items.
     */
    private PickerPhotoAdapter pickerPhotoMetarialAdapter = null;
    /**
     * Photos with a server id are already uploaded. Photos without one are local files still
     * waiting to be uploaded.
     */
    private ArrayList<Photo> photosMetarial = new ArrayList<>();

    /**
     * Upload queue. Its head is the photo being sent now and is removed only when that upload
     * succeeds.
     */
    private ArrayList<Photo> mPhotoTotal = new ArrayList<>();
    private Photo uploadPhoto = null;
    private Photo deleteInfo = null;

    /**
     * At most one compression task is kept. A task still running is cancelled when a new photo
     * selection arrives.
     */
    private CompressAnyscTask compressAnyscTask = null;
    /**
     * Compressed file paths from the last finished task, which dealPhoto reads.
     */
    private List<String> newPaths = null;
    private ArrayList<String> resultPhotoUris = null;

    /**
     * True only when the tab flag is "1" or "3". The photo adapter receives this value once, when
     * it is created.
     */
    private boolean isEditable = false;
    private String flag = "";
    private UserInfo userInfo = null;

    //接收传过来的Tablayout页面参数
    public static FragmentOtherApply newInstance(TabItem tabItem) {
        // The TabItem travels in the arguments Bundle under TABLAYOUT_FRAGMENT and is read back in
        // onCreate.
        FragmentOtherApply fragmentOtherApply = new FragmentOtherApply();
        Bundle args = new Bundle();
        args.putSerializable(TABLAYOUT_FRAGMENT, tabItem);
        fragmentOtherApply.setArguments(args);
        return fragmentOtherApply;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // freshData below writes to view fields that only initViews assigns, so the layout and
        // view binding must exist before the end of this method.
        setContentView(R.layout.fragment_other_apply);
        super.onCreate(savedInstanceState);
        //取出传入的tabItem对象
        if (getArguments() != null) {
            tabItem = (TabItem) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            // A tab created without arguments keeps flag as "", so the screen stays read-only.
            flag = tabItem.getFlag();
        }
        mDictServiceFlag = DictCacheList.getNowServiceFlag();
        mDictAbility = DictCacheList.parentsEvaluationAbility();
        mDictRehabilitationTraining = DictCacheList.rehabilitationTraining();
        mDictParentsRiskKnow = DictCacheList.parentsRiskKnow();
        mDictAccompanyRehabilitation = DictCacheList.parentsRiskKnow();
        mDictGuardianAccompany = DictCacheList.guardianAccompany();
        mDictParentsExpect = DictCacheList.parentsExpect();
        // The cast makes this fragment usable only inside ArtificialcochlearApplyActivity. The
        // activity's bean must also be non-null, or the next line throws.
        disabledFileInfoBean = ((ArtificialcochlearApplyActivity) getActivity()).getDisabledFileInfoBean();
        cochlearDetailsBean = disabledFileInfoBean.getCochlearDetails();

        // If the user info is null, every request built here sends an empty token.
        userInfo = MyApplication.getInstance().getUserInfo();

        // freshData runs first because it sets mLayoutGrade's visibility, and
        // freshDisablePersonPhotoData does nothing while that layout is hidden.
        freshData();
        freshDisablePersonPhotoData();
    }

    /**
     * 给界面填充数据
     */
    public void freshData() {
        // With no details bean nothing is filled, and the buttons keep whatever visibility the
        // layout gives them.
        if (cochlearDetailsBean != null) {
            String nowServiceFlag = cochlearDetailsBean.getNowServiceFlag();
            // Marks the option whose key matches the stored flag and shows it in mTvType. The
            // three calls after it use that same flag to lay out the panels.
            handleSelectDictList(mDictServiceFlag, null, nowServiceFlag, mTvType);
            initServicePanel(nowServiceFlag);
            initRelation(nowServiceFlag);

            String orgServiceName = "";
            String orgServierNumber = "";
            String orgServierBegin = "";
            String orgServierEnd = "";
            // Flag "1" fills the fields from the institution values and "4" from the school
            // values. Any other flag leaves them blank and hides the department panel. For
            // example, with "4" the school name, length, begin and end are copied, and the
            // attachment list for the record id is requested.
            if ("1".equals(nowServiceFlag)) {
                orgServiceName = cochlearDetailsBean.getOrgServiceName();
                orgServierNumber = cochlearDetailsBean.getOrgServierNumber();
                orgServierBegin = cochlearDetailsBean.getOrgServierBegin();
                orgServierEnd = cochlearDetailsBean.getOrgServiceEnd();
            } else if ("4".equals(nowServiceFlag)) {
                orgServiceName = cochlearDetailsBean.getSchoolServiceName();
                orgServierNumber = cochlearDetailsBean.getSchoolServiceNumber();
                orgServierBegin = cochlearDetailsBean.getSchoolServiceBegin();
                orgServierEnd = cochlearDetailsBean.getSchoolServiceEnd();
                // The attachment list arrives later, through onResponseSuccessful under
                // ATTACHMENT_CALLBACK, and is appended to photosMetarial there.
                getAttchFile(disabledFileInfoBean.getId());
            } else {
                mLayoutDept.setVisibility(View.GONE);
            }
            mTvSeviceName.setText(orgServiceName);
            mTvLength.setText(orgServierNumber);
            mTvStartTime.setText(orgServierBegin);
            mTvEndTime.setText(orgServierEnd);

            handleSelectDictList(mDictAbility, null, cochlearDetailsBean.getParentsEvaluationAbility(), mTvAbility);
            handleSelectDictList(mDictRehabilitationTraining, null, cochlearDetailsBean.getRehabilitationTraining(), mTvWeatherTrain);
            handleSelectDictList(mDictParentsRiskKnow, null, cochlearDetailsBean.getParentsRiskKnow(), mTvWeatherKnow);

            handleSelectDictList(mDictAccompanyRehabilitation, null, cochlearDetailsBean.getAccompanyRehabilitation(), mTvWeatherCare);
            // The relation row follows the stored accompaniment key. Only "1" shows the row and
            // fills it from the guardian dictionary.
            if ("1".equals(cochlearDetailsBean.getAccompanyRehabilitation())) {
                mLayoutRelation.setVisibility(View.VISIBLE);
                handleSelectDictList(mDictGuardianAccompany, null, cochlearDetailsBean.getGuardianAccompany(), mTvRelation);
            } else {
                mLayoutRelation.setVisibility(View.GONE);
            }

            handleSelectDictList(mDictParentsExpect, null, cochlearDetailsBean.getParentsExpect(), mTvHope);

            // Tab flags "1" and "3" allow editing. Every other flag, including the empty default,
            // gives a read-only view.
            if ("1".equals(flag) || "3".equals(flag)) {
                isEditable = true;
            } else {
                isEditable = false;
            }
            showRightStar(R.mipmap.necessary_dot, isEditable);

            // The container's clickability, the focus of the two text fields and the forward
            // arrows on the choice fields all follow isEditable together.
            layoutContainer.setClickable(isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvType, R.drawable.icon_forward, isEditable);
            NewUtil.setEditTextFocusable(mTvSeviceName, isEditable);
            NewUtil.setEditTextFocusable(mTvLength, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvStartTime, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvEndTime, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvAbility, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvWeatherTrain, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvWeatherKnow, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvWeatherCare, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvHope, R.drawable.icon_forward, isEditable);
            NewUtil.isShowDrawableRight(mContext, mTvRelation, R.drawable.icon_forward, isEditable);

            // Tab flag "2" always hides both buttons. Otherwise they show only while the record's
            // status is "1".
            if ("2".equals(flag)) {
                mBtnHand.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
            } else if ("1".equals(disabledFileInfoBean.getStatus())) {
                mBtnHand.setVisibility(View.VISIBLE);
                mBtnSave.setVisibility(View.VISIBLE);
            } else {
                mBtnHand.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the photo picker started with REQUESTCODE_DISABLEPERSON is
        // handled. The selected URIs come back under "default_select_array".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_DISABLEPERSON:
                    resultPhotoUris = data.getStringArrayListExtra("default_select_array");
                    // A compression still running for an earlier selection is cancelled, so only
                    // the newest selection reaches dealPhoto.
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
     * Refreshes the transcript photo grid, but only while mLayoutGrade is visible. With any other
     * visibility the list and adapter are left as they are.
     */
    public void freshDisablePersonPhotoData() {
        if (mLayoutGrade.getVisibility() == View.VISIBLE) {
            // Removes at most the first photo whose URI equals deleteInfo's URI. The break stops
            // the for-each right after the removal.
            if (photosMetarial != null && deleteInfo != null) {
                for (Photo p : photosMetarial) {
                    if (!isNull(p.getUri()) && p.getUri().equals(deleteInfo.getUri())) {
                        photosMetarial.remove(p);
                        break;
                    }
                }
            }

            for (Photo photo : photosMetarial) {
                // Every photo is given the transcript attachment type here. postFileToServer later
                // sends that type as the "style" parameter.
                photo.setStyle(DISABLEPERSON_STYLE);
            }

            if (pickerPhotoMetarialAdapter == null) {
                pickerPhotoMetarialAdapter = new PickerPhotoAdapter(mContext, photosMetarial);
                pickerPhotoMetarialAdapter.setRequestCode(REQUESTCODE_DISABLEPERSON);
                pickerPhotoMetarialAdapter.setOnAttachMentListener(this);
                // The editable flag is passed to the adapter only when it is created. Later
                // refreshes don't update it.
                pickerPhotoMetarialAdapter.setEditable(isEditable);
                pickerPhotoMetarialAdapter.setFragment(this);
                mRecycleMetarial.setAdapter(pickerPhotoMetarialAdapter);
            } else {
                // Later refreshes hand the same list back to the adapter and redraw it in full.
                pickerPhotoMetarialAdapter.setmItems(photosMetarial);
                pickerPhotoMetarialAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onShowSaveNowInstitutions(final String saveFlag) {
        // Asks for confirmation first, and only "Yes" calls saveNowInstitutions. "1" shows the
        // save prompt and "2" the save-and-submit prompt; any other value leaves the message
        // empty.
        String msg = "";
        if ("1".equals(saveFlag)) {
            msg = "确定保存吗？";
        } else if ("2".equals(saveFlag)) {
            msg = "确定保存并提交吗？";
        }
        ChoiceTishiDialog(msg, false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int id) {
                saveNowInstitutions(saveFlag);
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int id) {

            }
        });
    }

    public void saveNowInstitutions(String saveFlag) {
        // Stored for goTab, which runs after the save and any uploads finish and picks its success
        // text from this flag.
        this.saveFlag = saveFlag;
        // Every choice field keeps its dictionary key in its view tag. A field with no tag reads
        // as "", which the checks below reject.
        String nowServiceFlag = mTvType.getTag() == null ? "" : mTvType.getTag().toString();
        String serviceName = "";
        String serviceLength = "";
        String serviceBegin = "";
        String serviceEnd = "";
        // The name, length and dates are read only for service types "1" and "4", the only types
        // whose panel shows those fields.
        if ("1".equals(nowServiceFlag) || "4".equals(nowServiceFlag)) {
            serviceName = mTvSeviceName.getText().toString().trim();
            serviceLength = mTvLength.getText().toString().trim();
            serviceBegin = mTvStartTime.getText().toString().trim();
            serviceEnd = mTvEndTime.getText().toString().trim();
        }
        String parentsEvaluationAbility = mTvAbility.getTag() == null ? "" : mTvAbility.getTag().toString();
        String rehabilitationTraining = mTvWeatherTrain.getTag() == null ? "" : mTvWeatherTrain.getTag().toString();
        String parentsRiskKnow = mTvWeatherKnow.getTag() == null ? "" : mTvWeatherKnow.getTag().toString();
        String accompanyRehabilitation = mTvWeatherCare.getTag() == null ? "" : mTvWeatherCare.getTag().toString();
        String guardianAccompany = "";
        // The relation key counts only when the accompaniment key is "1". Otherwise it stays ""
        // and is left out of the JSON.
        if ("1".equals(accompanyRehabilitation)) {
            guardianAccompany = mTvRelation.getTag() == null ? "" : mTvRelation.getTag().toString();
        }
        String parentsExpect = mTvHope.getTag() == null ? "" : mTvHope.getTag().toString();

        // Checks run in screen order and stop at the first failure with a toast naming the field,
        // so nothing is sent until every required value is present.
        if ("1".equals(nowServiceFlag) || "4".equals(nowServiceFlag)) {
            if (isNull(serviceName)) {
                ToastUtils.showShortToast(mContext, "请输入" + mTvSeviceNameTxt.getText().toString());
                return;
            }
            if (isNull(serviceLength)) {
                ToastUtils.showShortToast(mContext, "请输入" + mTvLengthTxt.getText().toString());
                return;
            }
            if (isNull(serviceBegin)) {
                ToastUtils.showShortToast(mContext, "请选择" + mTvStartTimeTxt.getText().toString());
                return;
            }
            if (isNull(serviceEnd)) {
                ToastUtils.showShortToast(mContext, "请选择" + mTvEndTimeTxt.getText().toString());
                return;
            }
            // Any result from NewUtil.compareDateYMD(end, begin) other than 0 stops the save with
            // the message that the start must be earlier than the end.
            if (NewUtil.compareDateYMD(serviceEnd, serviceBegin) != 0) {
                ToastUtils.showShortToast(mContext, mTvStartTimeTxt.getText().toString() + "必须小于" + mTvEndTimeTxt.getText().toString());
                return;
            }
        }
        if (isNull(parentsEvaluationAbility)) {
            ToastUtils.showShortToast(mContext, "请选择" + "目前语言能力");
            return;
        }
        if (isNull(rehabilitationTraining)) {
            ToastUtils.showShortToast(mContext, "请选择" + "家长是否接受过康复培训");
            return;
        }
        if (isNull(parentsRiskKnow)) {
            ToastUtils.showShortToast(mContext, "请选择" + "家长对手术植入风险和术后康复的重要性的认识");
            return;
        }
        if (isNull(accompanyRehabilitation)) {
            ToastUtils.showShortToast(mContext, "请选择" + "家庭中是否有专人陪伴康复");
            return;
        }
        // The relation check depends on whether the row is visible, not on the accompaniment key
        // read above.
        if (mLayoutRelation.getVisibility() == View.VISIBLE) {
            if (isNull(guardianAccompany)) {
                ToastUtils.showShortToast(mContext, "请选择" + "与儿童的关系");
                return;
            }
        }
        if (isNull(parentsExpect)) {
            ToastUtils.showShortToast(mContext, "请选择" + "家长对人工耳蜗植入后的期望值");
            return;
        }

        org.json.JSONObject cochlearDetails = new org.json.JSONObject();
        try {
            cochlearDetails.put("nowServiceFlag", nowServiceFlag);
            // Type "1" writes the org* keys and type "4" writes the school* keys. Other types send
            // only nowServiceFlag and the assessment keys from this block.
            if ("1".equals(nowServiceFlag)) {
                cochlearDetails.put("orgServiceName", serviceName);
                cochlearDetails.put("orgServierNumber", serviceLength);
                // The pickers give only "yyyy-MM-dd", so the current clock time is added as "
                // HH:mm:ss" to send a full date-time.
                cochlearDetails.put("orgServierBegin", serviceBegin + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
                cochlearDetails.put("orgServiceEnd", serviceEnd + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
            } else if ("4".equals(nowServiceFlag)) {
                cochlearDetails.put("schoolServiceName", serviceName);
                cochlearDetails.put("schoolServiceNumber", serviceLength);
                cochlearDetails.put("schoolServiceBegin", serviceBegin + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
                cochlearDetails.put("schoolServiceEnd", serviceEnd + " " + DataUtil.dateToString(new Date(), "HH:mm:ss"));
            }
            cochlearDetails.put("parentsEvaluationAbility", parentsEvaluationAbility);
            cochlearDetails.put("rehabilitationTraining", rehabilitationTraining);
            cochlearDetails.put("parentsRiskKnow", parentsRiskKnow);
            cochlearDetails.put("accompanyRehabilitation", accompanyRehabilitation);
            if ("1".equals(accompanyRehabilitation)) {
                cochlearDetails.put("guardianAccompany", guardianAccompany);
            }
            cochlearDetails.put("parentsExpect", parentsExpect);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every top-level field of the record is sent back as it was loaded. status and isSubmit
        // are overwritten below according to saveFlag.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", disabledFileInfoBean.getId());
        params.put("name", disabledFileInfoBean.getName());
        params.put("citizenId", disabledFileInfoBean.getCitizenId());
        params.put("areaCode", disabledFileInfoBean.getAreaCode());
        params.put("idtKind", disabledFileInfoBean.getIdtKind());
        params.put("catalogId", disabledFileInfoBean.getCatalogId());
        params.put("year", disabledFileInfoBean.getYear());
        params.put("isSubmit", disabledFileInfoBean.getIsSubmit());
        params.put("status", disabledFileInfoBean.getStatus());
        params.put("afterFlag", disabledFileInfoBean.getAfterFlag());
        params.put("applyPerson", disabledFileInfoBean.getApplyPerson());
        params.put("guarder", disabledFileInfoBean.getGuarder());
        params.put("applyDate", disabledFileInfoBean.getApplyDate());
        params.put("rehabOrg", disabledFileInfoBean.getRehabOrg());
        params.put("medicalSafe", disabledFileInfoBean.getMedicalSafe());
        params.put("registAddress", disabledFileInfoBean.getRegistAddress());
        params.put("familyAddress", disabledFileInfoBean.getFamilyAddress());
        params.put("contactAddress", disabledFileInfoBean.getContactAddress());
        params.put("linkTel", disabledFileInfoBean.getLinkTel());
        params.put("postCode", disabledFileInfoBean.getPostCode());
        try {
            // The family and income fields are copied unchanged from the loaded details, so they
            // go out in the same cochlearDetails object as this section's edits.
            cochlearDetails.put("id", cochlearDetailsBean == null ? "" : cochlearDetailsBean.getId());
            cochlearDetails.put("singleParent", cochlearDetailsBean.getSingleParent());
            cochlearDetails.put("fatherName", cochlearDetailsBean.getFatherName());
            cochlearDetails.put("fatherJob", cochlearDetailsBean.getFatherJob());
            cochlearDetails.put("fatherEduLevel", cochlearDetailsBean.getFatherEduLevel());
            cochlearDetails.put("fatherUnits", cochlearDetailsBean.getFatherUnits());
            cochlearDetails.put("fatherTel", cochlearDetailsBean.getFatherTel());
            cochlearDetails.put("fatherHearing", cochlearDetailsBean.getFatherHearing());
            cochlearDetails.put("motherName", cochlearDetailsBean.getMotherName());
            cochlearDetails.put("motherJob", cochlearDetailsBean.getMotherJob());
            cochlearDetails.put("motherEduLevel", cochlearDetailsBean.getMotherEduLevel());
            cochlearDetails.put("moterUnits", cochlearDetailsBean.getMoterUnits());
            cochlearDetails.put("motherTel", cochlearDetailsBean.getMotherTel());
            cochlearDetails.put("moterHearind", cochlearDetailsBean.getMoterHearind());
            // Other family members go out as a JSON array string, one object per entry with its
            // delFlag. When the list is null or empty the parameter is left out.
            ArrayList<RelationBean> mRelationData = disabledFileInfoBean.getmOtherFamilyList();
            if (mRelationData != null && mRelationData.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < mRelationData.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", mRelationData.get(i).getId());
                    obj.put("name", mRelationData.get(i).getName());
                    obj.put("sex", mRelationData.get(i).getSex());
                    obj.put("guardianGuanxi", mRelationData.get(i).getGuardianGuanxi());
                    obj.put("jobIndustry", mRelationData.get(i).getJobIndustry());
                    obj.put("delFlag", mRelationData.get(i).getDelFlag());
                    jsonArray.put(obj);
                }
                params.put("cochlearOtherFamilyList", jsonArray.toString());
            }
            cochlearDetails.put("familyNumber", cochlearDetailsBean.getFamilyNumber());
            cochlearDetails.put("yearsCapitaIncome", cochlearDetailsBean.getYearsCapitaIncome());
            cochlearDetails.put("familyAbility", cochlearDetailsBean.getFamilyAbility());
            // The details object is sent as one string parameter after all its keys are filled in.
            params.put("cochlearDetails", cochlearDetails.toString());
            params.put("token", userInfo == null ? "" : userInfo.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The save flag sets both status and isSubmit: "1" makes both "1", and "2" makes both "2".
        if ("1".equals(saveFlag)) {
            params.put("status", "1");
            params.put("isSubmit", "1");
        } else if ("2".equals(saveFlag)) {
            params.put("status", "2");
            params.put("isSubmit", "2");
        }
        // The response is parsed into DisabledFileInfoBean objects, and onResponseSuccessful takes
        // the first one as the new record.
        NewHYTask task = new CommonDataListTask(RequestServiceList.COCHLEARAUDIT_SAVENOWINSTITUTIONS, params, DisabledFileInfoBean.class);
        executeRequest(task);
    }

    public void getAttchFile(String id) {
        // With an empty record id it only shows a toast and sends no request.
        if (TextUtil.isEmpty(id)) {
            ToastUtils.showShortToast(mContext, "未获取到附件的id");
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("relationId", id);
        // The reply is handled under ATTACHMENT_CALLBACK, where only attachments of the transcript
        // type are kept.
        NewHYTask getFileTask = new CommonDataListTask(RequestServiceList.ATTACHMENT_CALLBACK, params, FuJianBean.class);
        executeRequest(getFileTask);
    }

    public void initServicePanel(String val) {
        // Types "2" and "3" hide the name, length and date panel. "1" labels it for a
        // rehabilitation institution and hides the photo grid. "4" labels it for a kindergarten or
        // school and shows the grid. Any other value, including "", shows the panel with empty
        // labels.
        if ("2".equals(val) || "3".equals(val)) {
            mLayoutDept.setVisibility(View.GONE);
        } else {
            mLayoutDept.setVisibility(View.VISIBLE);
            String txt1 = "";
            String txt2 = "";
            String txt3 = "";
            String txt4 = "";
            if ("1".equals(val)) {
                txt1 = "康复机构名称:";
                txt2 = "康复时长:";
                txt3 = "康复开始时间:";
                txt4 = "康复结束时间:";
                mLayoutGrade.setVisibility(View.GONE);
            } else if ("4".equals(val)) {
                txt1 = "幼儿园/学校名称:";
                txt2 = "就读时长:";
                txt3 = "就读开始时间:";
                txt4 = "就读结束时间:";
                mLayoutGrade.setVisibility(View.VISIBLE);
                // The grid is visible at this point, so this refresh can build the adapter if it
                // does not exist yet.
                freshDisablePersonPhotoData();
            }
            mTvSeviceNameTxt.setText(txt1);
            mTvLengthTxt.setText(txt2);
            mTvStartTimeTxt.setText(txt3);
            mTvEndTimeTxt.setText(txt4);
        }
    }

    public void initRelation(String val) {
        // "1" shows the relation row and "2" hides it. Any other value leaves its visibility
        // unchanged.
        if ("1".equals(val)) {
            mLayoutRelation.setVisibility(View.VISIBLE);
        } else if ("2".equals(val)) {
            mLayoutRelation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Each of these four requests shows a blocking progress dialog, and onResponseAfter closes
        // it for the same four.
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVENOWINSTITUTIONS:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVENOWINSTITUTIONS:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVENOWINSTITUTIONS:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The first returned bean replaces the record, so uploads that follow use its id
                // as relationId. If the server returns no objects, no upload runs and the screen
                // stays open.
                DataParser<DisabledFileInfoBean> mResult = (DataParser<DisabledFileInfoBean>) object;
                if (mResult.getObjects().size() != 0) {
                    disabledFileInfoBean = mResult.getObjects().get(0);
                    //上传尚未上传的附件
                    mPhotoTotal.clear();
                    for (Photo photo : photosMetarial) {
                        if (isNull(photo.getId())) {
                            mPhotoTotal.add(photo);
                        }
                    }
                    if (mPhotoTotal != null && mPhotoTotal.size() != 0) {
                        uploadPhoto = mPhotoTotal.get(0);
                        postFileToServer(uploadPhoto);
                    } else {
                        ToastUtils.showShortToast(mContext, object.getMsg());
                        goTab();
                    }
                }
                break;
            case ATTACHMENT_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The id sent with the delete request is read back from the task's parameters to
                // find the photo to remove. Only the first match is removed, and the loop breaks
                // right after removing it.
                String gid = task.getParamsMap().get("id");
                for (Photo bean : photosMetarial) {
                    if (gid.equals(bean.getId())) {
                        photosMetarial.remove(bean);
                        break;
                    }
                }
                freshDisablePersonPhotoData();
                break;
            case ATTACHMENT_UPLOAD:
                // Drops the photo that just finished uploading. For example, with three pending
                // photos A, B and C: A succeeds and leaves [B, C], B is sent, and so on. When the
                // queue is empty, goTab closes the screen. A failed upload only shows a toast, so
                // the rest of the queue is not sent.
                mPhotoTotal.remove(0);
                if (mPhotoTotal != null && mPhotoTotal.size() != 0) {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                } else {
                    ToastUtils.showShortToast(mContext, object.getMsg());
                    goTab();
                }
                break;
            case ATTACHMENT_CALLBACK:
                // Each attachment of the transcript type is appended as a Photo with its server
                // id. Its URL is NewHYConfig.ROOT plus filePath plus newFileName, and the id keeps
                // it out of the upload queue.
                DataParser<FuJianBean> mAttachResult = (DataParser<FuJianBean>) object;
                ArrayList<FuJianBean> fuJianList = mAttachResult.getObjects();
                if (fuJianList.size() != 0) {
                    for (int i = 0; i < fuJianList.size(); i++) {
                        FuJianBean bean = fuJianList.get(i);
                        switch (bean.style) {
                            case DISABLEPERSON_STYLE:
                                photosMetarial = photosMetarial == null ? new ArrayList<Photo>() : photosMetarial;
                                photosMetarial.add(new Photo(bean.getId(), NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(), bean.getFileName()));
                                break;
                            default:
                                break;
                        }
                    }
                    freshDisablePersonPhotoData();
                }
                break;
            default:
                break;
        }
    }

    public void goTab() {
        // Shows the success text for saveFlag and posts it on the EventBus as a MessageEvent with
        // code 5. Then it finishes the host activity 300 ms later, through a Runnable posted on a
        // view of this fragment.
        String tips = "";
        if ("1".equals(saveFlag)) {
            tips = "保存成功";
        } else if ("2".equals(saveFlag)) {
            tips = "保存并提交成功";
        }
        ToastUtils.showShortToast(mContext, tips);
        MessageEvent event = new MessageEvent(tips, 5);
        EventBus.getDefault().post(event);
        mTvSeviceName.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        }, 300);
    }

    public void postFileToServer(Photo uploadPhoto) {
        // The file path travels in a separate map under the "uploadifyphoto" key. The text
        // parameters tie the file to the record id and carry the photo's attachment type.
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> imgParms = new HashMap<>();
        params.put("relationId", disabledFileInfoBean.getId());
        params.put("style", uploadPhoto.getStyle());
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        imgParms.put("uploadifyphoto", uploadPhoto.getUri());

        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params, imgParms, new HashMap<String, String>());
        executeRequest(filePostTask);
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVENOWINSTITUTIONS:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVENOWINSTITUTIONS:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    /**
     * Adds or removes the required-field mark on each field title. freshData shows the marks only
     * when the screen is editable.
     */
    public void showRightStar(int resId, boolean isShowed) {
        NewUtil.isShowDrawableRight(mContext, mTvTypeTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvAbilityTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvWeatherTrainTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvWeatherKnowTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvWeatherCareTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvRelationTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvHopeTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvSeviceNameTxt, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvLengthTxt, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvStartTimeTxt, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvEndTimeTxt, resId, isShowed);
    }

    @Override
    public void initViews() {
        layoutContainer = (ChildClickableLinearLayout) findViewById(R.id.container);
        mTvTypeTitle = (TextView) findViewById(R.id.tv_type_title);
        mTvAbilityTitle = (TextView) findViewById(R.id.tv_ability_title);
        mTvWeatherTrainTitle = (TextView) findViewById(R.id.tv_weather_train_title);
        mTvWeatherKnowTitle = (TextView) findViewById(R.id.tv_weather_know_title);
        mTvWeatherCareTitle = (TextView) findViewById(R.id.tv_weather_care_title);
        mTvRelationTitle = (TextView) findViewById(R.id.tv_relation_title);
        mTvHopeTitle = (TextView) findViewById(R.id.tv_hope_title);

        mTvType = (TextView) findViewById(R.id.tv_type);
        mLayoutDept = (LinearLayout) findViewById(R.id.layout_dept);
        mTvSeviceNameTxt = (TextView) findViewById(R.id.tv_sevice_name_txt);
        mTvSeviceName = (EditText) findViewById(R.id.tv_sevice_name);
        mTvLengthTxt = (TextView) findViewById(R.id.tv_length_txt);
        mTvLength = (EditText) findViewById(R.id.tv_length);
        mTvStartTimeTxt = (TextView) findViewById(R.id.tv_start_time_txt);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTimeTxt = (TextView) findViewById(R.id.tv_end_time_txt);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvAbility = (TextView) findViewById(R.id.tv_ability);
        mTvWeatherTrain = (TextView) findViewById(R.id.tv_weather_train);
        mTvWeatherKnow = (TextView) findViewById(R.id.tv_weather_know);
        mTvWeatherCare = (TextView) findViewById(R.id.tv_weather_care);
        mLayoutRelation = (LinearLayout) findViewById(R.id.layout_relation);
        mTvRelation = (TextView) findViewById(R.id.tv_relation);
        mTvHope = (TextView) findViewById(R.id.tv_hope);
        mLayoutGrade = (LinearLayout) findViewById(R.id.layout_grade);
        mRecycleMetarial = (RecyclerView) findViewById(R.id.recycle);
        // The photo grid uses four columns.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        mRecycleMetarial.setLayoutManager(layoutManager);
        mBtnSave = (Button) findViewById(R.id.btn_save);
        mBtnHand = (Button) findViewById(R.id.btn_hand);
    }

    @Override
    public void setListener() {
        // Every choice field and both buttons send their clicks to onClick below.
        mTvType.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvAbility.setOnClickListener(this);
        mTvWeatherKnow.setOnClickListener(this);
        mTvWeatherKnow.setOnClickListener(this);
        mTvWeatherTrain.setOnClickListener(this);
        mTvWeatherCare.setOnClickListener(this);
        mTvHope.setOnClickListener(this);
        mTvRelation.setOnClickListener(this);
        mBtnHand.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The dictionary dialogs write the chosen value and key into the tapped TextView. The type
        // and accompaniment dialogs also lay out their panels again after a choice.
        switch (view.getId()) {
            case R.id.tv_type:
                DictSingleSelectDialog.getInstance()
                        .showDialog(mContext, (TextView) view, "机构类型", mDictServiceFlag)
                        .setOnSelectDictListener(new DictSingleSelectDialog.OnSelectDictListener() {
                            @Override
                            public void onSelectDict() {
                                // By the time this callback runs, the dialog has set the tag, and
                                // the new type key decides which panel appears.
                                String nowServiceFlag = mTvType.getTag().toString();
                                initServicePanel(nowServiceFlag);
                            }
                        });
                break;
            case R.id.tv_ability:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "语言能力", mDictAbility);
                break;
            case R.id.tv_start_time:
                // Each tap creates a new date-only picker, and the chosen date is written into the
                // matching field.
                startTimePickDialog = new DateTimePickDialogPlus(mContext, "yyyy-MM-dd");
                startTimePickDialog.dateTimePicKDialog((TextView) view, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String dateTime) {
                        mTvStartTime.setText(dateTime);
                    }
                });
                break;
            case R.id.tv_end_time:
                endTimePickDiallog = new DateTimePickDialogPlus(mContext, "yyyy-MM-dd");
                endTimePickDiallog.dateTimePicKDialog((TextView) view, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String dateTime) {
                        mTvEndTime.setText(dateTime);
                    }
                });
                break;
            case R.id.tv_weather_train:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "家长是否接受过康复培训", mDictRehabilitationTraining);
                break;
            case R.id.tv_weather_know:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "家长对手术植入风险和术后康复的重要性的认识", mDictParentsRiskKnow);
                break;
            case R.id.tv_weather_care:
                DictSingleSelectDialog.getInstance()
                        .showDialog(mContext, (TextView) view, "家庭中是否有专人陪伴康复", mDictAccompanyRehabilitation)
                        .setOnSelectDictListener(new DictSingleSelectDialog.OnSelectDictListener() {
                            @Override
                            public void onSelectDict() {
                                // The new accompaniment key goes to initRelation: "1" shows the
                                // relation row and "2" hides it.
                                String accompanyRehabilitation = mTvWeatherCare.getTag().toString();
                                initRelation(accompanyRehabilitation);
                            }
                        });
                break;
            case R.id.tv_relation:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "与儿童关系", mDictGuardianAccompany);
                break;
            case R.id.tv_hope:
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) view, "家长对人工耳蜗植入后的期望值", mDictParentsExpect);
                break;
            case R.id.btn_hand:
                // The submit button passes "2" (save and submit), and the save button below passes
                // "1".
                onShowSaveNowInstitutions("2");
                break;
            case R.id.btn_save:
                onShowSaveNowInstitutions("1");
                break;
        }
    }

    /**
     * Attachment type given to transcript photos. It is also used to pick those photos out of the
     * fetched attachment list.
     */
    public static final String DISABLEPERSON_STYLE = "cochlearAttendTranscript";//附件类型
    /**
     * Request code the photo adapter is set up with. onActivityResult compares the returned code
     * with it.
     */
    public static final int REQUESTCODE_DISABLEPERSON = 3000;
    /**
     * A null key becomes "", and any other key is cast to String. When onlyDict is given, it is
     * marked selected and shown only if its key equals objectKey. The list itself is passed to
     * DictCacheList.settingSelected with the key and the view, and that call's list is returned.
     */
    public ArrayList<Dict> handleSelectDictList(ArrayList<Dict> mData, Dict onlyDict, Object objectKey, TextView mTvVal) {
        String mk = "";
        if (objectKey == null) {
            mk = "";
        } else {
            mk = (String) objectKey;
        }
        if (onlyDict != null) {
            if (onlyDict.getKey().equals(objectKey)) {
                onlyDict.setSelected(true);
                mTvVal.setText(onlyDict.getValue());
                mTvVal.setTag(onlyDict.getKey());
            } else {
                onlyDict.setSelected(false);
            }
        }
        ArrayList<Dict> tempList = DictCacheList.settingSelected(mData, mk, mTvVal);
        return tempList;
    }

    public void deleteAttchFile(Photo info) {
        // The delete reply is handled under ATTACHMENT_DELETE. It reads this "id" parameter back
        // to find the photo to remove.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", info.getId());
        params.put("style", info.getStyle());
        NewHYTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
        executeRequest(getFileTask);
    }

    @Override
    public void attachmentDel(final Photo info) {
        // Deleting from the server needs a confirmation. "No" only dismisses the dialog.
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false,
                new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int id) {
                        deleteAttchFile(info);
                    }
                }, new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
    }

    //图片点击监听器
    @Override
    public void onPhotoClickListener(int position, Photo info) {
        // Passes the URIs of every listed photo to the viewer, with the tapped position, so the
        // viewer opens on that photo.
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

    public void dealPhoto() {
        // photos refers to the photosMetarial field itself, so removals and additions here change
        // the list the adapter shows.
        List<Photo> photos = new ArrayList<>();
        photos = photosMetarial == null ? photos : photosMetarial;
        int i;
        // Removes every local photo that has not been uploaded yet. The i-- keeps the index on the
        // element that moves into the freed slot. For example, [U1, L1, L2] plus new paths [N1,
        // N2] becomes [U1, N1, N2].
        for (i = 0; i < photos.size(); i++) {
            if (TextUtils.isEmpty(photos.get(i).getId())) {
                // 删除尚未上传的本地图片
                photos.remove(photos.get(i));
                i--;
            }
        }
        // Each compressed path becomes a Photo with no id, so the next successful save uploads it.
        for (i = 0; i < newPaths.size(); i++) {
            photos.add(new Photo(newPaths.get(i)));
        }
        freshDisablePersonPhotoData();
    }

    //照片压缩
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        /**
         * Shows a progress dialog, compresses the selected images off the main thread with
         * ImageUtil.compressImage, and on the main thread closes the dialog and merges the
         * results.
         */
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            // params[0] is the URI list that onActivityResult passed to execute.
            List<String> newPaths = ImageUtil.compressImage(mContext, params[0]);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            cancleProgress();
            // A null or empty result leaves the current photo list unchanged.
            if (result == null || result.size() == 0) {
                return;
            }
            // The result is stored in the fragment's field because dealPhoto reads the paths from
            // there, not from a parameter.
            newPaths = result;
            dealPhoto();
        }
    }
}
