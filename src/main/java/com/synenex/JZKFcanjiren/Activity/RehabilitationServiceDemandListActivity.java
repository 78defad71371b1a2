/*
 * Shows a paged list of rehabilitation service demand records fetched from the server 20 at a
 * time, with pull-to-refresh, load-more, previous/next buttons and a jump-to-page dialog. Every
 * path sets pageNo and one of three mode flags, then calls getCitizenRequireList.
 * onResponseSuccessful reads those flags to finish the matching refresh or load-more animation,
 * recomputes totalPage from the returned count, and replaces the list contents. Row actions from
 * the adapter store the touched bean in optBean, so the submit and delete responses can update or
 * remove that same row. A failed list request rolls pageNo back to loadedPageNo, the last page
 * that actually loaded.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Adapter.RehabilitationServiceDemandListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.CusScrollablePanel;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 康复服务需求列表页面
 */

public class RehabilitationServiceDemandListActivity extends BaseActivity implements View.OnClickListener, RehabilitationServiceDemandListAdapter.OnRehabilitationClick {

    private TitleView mTitleBar; //标题栏
    private CusScrollablePanel mPersonList; //List
    private EmptyView emptyView; //无数据时显示
    private UserInfo userInfo; //用户信息类
    /**
     * Request code for the search screen; onActivityResult matches results against it.
     */
    private final int SURVEY_SEARCH = 1; //跳转(调查搜索)标识
    private ArrayList<DisabledFileInfoBean> data = new ArrayList<DisabledFileInfoBean>(); //列表数据源
    private RehabilitationServiceDemandListAdapter applyAdapter = null; //自定义列表适配器
    /**
     * Page being requested. Click and gesture handlers change it before sending the request, and
     * restoreLoadedPage rolls it back if the list request fails.
     */
    private int pageNo = 1;
    /**
     * Last page whose list response succeeded; restoreLoadedPage returns pageNo to this value.
     */
    private int loadedPageNo = 1;
    private int totalItem = 0;
    /**
     * Computed in getTotalPage from totalItem. It stays 0 until a response arrives or when the
     * count is 0, and the page displays treat 0 as 1.
     */
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null; //下拉刷新控件
    /**
     * Starts true so the first response, from the request made in onCreate, is finished as a
     * refresh.
     */
    private boolean IS_REFRESHING = true; //判断当前是否处于刷新状态
    private boolean IS_LOADING = false; //判断当前是否处于加载状态
    private boolean IS_PAGE_TURNING = false; //判断当前是否处于翻页状态
    private LinearLayout mLayoutBottom;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    private HashMap<String, String> paramsSearch = new HashMap<>(); //搜索请求参数
    /**
     * Row the last adapter callback acted on. The submit and delete responses read it to change
     * that row locally.
     */
    private DisabledFileInfoBean optBean = null;//当前操作类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // userInfo may be null; requests then send an empty token.
        userInfo = MyApplication.getInstance().getUserInfo();
        getCitizenRequireList();
        goStatistics();
    }

    /**
     * 页面流量统计
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "RehabilitationServiceDemandListActivity", map);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Event type 10019 reloads from page 1 as a refresh.
        if (event.getType() == 10019) {
            pageNo = 1;
            IS_REFRESHING = true;
            getCitizenRequireList();
        }
    }

    /**
     * 请求康复服务需求列表数据
     */
    public void getCitizenRequireList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("pageNo", String.valueOf(pageNo));
        // Page size 20 must match the divisor in getTotalPage, or the page count will not fit the
        // server's paging.
        params.put("pageSize", String.valueOf(20));
        NewHYTask task = new CommonDataListTask<DisabledFileInfoBean>(RequestServiceList.CITIZENREQUIRE_LIST, params, DisabledFileInfoBean.class);
        executeRequest(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SURVEY_SEARCH:
                    // Here data is the Intent parameter, which shadows the list field of the same
                    // name. The search result resets paging to page 1 as a refresh.
                    paramsSearch = (HashMap<String, String>) data.getSerializableExtra("params");
                    pageNo = 1;
                    IS_REFRESHING = true;
                    getCitizenRequireList();
                    break;
            }
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Progress is shown for these three services and hidden for the same three in
        // onResponseAfter.
        switch (task.getService()) {
            case CITIZENREQUIRE_LIST:
            case FUJU_APPLY_DELETE:
            case UPDATE_REHABILITATION_SERVICE_INFO:
                this.showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case CITIZENREQUIRE_LIST:
            case FUJU_APPLY_DELETE:
            case UPDATE_REHABILITATION_SERVICE_INFO:
                this.cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, final BaseResult object) {
        switch (task.getService()) {
            case CITIZENREQUIRE_LIST:
                // Recorded first so that a later failed request returns to this page.
                loadedPageNo = pageNo;
                String p = mContext.getResources().getString(R.string.p);
                // This label still uses the previous totalPage; showPage below rewrites it once
                // totalPage is recomputed from this response's count.
                mTvPageindext.setText(String.format(p, pageNo, (totalPage == 0) ? 1 : totalPage));
                DataParser<DisabledFileInfoBean> mResult = (DataParser<DisabledFileInfoBean>) object;
                ArrayList<DisabledFileInfoBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();
                // The list is cleared on every response, so load-more shows only the new page in
                // place of the old one instead of appending to it.
                data.clear();
                // Refresh and page turns finish the refresh animation. Load-more stays enabled
                // unless this is the last page; for example, a count of 45 gives totalPage 3, so
                // pageNo 3 disables it.
                if (IS_REFRESHING || IS_PAGE_TURNING) {
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if (pageNo == ((totalPage == 0 ? 1 : totalPage))) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }

                } else if (IS_LOADING) {
                    layout.loadmoreSuccess();
                    IS_LOADING = false;
                    // After load-more, further loading is allowed only while pageNo is below the
                    // total, with a total of 0 treated as 1.
                    if (pageNo < (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(true);
                    } else {
                        layout.setLoadmoreable(false);
                    }

                }
                // A null list leaves data empty, which freshData shows as the empty view.
                if (lists != null)
                    data.addAll(lists);
                freshData();
                break;
            case UPDATE_REHABILITATION_SERVICE_INFO:
                ToastUtils.showShortToast(mContext, "康复服务需求提交成功");
                if (optBean != null) {
                    // The row gets the same three "2" values that onHand sent, so the table
                    // redraws without a refetch.
                    optBean.setIsSubmit("2");
                    optBean.setAuditState("2");
                    optBean.setStatus("2");
                }
                mPersonList.notifyDataSetChanged();
                break;
            case FUJU_APPLY_DELETE:
                ToastUtils.showShortToast(mContext, "删除成功");
                // Removes optBean from the list by equals; local ids are not recomputed here.
                data.remove(optBean);
                mPersonList.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 刷新数据
     */
    public void freshData() {
        if (data == null || data.size() == 0) {
            emptyView.setShowIng(true);
        } else {
            emptyView.setShowIng(false);
        }
        // Local ids are 1-based positions within the current page only. For example, three rows
        // get 1, 2, 3 on every page.
        for (int i = 0; i < data.size(); i++) {
            long id = (i + 1);
            data.get(i).setLocalId(id);
        }

        // The adapter is created once over the same data list object; later responses change that
        // list in place and only notify the panel.
        if (applyAdapter == null) {
            applyAdapter = new RehabilitationServiceDemandListAdapter(mContext, data);
            applyAdapter.setRehabilitationClick(this);
            mPersonList.setPanelAdapter(applyAdapter);
        } else {
            mPersonList.notifyDataSetChanged();
        }
    }

    /**
     * A failed request goes back to the page last loaded, so the next turn or load-more starts
     * from the page shown.
     */
    private void restoreLoadedPage() {
        pageNo = loadedPageNo;
        // All mode flags are cleared so the next response is not finished as a refresh, load-more
        // or page turn.
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }

    /**
     * 分页显示页码
     */
    public void showPage() {
        String p = mContext.getResources().getString(R.string.p);
        // With no count yet, or zero items, the total shown is 1.
        mTvPageindext.setText(String.format(p, pageNo, (totalPage == 0 ? 1 : totalPage)));
    }

    /**
     * 设置总页数
     */
    public void getTotalPage() {
        // Ceiling division by the page size: 45 gives 2 remainder 5, so 3 pages; 40 gives 2; 0
        // gives 0.
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case CITIZENREQUIRE_LIST:
            case FUJU_APPLY_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // pageNo 1 counts as a refresh failure and any other page as a load-more failure,
                // whatever gesture started the request.
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                // Only list requests roll back the page; a failed delete leaves pageNo as it is.
                if (task.getService() == RequestServiceList.CITIZENREQUIRE_LIST) {
                    restoreLoadedPage();
                }
                break;
            case UPDATE_REHABILITATION_SERVICE_INFO:
                // A failed submit only shows the message; the local row keeps its values.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case CITIZENREQUIRE_LIST:
            case FUJU_APPLY_DELETE:
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                if (task.getService() == RequestServiceList.CITIZENREQUIRE_LIST) {
                    restoreLoadedPage();
                }
                // failedType is passed to the inherited onResultShow for display.
                onResultShow(failedType);
                break;
            case UPDATE_REHABILITATION_SERVICE_INFO:
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleBar = (TitleView) findViewById(R.id.titleview);
        mTitleBar.setTextName("康复服务需求列表");
        // Turns on the right title action, which setListener wires to the apply screen.
        mTitleBar.setTv_right(true);
        mPersonList = (CusScrollablePanel) findViewById(R.id.list);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        emptyView = (EmptyView) findViewById(R.id.empty);
        mLayoutBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);
    }

    @Override
    public void setListener() {
        mTitleBar.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {
            @Override
            public void RightSet() {
                Intent intent = new Intent(mContext, RehabilitationServiceApplyActivity.class);
                // keytype is "3" here, "1" in onView and "2" in onEdit. Only this path sends no
                // id.
                intent.putExtra("keytype", "3");
                startActivity(intent);
            }
        });

        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Pull-down always restarts at page 1 as a refresh.
                pageNo = 1;
                IS_REFRESHING = true;
                getCitizenRequireList();

            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo advances before the request; if it fails, restoreLoadedPage steps it back
                // to the loaded page.
                pageNo++;
                IS_LOADING = true;
                getCitizenRequireList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.previous_ly) {//上一页
            if (1 == pageNo) {
                ToastUtils.showShortToast(mContext, "当前已是第一页");
            } else {
                IS_PAGE_TURNING = true;
                // showPage runs before the request so the label shows the target page at once; a
                // failure puts it back.
                pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
                showPage();
                getCitizenRequireList();
            }
        } else if (v.getId() == R.id.tv_pageindext) {//页码
            final MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                @Override
                public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                    EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                    String string = viewById.getText().toString();
                    // Only input of 1 to 7 characters is acted on. Empty or longer input does
                    // nothing, and the dialog stays open.
                    if (string.length() > 0 && string.length() < 8) {
                        viewById.clearFocus();
                        KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                        // Accepted range is 1 through totalPage, with 0 treated as 1. For example,
                        // with totalPage 3, input 4 shows a toast and the dialog stays open.
                        if (Integer.valueOf(string) <= ((totalPage == 0) ? 1 : totalPage) && Integer.valueOf(string) > 0) {
                            pageNo=Integer.valueOf(string);
                            IS_PAGE_TURNING = true;
                            getCitizenRequireList();
                            dialogInterface.dismiss();
                        } else {
                            ToastUtils.showShortToast(mContext, "您输入页码超出范围");
                        }
                    }
                }

                @Override
                public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                    EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                    viewById.clearFocus();
                    KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                    dialogInterface.dismiss();
                }
            });
            myDialog.showDialog();

        } else if (v.getId() == R.id.next_ly) {//下一页
            // Next is refused on the last page or before any total is known (totalPage 0).
            if (pageNo == totalPage || totalPage == 0) {
                ToastUtils.showShortToast(mContext, "没有更多数据了");
            } else {
                IS_PAGE_TURNING = true;
                pageNo = pageNo < totalPage ? pageNo + 1 : pageNo;
                showPage();
                getCitizenRequireList();
            }
        }
    }

    @Override
    public void onView(DisabledFileInfoBean bean) {
        // Each row callback first stores its bean in optBean, which later responses depend on.
        optBean = bean;
        Intent intent = new Intent(mContext, RehabilitationServiceApplyActivity.class);
        intent.putExtra("id",optBean.getId());
        intent.putExtra("keytype", "1");
        startActivity(intent);
    }

    @Override
    public void onHand(DisabledFileInfoBean bean) {
        optBean = bean;
        ChoiceTishiDialog("您确定提交吗，提交后就不能再进行编辑了",
                false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        HashMap<String, String> params = new HashMap<>();
                        Gson gson = new Gson();
                        // The whole bean is serialized with Gson and turned into a string map. The
                        // three fields below then overwrite it with "2", the same values the
                        // success handler writes into the row.
                        params = (HashMap) NewUtil.convertJsonToMap(gson.toJson(optBean));
                        params.put("status", "2");
                        params.put("isSubmit", "2");
                        params.put("auditState", "2");
                        NewHYTask task = new CommonTask(RequestServiceList.UPDATE_REHABILITATION_SERVICE_INFO, params);
                        executeRequest(task);
                    }
                }, new OnChoiceDialogNo() {

                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {
                    }
                });
    }

    @Override
    public void onEdit(DisabledFileInfoBean bean) {
        optBean = bean;
        Intent intent = new Intent(mContext, RehabilitationServiceApplyActivity.class);
        intent.putExtra("id",optBean.getId());
        intent.putExtra("keytype", "2");
        startActivity(intent);
    }

    @Override
    public void onDelete(DisabledFileInfoBean bean) {
        optBean = bean;
        new MyDialog(mContext, "确定删除吗?", "康复服务需求",
                "确定", "取消", true).setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Delete sends only the row id and the token.
                params.put("id", optBean.getId());
                params.put("token", userInfo == null ? "" : userInfo.getToken());
                NewHYTask task = new CommonTask(RequestServiceList.FUJU_APPLY_DELETE, params);
                executeRequest(task);
            }

            @Override
            public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {

            }
        }).showDialog();
    }

    @Override
    public void onCheck(DisabledFileInfoBean bean) {
        optBean = bean;
        // Opens the audit record list for this row's id.
        Intent intent = new Intent(mContext, AuditRecordListActivity.class);
        intent.putExtra("id",optBean.getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
