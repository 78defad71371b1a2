/*
 * Lists policy documents in one of two modes chosen by the keytype extra. With "1" it pages
 * through a searchable policy list; with "2" it loads a single adaptation-policy list with refresh
 * and load-more turned off. Every request goes through requestDataList, which merges area, page
 * and token parameters into the persistent paramsSearch map, so a title filter set from the query
 * extra or query(HashMap) stays in force while the user pages. Pages are reached by
 * pull-to-refresh, load-more, previous and next buttons, or a jump dialog. Each of these sets
 * pageNo and one mode flag before requesting. Successful responses record the page in loadedPageNo
 * and rebuild the list, and failures fall back to that page.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.PolicyAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.PolicyListTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles clicks on the previous, page indicator and next controls itself.
 */
public class ActivityPolicyAdmin extends BaseActivity implements View.OnClickListener {
    private ArrayList<PolicyInfoBean> data = new ArrayList<>();
    private PolicyAdapter policyAdapter = null;
    private String workType = "";
    private TitleView titleView;
    private ListView mPersonList;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    private int pageNo = 1;
    /**
     * Page of the last successful search response. restoreLoadedPage sets pageNo back to it after
     * a failure.
     */
    private int loadedPageNo = 1;
    private int pageSize = 13;
    /**
     * Item count reported by the server; totalPage is derived from it in getTotalPage, and a value
     * of 0 is read as a single page wherever it is shown or compared.
     */
    private int totalItem = 0;
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null;
    //判断是否为刷新状态
    private boolean IS_REFRESHING = true;
    private boolean IS_LOADING = false;
    private boolean IS_PAGE_TURNING = false;
    private LinearLayout llBottomLayout = null;
    /**
     * Persistent request parameters. requestDataList merges each call's page parameters into this
     * map, so a title filter stays across page changes until query(HashMap) replaces the map.
     */
    private HashMap<String,String> paramsSearch = new HashMap<>();
    private String keytype = "1";// 1政策法规;2适配政策
    private UserInfo userInfo = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_policy_admin);
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();

        // When the launching intent carries a query, its first entry becomes the title filter
        // before the first page is requested. Otherwise the first page is requested with no
        // filter.
        String[] queries = getIntent().getStringArrayExtra("query");
        if (queries != null && queries[0] != null) {
            paramsSearch.put("title", queries[0]);
            pageNo = 1;
            requestDataList(pageNo,pageSize);
        } else {
            requestDataList(pageNo,pageSize);
        }
        goStatistics();
    }

    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"ActivityPolicyAdmin",map);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Only the search service shows progress; the adaptation list loads without a dialog.
        switch (task.getService()){
            case SERACHPOLICY:
                showProgress("请稍后",false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case SERACHPOLICY:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case SERACHPOLICY:
                // Recorded first, so a later failed request can return to this page.
                loadedPageNo = pageNo;
                String p = mContext.getResources().getString(R.string.p);
                // This text uses the previous totalPage; showPage below rewrites it once the new
                // count is in.
                mTvPageindext.setText(String.format(p,pageNo,totalPage == 0 ? 1 : totalPage));
                // 解析数据
                DataParser<PolicyInfoBean> mResult = (DataParser<PolicyInfoBean>) object;
                ArrayList<PolicyInfoBean> lists = mResult.getObjects();

                totalItem = mResult.getCount();
                getTotalPage();
                showPage();
                // Page turns and refreshes both replace the list, so the list holds exactly one
                // page after the buttons or the jump dialog are used. Only load-more appends
                // pages.
                if(IS_REFRESHING || IS_PAGE_TURNING){
                    layout.refreshSuccess();
                    data.clear();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if(pageNo == (totalPage == 0 ? 1 : totalPage)){
                        layout.setLoadmoreable(false);
                    }else{
                        layout.setLoadmoreable(true);
                    }
                }else if(IS_LOADING){
                    layout.loadmoreSuccess();
                    IS_LOADING = false;
                    if(pageNo < (totalPage == 0 ? 1 : totalPage)){
                        layout.setLoadmoreable(true);
                    }else{
                        layout.setLoadmoreable(false);
                    }

                }
                if(lists != null){
                    data.addAll(lists);
                }
                freshData();
                break;
            case ADAPTATIONPOLICYLIST:
                // The adaptation list arrives whole and simply replaces the rows; no paging state
                // is updated.
                final DataParser<PolicyInfoBean> mPolicyResult = (DataParser<PolicyInfoBean>) object;
                // 解析数据
                data.clear();
                data.addAll(mPolicyResult.getObjects());
                freshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case SERACHPOLICY:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The failed request's pageNo decides which indicator to stop: page 1 counts as a
                // refresh, and any other page as a load-more. It is read before restoreLoadedPage
                // moves pageNo back.
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case SERACHPOLICY:
                onResultShow(failedType);
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
            default:
                break;
        }
    }

    /**
     * Creates and binds the adapter on the first call and gives it the keytype. Later calls hand
     * over the same list and notify the adapter.
     */
    public void freshData(){
        if(policyAdapter == null){
            policyAdapter = new PolicyAdapter(mContext,data,R.layout.item_policy);
            mPersonList.setAdapter(policyAdapter);
            policyAdapter.setKeytype(keytype);
        }else{
            policyAdapter.setmData(data);
            policyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only shows the given text as a long toast; it does not start a request.
     */
    public void query(String params) {
        ToastUtils.showLongToast(mContext, params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initViews() {
        titleView = (TitleView) this.findViewById(R.id.titleview_service);
        mPersonList = (ListView) this.findViewById(R.id.person_list);
        mPreviousLy = (LinearLayout) this.findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) this.findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) this.findViewById(R.id.next_ly);
        layout = (RefreshLoadmoreLayout) this.findViewById(R.id.layout);
        llBottomLayout = (LinearLayout) this.findViewById(R.id.ll_bottom);
        // The bottom bar starts hidden.
        llBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void getExtraParam() {
        Intent intent = getIntent();
        keytype = intent.getStringExtra("keytype");
        if ("1".equals(keytype)) {
            titleView.setTextName("政策法规列表");
        } else if ("2".equals(keytype)) {
            titleView.setTextName("适配政策列表");
        }
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(null,null);
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);

        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Refresh restarts at page 1 in refresh mode, so the success handler replaces the
                // list.
                pageNo = 1;
                IS_REFRESHING = true;
                requestDataList(pageNo,pageSize);
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo is advanced before the request is sent; a failure returns it to
                // loadedPageNo.
                pageNo++;
                IS_LOADING = true;
                requestDataList(pageNo,pageSize);
            }
        });
        // Only the search list ("1") is paged, so refresh and load-more are enabled for it and
        // both are turned off for the adaptation list ("2").
        if ("1".equals(keytype)) {
            layout.setRefreshable(true);
            layout.setLoadmoreable(true);
        } else if ("2".equals(keytype)) {
            layout.setRefreshable(false);
            layout.setLoadmoreable(false);
        }
    }

    /**
     * A failed request goes back to the page last loaded, so the next turn or load-more starts
     * from the page shown.
     */
    private void restoreLoadedPage() {
        pageNo = loadedPageNo;
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        // Resets the indicator, which the previous button had already moved to the page that
        // failed.
        showPage();
    }

    /**
     * Formats the R.string.p template with the current page and the page count, showing 0 pages as
     * 1, e.g. page 2 of 3.
     */
    public void showPage() {
        String p = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
    }

    /**
     * Ceiling division by 20, the page size the request sends. 45 items give 2 with remainder 5,
     * so 3 pages; 0 items give 0.
     */
    public void getTotalPage() {
        totalPage = totalItem / 20;

        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_ly:
                // On page 1 only a toast appears. Otherwise the indicator moves back at once, and
                // the page is requested in page-turn mode, which replaces the list.
                if (1 == pageNo) {
                    ToastUtils.showShortToast(mContext, "当前已是第一页");
                } else {
                    IS_PAGE_TURNING = true;
                    pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
                    showPage();
                    requestDataList(pageNo,pageSize);
                }
                break;
            case R.id.tv_pageindext:
                MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                        String string = viewById.getText().toString();
                        // Empty input leaves the dialog open with no message. The limit of seven
                        // characters keeps the number within int range.
                        if (string.length() > 0 && string.length() < 8) {
                            viewById.clearFocus();
                            KeyBoardUtil.hideKeyBoard(mContext);
                            // Accepted pages run from 1 to totalPage, or to 1 when there are none.
                            // For example, with 5 pages, entering "7" shows the out-of-range toast
                            // and keeps the dialog open.
                            if (Integer.valueOf(string) <= (totalPage == 0 ? 1 : totalPage) && Integer.valueOf(string) > 0) {
                                pageNo = Integer.valueOf(string);
                                IS_PAGE_TURNING = true;
                                requestDataList(pageNo,pageSize);
                                dialogInterface.dismiss();
                            } else {
                                ToastUtils.showShortToast(mContext,"您输入页码超出范围");
                            }

                        }
                    }

                    @Override
                    public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                        viewById.clearFocus();
                        KeyBoardUtil.hideKeyBoard(mContext);
                        dialogInterface.dismiss();
                    }
                });
                myDialog.showDialog();
                break;
            case R.id.next_ly:
                // Moves forward only when the page count is known and pageNo is not the last page.
                // For example, on page 3 of 3, or before any count has arrived, the user is
                // offered page 1 instead.
                if (pageNo != totalPage && totalPage != 0) {
                    IS_PAGE_TURNING = true;
                    pageNo = pageNo < totalPage ? pageNo + 1 : pageNo;
                    showPage();
                    requestDataList(pageNo,pageSize);
                } else {
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new BaseActivity.OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int which) {
                            // Returning to page 1 uses page-turn mode, so the list is replaced
                            // rather than appended.
                            pageNo = 1;
                            IS_PAGE_TURNING = true;
                            requestDataList(pageNo,pageSize);
                        }
                    }, new BaseActivity.OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * Replaces the whole filter map, which drops any earlier filters, and restarts at page 1 as a
     * refresh.
     */
    public void query(HashMap<String, String> params) {
        paramsSearch = params;
        pageNo = 1;
        IS_REFRESHING = true;
        requestDataList(pageNo,pageSize);

    }

    public void requestDataList(int pageNum, int pageSize) {
        // Read fresh on each call, independent of the userInfo field.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        String code = "3700";
        // The area code is the first four characters of the user's street code, e.g. "37010203"
        // gives "3701". With no user it stays "3700", and a code of four characters or fewer is
        // used as it is.
        if (userInfo != null) {
            code = userInfo.getJiedaoCode();
            if (!TextUtil.isEmpty(code) && code.length() > 4) {
                code = code.substring(0, 4);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", code);
        params.put("pageSize", String.valueOf(20));
        params.put("pageNo", String.valueOf(pageNum));
        RequestServiceList method = null;
        // keytype "2" also sends the user's token, or an empty string when no user is signed in.
        if ("1".equals(keytype)) {
            method = RequestServiceList.SERACHPOLICY;
        } else if ("2".equals(keytype)) {
            method = RequestServiceList.ADAPTATIONPOLICYLIST;
            params.put("token", userInfo == null ? "" : userInfo.getToken());
        }
        // Merging writes these keys over the ones from an earlier call while keeping the title
        // filter. The task receives the map itself.
        paramsSearch.putAll(params);
        NewHYTask task = new PolicyListTask(method, paramsSearch);
        executeRequest(task);
    }
}
