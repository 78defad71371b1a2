/*
 * Fetches a list of service guide entries from the server and shows their titles in a
 * RecyclerView. Tapping one swaps to a scrolling detail view filled from that entry and requests
 * the entry's attachments. Both requests report back through onResponseSuccessful and
 * onResponseError, which tell them apart by service. Those callbacks refill dataList or fileList
 * in place and notify the adapter that holds each list. The nowType field is written by the item
 * click and read by the back handler to decide between closing the activity and returning to the
 * list. Tapping an attachment opens images in a photo viewer or downloads other known file types,
 * and the section headers expand or collapse their content.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AvatarBean;
import com.synenex.JZKFcanjiren.Bean.FuJianBean;
import com.synenex.JZKFcanjiren.Bean.WorkGuideBean;
import com.synenex.JZKFcanjiren.LargerPhoto.ShowLargerPhotoActivity;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.FileDownloadUtil;
import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.MultiItemTypeAdapter;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.config.NewHYConfig;
import com.synenex.JZKFcanjiren.listener.RequestPermissionCallBack;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class RehabilitationGuidActivity extends BaseActivity implements View.OnClickListener {
    private WebView banlichengxu;
    private TitleView titleview;
    /**
     * Guide entries backing adapter; it is refilled in place rather than replaced, because the
     * adapter keeps this list reference.
     */
    private List<WorkGuideBean> dataList;
    /**
     * Attachments of the entry currently shown, backing adapterFile and refilled in place for the
     * same reason as dataList.
     */
    private List<FuJianBean> fileList; //附件列表
    /**
     * Reused on each image tap to build the full image addresses handed to the photo viewer.
     */
    private ArrayList<AvatarBean> photoList;
    private RecyclerView recycleView, recycleViewFile;
    private CommonAdapter adapter, adapterFile;
    /**
     * onCreate asks for page 1 with up to 100 entries in a single request, and no other page is
     * requested here.
     */
    private int pageNo = 1, pageSize = 100;
    private WorkGuideBean workGuideBean;
    private ScrollView scroll;
    private LinearLayout ll_shenqingbiaoge_content;
    /**
     * Written when an entry is tapped and reset to "" by the back handler.
     */
    private String nowType = "";  //当前查看的服务项目，为空时显示列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before anything else so findViewById calls can succeed.
        // initWebViewSetting dereferences banlichengxu, which only initViews assigns, so initViews
        // must have run before that call.
        setContentView(R.layout.activity_rehabilitation_guid);
        super.onCreate(savedInstanceState);
        getPersimmions();
        getPolicyList(pageNo, pageSize);
        initWebViewSetting();
        goStatistics();
    }

    /**
     * Reports a statistics event named after this activity, carrying the location parameters
     * LocationAddrUtil builds for the current context.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "RehabilitationGuidActivity", map);
    }

    /**
     * Configures the WebView that renders the entry's handling process HTML, with JavaScript, file
     * access and built-in zoom enabled and the on-screen zoom buttons hidden.
     */
    private void initWebViewSetting() {
        WebSettings webSettings = banlichengxu.getSettings();

        //允许运行java 脚本
        webSettings.setJavaScriptEnabled(true);
        //允许js代码
        webSettings.setJavaScriptEnabled(true);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //使页面自适应屏幕
        webSettings.setUseWideViewPort(true);
        // This layout algorithm is replaced by NARROW_COLUMNS at the end of the method, and the
        // later call is the one in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);// 是否显示缩放按钮，默认true
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        //支持缩放,设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
        // The screen density picks the default zoom. 120 dpi gives CLOSE, 160 gives MEDIUM, and
        // 213, 240 and 320 give FAR. Any other value, such as 480, falls to MEDIUM.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //获取当前像素密度
        int mDensity = metrics.densityDpi;
        NewLogUtil.debug("maomao==densityDpi = " + mDensity);

        //根据当前像素密度设置WebSettings.ZoomDensity属性
        if (mDensity == 240) { //针对240像素密度的屏幕
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        //设置布局，根据网页大小自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    }

    //获取定位和和权限
    private void getPersimmions() {
        // Location and storage permissions are requested in two separate calls. Each denial shows
        // its own toast, and a grant does nothing further.
        String[] permissionArr = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        String[] permissionArr2 = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        PermissionUtil.getInstance().requestPermissions(mContext, permissionArr, new RequestPermissionCallBack() {
            @Override
            public void granted() {
            }

            @Override
            public void denied() {
                ToastUtils.showShortToast(RehabilitationGuidActivity.this.mContext, "未获取定位权限，导航功能可能无法使用");
            }
        });

        PermissionUtil.getInstance().requestPermissions(mContext, permissionArr2, new RequestPermissionCallBack() {
            @Override
            public void granted() {
            }

            @Override
            public void denied() {
                ToastUtils.showShortToast(RehabilitationGuidActivity.this.mContext, "未获取到权限，某些功能可能无法使用");
            }
        });
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Shows a non-cancelable progress dialog for every request; onResponseAfter dismisses it.
        showProgress("正在获取数据", false);
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        cancleProgress();
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        // Dispatches on the service the finished task was built with, so each request updates only
        // its own list.
        switch (task.getService()) {
            case BANSHI_GUID:
                // The old entries are cleared first so a repeated response replaces the list
                // instead of appending to it.
                if (dataList != null) {
                    dataList.clear();
                }
                // The cast relies on the BANSHI_GUID request being a CommonDataListTask of
                // WorkGuideBean, as getPolicyList builds it.
                DataParser<WorkGuideBean> listtemp = (DataParser<WorkGuideBean>) object;
                dataList.addAll(listtemp.getObjects());
                adapter.notifyDataSetChanged();
                break;
            case ATTACHMENT_CALLBACK_CALLBACKNOTOKEN:
                // Attachments of the previously viewed entry are cleared first. If the body has no
                // JSON object or no "data" array, the list stays empty.
                fileList.clear();
                JSONArray files = object.getJsonObject() == null ? null : object.getJsonObject().optJSONArray("data");
                // The null check in the loop condition turns a missing array into zero iterations.
                for (int i = 0; files != null && i < files.length(); i++) {
                    fileList.add(new FuJianBean(files.optJSONObject(i)));
                }
                adapterFile.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        // For both services the server's message is shown as a toast, and the lists keep their
        // current contents.
        switch (task.getService()) {
            case BANSHI_GUID:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            case ATTACHMENT_CALLBACK_CALLBACKNOTOKEN:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        // Server and network failures are passed to onResultShow with their failure type.
        onResultShow(failedType);
    }

    @Override
    public void initViews() {
        // Looks up the views, wires the title bar's back action, and creates the lists before the
        // adapters that wrap them.
        titleview = findViewById(R.id.titleview);
        recycleView = findViewById(R.id.rl_list_show);
        recycleViewFile = findViewById(R.id.fujian);
        banlichengxu = findViewById(R.id.wv_banlichegnxu);
        scroll = findViewById(R.id.sl_content_show);
        ll_shenqingbiaoge_content = findViewById(R.id.ll_shenqingbiaoge_content);

        titleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                // An empty nowType means the list is showing, so back closes the activity;
                // otherwise back returns from the detail view to the list. An item whose
                // serviceProject is null or "" sets nowType to a single space, so back from its
                // detail view still returns to the list.
                if (nowType.length() == 0) {
                    finish();
                } else {
                    titleview.setTextName("办事指南");
                    recycleView.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.GONE);
                    nowType = "";
                }
            }
        }, null);
        // Each RecyclerView needs its own LayoutManager, because one instance cannot be attached
        // to two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recycleView.setLayoutManager(manager);
        recycleViewFile.setLayoutManager(manager2);

        dataList = new ArrayList<>();
        fileList = new ArrayList<>();
        photoList = new ArrayList<>();
        // Each row shows only the entry's serviceProject text.
        adapter = new CommonAdapter<WorkGuideBean>(mContext, R.layout.item_list_text_view2, dataList) {
            @Override
            protected void convert(ViewHolder holder, WorkGuideBean workGuideBean, int position) {
                holder.setText(R.id.tv_content, workGuideBean.serviceProject);
            }
        };
        recycleView.setAdapter(adapter);

        // Attachment rows show the original file name in blue.
        adapterFile = new CommonAdapter<FuJianBean>(mContext, R.layout.item_list_text_view, fileList) {
            @Override
            protected void convert(ViewHolder holder, FuJianBean fuJianBean, int position) {
                holder.setText(R.id.tv_content, fuJianBean.fileName);
                holder.setTextColor(R.id.tv_content, R.color.text_color_blue);
            }
        };
        recycleViewFile.setAdapter(adapterFile);


    }

    @Override
    public void setListener() {
        // Opening an entry hides the list, shows the detail scroll view, fills it from the entry,
        // and requests the entry's attachments.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                String project = dataList.get(position).serviceProject;
                nowType = project == null || project.length() == 0 ? " " : project;
                // The title shows the raw serviceProject, even when nowType was set to a single
                // space.
                titleview.setTextName(dataList.get(position).serviceProject);
                recycleView.setVisibility(View.GONE);
                scroll.setVisibility(View.VISIBLE);
                initFormData(dataList.get(position));
                // The attachment request is keyed by the entry's style and id. Until its response
                // arrives, adapterFile still shows the previous contents of fileList.
                getFileList(dataList.get(position).style, dataList.get(position).id);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapterFile.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Image attachments open in the photo viewer. The viewer gets every image of the
                // entry, starting at the tapped one.
                if (fileList.get(position).fileExt != null && NewHYConfig.photoStyle.contains(fileList.get(position).fileExt)) {
                    //点击查看大图
                    int pageNo = -1;
                    photoList.clear();
                    // The checked flag temporarily marks the tapped file so the loop can find its
                    // index among images only. For example, with files [pdf, jpg A, jpg B] and B
                    // tapped, photoList becomes [A, B] and pageNo becomes 1.
                    fileList.get(position).checked = true;

                    for (int i = 0; i < fileList.size(); i++) {
                        FuJianBean fuJianBean = fileList.get(i);
                        if (fuJianBean.fileExt != null && NewHYConfig.photoStyle.contains(fuJianBean.fileExt)) {
                            // filePath + newFileName is relative and is prefixed with NewHYConfig.ROOT to form
                            // the full address.
                            photoList.add(new AvatarBean(NewHYConfig.ROOT + fuJianBean.filePath + fuJianBean.newFileName));
                        }
                        // This check runs after the possible add. Because the checked file is an
                        // image, photoList.size() - 1 is the index of its own photo.
                        if (fuJianBean.checked) {
                            pageNo = photoList.size() - 1;
                        }
                    }

                    Intent intent = new Intent(mContext, ShowLargerPhotoActivity.class);
                    intent.putExtra("photos", photoList);

                    // The viewer is started only when the tapped image was found in photoList.
                    if (pageNo != -1) {
                        intent.putExtra("position", pageNo);
                        startActivity(intent);
                    }
                    // The mark is cleared so the next tap does not find a stale checked file.
                    fileList.get(position).checked = false;
                } else if (fileList.get(position).fileExt != null && NewHYConfig.fileStyle.contains(fileList.get(position).fileExt)) {
                    FileDownloadUtil fileDownload = new FileDownloadUtil(mContext);
                    // The download address is ROOT + filePath + newFileName, and the original
                    // fileName is passed as the second argument.
                    fileDownload.startDownLoadFile(NewHYConfig.ROOT + fileList.get(position).filePath + fileList.get(position).newFileName, fileList.get(position).fileName);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        findViewById(R.id.ll_butiebaiozhun).setOnClickListener(this);
        findViewById(R.id.ll_shenqingcailiao).setOnClickListener(this);
        findViewById(R.id.ll_banlichegnxu).setOnClickListener(this);
        findViewById(R.id.ll_shenbaobiaoge).setOnClickListener(this);
        findViewById(R.id.tv_tousu_phone).setOnClickListener(this);
        findViewById(R.id.tv_zixun_phone).setOnClickListener(this);
        findViewById(R.id.tv_work_address).setOnClickListener(this);

        // The WebView sits inside the ScrollView. Asking the parent not to intercept lets the
        // WebView scroll and zoom its own content, and returning false leaves the event to the
        // WebView.
        banlichengxu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Requests the guide entries for a fixed area code, and the result arrives in
     * onResponseSuccessful under BANSHI_GUID.
     */
    public void getPolicyList(int pageNo, int pageSize) {
        MyApplication.getInstance().getUserInfo();
        String code = "3700";
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("areaCode", code);
        // Typing the task with WorkGuideBean makes its result the DataParser that
        // onResponseSuccessful casts.
        CommonDataListTask policyListTask = new CommonDataListTask<WorkGuideBean>(RequestServiceList.BANSHI_GUID, params, WorkGuideBean.class);
        executeRequest(policyListTask);
    }

    /**
     * Requests the attachments related to one entry, and the result arrives under
     * ATTACHMENT_CALLBACK_CALLBACKNOTOKEN.
     */
    public void getFileList(String style, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("style", style);
        params.put("relationId", id);
        CommonTask fileSeeTask = new CommonTask(RequestServiceList.ATTACHMENT_CALLBACK_CALLBACKNOTOKEN, params);
        executeRequest(fileSeeTask);
    }

    @Override
    public void onClick(View v) {
        // Handles the clickable address and phone texts and the four collapsible section headers.
        switch (v.getId()) {
            case R.id.tv_work_address:
                String string = ((TextView) findViewById(R.id.tv_work_address)).getText().toString();
                // An empty address text shows a toast and stops here.
                if (isNull(string)) {
                    ToastUtils.showShortToast(mContext, "未获取到地址信息");
                    return;
                }
                break;
            //咨询电话
            case R.id.tv_zixun_phone:
                String number1 = ((TextView) findViewById(R.id.tv_zixun_phone)).getText().toString().trim();

                if (isNull(number1)) {
                    ToastUtils.showShortToast(mContext, "未获取到联系方式");
                    return;
                }

                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number1));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            //投诉电话
            case R.id.tv_tousu_phone:
                String number = ((TextView) findViewById(R.id.tv_tousu_phone)).getText().toString().trim();

                if (isNull(number)) {
                    ToastUtils.showShortToast(mContext, "未获取到联系方式");
                    return;
                }

                // Same as the consulting number, using the complaint number shown in the detail
                // view.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            // Each section header toggles its content between VISIBLE and GONE and swaps its arrow
            // icon between right and down to match.
            case R.id.ll_butiebaiozhun:
                LinearLayout ll_butiebiaozhun_content = findViewById(R.id.ll_butiebiaozhun_content);
                if (ll_butiebiaozhun_content.getVisibility() == View.VISIBLE) {
                    ll_butiebiaozhun_content.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_butie)).setImageResource(R.drawable.right_btn);
                } else {
                    ll_butiebiaozhun_content.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_butie)).setImageResource(R.drawable.down_btn);
                }
                break;

            case R.id.ll_shenqingcailiao:
                LinearLayout ll_shenqingcailiao_content = findViewById(R.id.ll_shenqingcailiao_content);
                if (ll_shenqingcailiao_content.getVisibility() == View.VISIBLE) {
                    ll_shenqingcailiao_content.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_shenqing)).setImageResource(R.drawable.right_btn);
                } else {
                    ll_shenqingcailiao_content.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_shenqing)).setImageResource(R.drawable.down_btn);
                }
                break;

            case R.id.ll_banlichegnxu:
                LinearLayout ll_banlichengxu_content = findViewById(R.id.ll_banlichengxu_content);
                if (ll_banlichengxu_content.getVisibility() == View.VISIBLE) {
                    ll_banlichengxu_content.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_banli)).setImageResource(R.drawable.right_btn);
                } else {
                    ll_banlichengxu_content.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_banli)).setImageResource(R.drawable.down_btn);
                }
                break;

            case R.id.ll_shenbaobiaoge:
                // The forms section uses the content view kept in a field, while the other
                // sections look theirs up on each click.
                if (ll_shenqingbiaoge_content.getVisibility() == View.VISIBLE) {
                    ll_shenqingbiaoge_content.setVisibility(View.GONE);
                    ((ImageView) findViewById(R.id.iv_biaoge)).setImageResource(R.drawable.right_btn);
                } else {
                    ll_shenqingbiaoge_content.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_biaoge)).setImageResource(R.drawable.down_btn);
                }
                break;


        }
    }

    /**
     * Copies the entry's fields into the detail view's text views and renders its handling process
     * as HTML in the WebView.
     */
    private void initFormData(WorkGuideBean bean) {
        workGuideBean = bean;
        setTextInfo(R.id.tv_dept, bean.acceptDep);
        setTextInfo(R.id.tv_work_address, bean.handleAddress);
        setTextInfo(R.id.tv_handle_time, bean.acceptTime);
        setTextInfo(R.id.tv_zixun_phone, bean.consultingTel);
        setTextInfo(R.id.tv_tousu_phone, bean.complaintTel);
        setTextInfo(R.id.tv_policy_depend, bean.policydepend);
        setTextInfo(R.id.tv_butie_duixiang, bean.supportObj);
        setTextInfo(R.id.tv_guanlifafang, bean.manageSend);
        setTextInfo(R.id.tv_butiebiaozhun, bean.supportStandard);
        setTextInfo(R.id.tv_shenqingcailiao, bean.applicationMaterials);
        setTextInfo(R.id.tv_jiuzhutiaojian, bean.rescueConditions);

        // The template wraps the content in a 14px div on a white, unpadded body, and
        // ###content### marks where handleProcess is inserted.
        String h1 = "<html><meta charset=\"UTF-8\"><head><style>p div{margin:0px;padding:0px} body{background:#ffffff;margin:0px;padding:0px;} .header{background:#ffffff;padding-top:10px} .content{background:#ffffff;text-indent:0px;padding:5px;}</style></head><body><div style='font-size:14px' class='content'>###content###</div></body></html>";
        String interestContent = bean.handleProcess;
        // When handleProcess is null the WebView is loaded with empty content.
        if (interestContent != null) {
            // A null base URL is passed, so the inserted HTML is not resolved against any site
            // address.
            banlichengxu.loadDataWithBaseURL(null, h1.replace("###content###", interestContent), "text/html", "UTF-8", null);
        } else {
            banlichengxu.loadDataWithBaseURL(null, h1.replace("###content###", ""), "text/html", "UTF-8", null);
        }
        setTextInfo(R.id.tv_biaoge, bean.fujian);

    }

    /**
     * The id must exist in the current layout, because the TextView returned by findViewById is
     * used without a null check.
     */
    public void setTextInfo(int id, String str) {
        TextView tv_dept = findViewById(id);
        tv_dept.setText(str);
    }

    @Override
    public void onBackPressed() {
        // Hardware back goes through the title bar's back action, so it follows the same
        // close-or-return-to-list rule as the title bar button.
        titleview.performClickBack();
    }
}
