/*
 * Drives an online rehabilitation-service application form in three modes chosen by the "keytype"
 * extra: "1" view, "2" edit and "3" new. Loading is chained through network callbacks. The
 * dictionary request is sent at once, or in mode 3 after the declaration dialog is accepted. Its
 * response requests the saved record, whose arrival fills the views and requests its attachments,
 * which are sorted into the photos and files lists behind two four-column grids. Submitting checks
 * the inputs into the shared params map and sends an apply or update request; on success,
 * attachments without a server id are uploaded, EventBus event 10019 is posted and the screen
 * finishes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Adapter.FilePickerAdapter;
import com.synenex.JZKFcanjiren.Adapter.PickerPhotoAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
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
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.FileBean;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.listener.OnMultyClickListener;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.AttachUploadTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：在线办理
 */

public class RehabilitationServiceApplyActivity extends BaseActivity implements PickerPhotoAdapter.OnDelAttachmentListener, View.OnClickListener, FilePickerAdapter.OnDelFileAttachmentListener {
    private TitleView titleView;


    /**
     * Filled from the GET_DICTIONNARY_DATA response; label/value conversion in initViewData and
     * submitForm and every multi-choice dialog read from it, and the dialogs open only while it is
     * non-null.
     */
    private RehabServicApplyDicBean rehabServicApplyDicBean;//服务申请界面各个系数字典

    private TextView name;
    private TextView sex;
    private TextView tv_minzu;//民族
    private TextView tv_borndate;//出生日期
    private TextView tv_cid;// 公民身份证号
    private TextView tv_disid;// 残疾证号
    private TextView tv_distype;// 残疾种类
    private TextView tv_dislevel;// 残疾等级
    private EditText et_jianhuren;//监护人
    private EditText et_phonenumber;//联系电话
    private EditText et_jiatingzhuzhi;//家庭住址
    private TextView tv_xiagnshoubaoxian;//享受医疗保险
    private LinearLayout ll_disa4_fzqj;//辅助器具需求布局


    private Button hand_btn;
    private Button hand_btn_temp;

    private UserInfo userInfo;

    private String editType = "";//1是查看 2是修改 3是新申请

    /**
     * Record id from the "id" extra; used to fetch the record, as the update target in mode 2 and
     * as relationId for uploads after an update.
     */
    private String id;

    private LinearLayout ll_content;//附件信息显示


    //需求列布局
    private TextView tv_disa4_ss;
    private TextView tv_disa4_gnxl;
    private TextView tv_disa4_fzqj;
    private TextView tv_disa4_qt;
    private LinearLayout ll_need_content;






    //调查评估结果
    private LinearLayout ll_check_content;
    private TextView tv_applyser_name;
    private TextView tv_check_method;
    private TextView tv_check_idea;
    private TextView tv_check_result;
    private TextView tv_check_jianhu;
    private TextView tv_check_applytime;
    private TextView tv_check_groupers;
    private TextView tv_check_time;

    //查看时显示附件
    private RecyclerView mRecycle;
    private RecyclerView fileRecycle;
    private PickerPhotoAdapter pickerPhotoAdapter = null;
    /**
     * Photos shown in the image grid: entries with a server id came from the attachment query,
     * entries without one are local compressed files waiting for upload.
     */
    private ArrayList<Photo> photos = null;

    private GridLayoutManager layoutManager = null;
    private ArrayList<String> resultPhotoUris = null;
    /**
     * Non-image attachments for the file grid, split the same way: a server id means already
     * uploaded.
     */
    private ArrayList<FileBean> files = null;


    private FilePickerAdapter filePickerAdapter = null;


    /**
     * Raw attachment records from the latest ATTACHMENT_CALLBACK response; cleared and refilled on
     * each one.
     */
    private List<FuJianBean> fileList = new ArrayList<FuJianBean>();
    /**
     * Only one compression is kept running; onActivityResult cancels a running task before
     * starting a new one.
     */
    private CompressAnyscTask compressAnyscTask = null;
    private List<String> newPaths = null;
    /**
     * When non-null, freshData and freshFileData drop the entry whose URI equals this photo's URI.
     */
    private Photo deleteInfo = null;

    /**
     * Editability passed to the adapters by freshData and freshFileData; initAttachFile instead
     * derives it from editType.
     */
    private boolean isEditable = true;

    private DisabledFileInfoBean disabledFileInfoBean;//获取到的服务申请信息
    /**
     * Set when the user confirms removing a server attachment. "1" means the id is searched in
     * photos and "2" in files once the delete succeeds.
     */
    private String deleteType = "";
    private String deleteID = "";

