/*
 * Shows a paged list of rehabilitation service records fetched from the server, twenty rows per
 * request: the service list for keytypes 1, 3 and 4, and the service-comment list for any other
 * keytype. Every trigger that starts a request sets the page number and one of three flags
 * (refreshing, loading more, page turning). The triggers are pull-to-refresh, load-more, the
 * previous/next buttons, the jump-to-page dialog, a returned search and an event. The response
 * callbacks read these flags to decide whether the new rows replace or extend the list. A
 * successful response records the loaded page, recomputes the page count from the returned total
 * and rebinds the panel. A failed one rolls the page number back to the last loaded page and
 * clears the flags.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.RehabilitationServiceAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabilitationServiceBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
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
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 康复服务列表
 */
public class ActivityRehabilitationList extends BaseActivity implements View.OnClickListener {
    private TitleView titleView = null;
    private CusScrollablePanel mPersonList;
    /**
     * Rows shown in the panel; the adapter is built on this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<RehabilitationServiceBean> data = new ArrayList<RehabilitationServiceBean>();
    private RehabilitationServiceAdapter personInfoAdapter = null;
    private EmptyView emptyView;
    /**
     * 1-based page being requested; every trigger changes it before the request, and a failure
     * rolls it back to loadedPageNo.
     */
    private int pageNo = 1;
    /**
     * Last page that loaded successfully, used as the rollback target when a request fails.
     */
    private int loadedPageNo = 1;
    private int totalItem = 0;
    /**
     * Derived from totalItem by getTotalPage; it stays 0 until a response reports items, and
     * display code treats 0 as 1.
     */
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null;
    /**
     * Starts true so the first load from onCreate counts as a refresh and replaces rows instead of
     * appending.
     */
    private boolean IS_REFRESHING = true;
    private boolean IS_LOADING = false;
    private boolean IS_PAGE_TURNING = false;
    /**
     * Extra filters merged last into every request; it is replaced as a whole when the search
     * screen returns.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    /**
     * Overwritten in getExtraParam; if the intent carries no keytype it becomes null, no title
     * branch matches, and the comment list is requested.
     */
    private String keytype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, and the first page is requested
        // after it, using pageNo 1 and IS_REFRESHING true from the field defaults.
        setContentView(R.layout.activity_disable_list);
        super.onCreate(savedInstanceState);
        getListRecord();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Event types 2 and 6 both reload from page 1 as a refresh, discarding the rows already
        // shown.
        switch (event.getType()) {
            case 2:
                pageNo = 1;
                IS_REFRESHING = true;
                getListRecord();
                break;
            case 6:
                pageNo = 1;
                IS_REFRESHING = true;
                getListRecord();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handled; request code 10001 returns a full filter map that replaces
        // the previous one rather than merging with it, and the list restarts at page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    paramsSearch = (HashMap<String, String>)data.getSerializableExtra("params");
                    pageNo = 1;
                    IS_REFRESHING = true;
                    getListRecord();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void getListRecord() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencedUtils.getInstance(mContext).getString("token"));
        params.put("pageNo", String.valueOf(pageNo));
        // The page size 20 must match the divisor in getTotalPage, or the page count will not fit
        // the pages the server returns.
        params.put("pageSize", String.valueOf(20));
        // Keytype 4 sends extend3 "2" and keytype 3 sends "1,2"; keytypes 1 and 2 send no extend3.
        if("4".equals(keytype)) {//签到列表的请求
            params.put("extend3", "2");
        } else if("3".equals(keytype)){
            params.put("extend3", "1,2");
        }
        // Added after the fixed keys, so a search filter with the same name as token, pageNo,
        // pageSize or extend3 overrides it.
        params.putAll(paramsSearch);
        RequestServiceList method;
        // Keytypes 1, 3 and 4 share the service list; any other value, including "2" or null,
        // queries the comment list.
        if("1".equals(keytype) || "3".equals(keytype) || "4".equals(keytype)) {//服务列表查询
            method = RequestServiceList.SERVICE_LIST;
        } else {//查询康复服务评价列表
            method = RequestServiceList.COMMENT_LISTRECORD;
        }
        // The result arrives through the callbacks below, so the page and flag fields must already
        // be set before this call.
        NewHYTask task = new CommonDataListTask<RehabilitationServiceBean>(method, params, RehabilitationServiceBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Only these two services show and hide the wait dialog; other service types pass through
        // untouched.
        switch (task.getService()) {
            case COMMENT_LISTRECORD:
            case SERVICE_LIST:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case COMMENT_LISTRECORD:
            case SERVICE_LIST:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COMMENT_LISTRECORD:
            case SERVICE_LIST:
                loadedPageNo = pageNo;
                String p = mContext.getResources().getString(R.string.p);
                // This writes the indicator with the page count from the previous response;
                // showPage below rewrites it after getTotalPage recomputes the count.
                mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
                DataParser< RehabilitationServiceBean> mResult = (DataParser<RehabilitationServiceBean>) object;
                ArrayList<RehabilitationServiceBean> lists = mResult.getObjects();
                totalItem = ((DataParser) object).getCount();
                getTotalPage();
                showPage();
                // A refresh or page turn replaces the rows, and load-more stays on unless this is
                // the last page. For example, with 45 items totalPage is 3, so loading page 3
                // turns load-more off.
                if (IS_REFRESHING || IS_PAGE_TURNING) {
                    data.clear();
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if (pageNo == (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    // A load-more appends and keeps load-more enabled while pageNo is below
                    // totalPage; if no flag is set, the rows are still appended.
                    if (IS_LOADING) {
                        layout.loadmoreSuccess();
                        IS_LOADING = false;
                        if (pageNo < (totalPage == 0 ? 1 : totalPage)) {
                            layout.setLoadmoreable(true);
                        } else {
                            layout.setLoadmoreable(false);
                        }
                    }
                }
                // A null list adds nothing, so after a refresh with no list the data is empty and
                // the empty view shows.
                if (lists != null) {
                    data.addAll(lists);
                }
                freshData();
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case COMMENT_LISTRECORD:
            case SERVICE_LIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // A failed load-more ends the load-more indicator, any other failure the
                // pull-to-refresh.
                if (!IS_LOADING) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case COMMENT_LISTRECORD:
            case SERVICE_LIST:
                // This is the same rollback as onResponseError but shows no toast; failedType goes
                // to onResultShow instead.
                if (!IS_LOADING) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                onResultShow(failedType);
                break;
        }
    }
    /**
     * A failed request goes back to the page last loaded, so the next turn or load-more starts
     * from the page shown.
     */
    private void restoreLoadedPage() {
        // For example, a load-more from page 2 requests page 3; if it fails, pageNo returns to 2
        // so the next load-more asks for page 3 again.
        pageNo = loadedPageNo;
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }
//计算总页数
    public void getTotalPage() {
        // Ceiling division by the page size: 45 items gives 2 with remainder 5, so 3 pages; 40
        // gives exactly 2; 0 items gives 0.
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }
    // 刷新列表数据
    public void freshData() {
        if (data == null || data.size() == 0) {
            emptyView.setShowIng(true);
        } else {
            emptyView.setShowIng(false);
        }
        // Local ids number the whole accumulated list, so after a load-more the rows from page 2
        // continue at 21.
        for (int i=0; i<data.size(); i++) {
            data.get(i).setLocalId((long)(i + 1));
        }
        // The adapter is created once, on the first response, with the keytype current at that
        // time; later responses only notify the panel.
        if (personInfoAdapter == null) {
            personInfoAdapter = new RehabilitationServiceAdapter(mContext, data);
            personInfoAdapter.setKeytype(keytype);
            mPersonList.setPanelAdapter(personInfoAdapter);
        } else {
            mPersonList.notifyDataSetChanged();
        }
    }

    // 刷新页数指示
    public void showPage() {
        // The page string is formatted with the current page and the total, showing a total of 0
        // as 1.
        String p = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
    }

    @Override
    public void initViews() {
        // The response callbacks and showPage use these views directly.
        titleView = (TitleView)findViewById(R.id.titleview_disable);
        mPersonList = (CusScrollablePanel)findViewById(R.id.person_list);
        layout = (RefreshLoadmoreLayout)findViewById(R.id.layout);
        emptyView = (EmptyView)findViewById(R.id.empty);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);
    }

    @Override
    public void getExtraParam() {
        // An unknown or missing keytype leaves the title as the layout defines it and sends no
        // statistics event.
        keytype = getIntent().getStringExtra("keytype");
        //根据不同的key显示不同的标题 1为康复服务列表 2为康复服务评价
        if("1".equals(keytype)) {
            titleView.setTextName("康复服务列表");
            goStatistics("1");
        } else if("2".equals(keytype)) {
            titleView.setTextName("康复服务评价列表");
            goStatistics("2");
        } else if("3".equals(keytype)) {
            goStatistics("3");
            titleView.setTextName("康复服务终止列表");
        } else if("4".equals(keytype)) {
            goStatistics("4");
            titleView.setTextName("康复服务签到");
        }
    }
    public void goStatistics(String s){
        HashMap<String,String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        // The event name is the class name plus the keytype, for example
        // "ActivityRehabilitationList3", sent with the location parameters.
        StastisticUtil.getInstance().onEvent(mContext,"ActivityRehabilitationList"+s,map);
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout layout) {
                // A refresh restarts at page 1, while load-more advances pageNo before the
                // request; onResponseError or onServerError undoes that advance on failure.
                pageNo = 1;
                IS_REFRESHING = true;
                getListRecord();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout layout) {
                pageNo++;
                IS_LOADING = true;
                getListRecord();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_ly:
                // On page 1 this only shows a toast; otherwise the indicator shows the lower page
                // immediately, before the response arrives.
                if (1 == pageNo) {
                    ToastUtils.showShortToast(mContext, "当前已是第一页");
                } else {
                    IS_PAGE_TURNING = true;
                    if (pageNo > 1)
                        pageNo = (pageNo - 1) < 1 ? 1 : (pageNo - 1);
                    showPage();
                    getListRecord();
                }
                break;
            case R.id.tv_pageindext:
                MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View customView, DialogInterface dialog, int which) {
                        EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                        String string = viewById.getText().toString();
                        // Input of 1 to 7 characters is accepted; empty or longer input does
                        // nothing and leaves the dialog open.
                        if (string.length() > 0 && string.length() < 8) {
                            viewById.clearFocus();
                            KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                            // The page must lie between 1 and totalPage, counting 1 when totalPage
                            // is 0. For example, with 3 pages, entering 5 shows a toast and keeps
                            // the dialog open.
                            if (Integer.valueOf(string) <= (totalPage == 0 ? 1 : totalPage) && Integer.valueOf(string) > 0) {
                                pageNo = Integer.valueOf(string);
                                IS_PAGE_TURNING = true;
                                getListRecord();
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShortToast(mContext, "您输入页码超出范围");
                            }
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View customView, DialogInterface dialog, int which) {
                        EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                        viewById.clearFocus();
                        KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                        dialog.dismiss();
                    }
                });
                myDialog.showDialog();
                break;
            case R.id.next_ly:
                // On the last page, or before any count is known, the user is asked whether to
                // jump back to page 1, which then loads as a page turn.
                if (pageNo == totalPage || totalPage == 0) {
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new BaseActivity.OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int which) {
                            pageNo = 1;
                            IS_PAGE_TURNING = true;
                            getListRecord();
                        }
                    }, new BaseActivity.OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                } else {
                    IS_PAGE_TURNING = true;
                    // The guard and the cap both keep pageNo at or below totalPage.
                    if (pageNo < totalPage)
                        pageNo = (pageNo + 1) > totalPage ? totalPage : (pageNo + 1);
                    showPage();
                    getListRecord();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
