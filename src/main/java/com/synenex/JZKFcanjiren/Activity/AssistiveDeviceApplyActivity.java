/*
 * Runs a form for applying for assistive devices, with the mode taken from the "keytype" extra. In
 * mode "3" it calls AUXILIARY_PREADD and shows a terms dialog. Agreeing fills the form from the
 * user profile and loads the option dictionary. Other modes load the dictionary first; modes "1"
 * and "2" then fetch the saved record by id, fill the form, rebuild the device rows and fetch its
 * attachments. Submitting validates fields into the shared params map, adds the device rows as
 * JSON and sends an add (mode "3") or update (mode "2"). Unsent attachments are then uploaded, and
 * the screen finishes after posting a MessageEvent with code 10004.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Adapter.AssistiveDeviceAdapter;
import com.synenex.JZKFcanjiren.Adapter.FilePickerAdapter;
import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceBean;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceListBean;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.DisabledBaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabServicApplyDicBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.FileDownloadUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.RegexUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.DateTimePickDialog;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.FileBean;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.listener.OnMultyClickListener;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.AttachUploadTask;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistiveDeviceApplyActivity extends BaseActivity implements PickerPhotoAdapter.OnDelAttachmentListener, View.OnClickListener ,FilePickerAdapter.OnDelFileAttachmentListener{
    private TitleView mTitleview;
    private TextView mNameTv,mSexTv,mNationTv,mBirthTv,mCitizenTv,mCertTv,mTypeTv,mLevelTv;
    private TextView mTvHasneed,mTvApplytype,mTvApplytime;
    private EditText mTvJianhuren,mContactTv,mAddressTv,mTvApplyer,tv_applymoney;
    private LinearLayout mLlDisa4Ss,mLlDisa4Fzqj,ll_content,ll_disa4_qt,ll_gnxl,ll_applytype,ll_need_content,ll_check_content;
    private TextView tv_xiagnshoubaoxian;
    private RecyclerView mRecycle;
    private Button hand_btn,hand_btn_temp;
    /**
     * Single request map that submitForm sends. The submit buttons and the multi-select dialogs
     * write into it before submitForm adds the validated fields. Nothing clears it, so entries
     * stay across repeated submit attempts.
     */
    private HashMap<String, String> params = new HashMap<>();
    private PickerPhotoAdapter pickerPhotoAdapter = null;
    /**
     * Photo attachments; entries with a server id are already uploaded, entries without one are
     * still pending upload.
     */
    private ArrayList<Photo> photos = null;
    private GridLayoutManager layoutManager = null;
    private ArrayList<String> resultPhotoUris = null;
    /**
     * Document attachments, split the same way as photos: pending entries have no server id.
     */
    private ArrayList<FileBean> files = null;
    private RecyclerView fileRecycle;
    private FilePickerAdapter filePickerAdapter = null;
    private CompressAnyscTask compressAnyscTask = null;
    private List<String> newPaths = null;
    private Photo deleteInfo = null;
    /**
     * Editable flag given to the attachment adapters by freshData and freshFileData;
     * initAttachFile instead bases editability on mode "2".
     */
    private boolean isEditable = true;
    private TextView tv_disa4_ss,tv_disa4_gnxl,tv_disa4_fzqj,tv_disa4_qt;
    /**
     * Device rows shown by the adapter. In every mode except "1", the last element is a
     * placeholder with pName "新增" and isAdd set, so new rows are inserted at size()-1.
     */
    private List<AssistiveDeviceBean> dataList = new ArrayList<>();
    /**
     * Rows removed by deleteItem that already had a server id, kept with delFlag "1" so submitForm
     * can send their removal.
     */
    private List<AssistiveDeviceBean> dataListTemp = new ArrayList<>();
    private AssistiveDeviceAdapter adapter;
    private RecyclerView recyclerView;
    private AssistiveDeviceListBean assistiveDeviceListBean;
    private Gson gson;
    /**
     * Screen mode from the "keytype" extra: "1" disables all inputs, "2" submits an update, "3"
     * runs the pre-add check and submits an add.
     */
    private String editType = "";
    /**
     * Record id from the intent, read in every mode except "3". The FUJU_APPLY_UDATE handler and
     * submitForm's update branch use it.
     */
    private String id ;
    private DisabledFileInfoBean disabledFileInfoBean;
    /**
     * Set together with deleteID when the user confirms an attachment deletion. The
     * ATTACHMENT_DELETE success handler reads it: "1" removes from photos, "2" from files.
     */
    private String deleteType = "";
    private String deleteID = "";
    private DisabledBaseInfoBean disabledBaseInfoBean = null;
    /**
     * Attachment records parsed from the ATTACHMENT_CALLBACK response; cleared and refilled on
     * each response.
     */
    private List<FuJianBean> fileList = new ArrayList<>();
    private UserInfo userInfo = null;
    /**
     * Option lists loaded by getDic. initViewData and submitForm translate between shown labels
     * and stored values through it.
     */
    private RehabServicApplyDicBean rehabServicApplyDicBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and editType are set before super.onCreate runs, so both are in place before
        // anything that runs during the base class's creation.
        setContentView(R.layout.activity_assistive_device_apply);
        editType = getIntent().getStringExtra("keytype");
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();
        gson = new Gson();
        // In mode "3" there is no existing record, so id stays null.
        if (!"3".equals(editType)){
            id = getIntent().getStringExtra("id");
        }
        // Mode "3" asks the server for permission to add before loading anything else. The other
        // modes go straight to the dictionary, and its response chains to getApplyInfo.
        if ("3".equals(editType)){
            preAdd();
        } else {
            getDic();
        }
        // Requested in every mode. On success the raw list is parsed and also cached in the "fuju"
        // preferences.
        getFuJuList();
        // recyclerView must already have been looked up by initViews at this point. In mode "3"
        // this call also appends the "新增" placeholder row.
        initRecycleView();
        goStatistics();
    }

    /**
     * Asks the server whether a new application may be started. Success shows the terms dialog and
     * an error shows the server message, then the screen closes. Sends an empty token when no user
     * is logged in.
     */
    public void preAdd(){
        HashMap<String ,String> params = new HashMap<>();
        params.put("token",userInfo ==null ? "" :userInfo.getToken());
        NewHYTask task = new CommonTask(RequestServiceList.AUXILIARY_PREADD, params);
        executeRequest(task);
    }

    /**
     * Reports a screen-view event to StastisticUtil, tagged with the class name and the location
     * parameters from LocationAddrUtil.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "AssistiveDeviceApplyActivity", map);
    }

    /**
     * Shows a progress message chosen by request type before each request runs; onResponseAfter
     * dismisses it whether the request succeeded or failed. Requests not listed here show no
     * progress.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case GET_DICTIONNARY_DATA:
            case AUXILIARY_PREADD:
            case GET_FUJU_APPLY_INFO:
                showProgress("正在获取数据",false);
                break;
            case FUJU_ITEM_LIST:
                showProgress("正在获取数据",false);
                break;
            case FUJU_APPLY_ADD:
            case FUJU_APPLY_UDATE:
                showProgress("正在提交数据",false);
                break;
            case ATTACHMENT_UPLOAD:
                showProgress("正在上传附件",false);
                break;
            case ATTACHMENT_CALLBACK:
                showProgress("正在获取附件数据",false);
                break;
            case ATTACHMENT_DELETE:
                showProgress("正在删除附件数据",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        cancleProgress();
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DICTIONNARY_DATA:
                String data = object.getData();
                // An empty payload leaves rehabServicApplyDicBean unset. initViewData calls
                // methods on it in modes "1" and "2", so the dictionary must load before the
                // record is fetched, which is why getApplyInfo is only called here.
                if (!TextUtils.isEmpty(data)) {
                    rehabServicApplyDicBean = gson.fromJson(data, RehabServicApplyDicBean.class);
                }
                if ("2".equals(editType) || "1".equals(editType)){
                    getApplyInfo(id);
                }
                break;
            case AUXILIARY_PREADD:
                showMyDialog("1",getResources().getString(R.string.recover_law_str));
                break;
            case FUJU_ITEM_LIST:
                String data1 = object.getData();
                if (data1 != null){
                    assistiveDeviceListBean = gson.fromJson(data1, AssistiveDeviceListBean.class);
                    SharedPreferences sharedPreferencesEdite = getSharedPreferences("fuju", MODE_PRIVATE);
                    // commit() writes the cached list synchronously, so it is on disk when this
                    // case ends.
                    sharedPreferencesEdite.edit().putString("fujulist",data1).commit();
                }
                break;
            case GET_FUJU_APPLY_INFO:
                // getApplyInfo builds this request as a CommonDataListTask typed to
                // DisabledBaseInfoBean, which is why the result can be cast to DataParser here. An
                // empty object list skips the whole form fill and the attachment fetch.
                DataParser<DisabledBaseInfoBean> mResult = (DataParser<DisabledBaseInfoBean>) object;
                if (mResult.getObjects().size()!=0){
                    disabledBaseInfoBean = mResult.getObjects().get(0);
                    // data2 holds the application record itself; its fields fill the editable part
                    // of the form, and its id is the key for the attachment request below.
                    disabledFileInfoBean = gson.fromJson(object.getData2(), DisabledFileInfoBean.class);
                    String data3 = object.getData3();
                    if (data3!= null){
                        try {
                            if (dataList != null){
                                dataList.clear();
                                // Outside read-only mode the list starts with only the
                                // placeholder. Each parsed row is then inserted at size()-1, which
                                // keeps the placeholder last and the server order intact. For
                                // example, the first row goes in at index 0 (size 1), the second
                                // at index 1 (size 2).
                                if (!"1".equals(editType)){
                                    // The placeholder bean is built from a freshly obtained, empty
                                    // Parcel, which is recycled right after use.
                                    Parcel parcel = Parcel.obtain();
                                    AssistiveDeviceBean ass = new AssistiveDeviceBean(parcel);
                                    parcel.recycle();
                                    ass.setpName("新增");
                                    ass.isAdd = true;
                                    dataList.add(ass);
                                }
                            }
                            JSONArray jsonArry3 = new JSONArray(data3);
                            if (jsonArry3 != null) {
                                for (int i = 0; i < jsonArry3.length(); i++) {
                                    JSONObject jsonObject1 = jsonArry3.getJSONObject(i);
                                    AssistiveDeviceBean assistiveDeviceBean = new AssistiveDeviceBean();
                                    assistiveDeviceBean.setAid(jsonObject1.optString("catalogId",""));
                                    assistiveDeviceBean.setName(jsonObject1.optString("name",""));
                                    assistiveDeviceBean.setpName(jsonObject1.optString("typeName",""));
                                    assistiveDeviceBean.setPid(jsonObject1.optString("typeId",""));
                                    assistiveDeviceBean.setRealPrice(jsonObject1.optDouble("price",0));
                                    assistiveDeviceBean.setTopPrice(jsonObject1.optDouble("limitPrice",0));
                                    // Rows loaded from the server start as kept (delFlag "0") and
                                    // carry their server id. This lets deleteItem later turn them
                                    // into removals instead of dropping them silently.
                                    assistiveDeviceBean.setDelFlag("0");
                                    assistiveDeviceBean.setId(jsonObject1.optString("id"));
                                    if (!"1".equals(editType)){
                                        dataList.add(dataList.size()-1, assistiveDeviceBean);
                                    }else {
                                        dataList.add(assistiveDeviceBean);
                                    }
                                }
                                // Builds a new adapter over the refilled list, replacing the one
                                // created in onCreate.
                                initRecycleView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    initViewData();
                    // The attachment request runs only after the form is filled, and keys on the
                    // record id from data2, not on the intent id.
                    getAttchFile(disabledFileInfoBean.getId());
                }
                break;
            case FUJU_APPLY_ADD:
                JSONObject jsonObject = object.getJsonObject();
                if (jsonObject != null){
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    if (jsonObject1 != null){
                        String id = jsonObject1.optString("id");
                        // Attachments are uploaded against the id the server just returned.
                        // Precedence groups the check as "id present AND (any photos OR any
                        // files)". With no id or no attachments the add counts as done, and the
                        // user sees success.
                        if (!TextUtils.isEmpty(id) && (photos != null && photos.size() > 0 || (files != null && files.size() > 0))){
                            postFileToServer(id, NewHYConfig.FUJU_APPLY_TYPE_STR);
                        }else {
                            // Same success path in all three branches: confirm, broadcast code
                            // 10004 on EventBus so other screens can react, then close.
                            TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                                @Override
                                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                                    MessageEvent messageEvent = new MessageEvent("辅具申请提交成功", 10004);
                                    EventBus.getDefault().post(messageEvent);
                                    finish();
                                }
                            });
                        }
                    }else {
                        TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                            @Override
                            public void onTishiDialogClicked(DialogInterface dialog, int which) {
                                MessageEvent messageEvent = new MessageEvent("辅具申请提交成功", 10004);
                                EventBus.getDefault().post(messageEvent);
                                finish();
                            }
                        });
                    }
                }else {
                    TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                        @Override
                        public void onTishiDialogClicked(DialogInterface dialog, int which) {
                            MessageEvent messageEvent = new MessageEvent("辅具申请提交成功", 10004);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                    });
                }

                break;
            case FUJU_APPLY_UDATE:
                // Uses the id received through the intent, since the update response is not read.
                if (!TextUtils.isEmpty(id) &&  (photos != null && photos.size() > 0 || (files != null && files.size() > 0))){
                    postFileToServer(id,NewHYConfig.FUJU_APPLY_TYPE_STR);
                }else {
                    TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                        @Override
                        public void onTishiDialogClicked(DialogInterface dialog, int which) {
                            MessageEvent messageEvent = new MessageEvent("康复申请提交成功", 10004);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                    });
                }
                break;
            case ATTACHMENT_UPLOAD:
                TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        MessageEvent messageEvent = new MessageEvent("康复申请提交成功", 10004);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }
                });
                break;
            case ATTACHMENT_CALLBACK:
                // Rebuilds the attachment lists from the server records. Photos are cleared first,
                // but files are appended to. Records whose fileExt is in neither photoStyle nor
                // fileStyle are skipped. The download address is ROOT + filePath + newFileName.
                JSONObject jsonObject1 = object.getJsonObject();
                try {
                    if (jsonObject1 != null){
                        if (fileList != null){
                            fileList.clear();
                        }
                        JSONArray dataarr = jsonObject1.optJSONArray("data");
                        if (dataarr != null){
                            for (int i = 0; i <dataarr.length() ;i++ ){
                                FuJianBean fuJianBean = gson.fromJson(dataarr.getString(i), FuJianBean.class);
                                fileList.add(fuJianBean);
                            }
                        }
                    }
                    if (fileList.size() > 0){
                        if (photos != null){
                            photos.clear();
                        }
                        for (FuJianBean fuJianBean : fileList){
                            if (NewHYConfig.photoStyle.contains(fuJianBean.fileExt)) {
                                Photo photo = new Photo();
                                photo.setId(fuJianBean.id);
                                photo.setUri(NewHYConfig.ROOT + fuJianBean.filePath + fuJianBean.newFileName);
                                photo.setFileName(fuJianBean.fileName);
                                photos.add(photo);
                            } else if (NewHYConfig.fileStyle.contains(fuJianBean.fileExt)) {
                                FileBean fileBean = new FileBean();
                                fileBean.setId(fuJianBean.id);
                                fileBean.setName(fuJianBean.fileName);
                                fileBean.setNetpath(NewHYConfig.ROOT + fuJianBean.filePath + fuJianBean.newFileName);
                                fileBean.setUri(NewHYConfig.ROOT + fuJianBean.filePath + fuJianBean.newFileName);
                                fileBean.setType(2);
                                files.add(fileBean);
                            }
                        }
                    }

                    // Runs even when no records came back, so the adapters and their editability
                    // are always set once the record is loaded.
                    initAttachFile();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ATTACHMENT_DELETE:
                // deleteID and deleteType were stored when the user confirmed the deletion. The
                // loops break right after remove() so the enhanced for does not keep iterating
                // over a list it just changed.
                if ("1".equals(deleteType)){
                    for (Photo photo : photos){
                        if (deleteID.equals(photo.getId())){
                            photos.remove(photo);
                            pickerPhotoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }else if ("2".equals(deleteType)){
                    for (FileBean fileBean : files){
                        if (deleteID.equals(fileBean.getId())){
                            files.remove(fileBean);
                            filePickerAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DICTIONNARY_DATA:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            case AUXILIARY_PREADD:
                showMyDialog("2",object.getMsg());
                break;
            case FUJU_ITEM_LIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            case FUJU_APPLY_ADD:
            case FUJU_APPLY_UDATE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        onResultShow(failedType);
    }

    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mSexTv = (TextView) findViewById(R.id.sex_tv);
        mNationTv = (TextView) findViewById(R.id.nation_tv);
        mBirthTv = (TextView) findViewById(R.id.birth_tv);
        mCitizenTv = (TextView) findViewById(R.id.citizen_tv);
        mCertTv = (TextView) findViewById(R.id.cert_tv);
        mTypeTv = (TextView) findViewById(R.id.type_tv);
        mLevelTv = (TextView) findViewById(R.id.level_tv);
        mTvJianhuren = (EditText) findViewById(R.id.tv_jianhuren);
        mContactTv = (EditText) findViewById(R.id.contact_tv);
        mAddressTv = (EditText) findViewById(R.id.address_tv);
        mTvHasneed = (TextView) findViewById(R.id.tv_hasneed);
        mTvApplytype = (TextView) findViewById(R.id.tv_applytype);
        tv_applymoney = (EditText) findViewById(R.id.tv_applymoney);
        mTvApplyer = (EditText) findViewById(R.id.tv_applyer);
        mTvApplytime = (TextView) findViewById(R.id.tv_applytime);
        mLlDisa4Ss = (LinearLayout) findViewById(R.id.ll_disa4_ss);
        mLlDisa4Fzqj = (LinearLayout) findViewById(R.id.ll_disa4_fzqj);
        ll_disa4_qt = (LinearLayout) findViewById(R.id.ll_disa4_qt);
        ll_gnxl = (LinearLayout) findViewById(R.id.ll_gnxl);
        ll_applytype = (LinearLayout) findViewById(R.id.ll_applytype);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_need_content = (LinearLayout) findViewById(R.id.ll_need_content);
        ll_check_content = (LinearLayout) findViewById(R.id.ll_check_content);

        tv_xiagnshoubaoxian = (TextView)findView(R.id.tv_xiagnshoubaoxian);
        hand_btn = (Button) findView(R.id.hand_btn);
        hand_btn_temp = (Button) findView(R.id.hand_btn_temp);

        tv_disa4_ss = (TextView)findView(R.id.tv_disa4_ss);
        tv_disa4_gnxl = (TextView)findView(R.id.tv_disa4_gnxl);
        tv_disa4_fzqj = (TextView)findView(R.id.tv_disa4_fzqj);
        tv_disa4_qt = (TextView)findView(R.id.tv_disa4_qt);

        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        // Both attachment grids use 4 columns. Each RecyclerView gets its own GridLayoutManager
        // because a layout manager can be attached to only one view.
        layoutManager = new GridLayoutManager(this, 4);
        mRecycle.setLayoutManager(layoutManager);
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        fileRecycle = (RecyclerView) findViewById(R.id.recycle_file);
        fileRecycle.setLayoutManager(layoutManager2);
        // The lists must exist before freshData and freshFileData, which build the adapters over
        // these same list objects. Later in-place edits then show up after a notify call.
        photos = new ArrayList<>();
        files = new ArrayList<>();
        freshData();
        freshFileData();
        // Looked up here but given its adapter only in initRecycleView.
        recyclerView = (RecyclerView) findViewById(R.id.rv_show);
    }

    /**
     * Fills the identity rows from the logged-in user. In mode "1" it also locks every input and
     * hides both submit buttons. In mode "3" the contact fields come from the profile; otherwise
     * they come from the loaded record, with stored values mapped to labels through the
     * dictionary. In mode "3" it runs from the terms dialog before getDic, so only the profile
     * branch is reached then.
     */
    private void initViewData(){
        mLlDisa4Ss.setVisibility(View.GONE);
        ll_gnxl.setVisibility(View.GONE);
        ll_disa4_qt.setVisibility(View.GONE);
        mNameTv.setText(userInfo.getNickname());
        mSexTv.setText(DataParseUtil.getSex(userInfo.getSex()));
        mNationTv.setText(DataParseUtil.getMinZu(userInfo.getRace()));
        mBirthTv.setText(DataUtil.formatDateOther(userInfo.getBirthdate()));
        mCitizenTv.setText(userInfo.getCitizenId());
        mCertTv.setText(userInfo.getCardNum());
        mTypeTv.setText(DataParseUtil.getIdtKind(userInfo.getIdtKind()));
        mLevelTv.setText(DataParseUtil.getIdtLevel(userInfo.getIdtLevel()));
        if ("1".equals(editType)){
            mTvJianhuren.setEnabled(false);
            mContactTv.setEnabled(false);
            mAddressTv.setEnabled(false);
            tv_xiagnshoubaoxian.setEnabled(false);
            tv_disa4_ss.setEnabled(false);
            tv_disa4_gnxl.setEnabled(false);
            tv_disa4_fzqj.setEnabled(false);
            tv_disa4_qt.setEnabled(false);
            hand_btn.setVisibility(View.GONE);
            hand_btn_temp.setVisibility(View.GONE);
            mTvApplytime.setEnabled(false);
            mTvApplytype.setEnabled(false);
            tv_applymoney.setEnabled(false);
            mTvApplyer.setEnabled(false);
            if (adapter != null){
                adapter.setEditable(false);
            }
            // The review section is shown only when the record's isSubmit is "2", which is the
            // value hand_btn sends on final submission.
            if ("2".equals(disabledFileInfoBean.getIsSubmit())){
                findView(R.id.fl_shenhe_detail).setVisibility(View.VISIBLE);
                ll_check_content.setVisibility(View.VISIBLE);
            }else {
                findView(R.id.fl_shenhe_detail).setVisibility(View.GONE);
                ll_check_content.setVisibility(View.GONE);
            }
        }
        if ("3".equals(editType)){
            mTvJianhuren.setText(userInfo.getGuardian());
            mContactTv.setText(userInfo.getGuardianPhone());
            mAddressTv.setText(userInfo.getNowAdd());
        }else {
            if (disabledFileInfoBean != null) {
                mTvJianhuren.setText(disabledFileInfoBean.getGuarder());
                mContactTv.setText(disabledFileInfoBean.getLinkTel());
                mAddressTv.setText(disabledFileInfoBean.getFamilyAddress());
                tv_xiagnshoubaoxian.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getMedical_insurance(),disabledFileInfoBean.getMedicalSafe()));
                tv_disa4_fzqj.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getDtgx2017_o6_type(), disabledFileInfoBean.getO6()));
                mTvApplytime.setText(disabledFileInfoBean.getApplyDate());
                // fujuApplyType "2" shows the subsidy row and its amount; any other value is shown
                // as the fitting option, with the amount row left as the layout sets it.
                if ("2".equals(disabledFileInfoBean.getFujuApplyType())){
                    mTvApplytype.setText("辅具补贴");
                    ll_applytype.setVisibility(View.VISIBLE);
                    tv_applymoney.setText(disabledFileInfoBean.getSubsidiesPrice());
                }else {
                    mTvApplytype.setText("辅具适配");
                }
                mTvApplyer.setText(disabledFileInfoBean.getApplyPerson());
            }
        }
    }

    /**
     * Creates a fresh adapter over dataList on every call; in mode "3" it first appends the
     * placeholder row. The activity name is passed to the adapter's delegate.
     */
    private void initRecycleView(){
        if ("3".equals(editType)){
            Parcel parcel = Parcel.obtain();
            AssistiveDeviceBean ass = new AssistiveDeviceBean(parcel);
            parcel.recycle();
            ass.setpName("新增");
            ass.isAdd = true;
            dataList.add(ass);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new AssistiveDeviceAdapter(this, dataList);
        adapter.getAssistiveDeviceDelagate().setActivityName("AssistiveDeviceApplyActivity");
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {

        // Passes null for both title handlers, leaving the TitleView's default behaviour.
        mTitleview.setOnTitleClik(null, null);
        mTvApplytime.setOnClickListener(this);
        tv_xiagnshoubaoxian.setOnClickListener(this);

        tv_disa4_ss.setOnClickListener(this);
        tv_disa4_gnxl.setOnClickListener(this);
        tv_disa4_fzqj.setOnClickListener(this);
        tv_disa4_qt.setOnClickListener(this);

        mTvApplytype.setOnClickListener(this);

        hand_btn.setOnClickListener(this);
        hand_btn_temp.setOnClickListener(this);
        findViewById(R.id.sort_ll).setOnClickListener(this);
        findViewById(R.id.fl_fj).setOnClickListener(this);
        findViewById(R.id.fl_kf).setOnClickListener(this);
        findViewById(R.id.fl_shenhe_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_xiagnshoubaoxian:
                if (rehabServicApplyDicBean != null){
                    String[] medical_insurance = TextUtil.getArrayFromList(rehabServicApplyDicBean.getMedical_insurance());
                    // The callbacks here do not write into params. submitForm later derives
                    // medicalSafe by mapping the text view's label back to dictionary values.
                    showMutilAlertDialog(R.id.tv_xiagnshoubaoxian,"请选择享受医疗保险情况", medical_insurance, tv_xiagnshoubaoxian.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int id, int which, boolean isChecked) {
                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int id, String selectedStr, boolean[] selected) {
                        }
                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int id) {

                        }
                    });
                }
                break;
            case R.id.fl_kf:
                if (ll_need_content.getVisibility() == View.VISIBLE) {
                    ll_need_content.setVisibility(View.GONE);
                }else {
                    ll_need_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sort_ll:
                //辅具分类
                View v_fujufenlei = findViewById(R.id.v_fujufenlei);
                if(v_fujufenlei.getVisibility()==View.VISIBLE){
                    v_fujufenlei.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.medical_iv)).setImageResource(R.drawable.right_btn);
                }else{
                    v_fujufenlei.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.medical_iv)).setImageResource(R.drawable.down_btn);
                }
                break;
            case R.id.fl_fj:
                if (ll_content.getVisibility() == View.VISIBLE) {
                    ll_content.setVisibility(View.GONE);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fl_shenhe_detail:
                if (ll_check_content.getVisibility() == View.VISIBLE){
                    ll_check_content.setVisibility(View.GONE);
                }else {
                    ll_check_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hand_btn:
                // Final submission asks for confirmation and marks status, isSubmit and auditState
                // as "2". The draft button below sets them to "1" and submits without asking.
                // Either way the values stay in params even if validation then fails.
                ChoiceTishiDialog("您确定保存并提交吗，提交后就不能再进行编辑了", false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        params.put("status", "2");
                        params.put("isSubmit","2");
                        params.put("auditState","2");
                        submitForm();
                    }
                }, new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {

                    }
                });
                break;
                case R.id.hand_btn_temp:
                    params.put("status", "1");
                    params.put("isSubmit","1");
                    params.put("auditState","1");
                    submitForm();
                    break;
            //手术需求
            case R.id.tv_disa4_ss:
                if (rehabServicApplyDicBean !=null) {
                    String[] ssxuqiu = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o4_type());
                    showMutilAlertDialog(R.id.tv_disa4_ss, "请选择手术需求项", ssxuqiu, tv_disa4_ss.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int id, int which, boolean isChecked) {
                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int id, String selectedStr, boolean[] selected) {
                            // Collects the dictionary value of each checked item, each followed by
                            // a comma. Index i of selected must match position i of the dictionary
                            // list, as both come from the same list. For example, checks
                            // {true,false,true} over values a,b,c give "a,c,".
                            StringBuffer take_tv = new StringBuffer();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    take_tv.append(rehabServicApplyDicBean.getDtgx2017_o4_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("O4", take_tv.toString());
                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int id) {

                        }
                    });
                }
                break;
            //功能训练需求
            case R.id.tv_disa4_gnxl:
                if (rehabServicApplyDicBean !=null) {
                    String[] gnxl = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o5_type());
                    showMutilAlertDialog(R.id.tv_disa4_gnxl, "请选择功能训练需求项", gnxl, tv_disa4_gnxl.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int id, int which, boolean isChecked) {
                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int id, String selectedStr, boolean[] selected) {
                            StringBuffer take_tv = new StringBuffer();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    take_tv.append(rehabServicApplyDicBean.getDtgx2017_o5_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("O5", take_tv.toString());
                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int id) {

                        }
                    });
                }
                break;
            //辅助器械需求情况
            case R.id.tv_disa4_fzqj:
                if (rehabServicApplyDicBean !=null) {
                    String[] fjxl = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o6_type());
                    showMutilAlertDialog(R.id.tv_disa4_fzqj, "请选择辅助器具需求项", fjxl, tv_disa4_fzqj.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int id, int which, boolean isChecked) {
                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int id, String selectedStr, boolean[] selected) {
                            StringBuffer take_tv = new StringBuffer();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    take_tv.append(rehabServicApplyDicBean.getDtgx2017_o6_type().get(i).getValue()).append(",");
                                }
                            }
                            // Written under lowercase "o6". submitForm overwrites this key with
                            // the values mapped from the text view's label.
                            params.put("o6", take_tv.toString());
                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int id) {

                        }
                    });
                }
                break;
            case R.id.tv_applytype:
                String[] applyType = new String[2];
                applyType[0] = "辅具适配";
                applyType[1] = "辅具补贴";
                // Offers two fixed options; showChoiceDialog stores the matching fujuApplyType and
                // shows or hides the subsidy amount row.
                showChoiceDialog(R.id.tv_applytype, "请选择申请类型", applyType);
                break;
            case R.id.tv_applytime:
                try {
                    // The picker opens on today's date in the pattern "yyyy年MM月dd日". The stored
                    // text is the picked date followed by a space and the current time of day. A
                    // ParseException only prints its stack trace, leaving the field unchanged.
                    DateTimePickDialog dateTimePickDialog = new DateTimePickDialog(this, DataUtil.longToString(System.currentTimeMillis(), "yyyy年MM月dd日"));
                    dateTimePickDialog.dateTimePicKDialog(mTvApplytime);
                    dateTimePickDialog.setOnTimeSelectedListener(new DateTimePickDialog.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String time) {
                            mTvApplytime.setText(time + DataUtil.dateToString(new Date(), " HH:mm:ss"));
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_disa4_qt:
                if (rehabServicApplyDicBean !=null) {
                    String[] qt = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o7_type());
                    showMutilAlertDialog(R.id.tv_disa4_qt, "请选择其他需求项", qt, tv_disa4_qt.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int id, int which, boolean isChecked) {
                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int id, String selectedStr, boolean[] selected) {
                            StringBuffer take_tv = new StringBuffer();
                            for (int i = 0; i < selected.length; i++) {
                                if (selected[i]) {
                                    take_tv.append(rehabServicApplyDicBean.getDtgx2017_o7_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("O7", take_tv.toString());
                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int id) {

                        }
                    });

                }
                break;
        }
    }

    /**
     * keytype "1" shows the terms dialog. Agreeing fills the form and loads the dictionary;
     * refusing shows a toast and closes the screen. Any other keytype shows content as a notice
     * that closes the screen when clicked.
     */
    private void showMyDialog(String keytype,String content) {
        if ("1".equals(keytype)){
            MyDialog myDialog = new MyDialog(mContext, content, "关于服务办理的相关声明", "同意", "不同意", false);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                @Override
                public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                    initViewData();
                    getDic();
                    dialogInterface.dismiss();
                }

                @Override
                public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {

                    ToastUtils.showShortToast(mContext, "您需要同意上述条款才可进行在线办理");
                    finish();
                    dialogInterface.dismiss();
                }
            });
            myDialog.showDialog();
        }else {
            TishiDialog(content, true, new OnTishiDialogClicked() {
                @Override
                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    }

    /**
     * Fetches all five option lists in one request as a comma-separated type list. Each name
     * matches a getter on RehabServicApplyDicBean.
     */
    public void getDic() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type","medical_insurance,dtgx2017_o4_type,dtgx2017_o5_type,dtgx2017_o6_type,dtgx2017_o7_type");
        CommonTask requestTask = new CommonTask(RequestServiceList.GET_DICTIONNARY_DATA, params);
        executeRequest(requestTask);
    }

    /**
     * Requests the device catalogue filtered by the user's idt_kind. Nothing is requested when no
     * user is logged in.
     */
    public void getFuJuList() {
        HashMap<String , String> params = new HashMap<>();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token",userInfo.getToken());
            params.put("type", "idt_kind");
            params.put("value", userInfo.getIdtKind());
            CommonTask fujuListTask = new CommonTask(RequestServiceList.FUJU_ITEM_LIST,params);
            executeRequest(fujuListTask);
        }
    }

    /**
     * Validates the form in a fixed order, and the first missing or invalid field shows a toast
     * and returns. Earlier fields stay in params when it returns. It then adds identity fields
     * from the current user and the device rows, and sends an update in mode "2" or an add in mode
     * "3". Mode "1" sends nothing.
     */
    public void submitForm(){
        String guarder = mTvJianhuren.getText().toString().trim();
        if (!TextUtils.isEmpty(guarder)) {
            params.put("guarder", guarder);
            String phonenumber = mContactTv.getText().toString().trim();
            if (!TextUtils.isEmpty(phonenumber)) {
                // The contact number is accepted if it passes either the landline or the mobile
                // pattern.
                if (RegexUtils.judgePhone(phonenumber) || RegexUtils.judgeMobile(phonenumber)) {
                    params.put("linkTel", phonenumber);
                } else {
                    ToastUtils.showShortToast(mContext, mContext.getResources().getString(R.string.contract_format));
                    return;
                }
            } else {
                ToastUtils.showShortToast(mContext, "未填写联系电话");
                return;
            }
            String address = mAddressTv.getText().toString().trim();
            if (!TextUtils.isEmpty(address)) {
                params.put("familyAddress", address);
            } else {
                ToastUtils.showShortToast(mContext, "未填写家庭住址");
                return;
            }
            String applyer = mTvApplyer.getText().toString().trim();
            if (!TextUtils.isEmpty(applyer)) {
                params.put("applyPerson", applyer);
            } else {
                ToastUtils.showShortToast(mContext, "未填写申请人");
                return;
            }

            String applytime = mTvApplytime.getText().toString();
            if (!TextUtils.isEmpty(applytime)) {
                params.put("applyDate", applytime);
            } else {
                ToastUtils.showShortToast(mContext, "未填写申请时间");
                return;
            }
            // 享受医疗保险情况
                String medicalSafeStr = tv_xiagnshoubaoxian.getText().toString();
                // Maps the shown labels back to dictionary values. If the dictionary never loaded,
                // this is an empty string and submission stops.
                String valueStringFromList = rehabServicApplyDicBean == null ? "" : TextUtil.getValueStringFromList(rehabServicApplyDicBean.getMedical_insurance(), medicalSafeStr);
                params.put("medicalSafe", valueStringFromList);
                if(TextUtils.isEmpty(params.get("medicalSafe"))){
                    ToastUtils.showShortToast(mContext, "未填写享受医疗保险情况");
                    return;
                }


                // Derived again from the shown label, so it matches the text even if a dialog
                // stored it earlier. A label that is neither option leaves any earlier value in
                // params.
                String applyType = mTvApplytype.getText().toString().trim();
                if ("辅具适配".equals(applyType)) {
                    params.put("fujuApplyType", "1");
                } else if ("辅具补贴".equals(applyType)) {
                    params.put("fujuApplyType", "2");
                }
                if(TextUtils.isEmpty(params.get("fujuApplyType"))){
                    ToastUtils.showShortToast(mContext, "未填写辅具申请类型");
                    return;
                }


                // The subsidy amount is required only while its row is visible, which is when the
                // type is "辅具补贴".
                if (ll_applytype.getVisibility() == View.VISIBLE) {
                    String money = tv_applymoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(money)) {
                        params.put("subsidiesPrice", money);
                    } else {
                        ToastUtils.showShortToast(mContext, "未填写补贴金额");
                        return;
                    }
                }

                // 安装康复辅助器具需求情况
                String fzqjstr = tv_disa4_fzqj.getText().toString();
                // Unlike the fields above, the device-need value is not required, and an empty
                // label sends an empty o6.
                String o6 = TextUtil.getValueStringFromList(rehabServicApplyDicBean.getDtgx2017_o6_type(), fzqjstr);
                params.put("o6", o6);


            params.put("name", MyApplication.getInstance().getUserInfo().getNickname());
            params.put("citizenId", MyApplication.getInstance().getUserInfo().getCitizenId());
            params.put("areaCode", MyApplication.getInstance().getUserInfo().getJiedaoCode());
            params.put("idtKind", MyApplication.getInstance().getUserInfo().getIdtKind());
            params.put("token", MyApplication.getInstance().getUserInfo().getToken());

            // Appends the lines soft-deleted by deleteItem (delFlag "1") to a copy of the list, so
            // the server receives their removal together with the kept lines (delFlag "0").
            List<AssistiveDeviceBean> sendList = new ArrayList<>(dataList);
            sendList.addAll(dataListTemp);
            if (sendList.size()>0){
                JSONArray fujuArr = new JSONArray();
                for (AssistiveDeviceBean assistiveDeviceBean : sendList){
                    // The "新增" placeholder is a UI row only and is never sent.
                    if (!"新增".equals(assistiveDeviceBean.getpName())) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("typeId", assistiveDeviceBean.getPid());
                            jsonObject.put("catalogId", assistiveDeviceBean.getAid());
                            jsonObject.put("price", assistiveDeviceBean.getRealPrice());
                            jsonObject.put("limitPrice", assistiveDeviceBean.getTopPrice());
                            jsonObject.put("id", assistiveDeviceBean.getId());
                            jsonObject.put("delFlag", assistiveDeviceBean.getDelFlag());
                            fujuArr.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fujulist", fujuArr);
                    // The server receives the array text under fujuDetailList. When there are no
                    // rows at all, this key is not written on this call.
                    params.put("fujuDetailList", fujuArr.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if ("2".equals(editType)) {
                params.put("id", id);
                // Update requests also send back these four fields unchanged from the loaded
                // record.
                params.put("personalFrom",disabledFileInfoBean.getPersonalFrom());
                params.put("year",disabledFileInfoBean.getYear());
                params.put("g36",disabledFileInfoBean.getG36());
                params.put("hasAuxiliary", disabledFileInfoBean.getHasAuxiliary());
                CommonTask updataTask = new CommonTask(RequestServiceList.FUJU_APPLY_UDATE, params);
                executeRequest(updataTask);
            } else if ("3".equals(editType)){
                CommonTask sendTask = new CommonTask(RequestServiceList.FUJU_APPLY_ADD, params);
                executeRequest(sendTask);
            }

        } else {
            ToastUtils.showShortToast(mContext, "未填写监护人姓名");
        }
    }

    /**
     * Shows a single-choice dialog and writes the chosen label into the TextView with the given
     * id. For the apply-type view it also stores fujuApplyType and shows or hides the subsidy row.
     * Cancelling clears the label.
     */
    public void showChoiceDialog(final int id, String title, String[] str) {
        MyDialog myDialog = new MyDialog(this, str, title, "取消", false);
        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
            @Override
            public void dialogDanxuanListener(View customView, String select, int which) {

                ((TextView) findViewById(id)).setText(select);
                switch (id) {
                    case R.id.tv_applytype:
                        if ("辅具适配".equals(select)) {
                            params.put("fujuApplyType", "1");
                            ll_applytype.setVisibility(View.GONE);
                        } else if ("辅具补贴".equals(select)) {
                            params.put("fujuApplyType", "2");
                            ll_applytype.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }, new MyDialog.OnDialogListenerN() {
            @Override
            public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                ((TextView) findViewById(id)).setText("");
                dialogInterface.dismiss();
            }
        });
        myDialog.showDialog();
    }

    @Override
    public void attachmentFileDel(final FileBean info) {
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                deleteAttchFile(info.getId());
                deleteID = info.getId();
                deleteType = "2";
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onFileClickListener(int positon) {
        FileDownloadUtil fileDownload = new FileDownloadUtil(mContext);
        // Downloads the tapped file by its URI, which is the server address for loaded files and
        // the local path for newly picked ones.
        fileDownload.startDownLoadFile(files.get(positon).getUri(), files.get(positon).getName());
    }

    @Override
    public void attachmentDel(final Photo info) {
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                deleteAttchFile(info.getId());
                deleteID = info.getId();
                deleteType = "1";
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onPhotoClickListener(int postion) {
        Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
        ArrayList<AvatarBean> bigPhotoList = new ArrayList<>();
        AvatarBean avatarBean = null;
        for (Photo photo : photos) {
            avatarBean = new AvatarBean(photo.getUri());
            bigPhotoList.add(avatarBean);
        }
        intent.putExtra("photos", bigPhotoList);
        intent.putExtra("position", postion);
        startActivity(intent);
    }

    /**
     * If deleteInfo is set, removes the first photo with the same URI. It then creates the photo
     * adapter once and later only updates its items, editability and display.
     */
    public void freshData() {
        if (photos != null && deleteInfo != null) {
            for (Photo p : photos) {
                if (!isNull(p.getUri()) && p.getUri().equals(deleteInfo.getUri())) {
                    photos.remove(p);
                    break;
                }
            }
        }
        if (pickerPhotoAdapter == null) {  // 注意 只设置一次
            pickerPhotoAdapter = new PickerPhotoAdapter(mContext, photos);
            pickerPhotoAdapter.setListener(this);
            pickerPhotoAdapter.setEditable(isEditable);
            mRecycle.setAdapter(pickerPhotoAdapter);
        } else {
            pickerPhotoAdapter.setEditable(isEditable);
            pickerPhotoAdapter.setmItems(photos);
            pickerPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * File counterpart of freshData, matching files against deleteInfo's URI and managing
     * filePickerAdapter the same way.
     */
    public void freshFileData() {
        if (files != null && deleteInfo != null) {
            for (FileBean p : files) {
                if (!isNull(p.getUri()) && p.getUri().equals(deleteInfo.getUri())) {
                    files.remove(p);
                    break;
                }
            }
        }
        if (filePickerAdapter == null) {  // 注意 只设置一次
            filePickerAdapter = new FilePickerAdapter(mContext, files);
            filePickerAdapter.setListener(this);
            filePickerAdapter.setEditable(isEditable);
            fileRecycle.setAdapter(filePickerAdapter);
        } else {
            filePickerAdapter.setEditable(isEditable);
            filePickerAdapter.setmItems(files);
            filePickerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtil.compressAftDelete(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled, and super is called, only for RESULT_OK. Cancelled pickers leave
        // all lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 129:
                    AssistiveDeviceBean assistiveDeviceBean = data.getParcelableExtra("assistiveDeviceBean");
                    if (assistiveDeviceBean != null){
                        // The new device row goes just before the placeholder, which must still be
                        // the last element.
                        dataList.add(dataList.size() - 1 ,assistiveDeviceBean);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1000:
                    resultPhotoUris = data.getStringArrayListExtra("default_select_array");
                    // A compression that is still running is cancelled so only the latest photo
                    // selection is applied.
                    if (compressAnyscTask != null && compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING) {  //只允许执行一次
                        compressAnyscTask.cancel(true);
                        compressAnyscTask = null;
                    }
                    compressAnyscTask = new CompressAnyscTask();
                    compressAnyscTask.execute(resultPhotoUris);
                    break;
                case 1001://文件管理器返回文件路径
                    // Chosen documents are added locally with type 2 and no id, so
                    // postFileToServer treats them as pending.
                    FileBean fileBean = new FileBean(data.getStringExtra("file_chooser_path"),
                            data.getStringExtra("file_chooser_name"), 2);
                    files.add(fileBean);
                    freshFileData();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads only attachments without a server id, linked to relationId and style. Keys carry the
     * list index, so gaps are possible. For example, if photo 0 has an id and photo 1 does not,
     * the only key is "uploadifyphoto1". With nothing pending it skips the request and shows
     * success directly.
     */
    public void postFileToServer(String id,String type) {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> imgParms = new HashMap<>();
        HashMap<String, String> fileParms = new HashMap<>();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        params.put("relationId", id);
        params.put("style", type);
        if (userInfo != null)
            params.put("token", userInfo.getToken());
        //拿到所有未删除的照片
        Photo photo = null;
        FileBean fileBean = null;
        if (photos != null){
            for (int i = 0; i < photos.size(); i++) {
                photo = photos.get(i);
                if (TextUtil.isEmpty(photo.getId())){  //上次未上传成功的
                    imgParms.put("uploadifyphoto" + i, photo.getUri());
                }
            }
        }
        if (files != null){
            for (int i = 0; i < files.size(); i++) {
                fileBean = files.get(i);
                if (TextUtil.isEmpty(fileBean.getId())){  //上次未上传成功的
                    fileParms.put("uploadify_file" + i, fileBean.getUri());
                }
            }
        }

        AttachUploadTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params,
                imgParms, fileParms);
        if (imgParms.size() == 0 && fileParms.size() == 0) {
            TishiDialog("操作成功",true, new OnTishiDialogClicked() {
                @Override
                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                    MessageEvent messageEvent = new MessageEvent("康复申请提交成功", 10004);
                    EventBus.getDefault().post(messageEvent);
                    finish();
                }
            });
        } else {
            executeRequest(filePostTask);
        }
    }

    /**
     * Compresses the picked images off the main thread, then replaces all pending photos with the
     * compressed paths. This works because the picker returns the whole selection each time.
     * Photos already on the server are kept.
     */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        @Override
        protected List<String> doInBackground(ArrayList<String>... params) {
            List<String> newPaths = ImageUtil.compressImage(mContext, params[0]);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            newPaths = result;
            cancleProgress();
            if (newPaths != null && newPaths.size() != 0) {
                // Stepping i back after each removal rechecks the element that moved into slot i.
                // For example, with [A(id), B, C], removing B at i=1 brings C to index 1, and C is
                // checked next.
                for (int i = 0; i < photos.size(); i++) {
                    if (TextUtils.isEmpty(photos.get(i).getId())) {
                        photos.remove(photos.get(i));
                        i--;
                    }
                }
                for (int i = 0; i < newPaths.size(); i++) {
                    photos.add(new Photo(newPaths.get(i)));
                }
                freshData();
            }
        }
    }

    /**
     * Rows with a server id are flagged delFlag "1" and kept in dataListTemp so the next submit
     * tells the server to remove them. Rows without an id exist only locally and are just dropped.
     */
    public void deleteItem(int position){
        AssistiveDeviceBean assistiveDeviceBean = dataList.get(position);
        if (!TextUtil.isEmpty(assistiveDeviceBean.getId())){
            assistiveDeviceBean.setDelFlag("1");
            dataListTemp.add(assistiveDeviceBean);
        }
        dataList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the attachment records linked to the given relation id. An empty id shows a toast
     * and sends nothing; no request is sent without a logged-in user.
     */
    public void getAttchFile(String id){
        if (TextUtil.isEmpty(id)){
            ToastUtils.showShortToast(mContext, "未获取到附件的id");
            return;
        }
        HashMap<String ,String> params = new HashMap<>();
        UserInfo userInfo =MyApplication.getInstance().getUserInfo();
        if (userInfo !=null){
            params.put("token",userInfo.getToken());
            params.put("relationId",id);
            CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_CALLBACK,params);
            executeRequest(getFileTask);
        }
    }

    /**
     * Sends a delete for one attachment id; the matching local entry is removed only when the
     * server reports success.
     */
    public void deleteAttchFile(String id){
        HashMap<String ,String> params = new HashMap<>();
        UserInfo userInfo =MyApplication.getInstance().getUserInfo();
        if (userInfo !=null){
            params.put("token",userInfo.getToken());
            params.put("id",id);
            CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE,params);
            executeRequest(getFileTask);
        }
    }

    /**
     * Like freshData and freshFileData, but attachments become editable only in mode "2", so
     * loaded attachments cannot be changed in read-only mode.
     */
    private void initAttachFile(){
        if (pickerPhotoAdapter == null) {  // 注意 只设置一次
            pickerPhotoAdapter = new PickerPhotoAdapter(mContext, photos);
            pickerPhotoAdapter.setListener(this);
            pickerPhotoAdapter.setEditable("2".equals(editType));
            mRecycle.setAdapter(pickerPhotoAdapter);
        } else {
            pickerPhotoAdapter.setEditable("2".equals(editType));
            pickerPhotoAdapter.setmItems(photos);
            pickerPhotoAdapter.notifyDataSetChanged();
        }
        if (filePickerAdapter == null) {  // 注意 只设置一次
            filePickerAdapter = new FilePickerAdapter(mContext, files);
            filePickerAdapter.setListener(this);
            filePickerAdapter.setEditable("2".equals(editType));
            fileRecycle.setAdapter(filePickerAdapter);
        } else {
            filePickerAdapter.setEditable("2".equals(editType));
            filePickerAdapter.setmItems(files);
            filePickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the saved application. An empty id or no logged-in user sends nothing, which leaves
     * the form unfilled.
     */
    public void getApplyInfo(String id){
        if (TextUtils.isEmpty(id)){
            return;
        }
        HashMap<String ,String> params = new HashMap<>();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token",userInfo.getToken());
            params.put("id",id);
            NewHYTask infoApplyTask = new CommonDataListTask<>(RequestServiceList.GET_FUJU_APPLY_INFO,params, DisabledBaseInfoBean.class);
            executeRequest(infoApplyTask);
        }
    }
}
