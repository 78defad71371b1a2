/*
 * Shows a server-backed list of application records in a scrollable panel, 20 per page, and lets
 * the user act on each row. Each list load goes through requestDataList and comes back in
 * onResponseSuccessful. There, the flags IS_REFRESHING, IS_LOADING and IS_PAGE_TURNING decide
 * whether the new page replaces the shown rows or is appended to them. The fields pageNo,
 * loadedPageNo and totalPage drive the page label, the previous/next/jump controls and whether
 * load-more is allowed. Row callbacks from the adapter store the chosen row in optBean, which
 * later responses and activity results update in place.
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

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Adapter.AssistiveMatchingListAdapter;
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
 * Listens to the three paging controls through onClick and to the row buttons through the
 * adapter's OnRehabilitationClick callbacks.
 */
public class AssistiveMatchingApplyListActivity extends BaseActivity implements View.OnClickListener, AssistiveMatchingListAdapter.OnRehabilitationClick {

    private TitleView titleView = null;
    private UserInfo userInfo;
    private CusScrollablePanel mPersonList;
    /**
     * The adapter is given this same list in freshData, so the activity changes it in place and
     * calls notifyDataSetChanged rather than building a new adapter.
     */
    private ArrayList<DisabledFileInfoBean> data = new ArrayList<>();
    private AssistiveMatchingListAdapter applyAdapter = null;
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    /**
     * pageNo is the page being requested and can move ahead of what is shown; loadedPageNo is the
     * last page that loaded successfully, and pageNo falls back to it on failure.
     */
    private int pageNo = 1;
    private int loadedPageNo = 1;
    private int totalItem = 0;
    /**
     * Derived from totalItem in getTotalPage. When it is 0, the label and the bounds checks treat
     * it as 1.
     */
    private int totalPage = 0;
    private RefreshLoadmoreLayout layout = null;
    /**
     * Starts true so that the first response from onCreate replaces the list instead of appending
     * to it.
     */
    private boolean IS_REFRESHING = true;
    private boolean IS_LOADING = false;
    private boolean IS_PAGE_TURNING = false;
    private EmptyView emptyView;
    private LinearLayout ll_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        // Read before the first request because requestDataList puts its token into the
        // parameters; a null user sends an empty token.
        userInfo = MyApplication.getInstance().getUserInfo();
        requestDataList();
        goStatistics();
    }


    @SuppressWarnings("unchecked")
    public void goStatistics() {

        // The location parameters travel with the statistics event under the activity's name.
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);

        StastisticUtil.getInstance().onEvent(mContext, "AssistiveMatchingApplyListActivity",map);

    }

    @Subscribe
    public void onEventMainThread(MessageEvent event){
        // Event type 10004 reloads page 1 in refresh mode, so the current rows are replaced.
        if(event.getType() == 10004){
            pageNo = 1;
            IS_REFRESHING = true;
            requestDataList();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled, and super.onActivityResult is reached only inside this
        // branch.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode) {
                case 1:
                    // Request code 1 comes from onConfirm. The row stored in optBean gets its
                    // confirm name updated in place and the panel is redrawn without a reload.
                    String confirmName = data.getStringExtra("confirmName");
                    optBean.setConfirmName(confirmName);
                    mPersonList.notifyDataSetChanged();
                    break;
                case 10003:
                    // Request code 10003 replaces the search filters with the returned map, and
                    // the list restarts at page 1 with those filters.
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

    /**
     * Kept across requests so that search filters persist; requestDataList writes token, pageNo
     * and pageSize into it each time, so it always carries the latest paging values too.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();

    public void requestDataList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token",userInfo==null?"":userInfo.getToken());
        params.put("pageNo", String.valueOf(pageNo));
        // The page size of 20 must match the divisor in getTotalPage, or the page count will not
        // line up with what the server returns.
        params.put("pageSize", String.valueOf(20));
        paramsSearch.putAll(params);
        NewHYTask task = new CommonDataListTask<DisabledFileInfoBean>(RequestServiceList.AUXILIARYFRONT_LIST, paramsSearch, DisabledFileInfoBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // The progress dialog is shown for the list, delete and update requests, and
        // onResponseAfter hides it for the same three.
        switch (task.getService()) {
            case AUXILIARYFRONT_LIST:
            case FUJU_APPLY_DELETE:
            case FUJU_APPLY_UDATE:
                showProgress("请稍后",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case AUXILIARYFRONT_LIST:
            case FUJU_APPLY_DELETE:
            case FUJU_APPLY_UDATE:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case AUXILIARYFRONT_LIST:
                // Only a successful load moves loadedPageNo, so restoreLoadedPage can later return
                // to this page.
                loadedPageNo = pageNo;
                String p = mContext.getResources().getString(R.string.p);
                // The label is drawn here with the previous totalPage; showPage below redraws it
                // after getTotalPage has recomputed the count.
                mTvPageindext.setText(String.format(p,pageNo,totalPage==0?1:totalPage));
                DataParser<DisabledFileInfoBean> mResult = (DataParser<DisabledFileInfoBean>) object;
                ArrayList<DisabledFileInfoBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();
                // A refresh or page turn replaces the rows, while load-more appends. In both cases
                // load-more stays enabled only below the last page. Example: 45 items give 3
                // pages, so reaching pageNo 3 disables it.
                if (IS_REFRESHING||IS_PAGE_TURNING) {
                    data.clear();
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if (pageNo == (totalPage==0?1:totalPage)){
                        layout.setLoadmoreable(false);
                    }else {
                        layout.setLoadmoreable(true);
                    }
                }else {
                    if (IS_LOADING) {
                        layout.loadmoreSuccess();
                        IS_LOADING = false;
                        if (pageNo < (totalPage==0?1:totalPage)){
                            layout.setLoadmoreable(true);
                        }else {
                            layout.setLoadmoreable(false);
                        }
                    }
                }
                // A null list adds nothing. In replace mode the list then stays empty, and
                // freshData shows the empty view.
                if (lists != null) {
                    data.addAll(lists);
                }
                freshData();
                break;
            case FUJU_APPLY_DELETE:
                ToastUtils.showShortToast(mContext, "删除成功");
                // The row is removed by object identity. freshData is not called here, so the
                // remaining rows keep their old local numbers until the next load.
                data.remove(optBean);
                mPersonList.notifyDataSetChanged();
                break;

            case FUJU_APPLY_UDATE:
                ToastUtils.showShortToast(mContext, "辅具适配申请提交成功");
                // Mirrors locally the "2" values that onHand sent, so the row shows its submitted
                // state without a reload.
                if(optBean != null){
                    optBean.setIsSubmit("2");
                    optBean.setAuditState("2");
                    optBean.setStatus("2");
                }
                mPersonList.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Rounds up: 45 items give 2 full pages plus a remainder of 5, so 3 pages; 40 items give
     * exactly 2; 0 items give 0, which the display treats as 1.
     */
    public void getTotalPage(){
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) totalPage++;
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case AUXILIARYFRONT_LIST:
            case FUJU_APPLY_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // A failed load-more ends the load-more indicator, any other failure the refresh
                // indicator.
                if (!IS_LOADING) {
                    layout.refreshFailed();
                }else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
            // A failed submit only shows the message. The list and its paging are left as they
            // were.
            case FUJU_APPLY_UDATE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }


    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case AUXILIARYFRONT_LIST:
            case FUJU_APPLY_DELETE:
                onResultShow(failedType);
                // Same split as the business-error path.
                if (!IS_LOADING) {
                    layout.refreshFailed();
                }else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
            case FUJU_APPLY_UDATE:
                onResultShow(failedType);
                break;
        }
    }

    /**
     * Toggles the empty view, then numbers the rows 1..n through setLocalId. The adapter is
     * created and attached on the first call only; later calls just redraw.
     */
    public void freshData() {
        if(data==null||data.size()==0){
            emptyView.setShowIng(true);
        }else {
            emptyView.setShowIng(false);
        }
        // The numbering runs over the whole list, so after a load-more the appended rows continue
        // from the previous count.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setLocalId(i + 1);
        }
        if (applyAdapter == null) {
            applyAdapter = new AssistiveMatchingListAdapter(mContext, data);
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
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }

    /**
     * Uses the requested pageNo, so the label can show a page before its data arrives;
     * restoreLoadedPage redraws it if the request fails.
     */
    public void showPage(){
        String p = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(p,pageNo,totalPage==0?1:totalPage));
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
        titleView.setTextName("辅具适配申请列表");
        titleView.setTv_right(true);
        titleView.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {
            @Override
            public void RightSet() {
                // The title's right button opens the same form as the row actions, but with
                // keytype "3"; viewing passes "1" and editing "2", each with a row id.
                Intent intent = new Intent(mContext, AssistiveDeviceApplyActivity.class);
                intent.putExtra("keytype","3");
                mContext.startActivity(intent);
            }
        });
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);

        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Pull-to-refresh always restarts at page 1 and replaces the list.
                pageNo = 1;
                IS_REFRESHING = true;
                requestDataList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // Load-more advances pageNo before the request. If that request fails,
                // restoreLoadedPage moves it back.
                pageNo++;
                IS_LOADING = true;
                requestDataList();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.previous_ly://上一页
                // On page 1 only a toast is shown. Otherwise the page steps back and the label
                // updates immediately, before the response.
                if (1==pageNo){
                    ToastUtils.showShortToast(mContext,"当前已是第一页");
                }else {
                    IS_PAGE_TURNING = true;
                    if (pageNo > 1)pageNo--;
                    showPage();
                    requestDataList();
                }
                break;
            case R.id.tv_pageindext://跳转页
                // The jump dialog reads a page number from its custom layout and stays open until
                // a valid page is entered or it is cancelled.
                MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                        EditText viewById = (EditText) customView.findViewById(R.id.et_jumpto);
                        String string = viewById.getText().toString();
                        // Empty input does nothing. At most 7 characters keeps the value within
                        // int range. Accepted values run from 1 to totalPage: with 3 pages, "4"
                        // gets the out-of-range toast and "2" loads page 2.
                        if (string.length()>0&&string.length()<8){
                            viewById.clearFocus();
                            KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                            if (Integer.valueOf(string)<=(totalPage==0?1:totalPage)&&Integer.valueOf(string)>0){
                                pageNo = Integer.valueOf(string);
                                IS_PAGE_TURNING = true;
                                requestDataList();
                                dialogInterface.dismiss();
                            }else {
                                ToastUtils.showShortToast(mContext,"您输入页码超出范围");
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
                break;
            case R.id.next_ly://下一页
                // On the last page, or when there are no pages, the user is offered a jump back to
                // page 1 instead of a next page.
                if (pageNo == totalPage||totalPage==0){
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new OnChoiceDialogYes() {
                        @Override
                        public void onChoiceDialogYes(final DialogInterface dialog, int which) {
                            pageNo = 1;
                            IS_PAGE_TURNING = true;
                            requestDataList();
                        }
                    }, new OnChoiceDialogNo() {
                        @Override
                        public void onChoiceDialogNo(final DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                }else {
                    IS_PAGE_TURNING = true;
                    if (pageNo < totalPage)pageNo++;
                    showPage();
                    requestDataList();
                }
                break;
        }
    }


    /**
     * The row the user last acted on. The delete and submit responses and the request-code-1
     * result change whichever row is stored here when they arrive.
     */
    private DisabledFileInfoBean optBean = null;
    @Override
    public void onView(DisabledFileInfoBean bean) {//查看
        optBean = bean;
        Intent intent = new Intent(mContext, AssistiveDeviceApplyActivity.class);
        intent.putExtra("id", optBean.getId());
        intent.putExtra("keytype","1");
        startActivity(intent);
    }

    @Override
    public void onHand(DisabledFileInfoBean bean) {//提交
        optBean = bean;
        // Submitting needs a confirmation first, and the No branch does nothing.
        ChoiceTishiDialog("您确定提交吗，提交后就不能再进行编辑了", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialogInterface, int i) {
                HashMap<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                // The whole row is sent: Gson serialises it to JSON, the JSON is converted to a
                // map, and then the status fields, id and token are overwritten.
                params = (HashMap<String, String>) NewUtil.convertJsonToMap(gson.toJson(optBean));
                params.put("status", "2");
                params.put("isSubmit", "2");
                params.put("auditState", "2");
                params.put("id", optBean.getId());
                params.put("token",userInfo==null?"":userInfo.getToken());
                NewHYTask task = new CommonTask(RequestServiceList.FUJU_APPLY_UDATE, params);
                executeRequest(task);
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialogInterface, int i) {
            }
        });
    }

    @Override
    public void onEdit(DisabledFileInfoBean bean) {
        optBean = bean;
        Intent intent = new Intent(mContext, AssistiveDeviceApplyActivity.class);
        intent.putExtra("id", optBean.getId());
        intent.putExtra("keytype","2");
        startActivity(intent);
    }

    @Override
    public void onDelete(DisabledFileInfoBean bean) {
        optBean = bean;
        // Deletion is sent only after the positive button; the row leaves the list only when the
        // delete response succeeds.
        new MyDialog(mContext,"确定删除吗?","辅具申请","确定","取消",true)
                .setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", optBean.getId());
                params.put("token",userInfo==null?"":userInfo.getToken());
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
        // Opens the record list for this row's id; nothing is returned to this screen.
        Intent intent = new Intent(mContext, AuditRecordListActivity.class);
        intent.putExtra("id", optBean.getId());
        startActivity(intent);
    }

    @Override
    public void onConfirm(DisabledFileInfoBean bean) {
        optBean = bean;
        Intent intent = new Intent(mContext, AssistiveDeviceSendConfirm.class);
        intent.putExtra("id", optBean.getId());
        intent.putExtra("fujuApplyType", optBean.getFujuApplyType());
        intent.putExtra("issueName", optBean.getIssueName());
        // Request code 1 ties the result to the confirm-name update in onActivityResult.
        startActivityForResult(intent,1);
    }

}