    /**
     * Request body for submitForm. It lives across attempts, so keys set by the buttons or the
     * need dialogs stay until overwritten.
     */
    private HashMap<String, String> params = new HashMap<>();

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rehabilitation_service_apply);
        // editType and userInfo are assigned before super.onCreate, so they already hold values
        // during base-class setup; a missing extra leaves editType null, which matches no mode.
        userInfo = MyApplication.getInstance().getUserInfo();
        editType = getIntent().getStringExtra("keytype");
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // Mode 3 has no saved record yet, so no id is read.
        if (!"3".equals(editType)) {
            id = getIntent().getStringExtra("id");
        }
        // Mode 3 must accept the declaration first, and that dialog loads the dictionary; other
        // modes load it right away, and its response continues to the saved record.
        if ("3".equals(editType)) {
            showMyDialog();
        } else {
            getDic();
        }
        if ("1".equals(editType)) {
            goStatistics("1");
        }
        else if ("2".equals(editType)) {
            goStatistics("2");
        }
        else if ("3".equals(editType)) {
            goStatistics("3");
        }
    }

    /*
     * 描述：进行activity的统计
     * */
    public void goStatistics(String desc) {
        // The event name is the class name plus the mode, e.g.
        // "RehabilitationServiceApplyActivity2" in edit mode, sent with location parameters from
        // LocationAddrUtil.
        HashMap<String, String> params = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"RehabilitationServiceApplyActivity" + desc,params);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Picks the progress text per request; the progress is not cancelable, and onResponseAfter
        // closes it for every service.
        switch (task.getService()) {
            case GET_DICTIONNARY_DATA:
            case GET_REHABILITATION_SERVICE_INFO:
                showProgress("正在获取数据", false);
                break;
            case REHABILITATION_SERVICE_APPLY:
            case UPDATE_REHABILITATION_SERVICE_INFO:
                showProgress("正在提交数据", false);
                break;
            case ATTACHMENT_UPLOAD:
                showProgress("正在上传附件", false);
                break;
            case ATTACHMENT_CALLBACK:
                showProgress("正在获取附件数据", false);
                break;
            case ATTACHMENT_DELETE:
                showProgress("正在删除附件数据", false);
                break;
            default:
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
                String dirStr = object.getData();
                // An empty payload leaves the dictionary null, which later blocks submitForm and
                // keeps the choice dialogs from opening.
                if (!TextUtils.isEmpty(dirStr)) {
                    rehabServicApplyDicBean = gson.fromJson(dirStr, RehabServicApplyDicBean.class);
                }
                //按钮保存后到查看详情
                if ("2".equals(editType) || "1".equals(editType)) {
                    // The record is requested only after the dictionary arrives, so initViewData
                    // can translate stored codes into labels.
                    getApplyInfo(id);
                }
                break;
            case GET_REHABILITATION_SERVICE_INFO:
                //根据获取的数据重新加载界面
                disabledFileInfoBean = gson.fromJson(object.getData(), DisabledFileInfoBean.class);
                initViewData();
                //获取附件信息
                if (disabledFileInfoBean != null) {
                    getAttchFile(disabledFileInfoBean.getId());
                }
                break;
            case REHABILITATION_SERVICE_APPLY:
                //申请提交成功，有附件时继续上传附件
                JSONObject jsonObject1 = object.getJsonObject();
                if (jsonObject1 != null) {
                    JSONObject jsonObject = jsonObject1.optJSONObject("data");
                    if (jsonObject != null) {
                        // The new record's id comes from data.id; attachments can be linked only
                        // to an existing record, so the upload waits for this response.
                        String tempid = jsonObject.optString("id");
                        // With no id or nothing to upload, the save is finished: the dialog closes
                        // the screen on tap, and event 10019 is posted right away rather than on
                        // tap.
                        if (!TextUtils.isEmpty(tempid) && ((photos != null && photos.size() > 0) || (files != null && files.size() > 0))) {
                            postFileToServer(tempid, NewHYConfig.RECOVER_APPLY_TYPE_STR);
                        } else {
                            TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                                @Override
                                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                                    RehabilitationServiceApplyActivity.this.finish();
                                }
                            });
                            MessageEvent messageEvent = new MessageEvent("康复申请操作成功", 10019);
                            EventBus.getDefault().post(messageEvent);
                        }
                    } else {
                        // Without a data object the save still counts as successful.
                        TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                            @Override
                            public void onTishiDialogClicked(DialogInterface dialog, int which) {
                                RehabilitationServiceApplyActivity.this.finish();
                            }
                        });
                        MessageEvent messageEvent = new MessageEvent("康复申请操作成功", 10019);
                        EventBus.getDefault().post(messageEvent);
                    }
                } else {
                    // The same success path when the result carries no JSON body.
                    TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                        @Override
                        public void onTishiDialogClicked(DialogInterface dialog, int which) {
                            RehabilitationServiceApplyActivity.this.finish();
                        }
                    });
                    MessageEvent messageEvent = new MessageEvent("康复申请操作成功", 10019);
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case UPDATE_REHABILITATION_SERVICE_INFO:
                // Updates reuse the intent's id because the record already exists;
                // postFileToServer itself skips entries that already have a server id.
                if (!TextUtils.isEmpty(id) && ((photos != null && photos.size() > 0) || (files != null && files.size() > 0))) {
                    postFileToServer(id, NewHYConfig.RECOVER_APPLY_TYPE_STR);
                } else {
                    TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                        @Override
                        public void onTishiDialogClicked(DialogInterface dialog, int which) {
                            RehabilitationServiceApplyActivity.this.finish();
                        }
                    });
                    MessageEvent messageEvent = new MessageEvent("康复申请操作成功", 10019);
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case ATTACHMENT_UPLOAD:
                //直接弹出
                TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        RehabilitationServiceApplyActivity.this.finish();
                    }
                });
                // Posted immediately after showing the dialog, not when it is tapped.
                MessageEvent messageEvent = new MessageEvent("康复申请操作成功", 10019);
                EventBus.getDefault().post(messageEvent);
                break;
            case ATTACHMENT_CALLBACK:
                JSONObject jsonObject = object.getJsonObject();
                try {
                    if (jsonObject != null) {
                        // Each response replaces the previous list.
                        if (fileList != null) {
                            fileList.clear();
                        }
                        JSONArray dataarr = jsonObject.optJSONArray("data");
                        if (dataarr != null) {
                            for (int i = 0; i < dataarr.length(); i++) {
                                // Each array element is read as a string and parsed by Gson into a
                                // FuJianBean.
                                FuJianBean fj = gson.fromJson(dataarr.getString(i), FuJianBean.class);
                                fileList.add(fj);
                            }
                        }
                    }
                    // With no records the local lists keep their current contents; otherwise
                    // photos is emptied and rebuilt, while files is appended to without clearing.
                    if(fileList.size() > 0){
                        if(photos!=null){
                            photos.clear();
                        }
                        for(FuJianBean bean : fileList){
                            // The extension decides the grid: one in photoStyle becomes a Photo,
                            // one in fileStyle a FileBean of type 2, any other is dropped. Both
                            // keep the server id, marking them as uploaded, and get the URL ROOT +
                            // filePath + newFileName.
                            if(NewHYConfig.photoStyle.contains(bean.fileExt)){
                                Photo photo = new Photo();
                                photo.setId(bean.id);
                                photo.setUri(NewHYConfig.ROOT + bean.filePath + bean.newFileName);
                                photo.setFileName(bean.fileName);
                                photos.add(photo);
                            }else if(NewHYConfig.fileStyle.contains(bean.fileExt)){
                                FileBean fileBean = new FileBean();
                                fileBean.setId(bean.id);
                                fileBean.setName(bean.fileName);
                                fileBean.setNetpath(NewHYConfig.ROOT + bean.filePath + bean.newFileName);
                                fileBean.setUri(NewHYConfig.ROOT + bean.filePath + bean.newFileName);
                                fileBean.setType(2);
                                files.add(fileBean);
                            }
                        }
                    }
                    //包装数据后传入可删除的适配器
                    initAttachFile();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ATTACHMENT_DELETE:
                //从缓存和适配器中删除
                if ("1".equals(deleteType)) {
                    // Only the first entry with the stored id is removed; breaking right after
                    // remove keeps the for-each loop from stepping over the modified list.
                    for (Photo photo : photos) {
                        if (deleteID.equals(photo.getId())) {
                            photos.remove(photo);
                            pickerPhotoAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if ("2".equals(deleteType)) {
                    // Same removal for files when deleteType is "2".
                    for (FileBean bean : files) {
                        if (deleteID.equals(bean.getId())) {
                            files.remove(bean);
                            filePickerAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds photos and files to their adapters, creating each adapter on first use; either way
     * attachments are deletable only in mode 2, so viewed records show them read-only.
     */
    private void initAttachFile() {

        if (pickerPhotoAdapter == null) {
            pickerPhotoAdapter = new PickerPhotoAdapter(mContext, photos);
            pickerPhotoAdapter.setListener(this);
            pickerPhotoAdapter.setEditable("2".equals(editType) ? true : false);
            mRecycle.setAdapter(pickerPhotoAdapter);
        } else {
            //这个地方不能直接调用notifiDatasetChanged，要先setmItems然后notify
            pickerPhotoAdapter.setEditable("2".equals(editType) ? true : false);
            pickerPhotoAdapter.setmItems(photos);
            pickerPhotoAdapter.notifyDataSetChanged();

        }
        if (filePickerAdapter == null) {
            filePickerAdapter = new FilePickerAdapter(mContext, files);
            filePickerAdapter.setListener(this);
            filePickerAdapter.setEditable("2".equals(editType) ? true : false);
            fileRecycle.setAdapter(filePickerAdapter);
        } else {
            //这个地方不能直接调用notifiDatasetChanged，要先setmItems然后notify
            filePickerAdapter.setEditable("2".equals(editType) ? true : false);
            filePickerAdapter.setmItems(files);
            filePickerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        //接口返回错误
        switch (task.getService()) {
            case GET_DICTIONNARY_DATA:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;

            case GET_REHABILITATION_SERVICE_INFO:
            case ATTACHMENT_UPLOAD:
            case ATTACHMENT_CALLBACK:
            case ATTACHMENT_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            case REHABILITATION_SERVICE_APPLY:
            case UPDATE_REHABILITATION_SERVICE_INFO:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        onResultShow(failedType);
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findView(R.id.titleview);
        name = (TextView) findView(R.id.tv_name);
        sex = (TextView) findView(R.id.tv_sex);
        tv_minzu = (TextView) findView(R.id.tv_minzu);
        tv_borndate = (TextView) findView(R.id.tv_borndate);
        tv_cid = (TextView) findView(R.id.tv_cid);
        tv_disid = (TextView) findView(R.id.tv_disid);
        tv_distype = (TextView) findView(R.id.tv_distype);
        tv_dislevel = (TextView) findView(R.id.tv_dislevel);
        et_jianhuren = (EditText) findView(R.id.et_jianhuren);
        et_phonenumber = (EditText) findView(R.id.et_phonenumber);
        et_jiatingzhuzhi = (EditText) findView(R.id.et_jiatingzhuzhi);
        tv_xiagnshoubaoxian = (TextView) findView(R.id.tv_xiagnshoubaoxian);
        ll_disa4_fzqj = (LinearLayout) findView(R.id.ll_disa4_fzqj);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_need_content = (LinearLayout) findViewById(R.id.ll_need_content);
        ll_check_content = (LinearLayout) findViewById(R.id.ll_check_content);

        tv_applyser_name = (TextView) findViewById(R.id.tv_applyser_name);
        tv_check_method = (TextView) findViewById(R.id.tv_check_method);
        tv_check_idea = (TextView) findViewById(R.id.tv_check_idea);
        tv_check_result = (TextView) findViewById(R.id.tv_check_result);
        tv_check_jianhu = (TextView) findViewById(R.id.tv_check_jianhu);
        tv_check_applytime = (TextView) findViewById(R.id.tv_check_applytime);
        tv_check_groupers = (TextView) findViewById(R.id.tv_check_groupers);
        tv_check_time = (TextView) findViewById(R.id.tv_check_time);


        hand_btn = (Button) findView(R.id.hand_btn);
        hand_btn_temp = (Button) findView(R.id.hand_btn_temp);

        //需求项
        tv_disa4_ss = (TextView) findView(R.id.tv_disa4_ss);
        tv_disa4_gnxl = (TextView) findView(R.id.tv_disa4_gnxl);
        tv_disa4_fzqj = (TextView) findView(R.id.tv_disa4_fzqj);
        tv_disa4_qt = (TextView) findView(R.id.tv_disa4_qt);

        //附件初始化
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        layoutManager = new GridLayoutManager(this, 4);
        mRecycle.setLayoutManager(layoutManager);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        fileRecycle = (RecyclerView) findViewById(R.id.recycle_file);
        fileRecycle.setLayoutManager(layoutManager2);
        // The lists start empty and are bound through freshData and freshFileData, so later
        // callbacks only refill them.
        photos = new ArrayList<>();
        files = new ArrayList<>();
        freshData();
        freshFileData();
    }

    //获取用户登录信息，根据不同的editType填写不同的信息
    private void initViewData() {

        // The ll_disa4_fzqj row is hidden on each call, so tv_disa4_fzqj is not shown and
        // submitForm never reads it back.
        ll_disa4_fzqj.setVisibility(View.GONE);

        // Without a login profile the screen closes; the else branch keeps the code below from
        // running.
        if (userInfo == null) {
            ToastUtils.showShortToast(mContext, "未获取到用户信息，请重新登陆此账户");
            finish();
        } else {
            name.setText(userInfo.getNickname());
            // Coded profile fields are turned into display text by DataParseUtil.
            sex.setText(DataParseUtil.getSex(userInfo.getSex()));
            tv_minzu.setText(DataParseUtil.getMinZu(userInfo.getRace()));
            tv_borndate.setText(userInfo.getBirthdate());
            tv_cid.setText(userInfo.getCitizenId());
            tv_disid.setText(userInfo.getCardNum());
            tv_distype.setText(DataParseUtil.getIdtKind(userInfo.getIdtKind()));
            tv_dislevel.setText(DataParseUtil.getIdtLevel(userInfo.getIdtLevel()));

            //查看档案信息界面时不能编辑
            if ("1".equals(editType)) {
                //不能随意更改
                et_jianhuren.setEnabled(false);
                et_phonenumber.setEnabled(false);
                et_jiatingzhuzhi.setEnabled(false);
                tv_xiagnshoubaoxian.setEnabled(false);
                tv_disa4_ss.setEnabled(false);
                tv_disa4_gnxl.setEnabled(false);
                tv_disa4_fzqj.setEnabled(false);
                tv_disa4_qt.setEnabled(false);

                hand_btn.setVisibility(View.GONE);
                hand_btn_temp.setVisibility(View.GONE);
                //调查评估结果界面是否显示
                if (disabledFileInfoBean != null && "2".equals(disabledFileInfoBean.getIsSubmit())) {
                    findView(R.id.fl_shenhe_detail).setVisibility(View.VISIBLE);
                    ll_check_content.setVisibility(View.VISIBLE);
                } else {
                    findView(R.id.fl_shenhe_detail).setVisibility(View.GONE);
                    ll_check_content.setVisibility(View.GONE);
                }
            }
            // A new application is prefilled from the profile; edit and view modes use the
            // record's own values and stop here if no record was parsed.
            if ("3".equals(editType)) {
                et_jianhuren.setText(userInfo.getGuardian());
                et_phonenumber.setText(userInfo.getGuardianPhone());
                et_jiatingzhuzhi.setText(userInfo.getNowAdd());
            } else {
                if (disabledFileInfoBean == null) {
                    return;
                }
                et_jianhuren.setText(disabledFileInfoBean.getGuarder());
                et_phonenumber.setText(disabledFileInfoBean.getLinkTel());
                et_jiatingzhuzhi.setText(disabledFileInfoBean.getFamilyAddress());
                // Stored value codes become labels through the dictionary lists, which were loaded
                // before the record request.
                tv_xiagnshoubaoxian.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getMedical_insurance(), disabledFileInfoBean.getMedicalSafe()));

                tv_disa4_ss.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getDtgx2017_o4_type(), disabledFileInfoBean.getO4()));
                tv_disa4_gnxl.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getDtgx2017_o5_type(), disabledFileInfoBean.getO5()));
                tv_disa4_qt.setText(TextUtil.getLableStringFromList(rehabServicApplyDicBean.getDtgx2017_o7_type(), disabledFileInfoBean.getO7()));

            }

            // Status "1" (draft) or "2" (submitted, as set by the two buttons) hides the
            // check-result panel even if the isSubmit test showed it; any other status fills it
            // via initCaiji.
            if(disabledFileInfoBean != null && ("1".equals(disabledFileInfoBean.getStatus()) || "2".equals(disabledFileInfoBean.getStatus()))){
                findView(R.id.fl_shenhe_detail).setVisibility(View.GONE);
                ll_check_content.setVisibility(View.GONE);
            } else {
                //初始化调查评估结果
                initCaiji();
            }


        }
    }

    /**
     * Does nothing without a record. Evaluation method "1" reads as on-site evaluation and any
     * other non-empty code as transfer to an evaluation institution; result codes "1" to "3" get
     * fixed labels, and any other code leaves the view's text unchanged.
     */
    private void initCaiji(){
        if(disabledFileInfoBean != null) {
            tv_applyser_name.setText(disabledFileInfoBean.getCatalogName());
            String method = disabledFileInfoBean.getEvaluateMethod();
            if (!TextUtil.isEmpty(method)) {
                if ("1".equals(method)) {
                    tv_check_method.setText("现场评估");
                } else {
                    tv_check_method.setText("转至评估机构");
                }
            }
            tv_check_idea.setText(disabledFileInfoBean.getCommAuditOpinion());

            String result = disabledFileInfoBean.getExt3();
            if (!TextUtil.isEmpty(result)) {
                switch (result) {
                    case "1":
                        tv_check_result.setText("需求明确");
                        break;
                    case "2":
                        tv_check_result.setText("不能确定");
                        break;
                    case "3":
                        tv_check_result.setText("无需求");
                        break;
                }
            }
            tv_check_jianhu.setText(disabledFileInfoBean.getApplyPerson());
            tv_check_applytime.setText(disabledFileInfoBean.getApplyDate());
            tv_check_groupers.setText(disabledFileInfoBean.getServicePerson());
            tv_check_time.setText(disabledFileInfoBean.getSurveyTime());
        }
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(null, null);
        tv_xiagnshoubaoxian.setOnClickListener(this);

        tv_disa4_ss.setOnClickListener(this);
        tv_disa4_gnxl.setOnClickListener(this);
        tv_disa4_fzqj.setOnClickListener(this);
        tv_disa4_qt.setOnClickListener(this);


        hand_btn.setOnClickListener(this);
        hand_btn_temp.setOnClickListener(this);
        // fl_fj, fl_kf and fl_shenhe_detail are section headers whose clicks toggle their bodies
        // in onClick.
        findViewById(R.id.fl_fj).setOnClickListener(this);
        findViewById(R.id.fl_kf).setOnClickListener(this);

        findViewById(R.id.fl_shenhe_detail).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xiagnshoubaoxian:
                if (rehabServicApplyDicBean != null) {
                    // Its positive handler stores nothing; submitForm later maps the label text of
                    // tv_xiagnshoubaoxian back to values.
                    String[] items = TextUtil.getArrayFromList(rehabServicApplyDicBean.getMedical_insurance());
                    showMutilAlertDialog(R.id.tv_xiagnshoubaoxian, "请选择享受医疗保险情况", items, tv_xiagnshoubaoxian.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int which, int position, boolean isChecked) {

                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int which, String take_tv, boolean[] take_code) {

                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            case R.id.fl_kf:
                // Each header flips its section between VISIBLE and GONE.
                if (ll_need_content.getVisibility() == View.VISIBLE) {
                    ll_need_content.setVisibility(View.GONE);
                } else {
                    ll_need_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fl_fj:
                //展开或收起附件信息
                if (ll_content.getVisibility() == View.VISIBLE) {
                    ll_content.setVisibility(View.GONE);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fl_shenhe_detail:
                if (ll_check_content.getVisibility() == View.VISIBLE) {
                    ll_check_content.setVisibility(View.GONE);
                } else {
                    ll_check_content.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.hand_btn:
                //提交
                ChoiceTishiDialog("您确定保存并提交吗，提交后就不能再进行编辑了", false, new OnChoiceDialogYes() {
                            @Override
                            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                                // The final submit marks status, isSubmit and auditState as "2"
                                // only after confirmation; the prompt warns the record can't be
                                // edited afterwards.
                                params.put("status", "2");
                                params.put("isSubmit", "2");
                                params.put("auditState", "2");
                                submitForm();
                            }
                        }
                        , new OnChoiceDialogNo() {
                            @Override
                            public void onChoiceDialogNo(DialogInterface dialog, int which) {

                            }
                        });
                break;
            case R.id.hand_btn_temp:
                //暂存
                params.put("status", "1");
                params.put("isSubmit", "1");
                params.put("auditState", "1");
                submitForm();
                break;
            case R.id.tv_disa4_ss:
                if (rehabServicApplyDicBean != null) {
                    String[] ssxuqiu = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o4_type());
                    showMutilAlertDialog(R.id.tv_disa4_ss, "请选择手术需求项", ssxuqiu, tv_disa4_ss.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int which, int position, boolean isChecked) {

                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int which, String take_tv, boolean[] take_code) {
                            // take_code holds one flag per dictionary entry in the order of the
                            // items array, so index i maps back to that entry; e.g. entries 0 and
                            // 2 checked with values "1" and "3" give "1,3,". submitForm later
                            // overwrites o4 from the label text.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < take_code.length; i++) {
                                if (take_code[i]) {
                                    sb.append(rehabServicApplyDicBean.getDtgx2017_o4_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("o4", sb.toString());

                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            case R.id.tv_disa4_gnxl:
                if (rehabServicApplyDicBean != null) {
                    String[] gnxl = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o5_type());
                    showMutilAlertDialog(R.id.tv_disa4_gnxl, "请选择功能训练需求项", gnxl, tv_disa4_gnxl.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int which, int position, boolean isChecked) {

                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int which, String take_tv, boolean[] take_code) {
                            // Same join for o5, which submitForm also recomputes from
                            // tv_disa4_gnxl's text.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < take_code.length; i++) {
                                if (take_code[i]) {
                                    sb.append(rehabServicApplyDicBean.getDtgx2017_o5_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("o5", sb.toString());

                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            case R.id.tv_disa4_fzqj:
                if (rehabServicApplyDicBean != null) {
                    String[] fjxl = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o6_type());
                    showMutilAlertDialog(R.id.tv_disa4_fzqj, "请选择辅助器具需求项", fjxl, tv_disa4_fzqj.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int which, int position, boolean isChecked) {

                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int which, String take_tv, boolean[] take_code) {
                            // o6 is the one need key submitForm doesn't recompute, so this dialog
                            // is its only source in params.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < take_code.length; i++) {
                                if (take_code[i]) {
                                    sb.append(rehabServicApplyDicBean.getDtgx2017_o6_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("o6", sb.toString());

                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            case R.id.tv_disa4_qt:
                if (rehabServicApplyDicBean != null) {
                    String[] qt = TextUtil.getArrayFromList(rehabServicApplyDicBean.getDtgx2017_o7_type());
                    showMutilAlertDialog(R.id.tv_disa4_qt, "请选择其他需求项", qt, tv_disa4_qt.getText().toString(), new OnMultyClickListener() {
                        @Override
                        public void onMultyItemClick(DialogInterface dialog, int which, int position, boolean isChecked) {

                        }

                        @Override
                        public void onMultyPositiveButtonClick(DialogInterface dialog, int which, String take_tv, boolean[] take_code) {
                            // Same join for o7, again overwritten from tv_disa4_qt's text in
                            // submitForm.
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < take_code.length; i++) {
                                if (take_code[i]) {
                                    sb.append(rehabServicApplyDicBean.getDtgx2017_o7_type().get(i).getValue()).append(",");
                                }
                            }
                            params.put("o7", sb.toString());

                        }

                        @Override
                        public void onMultyNegativeButtonClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileClickListener(int positon) {
        //文件下载逻辑
        FileDownloadUtil fileDownload = new FileDownloadUtil(mContext);
        // Uses the entry's URI, the full download URL for server attachments, and saves under its
        // display name.
        fileDownload.startDownLoadFile(files.get(positon).getUri(), files.get(positon).getName());
    }

    @Override
    public void onPhotoClickListener(int postion) {
        // All photos go to the viewer, not just the tapped one, with the position so it opens on
        // the tapped item.
        Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
        ArrayList<AvatarBean> bigPhotoList = new ArrayList<>();
        for (Photo p : photos) {
            AvatarBean avatarBean = new AvatarBean(p.getUri());
            bigPhotoList.add(avatarBean);
        }
        intent.putExtra("photos", bigPhotoList);
        intent.putExtra("position", postion);
        startActivity(intent);
    }

    @Override
    public void attachmentFileDel(final FileBean info) {
        // Confirming only asks the server to delete; the entry leaves files when the
        // ATTACHMENT_DELETE response matches deleteID with deleteType "2".
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        //通用删除方法
                        deleteAttchFile(info.getId());
                        deleteID = info.getId();
                        deleteType = "2";
                    }
                }
                , new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void attachmentDel(final Photo info) {
        // Same flow for photos, with deleteType "1".
        ChoiceTishiDialog("您确定删除服务器上已经上传的附件吗？", false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        //通用删除方法
                        deleteAttchFile(info.getId());
                        deleteID = info.getId();
                        deleteType = "1";
                    }
                }
                , new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void freshData() {

        // Entries with no URI are skipped so equals is never called on null; only the first match
        // is removed before breaking out of the loop.
        if (photos != null && deleteInfo != null) {
            for (Photo info : photos) {
                if (isNull(info.getUri())) {
                    continue;
                }
                if (info.getUri().equals(deleteInfo.getUri())) {
                    photos.remove(info);
                    break;
                }
            }
        }

        // Creates the adapter on first use, otherwise hands it the list again before notifying.
        if (pickerPhotoAdapter == null) {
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

    public void freshFileData() {

        // Same removal and binding as freshData, applied to files and the file adapter.
        if (files != null && deleteInfo != null) {
            for (FileBean info : files) {
                if (isNull(info.getUri())) {
                    continue;
                }
                if (info.getUri().equals(deleteInfo.getUri())) {
                    files.remove(info);
                    break;
                }
            }
        }

        if (filePickerAdapter == null) {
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
        //清空调用了该缓存目录下的文件
        ImageUtil.compressAftDelete(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only for RESULT_OK, and super.onActivityResult is called only then.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // Request 1000 returns the chosen image paths in "default_select_array"; they
                    // are compressed off the main thread before joining photos.
                    resultPhotoUris = data.getStringArrayListExtra("default_select_array");
                    if (compressAnyscTask != null) {
                        // A running task is cancelled and replaced, so only the latest selection's
                        // output is applied.
                        if (compressAnyscTask.getStatus() == AsyncTask.Status.RUNNING) {
                            compressAnyscTask.cancel(true);
                            compressAnyscTask = null;
                        }
                    }
                    compressAnyscTask = new CompressAnyscTask();
                    compressAnyscTask.execute(resultPhotoUris);
                    break;
                case 1001:
                    // Request 1001 returns one chosen file, added as a FileBean of type 2 and
                    // shown at once.
                    FileBean fileBean = new FileBean(data.getStringExtra("file_chooser_path"), data.getStringExtra("file_chooser_name"), 2);
                    files.add(fileBean);
                    freshFileData();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    /**
     * Checks the inputs in order and stops at the first failure with a toast: guardian, phone
     * present, phone matching either the landline or the mobile pattern, address, dictionary
     * loaded, medical insurance chosen. Values go into params as each check passes, so a failed
     * attempt can leave some keys set.
     */
    public void submitForm() {

        String guardian = et_jianhuren.getText().toString().trim();
        if(TextUtils.isEmpty(guardian)){
            ToastUtils.showShortToast(mContext,"未填写监护人姓名");
            return;
        }
        params.put("guarder", guardian);
        String et_phone = et_phonenumber.getText().toString().trim();
        if(TextUtils.isEmpty(et_phone)){
            ToastUtils.showShortToast(mContext,"未填写联系电话");
            return;
        }
        if(!RegexUtils.judgePhone(et_phone) && !RegexUtils.judgeMobile(et_phone)){
            ToastUtils.showShortToast(mContext, mContext.getResources().getString(R.string.contract_format));
            return;
        }
        params.put("linkTel", et_phone);
        String familyAddress = et_jiatingzhuzhi.getText().toString().trim();
        if(TextUtils.isEmpty(familyAddress)){
            ToastUtils.showShortToast(mContext,"未填写家庭住址");
            return;
        }
        params.put("familyAddress", familyAddress);

        String xiagnshoubaoxian = tv_xiagnshoubaoxian.getText().toString();
        if (rehabServicApplyDicBean == null) {
            ToastUtils.showShortToast(mContext, "未获取到字典数据，请稍后重试");
            return;
        }

        // The label text is mapped back to dictionary values; an empty result, meaning nothing
        // chosen or an unknown label, blocks the submit.
        String mids = TextUtil.getValueStringFromList(rehabServicApplyDicBean.getMedical_insurance(), xiagnshoubaoxian);

        params.put("medicalSafe", mids);
        if (TextUtils.isEmpty(params.get("medicalSafe"))) {
            ToastUtils.showShortToast(mContext, "未填写享受医疗保险情况");
            return;
        }

        // Need items are optional: o4, o5 and o7 are set from their labels even when empty.
        String take_tv = tv_disa4_ss.getText().toString();
        String o4 = TextUtil.getValueStringFromList(rehabServicApplyDicBean.getDtgx2017_o4_type(), take_tv);
        params.put("o4", o4);

        String take_tv_gn = tv_disa4_gnxl.getText().toString();
        String o5 = TextUtil.getValueStringFromList(rehabServicApplyDicBean.getDtgx2017_o5_type(), take_tv_gn);
        params.put("o5", o5);

        String take_tv_qt = tv_disa4_qt.getText().toString();
        String o7 = TextUtil.getValueStringFromList(rehabServicApplyDicBean.getDtgx2017_o7_type(), take_tv_qt);
        params.put("o7", o7);

        // Identity fields come from the login profile, not from the form.
        params.put("name", userInfo.getNickname());
        params.put("citizenId", userInfo.getCitizenId());
        params.put("areaCode", userInfo.getJiedaoCode());
        params.put("idtKind", userInfo.getIdtKind());
        params.put("token", userInfo.getToken());
        try {
            // The application time is the device clock at submit, formatted as yyyy-MM-dd
            // HH:mm:ss.
            params.put("applyDate", DataUtil.longToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Mode 2 sends an update with the record id and fields copied from disabledFileInfoBean,
        // so the record must have loaded; mode 3 sends a new application; mode 1 sends nothing.
        if ("2".equals(editType)) {
            params.put("id", id);
            params.put("personalFrom", disabledFileInfoBean.getPersonalFrom());
            params.put("year", disabledFileInfoBean.getYear());
            params.put("g36", disabledFileInfoBean.getG36());
            params.put("hasAuxiliary", disabledFileInfoBean.getHasAuxiliary());
            CommonTask updataTask = new CommonTask(RequestServiceList.UPDATE_REHABILITATION_SERVICE_INFO, params);
            executeRequest(updataTask);
        } else if ("3".equals(editType)) {
            CommonTask sendTask = new CommonTask(RequestServiceList.REHABILITATION_SERVICE_APPLY, params);
            executeRequest(sendTask);
        }
    }

    public void checkData() {

    }


    /**
     * Accepting the declaration prefills the form from the profile and loads the dictionary;
     * refusing shows why it is required and closes the screen.
     */
    private void showMyDialog() {
        MyDialog dialog = new MyDialog(mContext, getResources().getString(R.string.recover_law_str), "关于服务办理的相关声明", "同意", "不同意", false);
        dialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View v, DialogInterface d, int which) {
                initViewData();
                getDic();
                d.dismiss();
            }

            @Override
            public void dialogNegativeListener(View v, DialogInterface d, int which) {
                ToastUtils.showShortToast(mContext, "您需要同意上述条款才可进行在线办理");
                finish();
                d.dismiss();
            }
        });
        dialog.showDialog();
    }

    public void getDic() {
        HashMap<String, String> params = new HashMap<>();
        // One request fetches all five dictionary types as a comma-separated list; the
        // RehabServicApplyDicBean getters used elsewhere carry the same names.
        params.put("type", "medical_insurance,dtgx2017_o4_type,dtgx2017_o5_type,dtgx2017_o6_type,dtgx2017_o7_type");
        CommonTask requestTask = new CommonTask(RequestServiceList.GET_DICTIONNARY_DATA, params);
        executeRequest(requestTask);
    }


    //上传文件
    public void postFileToServer(String id, String type) {

        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> imgParms = new HashMap<>();
        HashMap<String, String> fileParms = new HashMap<>();
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        params.put("relationId", id);
        params.put("style", type);
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
        }

        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                // Keys keep the list index, so skipped entries leave gaps; e.g. photos [uploaded,
                // local, local] give uploadifyphoto1 and uploadifyphoto2.
                if(TextUtil.isEmpty(photo.getId())) {
                    imgParms.put("uploadifyphoto" + i, photo.getUri());
                }
            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                FileBean fb = files.get(i);
                if(TextUtil.isEmpty(fb.getId())) {
                    fileParms.put("uploadify_file" + i, files.get(i).getUri());
                }
            }
        }

        AttachUploadTask filePostTask = new AttachUploadTask(RequestServiceList.ATTACHMENT_UPLOAD, params, imgParms, fileParms);
        // When nothing new needs uploading, no request is sent. Here event 10019 is posted only
        // when the dialog is tapped.
        if(imgParms.size() == 0 && fileParms.size() == 0){
            //添加应该直接提示保存成功
            TishiDialog("操作成功", true, new OnTishiDialogClicked() {
                @Override
                public void onTishiDialogClicked(DialogInterface dialog, int which) {
                    MessageEvent messageEvent = new MessageEvent("康复申请提交成功", 10019);
                    EventBus.getDefault().post(messageEvent);
                    RehabilitationServiceApplyActivity.this.finish();
                }
            });
        }else{
            executeRequest(filePostTask);
        }

    }

    //获取申请信息
    public void getApplyInfo(String id) {
        if (!TextUtils.isEmpty(id)) {
            HashMap<String, String> params = new HashMap<>();
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("token", userInfo.getToken());
                params.put("id", id);
                CommonTask infoApplyTask = new CommonTask(RequestServiceList.GET_REHABILITATION_SERVICE_INFO, params);
                executeRequest(infoApplyTask);
            }
        }
    }

    /**
     * Lists the attachments linked to a record; the reply is sorted into photos and files under
     * ATTACHMENT_CALLBACK.
     */
    public void getAttchFile(String relateid) {
        HashMap<String, String> params = new HashMap<>();

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
            params.put("relationId", relateid);
            CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_CALLBACK, params);
            executeRequest(getFileTask);
        }
    }

    /**
     * Deletes one server attachment by id; callers store deleteID and deleteType so the reply can
     * remove the matching local entry.
     */
    public void deleteAttchFile(String id) {
        HashMap<String, String> params = new HashMap<>();

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("token", userInfo.getToken());
            params.put("id", id);
            CommonTask getFileTask = new CommonTask(RequestServiceList.ATTACHMENT_DELETE, params);
            executeRequest(getFileTask);
        }
    }


    /*
         * 压缩图片Task
         */
    class CompressAnyscTask extends AsyncTask<ArrayList<String>, List<String>, List<String>> {
        @Override
        protected void onPreExecute() {
            showProgress("图片压缩中", false);
        }

        @Override
        protected List<String> doInBackground(ArrayList<String>... paths) {
            // Only the first argument list is used; compressImage returns the paths of the
            // compressed copies.
            List<String> newPaths = ImageUtil.compressImage(mContext, paths[0]);
            return newPaths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            cancleProgress();
            newPaths = result;
            // A null or empty result leaves photos untouched. Otherwise every local photo (empty
            // id) is removed first, so a new selection replaces earlier unsaved picks while server
            // photos stay; i-- re-checks the index after the shift, e.g. [uploaded, B, C] drops B
            // at 1, then C moves to 1 and is dropped too.
            if (newPaths != null && newPaths.size() != 0) {
                for (int i = 0; i < photos.size(); i++) {
                    if(TextUtils.isEmpty(photos.get(i).getId())){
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


}
