/*
 * Fills a cochlear implant application form: it shows a disabled person's archive details
 * read-only, lets the user edit the insurance, address, phone and post code fields, and manages
 * three photo grids (disability certificate, ID card, household register). onCreate takes two
 * beans from the host ArtificialcochlearApplyActivity, fills the views, optionally fetches
 * existing attachments, and builds one PickerPhotoAdapter per grid over the photosDisablePerson,
 * photosIdCard and photosResidences lists. Photos picked in another screen come back through
 * onActivityResult, are compressed on a background thread and merged into the grid chosen by the
 * shared type field. Saving sends the form first; its success queues every photo without a server
 * id and uploads them one request at a time, then asks the host to open the next tab. Each server
 * reply lands in the onResponse* callbacks, which branch on the task's service.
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
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.CochlearDetailsBean;
import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitativeArchivesBean;
import com.synenex.JZKFcanjiren.Bean.RelationBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.RegexUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.ChildClickableLinearLayout;
import com.synenex.JZKFcanjiren.View.DictMutlSelectUtil;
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
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 人工耳蜗申请
 **/
public class FragmentCochlearApply extends BaseFragment implements View.OnClickListener , PickerPhotoAdapter.OnAttachMentListener {
    /**
     * Argument key under which newInstance stores the TabItem and onCreate reads it back; its
     * value is this class's fully qualified name.
     */
    public static String TABLAYOUT_FRAGMENT = FragmentCochlearApply.class.getName();
    private TextView mTvXiagnshoubaoxianTitle, mTvResidentTitle,
            mTvNowaddressTitle,
            mTvContractTypeTitle,
            mTvPhoneTitle,
            mNameTv,
            mSexTv,
            mNationTv,
            mBirthTv,
            mCitizenTv,
            mCertTv,
            mTypeTv,
            mLevelTv;
    private TextView mTvXiagnshoubaoxian;
    private TextView mTvContractType;
    private EditText mTvResident;
    private EditText mTvNowaddress;
    private EditText mTvPhone;
    private EditText mTvZipcode;
    private RecyclerView mRecycleDisablePerson;
    private RecyclerView mRecycleIdcard, mRecycleResidences;
    private ChildClickableLinearLayout layoutContainer;
    /**
     * Both dictionary lists are loaded from DictCacheList in onCreate and feed the selection
     * dialogs and the prefill done by handleSelectDictList.
     */
    private ArrayList<Dict> mDictMedicalSafe = null; //享受医疗保险情况
    private ArrayList<Dict> mDictContractAddress = null; //通讯地址
    private PickerPhotoAdapter pickerPhotoDisablePersonAdapter = null;
    /**
     * Backing list shared with its adapter: entries with an id came from the server, entries with
     * an empty id are local compressed files not yet uploaded.
     */
    private ArrayList<Photo> photosDisablePerson = new ArrayList<>();

    /**
     * Only one compression runs at a time; onActivityResult cancels a running task before starting
     * a new one.
     */
    private CompressAnyscTask compressAnyscTask = null;
    /**
     * Compressed file paths from the last finished CompressAnyscTask, consumed by dealPhoto.
     */
    private List<String> newPaths = null;
    private ArrayList<String> resultPhotoUris = null;
    private PickerPhotoAdapter pickerPhotoIdCardAdapter = null;
    private ArrayList<Photo> photosIdCard = new ArrayList<>();
    private PickerPhotoAdapter pickerResidencesAdapter = null;
    private ArrayList<Photo> photosResidences = new ArrayList<>();
    /**
     * Selects which grid the latest picker result belongs to ("1" certificate, "2" ID card, "3"
     * household register); set in onActivityResult and read by dealPhoto and getStyleByType.
     */
    private String type = "1";
    /**
     * These style strings are sent with uploads and deletes and are matched against server
     * attachment styles to route photos to the right list.
     */
    private static final String DISABLEPERSON_STYLE = "cochlearCitizenPhoto";//残疾证
    private static final String IDCARD_STYLE = "cochlearIdCardPhoto";//身份证
    private static final String RESIDENCE_STYLE = "cochlearHukouPhoto";//户口簿
    /**
     * Each adapter gets one of these codes, and onActivityResult maps it back to the matching type
     * value.
     */
    public static final int REQUESTCODE_DISABLEPERSON = 1000;//残疾证
    public static final int REQUESTCODE_IDCARD = 1001;//身份证
    public static final int REQUESTCODE_RESIDENCE = 1002;//户口簿
    private String name, citizenId, keytype;
    private UserInfo userInfo;
    /**
     * Upload queue filled after a successful save; index 0 is the photo currently being uploaded
     * and is removed when its upload succeeds.
     */
    private ArrayList<Photo> mPhotoTotal = new ArrayList<>();
    private Photo uploadPhoto = null;//准备上传的图片
    private RehabilitativeArchivesBean rehabilitativeArchivesBean = null;//残疾信息
    private DisabledFileInfoBean disabledFileInfoBean = null;
    /**
     * Computed in freshData from flag; the adapters read it only when they are first created, so
     * it must be set before the fresh*Data methods first run.
     */
    private boolean isEditable = false;
    /**
     * Read from the TabItem: "3" skips fetching attachments, and "1" or "3" make the form
     * editable.
     */
    private String flag = "";
    /**
     * When non-null, each fresh*Data method removes the first photo in its list whose uri equals
     * this photo's uri.
     */
    private Photo deleteInfo = null;//要删除的附件,
    private TabItem tabItem;

