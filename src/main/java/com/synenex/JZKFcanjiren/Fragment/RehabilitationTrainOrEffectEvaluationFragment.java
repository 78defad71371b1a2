/*
 * Shows one paged table of rehabilitation records, chosen by the keytype argument: "2" gives
 * monthly plans, "3" gives weekly plans, and any other value gives effect evaluations. onCreate
 * reads the arguments and requests the first page. The response callbacks then do the work: they
 * show and hide progress, take the total count from the server, and recompute the page count. They
 * replace or append rows depending on which flag is set, and freshData binds the rows to the
 * panel. pageNo is the page asked for and loadedPageNo is the last page that arrived, so a failed
 * request rolls back to what is on screen.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.RehabilitationTrainEffectEvaluationAdapter;
import com.synenex.JZKFcanjiren.Adapter.RehabilitationTrainMonthAdapter;
import com.synenex.JZKFcanjiren.Adapter.RehabilitationTrainWeekAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.CusScrollablePanel;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

public class RehabilitationTrainOrEffectEvaluationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Serves as both the tab-layout name and the bundle key under which newInstance stores the
     * keytype.
     */
    public static String TABLAYOUT_FRAGMENT = RehabilitationTrainOrEffectEvaluationFragment.class.getName();
    private UserInfo userInfo = null;
    private String keytype;
    private String service;
    /**
     * The one list handed to whichever adapter freshData creates. Later responses clear or extend
     * this same list and then only call notifyDataSetChanged.
     */
    private ArrayList<RehabilitationTrainOrEffectEvaluationBean> mData = new ArrayList<>();
    private CusScrollablePanel cusScrollablePanel = null;
    private RehabilitationTrainMonthAdapter rehabilitationTrainMonthAdapter = null;
    private RehabilitationTrainWeekAdapter rehabilitationTrainWeekAdapter = null;
    private RehabilitationTrainEffectEvaluationAdapter rehabilitationTrainEffectEvaluationAdapter = null;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    private int pageNo = 1;
    /**
     * Changes only in onResponseSuccessful. restoreLoadedPage copies it back into pageNo after a
     * failed refresh, load-more or page turn.
     */
    private int loadedPageNo = 1;
    private int totalItem = 0;
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null;
    /**
     * Starts true so the request fired from onCreate is handled as a refresh: the list is cleared
     * and refreshSuccess ends the indicator.
     */
    private boolean IS_REFRESHING = true;
    /**
     * IS_LOADING and IS_PAGE_TURNING mark a pending load-more or page change. The success branch
     * uses them to choose append versus replace, and restoreLoadedPage clears them.
     */
    private boolean IS_LOADING = false;
    private boolean IS_PAGE_TURNING = false;
    private LinearLayout llBottomLayout = null;
    private EmptyView emptyView;

    public static RehabilitationTrainOrEffectEvaluationFragment newInstance(TabItem tabItem) {
        RehabilitationTrainOrEffectEvaluationFragment fragment = new RehabilitationTrainOrEffectEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, tabItem.getKeytpe());
        bundle.putSerializable("Service", tabItem.getService());
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, and initViews looks up its ids.
        setContentView(R.layout.fragment_list);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keytype = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            service = getArguments().getString("Service");
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        // The request starts before any user gesture, with pageNo 1 and IS_REFRESHING already
        // true.
        getData();
    }


    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        // A missing user sends an empty token instead of failing here.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("service", service);
        params.put("pageNo", String.valueOf(pageNo));
        // The page size of 20 must match the divisor in getTotalPage, or the page count and the
        // jump range drift from what the server returns.
        params.put("pageSize", String.valueOf(20));
        RequestServiceList method;
        // Uses the same keytype rule as freshData, so the endpoint and the adapter always describe
        // the same kind of record.
        if ("2".equals(keytype)) {
            method = RequestServiceList.SERVICE_LISTMONTHPLAN;
        } else if ("3".equals(keytype)) {
            method = RequestServiceList.SERVICE_LISTWEEKPLAN;
        } else {
            method = RequestServiceList.SERVICE_LISTEVALUATE;
        }
        NewHYTask task = new CommonDataListTask<RehabilitationTrainOrEffectEvaluationBean>(method, params, RehabilitationTrainOrEffectEvaluationBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // The three list services share one progress dialog. Other services pass through without
        // one.
        switch (task.getService()) {
            case SERVICE_LISTMONTHPLAN:
            case SERVICE_LISTWEEKPLAN:
            case SERVICE_LISTEVALUATE:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_LISTMONTHPLAN:
            case SERVICE_LISTWEEKPLAN:
            case SERVICE_LISTEVALUATE:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_LISTMONTHPLAN:
            case SERVICE_LISTWEEKPLAN:
            case SERVICE_LISTEVALUATE:
                // Records the page as loaded before the rows are handled. A later failure then
                // returns to this page, not to the one before it.
                loadedPageNo = pageNo;
                String pageFormat = mContext.getResources().getString(R.string.p);
                // This label still uses the previous totalPage. showPage redraws it below, once
                // getTotalPage has applied the new count.
                mTvPageindext.setText(String.format(pageFormat, pageNo, totalPage == 0 ? 1 : totalPage));
                DataParser<RehabilitationTrainOrEffectEvaluationBean> mResult = (DataParser<RehabilitationTrainOrEffectEvaluationBean>) object;
                ArrayList<RehabilitationTrainOrEffectEvaluationBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();
                // A refresh or page turn replaces the list, and a load-more appends to it.
                // Load-more stays enabled only below the last page. For example, a count of 45
                // gives 3 pages, so page 3 turns load-more off. With no rows the last page is
                // taken as 1.
                if (IS_REFRESHING || IS_PAGE_TURNING) {
                    mData.clear();
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if (pageNo == (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else if (IS_LOADING) {
                    layout.loadmoreSuccess();
                    IS_LOADING = false;
                    if (pageNo < (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(true);
                    } else {
                        layout.setLoadmoreable(false);
                    }
                }
                // A null list still reaches freshData, which then shows the empty view if nothing
                // was kept.
                if (lists != null) {
                    mData.addAll(lists);
                }
                freshData();
                break;
        }
    }

    /**
     * 获取页数
     */

    public void getTotalPage() {
        // Ceiling division by the page size: 45 gives 2 with remainder 5, so 3 pages. 40 gives
        // exactly 2, and 0 gives 0, which every display and bound treats as 1.
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }


    public void showPage() {
        String pageFormat = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(pageFormat, pageNo, totalPage == 0 ? 1 : totalPage));
    }

    public void freshData() {
        // The empty view follows the whole accumulated list, not just the latest page.
        if (mData == null || mData.size() == 0) {
            emptyView.setShowIng(true);
        } else {
            emptyView.setShowIng(false);
        }
        // Numbers rows from 1 across the whole list. Appended load-more rows continue the count,
        // and a refresh or page turn restarts it at 1.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setLocalId((long) (i + 1));
        }
        if ("2".equals(keytype)) {
            // Each adapter is created and attached only once per fragment. Later calls just notify
            // the panel that the shared list changed.
            if (rehabilitationTrainMonthAdapter == null) {
                rehabilitationTrainMonthAdapter = new RehabilitationTrainMonthAdapter(mContext, mData);
                cusScrollablePanel.setPanelAdapter(rehabilitationTrainMonthAdapter);
            } else {
                cusScrollablePanel.notifyDataSetChanged();
            }
        } else if ("3".equals(keytype)) {
            if (rehabilitationTrainWeekAdapter == null) {
                rehabilitationTrainWeekAdapter = new RehabilitationTrainWeekAdapter(mContext, mData);
                cusScrollablePanel.setPanelAdapter(rehabilitationTrainWeekAdapter);
            } else {
                cusScrollablePanel.notifyDataSetChanged();
            }
        } else {
            if (rehabilitationTrainEffectEvaluationAdapter == null) {
                rehabilitationTrainEffectEvaluationAdapter = new RehabilitationTrainEffectEvaluationAdapter(mContext, mData);
                cusScrollablePanel.setPanelAdapter(rehabilitationTrainEffectEvaluationAdapter);
            } else {
                cusScrollablePanel.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_LISTMONTHPLAN:
            case SERVICE_LISTWEEKPLAN:
            case SERVICE_LISTEVALUATE:
                // The server's message is shown and the page state is rolled back the same way as
                // for a connection failure below.
                ToastUtils.showShortToast(mContext, object.getMsg());
                restoreLoadedPage();
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERVICE_LISTMONTHPLAN:
            case SERVICE_LISTWEEKPLAN:
            case SERVICE_LISTEVALUATE:
                onResultShow(failedType);
                restoreLoadedPage();
                break;
        }
    }

    /**
     * A failed request ends its indicator and goes back to the page last loaded, so the next turn
     * or load-more starts from the page shown.
     */
    private void restoreLoadedPage() {
        // The pending load-more flag decides which indicator to close. Every other failure,
        // including a page turn, closes the refresh indicator.
        if (IS_LOADING) {
            layout.loadmoreFailed();
        } else {
            layout.refreshFailed();
        }
        // Undoes the optimistic change to pageNo made by load-more, the buttons or the jump
        // dialog, so the label matches the rows on screen.
        pageNo = loadedPageNo;
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }

    @Override
    public void initViews() {
        cusScrollablePanel = (CusScrollablePanel) findViewById(R.id.person_list);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        llBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        emptyView = (EmptyView) findViewById(R.id.empty);
    }

    @Override
    public void setListener() {
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout refreshLayout) {
                // A pull-to-refresh always restarts from page 1, and the response clears the list.
                pageNo = 1;
                IS_REFRESHING = true;
                getData();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout refreshLayout) {
                // Advances before the request. A failure rolls it back through restoreLoadedPage.
                pageNo++;
                IS_LOADING = true;
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_ly:
                if (1 == pageNo) {
                    ToastUtils.showShortToast(mContext, "当前已是第一页");
                    return;
                }
                IS_PAGE_TURNING = true;
                // The label is updated before the response arrives. A failed request resets it
                // through restoreLoadedPage.
                pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
                showPage();
                getData();
                break;
            case R.id.tv_pageindext:
                MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText etJumpTo = (EditText) customView.findViewById(R.id.et_jumpto);
                        String input = etJumpTo.getText().toString();
                        // Accepts 1 to 7 characters, so the number stays within int range. Empty
                        // input leaves the dialog open without a message.
                        if (input.length() > 0 && input.length() < 8) {
                            etJumpTo.clearFocus();
                            KeyBoardUtil.hideKeyBoard(mContext);
                            // Valid pages run from 1 to totalPage, or to 1 when there is no data.
                            // Out-of-range input keeps the dialog open so the user can correct it.
                            if (Integer.valueOf(input) > (totalPage == 0 ? 1 : totalPage) || Integer.valueOf(input) <= 0) {
                                ToastUtils.showShortToast(mContext, "您输入页码超出范围");
                                return;
                            }
                            pageNo = Integer.valueOf(input);
                            IS_PAGE_TURNING = true;
                            getData();
                            dialogInterface.dismiss();
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText etJumpTo = (EditText) customView.findViewById(R.id.et_jumpto);
                        etJumpTo.clearFocus();
                        KeyBoardUtil.hideKeyBoard(mContext);
                        dialogInterface.dismiss();
                    }
                });
                myDialog.showDialog();
                break;
            case R.id.next_ly:
                // On the last page, or when nothing has loaded, the user is offered a jump back to
                // page 1 instead of a next page.
                if (pageNo == totalPage || totalPage == 0) {
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int which) {
                            pageNo = 1;
                            IS_PAGE_TURNING = true;
                            getData();
                        }
                    }, new OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                } else {
                    IS_PAGE_TURNING = true;
                    // The bound keeps pageNo from passing totalPage. The branch above already
                    // covers the last page.
                    pageNo = pageNo < totalPage ? pageNo + 1 : pageNo;
                    showPage();
                    getData();
                }
                break;
        }
    }
}
