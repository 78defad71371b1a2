/*
 * Shows a paged list of policy entries fetched from the server for the user's area, with
 * pull-to-refresh, load-more, previous and next buttons and a jump-to-page dialog. Every trigger
 * first sets pageNo and one of three mode flags, then calls requestDataList. The response
 * callbacks read those flags to decide whether to replace or append the list and whether load-more
 * stays enabled. loadedPageNo keeps the last page that loaded, so a failed request can roll pageNo
 * back. Page counts assume 20 items per page, the same size sent with each request.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.PolicyAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.PolicyListTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentPolicy extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the most recent instance made by getInstance; each call overwrites it.
     */
    private static FragmentPolicy fragmentPolicy;

    private ArrayList<PolicyInfoBean> data = new ArrayList<PolicyInfoBean>();
    private PolicyAdapter policyAdapter = null;
    private String workType = "";
    private ListView mPersonList;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    /**
     * Page being requested, 1-based. Each paging action changes it before the request is sent, so
     * it can run ahead of the displayed page until a response arrives.
     */
    private int pageNo = 1;
    private int loadedPageNo = 1;
    private int totalItem = 0;
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null;
    /**
     * Starts true so the first response, the one requested from onCreate, takes the replace
     * branch.
     */
    private boolean IS_REFRESHING = true;
    private boolean IS_LOADING = false;
    /**
     * Set by the buttons and the jump dialog. On success it is handled like a refresh, so the list
     * is replaced rather than appended.
     */
    private boolean IS_PAGE_TURNING = false;
    private LinearLayout llBottomLayout = null;

    /**
     * Accumulated request parameters: the filters set through query, plus the area and paging keys
     * written on each request.
     */
    private HashMap<String, String> paramsSearch = new HashMap<String, String>();

    /**
     * 创建实例
     */
    public static FragmentPolicy getInstance(String workType) {
        // The work type travels in the arguments so it survives re-creation; onCreate reads it
        // back.
        fragmentPolicy = new FragmentPolicy();
        Bundle bundle = new Bundle();
        bundle.putString("workType", workType);
        fragmentPolicy.setArguments(bundle);
        return fragmentPolicy;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.fragment_policy);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.workType = getArguments().getString("workType");
        } else {
            // Without arguments the value comes from the state written in onSaveInstanceState, so
            // savedInstanceState must be non-null on this path.
            workType = savedInstanceState.getString("workType");
        }

        requestDataList();
    }

    /**
     * 请求数据
     */
    public void requestDataList() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Area code is a fixed default when there is no user. Otherwise it is the value from
        // getJiedaoCode, cut to its first four characters when longer, e.g. "370102" becomes
        // "3701". An empty code, or one of four characters or fewer, is sent unchanged.
        String code = "3700";
        if (userInfo != null) {
            code = userInfo.getJiedaoCode();
            if (!TextUtil.isEmpty(code) && code.length() > 4)
                code = code.substring(0, 4);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", code);
        params.put("pageSize", String.valueOf(20));
        params.put("pageNo", String.valueOf(pageNo));
        // putAll merges into paramsSearch instead of replacing it. Filters set by query therefore
        // stay in every later page request, while areaCode, pageSize and pageNo are overwritten.
        // After query, the map is the caller's own, so these keys are written into it.
        paramsSearch.putAll(params);

        NewHYTask task = new PolicyListTask(RequestServiceList.SERACHPOLICY, paramsSearch);
        executeRequest(task);

    }

    /**
     * Starts a new search: the given map becomes the parameter set and the list restarts at page 1
     * in refresh mode.
     */
    public void query(HashMap<String, String> params) {
        paramsSearch = params;
        pageNo = 1;
        IS_REFRESHING = true;
        requestDataList();
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case SERACHPOLICY:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERACHPOLICY:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERACHPOLICY:
                // This first label update still uses the previous totalPage; showPage below
                // rewrites it once the new count is applied.
                String p = mContext.getResources().getString(R.string.p);
                mTvPageindext.setText(String.format(p, pageNo, totalPage==0?1:totalPage));

                DataParser<PolicyInfoBean> mResult = (DataParser<PolicyInfoBean>) object;
                ArrayList<PolicyInfoBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();

                // Refresh and page turns replace the list, so data is cleared before the new items
                // are added. Load-more is allowed unless this is the last page. Example: a count
                // of 45 gives 3 pages, so page 3 disables load-more and pages 1 and 2 keep it.
                if (IS_REFRESHING || IS_PAGE_TURNING) {
                    layout.refreshSuccess();
                    data.clear();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;

                    if (pageNo == ((totalPage == 0) ? 1 : totalPage)) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else if (IS_LOADING) {
                    layout.loadmoreSuccess();
                    IS_LOADING = false;

                    if (pageNo < ((totalPage == 0) ? 1 : totalPage)) {
                        layout.setLoadmoreable(true);
                    } else {
                        layout.setLoadmoreable(false);
                    }
                }

                if (lists != null) {
                    data.addAll(lists);
                }
                // Records the page now shown so that a later failure can restore pageNo to it.
                loadedPageNo = pageNo;
                freshData();
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERACHPOLICY:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // The failure animation follows the pending request, and the page counter goes
                // back to the page shown.
                onListFailed();
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERACHPOLICY:
                onResultShow(failedType);
                onListFailed();
                break;
        }
    }

    /**
     * Ends whichever animation is running, clears all mode flags and undoes the pageNo change made
     * before the request. Example: on page 2, load-more moves pageNo to 3; if that fails, pageNo
     * returns to 2 and the label reads page 2 again. A failed page turn plays no animation, only
     * the rollback.
     */
    private void onListFailed() {
        if (IS_REFRESHING) {
            layout.refreshFailed();
        } else if (IS_LOADING) {
            layout.loadmoreFailed();
        }
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        pageNo = loadedPageNo;
        showPage();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("workType", workType);
        super.onSaveInstanceState(outState);
    }

    /**刷新显示
     */
    public void freshData() {
        // The adapter is built on the first successful response and reused afterwards. data is the
        // same list each time and is refreshed through setmData and notifyDataSetChanged.
        if (policyAdapter == null) {
            policyAdapter = new PolicyAdapter(mContext, data, R.layout.item_policy);
            mPersonList.setAdapter(policyAdapter);
        } else {
            policyAdapter.setmData(data);
            policyAdapter.notifyDataSetChanged();
        }

    }

    public void query(String params) {
        // This overload only shows the text as a toast and sends no request.
        ToastUtils.showLongToast(mContext, params);

    }

    @Override
    public void initViews() {
        mPersonList = (ListView) findViewById(R.id.person_list);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);

        llBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        // The bottom bar starts hidden, and nothing in this class shows it again.
        llBottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);

        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Pull-to-refresh restarts at page 1, and load-more moves to the next page first.
                // Each sets its mode flag before the request so the response handlers pick the
                // right branch.
                pageNo = 1;
                IS_REFRESHING = true;
                requestDataList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                pageNo++;
                IS_LOADING = true;
                requestDataList();
            }
        });
        layout.setRefreshable(true);
        layout.setLoadmoreable(true);
    }

    /**
     * 分页显示
     */
    public void showPage(){
        // Shows the current page over the page count. A count of 0 is shown as 1, so an empty
        // result reads as page 1 of 1.
        String p = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(p, pageNo, totalPage==0?1:totalPage));
    }
    public void getTotalPage() {
        // Ceiling division by the page size of 20. Example: 41 items give 2 full pages plus 1 for
        // the remainder, so 3; 40 items give 2; 0 items give 0.
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previous_ly:
                // Page 1 has no previous page, so only a toast is shown and no request is sent.
                if (1 ==pageNo){
                    ToastUtils.showShortToast(mContext,"当前已是第一页");
                    return;
                }else {
                    IS_PAGE_TURNING = true;
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    // The label moves to the new page before the response arrives, and
                    // onListFailed moves it back if the request fails.
                    showPage();
                    requestDataList();
                }
                break;
            case R.id.tv_pageindext:
                final MyDialog myDialog = new MyDialog(getActivity(),R.layout.item_jump_page,"提示","确定","取消",true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText viewById =(EditText) customView.findViewById(R.id.et_jumpto);
                        String string = viewById.getText().toString();
                        // Input of 1 to 7 characters is handled; empty input does nothing and
                        // leaves the dialog open.
                        if (string.length()>0&&string.length()<8){
                            viewById.clearFocus();
                            KeyBoardUtil.hideKeyBoard(getActivity());
                            // The number must lie between 1 and the page count, taken as at least
                            // 1. Only then is the page requested and the dialog dismissed;
                            // otherwise a toast is shown and the dialog stays open.
                            if (Integer.valueOf(string)<= (totalPage==0?1:totalPage) && Integer.valueOf(string)>0){
                                pageNo = Integer.valueOf(string);
                                IS_PAGE_TURNING = true;
                                requestDataList();
                                dialogInterface.dismiss();
                            }else {
                                ToastUtils.showShortToast(getActivity(),"您输入页码超出范围");
                            }
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText viewById =(EditText) customView.findViewById(R.id.et_jumpto);
                        viewById.clearFocus();
                        KeyBoardUtil.hideKeyBoard(getActivity());
                        dialogInterface.dismiss();
                    }
                });
                myDialog.showDialog();
                break;
            case R.id.next_ly:
                // On the last page, or with no pages at all, the user is offered a return to page
                // 1 instead. Confirming requests page 1 as a page turn.
                if (pageNo == totalPage || totalPage == 0) {
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?",
                            false, new OnChoiceDialogYes() {

                                @Override
                                public void onChoiceDialogYes(
                                        DialogInterface mDialog, int witch) {
                                    pageNo = 1;
                                    IS_PAGE_TURNING = true;
                                    requestDataList();
                                }
                            }, new OnChoiceDialogNo() {

                                @Override
                                public void onChoiceDialogNo(
                                        DialogInterface dialog, int witch) {
                                    dialog.cancel();
                                }
                            });
                } else {
                    // Otherwise the next page is requested as a page turn, with the label updated
                    // ahead of the response.
                    IS_PAGE_TURNING = true;
                    if (pageNo < totalPage) {
                        pageNo++;
                    }
                    showPage();
                    requestDataList();
                }
                break;
        }
    }
}
