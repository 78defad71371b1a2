/*
 * Shows one relation's audit records as a paged table of twenty rows per page, loaded from the
 * AUDITRECORD_LIST service. Every load goes through requestDataList, which sends the current
 * pageNo together with any search filters. The response callbacks then check three flags to decide
 * whether the page replaces the table (pull-down refresh, page turn, jump) or is appended to it
 * (load more). pageNo is the page being asked for and loadedPageNo the last page that arrived, and
 * a failed request resets pageNo to loadedPageNo. The previous, next and page-label controls and
 * the pull-to-refresh layout set pageNo and a flag before calling requestDataList.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.AuditRecordListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AuditRecordBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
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
 * 审核记录列表页面
 */

public class AuditRecordListActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView = null;
    /**
     * Rows shown in the table; the adapter is built on this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<AuditRecordBean> data = new ArrayList<>();
    private AuditRecordListAdapter applyAdapter = null;
    private EmptyView emptyView;

    /**
     * Page to request next; starts at 1 and changes before each request, so it can run ahead of
     * what is shown until a response or restoreLoadedPage settles it.
     */
    private int pageNo = 1;
    private int loadedPageNo = 1;
    /**
     * totalItem is the record count the server reports; totalPage is derived from it by
     * getTotalPage and stays 0 until the first successful load.
     */
    private int totalItem = 0;
    private int totalPage = 0;
    private CusScrollablePanel mPersonList;
    private RefreshLoadmoreLayout layout = null;
    /**
     * The success handler checks refresh and page turn first, then load more; IS_REFRESHING starts
     * true so the first load, started from onCreate, takes the replace path.
     */
    private boolean IS_REFRESHING = true;//下拉刷新
    private boolean IS_LOADING = false;//加载更多
    private boolean IS_PAGE_TURNING = false;//翻页

    /**
     * Filters returned from the search screen; requestDataList also writes the paging keys into
     * it, so after each request it holds that request's full parameter set.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();//检索条件
    private String id;

    private LinearLayout ll_bottom;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // Depends on id already having been set by getExtraParam, since it is sent as relationId.
        requestDataList();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10003:
                    // The returned map replaces the old filters entirely, and the list restarts at
                    // page 1 in refresh mode.
                    paramsSearch = (HashMap<String, String>) data.getSerializableExtra("params");
                    pageNo = 1;
                    IS_REFRESHING = true;
                    requestDataList();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void requestDataList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", SharedPreferencedUtils.getInstance(mContext).getString("token"));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("relationId", id);
        // pageSize is fixed at 20, the same divisor getTotalPage uses, so the two must change
        // together.
        params.put("pageSize", String.valueOf(20));

        // Merging into paramsSearch lets the paging keys overwrite any same-named filter keys
        // while keeping the rest, and the task is sent with the merged map.
        paramsSearch.putAll(params);
        NewHYTask task = new CommonDataListTask<AuditRecordBean>(RequestServiceList.AUDITRECORD_LIST, paramsSearch, AuditRecordBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case AUDITRECORD_LIST:
                showProgress("请稍后", false);
                break;

            default:
                break;
        }

    }


    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case AUDITRECORD_LIST:
                cancleProgress();
                break;

            default:
                break;
        }

    }


    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case AUDITRECORD_LIST:
                // Only a successful response moves loadedPageNo forward, and restoreLoadedPage
                // falls back to that value.
                loadedPageNo = pageNo;
                String pageFormat = mContext.getResources().getString(R.string.p);
                // This label uses the totalPage from the previous response; showPage below
                // rewrites it after getTotalPage has recomputed the total.
                mTvPageindext.setText(String.format(pageFormat, pageNo, totalPage == 0 ? 1 : totalPage));
                DataParser<AuditRecordBean> mResult = (DataParser<AuditRecordBean>) object;
                ArrayList<AuditRecordBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();
                // Refresh and page turns replace the rows, and load more is switched off once the
                // requested page is the last, with 0 pages treated as 1. Example: 45 records give
                // 3 pages, so refreshing page 1 leaves load more on.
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
                } else if (IS_LOADING) {
                    layout.loadmoreSuccess();
                    IS_LOADING = false;
                    // Load more appends instead; after fetching page 3 of 3 the switch turns off.
                    if (pageNo < (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(true);
                    } else {
                        layout.setLoadmoreable(false);
                    }
                }

                // A null list leaves the rows unchanged for load more, but empty after a refresh,
                // since they were cleared above.
                if (lists != null)
                    data.addAll(lists);
                freshData();
                break;

            default:
                break;
        }

    }

    /**
     * 获取分页的总页数
     */
    public void getTotalPage() {
        // Rounds up with integer division: 45 items give 45 / 20 = 2 with remainder 5, so 3 pages;
        // 40 items give exactly 2; 0 items give 0, which the labels and checks show as 1.
        totalPage = totalItem / 20;
        if (totalItem % 20 == 0) {
        } else {
            totalPage = totalPage + 1;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case AUDITRECORD_LIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // A failed load more ends the load-more indicator, any other failure the pull-down
                // refresh.
                if (!IS_LOADING)
                    layout.refreshFailed();
                else
                    layout.loadmoreFailed();
                restoreLoadedPage();
                break;

            default:
                break;
        }

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case AUDITRECORD_LIST:
                // Server failures are handled like response errors: the running indicator is
                // stopped and paging state goes back to the last loaded page.
                onResultShow(failedType);
                if (!IS_LOADING)
                    layout.refreshFailed();
                else
                    layout.loadmoreFailed();
                restoreLoadedPage();
                break;
            default:
                break;
        }

    }


    /**
     * 列表数据展示
     */
    public void freshData() {
        // An empty list, including after a refresh that returned no rows, switches on the empty
        // view; the table is still refreshed below.
        if (data == null || data.size() == 0) {
            emptyView.setShowIng(true);
        } else {
            emptyView.setShowIng(false);
        }


        // Renumbers every row from 1 on each call, so appended pages continue the count: after two
        // loads of 20 rows the numbers run 1 to 40.
        for (int i = 0; i < data.size(); i++) {
            long id = i + 1;
            data.get(i).setLocalId(id);
        }

        // The adapter is created once, on the first result, and bound to the panel; later results
        // only notify the panel, relying on the adapter sharing the data list.
        if (applyAdapter == null) {

            applyAdapter = new AuditRecordListAdapter(mContext, data);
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
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }

    /**
     * 分页查询设置
     *
     */
    public void showPage() {
        String pageFormat = mContext.getResources().getString(R.string.p);
        // Shows the requested page against the total, with 0 pages displayed as 1, e.g. page 2 of
        // 3.
        mTvPageindext.setText(String.format(pageFormat, pageNo, totalPage == 0 ? 1 : totalPage));
    }


    @Override
    public void getExtraParam() {
        // If the launching intent has no "id" extra this is null, and it is then put into the
        // request as null.
        this.id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview);
        mPersonList = (CusScrollablePanel) findViewById(R.id.list);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        emptyView = (EmptyView) findViewById(R.id.empty);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);
    }

    @Override
    public void setListener() {
        titleView.setTextName("审核记录列表");
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
        titleView.setTv_right(false);


        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);

        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Pull-down always restarts at page 1 but keeps the current search filters.
                pageNo = 1;
                IS_REFRESHING = true;
                requestDataList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo is advanced before the request; if the request fails, restoreLoadedPage
                // steps it back.
                pageNo++;
                IS_LOADING = true;
                requestDataList();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_ly:
                // 上一页
                if (1 == pageNo) {
                    ToastUtils.showShortToast(mContext, "当前已是第一页");
                    return;
                } else {
                    IS_PAGE_TURNING = true;
                }
                if (pageNo > 1)
                    pageNo--;

                showPage();
                requestDataList();
                break;
            case R.id.tv_pageindext:
                // 弹出翻页文本框
                MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示",
                        "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View viewInDialog, DialogInterface dialog, int which) {
                        EditText et_jumpto = (EditText) viewInDialog
                                .findViewById(R.id.et_jumpto);
                        String str_jump_to = et_jumpto.getText().toString();
                        // Only input of 1 to 7 characters is taken, and an empty field leaves the
                        // dialog open with no message. A number outside 1 to totalPage (1 when no
                        // total is known yet) shows a toast and keeps the dialog open, e.g. 4 when
                        // there are 3 pages.
                        if (str_jump_to.length() > 0 && str_jump_to.length() < 8) {
                            et_jumpto.clearFocus();
                            KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                            if ((Integer.valueOf(str_jump_to) <= (totalPage == 0 ? 1 : totalPage))
                                    && (Integer.valueOf(str_jump_to) > 0)) {
                                pageNo = Integer.valueOf(str_jump_to);
                                IS_PAGE_TURNING = true;
                                requestDataList();
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShortToast(mContext,
                                        "您输入页码超出范围");
                            }
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View viewInDialog, DialogInterface dialog, int which) {
                        EditText et_jumpto = (EditText) viewInDialog
                                .findViewById(R.id.et_jumpto);
                        et_jumpto.clearFocus();
                        KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                        dialog.dismiss();
                    }
                });
                myDialog.showDialog();

                break;
            case R.id.next_ly:
                // On the last page, or before any total is known, next offers to go back to page 1
                // instead of sending a request: page 3 of 3 shows the prompt, and choosing yes
                // reloads page 1 as a page turn.
                if (pageNo == totalPage || totalPage == 0) {
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(DialogInterface dialog, int id) {
                            pageNo = 1;
                            IS_PAGE_TURNING = true;
                            requestDataList();
                        }
                    }, new OnChoiceDialogNo() {

                        @Override
                        public void onChoiceDialogNo(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    return;
                } else {
                    IS_PAGE_TURNING = true;
                }
                // Otherwise the page advances by one and the rows are replaced.
                if (pageNo < totalPage) {
                    pageNo++;
                }
                showPage();
                requestDataList();

                break;
        }
    }

    public void showDetailDialog(String content) {
        TishiDialog(content, true, null);
    }
}