    /**
     * Builds the fragment with the TabItem as a serializable argument under TABLAYOUT_FRAGMENT.
     */
    public static FragmentCochlearApply newInstance(TabItem tabItem) {
        FragmentCochlearApply fragment = new FragmentCochlearApply();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, tabItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wires the data: without arguments flag stays "", so the form is read-only and existing
     * attachments are still fetched.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cochlear_apply);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabItem = (TabItem) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            flag = tabItem.getFlag();
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        mDictMedicalSafe = DictCacheList.getMedicalSafeArray();
        mDictContractAddress = DictCacheList.getContactAddress();
        // Both casts require the host to be ArtificialcochlearApplyActivity, and freshData
        // dereferences both beans, so neither may be null.
        rehabilitativeArchivesBean = ((ArtificialcochlearApplyActivity) getActivity()).getRehabilitativeArchivesBean();
        disabledFileInfoBean = ((ArtificialcochlearApplyActivity) getActivity()).getDisabledFileInfoBean();
        // freshData runs before the three grid refreshes so that isEditable is already decided
        // when the adapters are constructed.
        freshData();
        freshDisablePersonData();//刷新残疾证附件数据
        freshIdCardData();//刷新身份证附件数据
        freshResidenceData();//刷新户口簿附件数据
        goStatistics();
    }

    public void goStatistics() {
        // The location parameters go into the statistics event recorded under this fragment's
        // name.
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "FragmentCochlearApply", map);
    }

    /**
     * Looks up every view; freshData writes into these fields, so this must have run before it.
     */
    @Override
    public void initViews() {
        mTvXiagnshoubaoxianTitle = (TextView) findViewById(R.id.tv_xiagnshoubaoxian_title);
        mTvResidentTitle = (TextView) findViewById(R.id.tv_resident_title);
        mTvNowaddressTitle = (TextView) findViewById(R.id.tv_nowaddress_title);
        mTvContractTypeTitle = (TextView) findViewById(R.id.tv_contract_type_title);
        mTvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mNationTv = (TextView) findViewById(R.id.nation_tv);
        mBirthTv = (TextView) findViewById(R.id.birth_tv);
        mCitizenTv = (TextView) findViewById(R.id.citizen_tv);
        mCertTv = (TextView) findViewById(R.id.cert_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        mTvXiagnshoubaoxian = (TextView) findViewById(R.id.tv_xiagnshoubaoxian);
        mTvResident = (EditText) findViewById(R.id.tv_resident);
        mTvNowaddress = (EditText) findViewById(R.id.tv_nowaddress);
        mTvContractType = (TextView) findViewById(R.id.tv_contract_type);
        mTvPhone = (EditText) findViewById(R.id.tv_phone);
        mTvZipcode = (EditText) findViewById(R.id.tv_zipcode);
        //残疾证附件
        GridLayoutManager layoutManagerDisablePerson = new GridLayoutManager(getActivity(), 4);
        // Each attachment grid lays out photos four per row.
        mRecycleDisablePerson = (RecyclerView) findViewById(R.id.recycle_disable_person);
        mRecycleDisablePerson.setLayoutManager(layoutManagerDisablePerson);
        //身份证附件
        GridLayoutManager layoutManagerIdCard = new GridLayoutManager(getActivity(), 4);
        mRecycleIdcard = (RecyclerView) findViewById(R.id.recycle_idcard);
        mRecycleIdcard.setLayoutManager(layoutManagerIdCard);
        //户口簿附件
        mRecycleResidences = (RecyclerView) findViewById(R.id.recycle_residences);
        GridLayoutManager layoutManagerResidence = new GridLayoutManager(getActivity(), 4);
        mRecycleResidences.setLayoutManager(layoutManagerResidence);

    }

    /**
     * Only the two dictionary-backed fields open pickers; the other fields are typed directly.
     */
    @Override
    public void setListener() {
        mTvContractType.setOnClickListener(this);
        mTvXiagnshoubaoxian.setOnClickListener(this);
    }

    /**
     * saveApplicationForm reads the chosen dictionary keys from these TextViews' tags, not from
     * their text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiagnshoubaoxian:
                new DictMutlSelectUtil().create(mContext, "享受医疗保险情况", (TextView) v, mDictMedicalSafe, null);
                v.performClick();
                break;
            case R.id.tv_contract_type: {
                DictSingleSelectDialog.getInstance().showDialog(mContext, (TextView) v, "选择通讯地址", mDictContractAddress);
            }
            break;
        }
    }

    /**
     * Converts defaultKey to a String (null becomes "", and a non-String value throws
     * ClassCastException). If onlyDict is given and its key equals defaultKey, it is marked
     * selected and its value and key are written to the view's text and tag; otherwise it is
     * unselected. The list itself is then handed to DictCacheList.settingSelected with the key.
     * freshData always passes null for onlyDict.
     */
    public ArrayList<Dict> handleSelectDictList(ArrayList<Dict> mData, Dict onlyDict, Object defaultKey, TextView mTvVal) {
        String key = defaultKey == null ? "" : (String) defaultKey;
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
     * Checks the fields in a fixed order and stops at the first failure with a toast, sending
     * nothing. The phone number must satisfy RegexUtils.judgeMobile or judgePhone. The post code
     * may be empty, but if present its length must be 6, so "1234" is rejected and "123456"
     * passes; only the length is checked. On success one request carries the form fields plus the
     * identifying fields copied from disabledFileInfoBean.
     */
    public void saveApplicationForm() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", disabledFileInfoBean.getId()); //主键
        // A null tag means nothing was chosen; it becomes "", which fails the isNull check below.
        String medicalSafe = mTvXiagnshoubaoxian.getTag() == null ? "" : mTvXiagnshoubaoxian.getTag().toString();//是否享受医疗保险
        String registAddress = mTvResident.getText().toString();//户籍所在地
        String familyAddress = mTvNowaddress.getText().toString();//现居住地地址
        String contactAddress = mTvContractType.getTag() == null ? "" : mTvContractType.getTag().toString();//通讯地址
        String linkTel = mTvPhone.getText().toString();//居住地住宅电话
        String postCode = mTvZipcode.getText().toString();//邮政编码
        if (isNull(medicalSafe)) {
            ToastUtils.showShortToast(mContext, "请选择享受医疗保险情况");
        } else if (isNull(registAddress)) {
            ToastUtils.showShortToast(mContext, "请输入户籍所在地");
        } else if (isNull(familyAddress)) {
            ToastUtils.showShortToast(mContext, "请输入现居住地地址");
        } else if (isNull(contactAddress)) {
            ToastUtils.showShortToast(mContext, "请选择通讯地址");
        } else if (isNull(linkTel)) {
            ToastUtils.showShortToast(mContext, "请输入居住地住宅电话");
        } else if (!RegexUtils.judgeMobile(linkTel) && !RegexUtils.judgePhone(linkTel)) {
            ToastUtils.showShortToast(mContext, "居住地住宅电话格式应为:固话为区号(3-4位)号码(7-9位),手机为:13,14,15,16,17,18,19号段");
        } else if (!isNull(postCode) && postCode.length() != 6 ) {
            ToastUtils.showShortToast(mContext, "输入邮编格式错误");
        } else {
            params.put("medicalSafe", medicalSafe);//	是否享受医疗保险
            params.put("registAddress", registAddress);// 户籍所在地地址
            params.put("familyAddress", familyAddress);//家庭住址
            params.put("contactAddress", contactAddress);//通讯地址
            params.put("linkTel", linkTel);//居住地住宅电话
            params.put("postCode", postCode);//邮政编码
            // Without a logged-in user the token is sent as an empty string.
            params.put("token", userInfo == null ? "" : userInfo.getToken());
            params.put("id", disabledFileInfoBean.getId()); //主键
            params.put("name", disabledFileInfoBean.getName());// 姓名
            params.put("citizenId", disabledFileInfoBean.getCitizenId());//公民身份证号
            params.put("areaCode", disabledFileInfoBean.getAreaCode());
            params.put("idtKind", disabledFileInfoBean.getIdtKind());//残疾类别
            params.put("catalogId", disabledFileInfoBean.getCatalogId());//申请项目
            params.put("year", disabledFileInfoBean.getYear());//	申请年份
            params.put("isSubmit", disabledFileInfoBean.getIsSubmit());//是否提交
            params.put("status", disabledFileInfoBean.getStatus());	//状态
            params.put("afterFlag", disabledFileInfoBean.getAfterFlag());// 申报后流程
            params.put("applyPerson", disabledFileInfoBean.getApplyPerson());// 申请人
            params.put("guarder", disabledFileInfoBean.getGuarder());
            params.put("applyDate", disabledFileInfoBean.getApplyDate());
            params.put("rehabOrg", disabledFileInfoBean.getRehabOrg());
            // The reply comes back through the onResponse* callbacks as
            // COCHLEARAUDIT_SAVEAPPLICATIONFORM, whose success handler starts the attachment
            // uploads.
            NewHYTask task = new CommonTask(RequestServiceList.COCHLEARAUDIT_SAVEAPPLICATIONFORM, params);
            super.executeRequest(task);
        }
    }

    //上传附件到服务器
    public void postFileToServer(Photo uploadPhoto) {
        // Sends a single photo per request, tied to the application id and carrying its style,
        // with the file uri under the "uploadifyphoto" key. The ATTACHMENT_UPLOAD success branch
        // calls this again for the next queued photo.
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> imgParms = new HashMap<String, String>();
        params.put("relationId", disabledFileInfoBean.getId());//申请id
        params.put("style", uploadPhoto.getStyle());
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        imgParms.put("uploadifyphoto", uploadPhoto.getUri());
        NewHYTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params, imgParms, new HashMap<String, String>());
        super.executeRequest(filePostTask);
    }

    //获取修改附件
    public void getAttchFile(String id) {
        // An empty application id gets a toast and no request. Otherwise the reply is parsed as a
        // list of FuJianBean and handled in the ATTACHMENT_CALLBACK branch.
        if (TextUtil.isEmpty(id)) {
            ToastUtils.showShortToast(mContext, "未获取到附件的id");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("relationId", id);
        NewHYTask getFileTask = new CommonDataListTask<FuJianBean>(RequestServiceList.ATTACHMENT_CALLBACK, params, FuJianBean.class);
        super.executeRequest(getFileTask);

    }

    //删除已经上传的附件
    public void deleteAttchFile(Photo info) {
        // The id and style sent here are read back from the task's params in the ATTACHMENT_DELETE
        // success branch to find and remove the local photo, so the photo must already have a
        // server id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", info.getId());
        params.put("style", info.getStyle());
        CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
        super.executeRequest(getFileTask);
    }

    public void freshData() {
        // Copies the archive fields into the read-only views, prefills the editable fields from
        // disabledFileInfoBean, then applies the editable state to the star markers, the
        // container, the dropdown arrows and the text fields.
        layoutContainer = (ChildClickableLinearLayout) findViewById(R.id.container);
        mNameTv.setText(rehabilitativeArchivesBean.getName());
        mSexTv.setText(DataParseUtil.getSex(rehabilitativeArchivesBean.getGender()));
        mNationTv.setText(DataParseUtil.getMinZu(rehabilitativeArchivesBean.getRace()));
        mBirthTv.setText(DataUtil.formatDateOther(rehabilitativeArchivesBean.getBirthdate()));
        mCitizenTv.setText(rehabilitativeArchivesBean.getCitizenId());
        mCertTv.setText(rehabilitativeArchivesBean.getCardNum());
        mTypeTv.setText(DataParseUtil.getIdtKind(rehabilitativeArchivesBean.getIdtKind()));
        mLevelTv.setText(DataParseUtil.getIdtLevel(rehabilitativeArchivesBean.getIdtLevel()));
        // Selects the dictionary entries matching the saved keys and shows their values in the two
        // picker fields.
        handleSelectDictList(mDictMedicalSafe, null, disabledFileInfoBean.getMedicalSafe(), mTvXiagnshoubaoxian);
        mTvResident.setText(rehabilitativeArchivesBean.getResidentAdd());
        mTvNowaddress.setText(rehabilitativeArchivesBean.getNowAdd());
        handleSelectDictList(mDictContractAddress, null, disabledFileInfoBean.getContactAddress(), mTvContractType);
        mTvPhone.setText(disabledFileInfoBean.getLinkTel());
        mTvZipcode.setText(disabledFileInfoBean.getPostCode());
        if (!"3".equals(flag)) {
            getAttchFile(disabledFileInfoBean.getId());
        }
        // For example, flag "2" sets isEditable to false, which hides the required markers and
        // arrows and makes the text fields non-focusable.
        if ("1".equals(flag) || "3".equals(flag)) {
            isEditable = true;
        } else
            isEditable = false;
        showRightStar(R.mipmap.necessary_dot, isEditable);
        layoutContainer.setClickable(isEditable);
        NewUtil.isShowDrawableRight(mContext, mTvXiagnshoubaoxian, R.drawable.icon_forward, isEditable);
        NewUtil.isShowDrawableRight(mContext, mTvContractType, R.drawable.icon_forward, isEditable);
        NewUtil.setEditTextFocusable(mTvNowaddress, isEditable);
        NewUtil.setEditTextFocusable(mTvResident, isEditable);
        NewUtil.setEditTextFocusable(mTvPhone, isEditable);
        NewUtil.setEditTextFocusable(mTvZipcode, isEditable);
        NewUtil.setEditTextFocusable(mTvNowaddress, isEditable);
    }

    /**
     * Only RESULT_OK results are handled; for any other request code, type keeps its previous
     * value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_DISABLEPERSON: {
                    type = "1";
                }
                break;
                case REQUESTCODE_IDCARD: {
                    type = "2";
                }
                break;
                case REQUESTCODE_RESIDENCE: {
                    type = "3";
                }
                break;
            }
            //从图库, 相机返回后, 开始异步任务进行压缩照片
            if (("1").equals(type) || ("2").equals(type) || ("3").equals(type)) {
                // The intent must not be null here; the chosen image uris arrive under the
                // "default_select_array" extra.
                resultPhotoUris = data.getStringArrayListExtra("default_select_array");
                // With cancel(true), AsyncTask skips onPostExecute for the old task, so only the
                // newest selection reaches dealPhoto.
                if (compressAnyscTask != null && compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING) {
                    compressAnyscTask.cancel(true);
                    compressAnyscTask = null;
                }
                // The style is passed to ImageUtil.compressImage together with the uri list.
                compressAnyscTask = new CompressAnyscTask(getStyleByType(type));
                compressAnyscTask.execute(resultPhotoUris);
            }
        }
    }

    /**
     * Maps type "1", "2" or "3" to its attachment style; any other value gives "".
     */
    private String getStyleByType(String type) {
        String style = "";
        switch (type) {
            case "1": {
                style = DISABLEPERSON_STYLE;
            }
            break;
            case "2": {
                style = IDCARD_STYLE;
            }
            break;
            case "3": {
                style = RESIDENCE_STYLE;
            }
            break;
        }
        return style;
    }

    /**
     * After the user confirms, a server delete request is sent; the photo leaves the local list
     * only when that request succeeds, and choosing no only closes the dialog.
     */
    @Override
    public void attachmentDel(final Photo info) {
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                deleteAttchFile(info);//删除附件
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The list shown is chosen by the photo's style, with any unknown style falling back to the
     * household register list, so position indexes into that list. Uris containing "compressAfter"
     * are flagged as local files for the viewer. For example, tapping the second ID card photo
     * sends the ID card list with position 1.
     */
    @Override
    public void onPhotoClickListener(int position, Photo info) {
        Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
        ArrayList<AvatarBean> bigPhotoList = new ArrayList<>();
        ArrayList<Photo> photos;
        if (DISABLEPERSON_STYLE.equals(info.getStyle())) {
            photos = photosDisablePerson;
        } else if (IDCARD_STYLE.equals(info.getStyle())) {
            photos = photosIdCard;
        } else {
            photos = photosResidences;
        }
        for (Photo photo : photos) {
            AvatarBean avatarBean = new AvatarBean(photo.getUri());
            if (photo.getUri() != null && photo.getUri().contains("compressAfter")) {
                avatarBean.setLocal(true);
            }
            bigPhotoList.add(avatarBean);
        }
        intent.putExtra("photos", bigPhotoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    //用压缩后的图片替换对应列表中未上传的图片
    public void dealPhoto() {
        // Replaces the not-yet-uploaded photos of the current grid with the freshly compressed
        // ones and keeps the server photos. For example, [A with id 5, local B] and newPaths [C,
        // D] become [A, C, D].
        ArrayList<Photo> photos = new ArrayList<>();
        switch (type) {
            case "1":
                photos = photosDisablePerson;
                break;
            case "2":
                photos = photosIdCard;
                break;
            case "3":
                photos = photosResidences;
                break;
        }
        if (photos == null) {
            photos = new ArrayList<>();
        }
        for (int i = 0; i < photos.size(); i++) {
            // After a removal the next element shifts into index i, so i-- makes the loop examine
            // that index again.
            if (TextUtils.isEmpty(photos.get(i).getId())) {
                photos.remove(photos.get(i));
                i--;
            }
        }
        // newPaths is non-null here because onPostExecute returns early on a null or empty result
        // before calling this method.
        for (int i = 0; i < newPaths.size(); i++) {
            photos.add(new Photo(newPaths.get(i)));
        }
        refreshAdapterByType(type);

    }

    /**
     * 根据不同的type展现不同的照片列表并刷新adapter
     */
    public void refreshAdapterByType(String type) {
        // Any type other than "1", "2" or "3" refreshes nothing.
        switch (type) {
            case "1":
                freshDisablePersonData();
                break;
            case "2":
                freshIdCardData();
                break;
            case "3":
                freshResidenceData();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新fragment中残疾证展示区的照片显示
     */
    public void freshDisablePersonData() {
        // The loop breaks right after the removal, so the for-each iterator never advances over a
        // list it has just changed. The style is then reapplied to every photo, which gives
        // entries created from bare paths in dealPhoto the style that upload, delete and preview
        // depend on. The adapter is built once with its request code, listener and editable state;
        // later calls only swap the items and notify.
        if (photosDisablePerson != null && deleteInfo != null) {
            for (Photo p : photosDisablePerson) {
                if (isNull(p.getUri())) {
                    continue;
                }
                if (p.getUri().equals(deleteInfo.getUri())) {
                    photosDisablePerson.remove(p);
                    break;
                }
            }
        }
        for (Photo photo : photosDisablePerson) {
            photo.setStyle(DISABLEPERSON_STYLE);
        }
        if (pickerPhotoDisablePersonAdapter == null) {
            pickerPhotoDisablePersonAdapter = new PickerPhotoAdapter(mContext, photosDisablePerson);
            pickerPhotoDisablePersonAdapter.setRequestCode(REQUESTCODE_DISABLEPERSON);
            pickerPhotoDisablePersonAdapter.setOnAttachMentListener(this);
            pickerPhotoDisablePersonAdapter.setEditable(isEditable);
            pickerPhotoDisablePersonAdapter.setFragment(this);
            mRecycleDisablePerson.setAdapter(pickerPhotoDisablePersonAdapter);
        } else {
            pickerPhotoDisablePersonAdapter.setmItems(photosDisablePerson);
            pickerPhotoDisablePersonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新fragment中身份证展示区的照片显示
     */
    public void freshIdCardData() {
        // Same steps as freshDisablePersonData, applied to the ID card list, style and request
        // code.
        if (photosIdCard != null && deleteInfo != null) {
            for (Photo p : photosIdCard) {
                if (isNull(p.getUri())) {
                    continue;
                }
                if (p.getUri().equals(deleteInfo.getUri())) {
                    photosIdCard.remove(p);
                    break;
                }
            }
        }
        for (Photo photo : photosIdCard) {
            photo.setStyle(IDCARD_STYLE);
        }
        if (pickerPhotoIdCardAdapter == null) {
            pickerPhotoIdCardAdapter = new PickerPhotoAdapter(mContext, photosIdCard);
            pickerPhotoIdCardAdapter.setRequestCode(REQUESTCODE_IDCARD);
            pickerPhotoIdCardAdapter.setOnAttachMentListener(this);
            pickerPhotoIdCardAdapter.setEditable(isEditable);
            pickerPhotoIdCardAdapter.setFragment(this);
            mRecycleIdcard.setAdapter(pickerPhotoIdCardAdapter);
        } else {
            pickerPhotoIdCardAdapter.setmItems(photosIdCard);
            pickerPhotoIdCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新fragment中户口簿展示区的照片显示
     */
    public void freshResidenceData() {
        // Same steps as freshDisablePersonData, applied to the household register list, style and
        // request code.
        if (photosResidences != null && deleteInfo != null) {
            for (Photo p : photosResidences) {
                if (isNull(p.getUri())) {
                    continue;
                }
                if (p.getUri().equals(deleteInfo.getUri())) {
                    photosResidences.remove(p);
                    break;
                }
            }
        }
        for (Photo photo : photosResidences) {
            photo.setStyle(RESIDENCE_STYLE);
        }
        if (pickerResidencesAdapter == null) {
            pickerResidencesAdapter = new PickerPhotoAdapter(mContext, photosResidences);
            pickerResidencesAdapter.setRequestCode(REQUESTCODE_RESIDENCE);
            pickerResidencesAdapter.setOnAttachMentListener(this);
            pickerResidencesAdapter.setEditable(isEditable);
            pickerResidencesAdapter.setFragment(this);
            mRecycleResidences.setAdapter(pickerResidencesAdapter);
        } else {
            pickerResidencesAdapter.setmItems(photosResidences);
            pickerResidencesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread.
     * An empty or null result only closes the progress dialog and leaves the grid unchanged;
     * otherwise the paths are stored in the outer newPaths and merged by dealPhoto.
     */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        private String style;

        public CompressAnyscTask(String style) {
            this.style = style;
        }

        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        /**
         * params[0] is the uri list passed to execute from onActivityResult.
         */
        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            List<String> newPaths = ImageUtil.compressImage(mContext, params[0], style);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            if (result == null || result.size() == 0) {
                cancleProgress();
                return;
            }
            newPaths = result;
            cancleProgress();
            dealPhoto();
        }
    }

    /**
     * A blocking progress dialog covers all four request types and is closed in onResponseAfter.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEAPPLICATIONFORM:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_CALLBACK: {
                showProgress("请稍后", false);
            }
            break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEAPPLICATIONFORM:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_CALLBACK: {
                cancleProgress();
            }
            break;
        }
    }

    /**
     * Routes each successful reply by the service of its request.
     */
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEAPPLICATIONFORM: {
                // The submitted values are then copied back from the request params into
                // disabledFileInfoBean, so the bean matches what was saved without reloading it.
                ToastUtils.showShortToast(mContext, object.getMsg());
                //回显更新
                disabledFileInfoBean.setFamilyAddress(task.getParamsMap().get("familyAddress"));
                disabledFileInfoBean.setRegistAddress(task.getParamsMap().get("registAddress"));
                disabledFileInfoBean.setMedicalSafe(task.getParamsMap().get("medicalSafe"));
                disabledFileInfoBean.setLinkTel(task.getParamsMap().get("linkTel"));
                disabledFileInfoBean.setPostCode(task.getParamsMap().get("postCode"));
                disabledFileInfoBean.setContactAddress(task.getParamsMap().get("contactAddress"));
                // The reply holds an inner "data" JSON string. cochlearDetails and the
                // other-family list are read only when that inner string is present. A
                // JSONException is logged and ignored, and the attachment uploads below still run.
                String data = object.getData();
                if (!isNull(data)) {
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        String dataInner = dataObj.optString("data");
                        JSONObject dataInnerObj = null;
                        if (!isNull(dataInner)) {
                            dataInnerObj = new JSONObject(dataInner);
                            JSONObject cochlearDetails = dataInnerObj.optJSONObject("cochlearDetails");
                            CochlearDetailsBean cochlearDetailsBean = new CochlearDetailsBean(cochlearDetails);
                            disabledFileInfoBean.setCochlearDetails(cochlearDetailsBean);
                        }
                        JSONArray cochlearOtherFamilyList = dataInnerObj == null ? null : dataInnerObj.optJSONArray("cochlearOtherFamilyList");
                        if (cochlearOtherFamilyList != null) {
                            ArrayList<RelationBean> mDataList = new ArrayList<>();
                            for (int i = 0; i < cochlearOtherFamilyList.length(); i++) {
                                mDataList.add(new RelationBean(cochlearOtherFamilyList.optJSONObject(i)));
                            }
                            disabledFileInfoBean.setmOtherFamilyList(mDataList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //上传附件,先上传残疾证，再上传身份证，最后上传户口簿
                mPhotoTotal.clear();
                // Only photos with an empty id, meaning local files not yet on the server, are
                // queued.
                for (Photo photo : photosDisablePerson) {
                    if (isNull(photo.getId())) {
                        mPhotoTotal.add(photo);
                    }
                }
                for (Photo photo : photosIdCard) {
                    if (isNull(photo.getId())) {
                        mPhotoTotal.add(photo);
                    }
                }
                for (Photo photo : photosResidences) {
                    if (isNull(photo.getId())) {
                        mPhotoTotal.add(photo);
                    }
                }
                // With nothing to upload the flow goes straight to goTab when the archive bean is
                // present; otherwise the first queued photo is uploaded.
                if (mPhotoTotal == null || mPhotoTotal.size() == 0) {
                    if (rehabilitativeArchivesBean != null) {
                        goTab();
                    }
                } else {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                }
                break;
            }
            case ATTACHMENT_UPLOAD: {
                // Drops the photo that just finished and uploads the next one. For example, queue
                // [A, B] becomes [B] and B is sent; after B succeeds the queue is empty and goTab
                // runs. If an upload fails, only a toast appears and the remaining photos stay
                // queued without being sent.
                mPhotoTotal.remove(0);
                if (mPhotoTotal == null || mPhotoTotal.size() == 0) {
                    if (rehabilitativeArchivesBean != null) {
                        goTab();
                    }
                } else {
                    uploadPhoto = mPhotoTotal.get(0);
                    postFileToServer(uploadPhoto);
                }
                break;
            }
            case ATTACHMENT_DELETE: {
                //删除成功
                String style = task.getParamsMap().get("style");
                // The id and style come from this request's own params; an unrecognized style
                // falls back to the household register list.
                String id = task.getParamsMap().get("id");
                ArrayList<Photo> photos;
                // This local type shadows the field, so deleting a photo never changes which grid
                // the next picker result goes to.
                String type;
                if (DISABLEPERSON_STYLE.equals(style)) {
                    photos = photosDisablePerson;
                    type = "1";
                } else if (IDCARD_STYLE.equals(style)) {
                    photos = photosIdCard;
                    type = "2";
                } else {
                    photos = photosResidences;
                    type = "3";
                }
                for (Photo bean : photos) {
                    if (id.equals(bean.getId())) {
                        photos.remove(bean);
                        break;
                    }
                }
                //刷新列表
                refreshAdapterByType(type);
            }
            break;
            case ATTACHMENT_CALLBACK: {
                // The cast holds because getAttchFile issues a CommonDataListTask for FuJianBean.
                // Each attachment is routed by its style into the matching list, with the display
                // uri built as NewHYConfig.ROOT + filePath + newFileName; unknown styles are
                // skipped. An empty list triggers no refresh.
                DataParser<FuJianBean> mResult = (DataParser<FuJianBean>) object;
                ArrayList<FuJianBean> fuJianList = mResult.getObjects();
                if (fuJianList.size() != 0) {
                    for (int i = 0; i < fuJianList.size(); i++) {
                        FuJianBean bean = fuJianList.get(i);
                        switch (bean.style) {
                            case "cochlearCitizenPhoto": {
                                photosDisablePerson = photosDisablePerson == null ? new ArrayList<Photo>() : photosDisablePerson;
                                photosDisablePerson.add(new Photo(bean.getId(), NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(), bean.getFileName()));
                            }
                            break;
                            case "cochlearIdCardPhoto": {
                                photosIdCard = photosIdCard == null ? new ArrayList<Photo>() : photosIdCard;
                                photosIdCard.add(new Photo(bean.getId(), NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(), bean.getFileName()));
                            }
                            break;
                            case "cochlearHukouPhoto": {
                                photosResidences = photosResidences == null ? new ArrayList<Photo>() : photosResidences;
                                photosResidences.add(new Photo(bean.getId(), NewHYConfig.ROOT + bean.getFilePath() + bean.getNewFileName(), bean.getFileName()));
                            }
                            break;
                        }
                    }
                    //刷新列表
                    freshDisablePersonData();
                    freshIdCardData();
                    freshResidenceData();
                }
                break;
            }
        }
    }

    /**
     * Asks the host activity to move to the tab identified by "3".
     */
    public void goTab() {
        ((ArtificialcochlearApplyActivity) getActivity()).onNextTab("3");
    }

    /**
     * Shows the server's message for any of the four services.
     */
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEAPPLICATIONFORM:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_CALLBACK: {
                ToastUtils.showShortToast(mContext, object.getMsg());
            }
            break;
        }
    }

    /**
     * Passes the failure type to the base class's onResultShow for display.
     */
    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case COCHLEARAUDIT_SAVEAPPLICATIONFORM:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_DELETE:
            case ATTACHMENT_CALLBACK: {
                onResultShow(failedType);
            }
            break;
        }
    }

    /**
     * Shows or hides the given drawable to the right of the five required field titles.
     */
    public void showRightStar(int resId, boolean isShowed) {
        NewUtil.isShowDrawableRight(mContext, mTvXiagnshoubaoxianTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvResidentTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvNowaddressTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvContractTypeTitle, resId, isShowed);
        NewUtil.isShowDrawableRight(mContext, mTvPhoneTitle, resId, isShowed);
    }
}
