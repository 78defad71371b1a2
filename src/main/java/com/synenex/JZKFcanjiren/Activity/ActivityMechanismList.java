/*
 * Shows a paged list of rehabilitation institutions of the type given by the orgType extra, and
 * lets the user start navigation to one or dial its phone. Every request goes through getOrgList
 * with the current pageNo. Pull-to-refresh resets pageNo to 1 and sets IS_REFRESHING; load-more
 * advances pageNo and sets IS_LOADING. The response handlers read those flags to decide whether to
 * replace or append to the shared data list and whether more pages can be loaded, and failures
 * roll the flags and page back. freshData binds the list to a single adapter that is reused
 * afterwards.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synenex.JZKFcanjiren.Adapter.MechanismAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.Fragment.FragmentObject;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.HelpDialog;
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

/**
 * Implements the adapter's callback, so each row's navigate and call actions come back to onNav
 * and onCall.
 */
public class ActivityMechanismList extends BaseActivity implements MechanismAdapter.OnMechanismCallBack {
    private TitleView mTitleView;
    private ListView mListView;
    //判断是否为刷新状态
    private boolean IS_REFRESHING = true;
    /**
     * Set while a load-more request is pending. The success handler appends that page, and
     * onOrgListFailed undoes the pageNo increment if the request fails.
     */
    private boolean IS_LOADING = false;
    private boolean IS_PAGE_TURNING = false;
    private RefreshLoadmoreLayout mLayout = null;
    /**
     * The 1-based page sent with the next request. The first request from onCreate goes out with
     * IS_REFRESHING already true, so its response takes the replace path.
     */
    private int pageNo = 1;
    /**
     * Item count reported by the server. totalPage is derived from it in getTotalPage, and a
     * totalPage of 0 is read as a single page wherever it is compared.
     */
    private int totalItem = 0;
    private int totalPage = 0;
    private EmptyView emptyView;
    private MechanismAdapter rehabilitationAdapter = null;
    /**
     * The one list the adapter holds. It is only cleared and refilled in place, so
     * notifyDataSetChanged is enough to update the view.
     */
    private ArrayList<MechanismBean> data = new ArrayList<>();
    private String orgType = "1";
    private HelpDialog helpDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_list);
        super.onCreate(savedInstanceState);
        // The first page is requested at once, without waiting for a pull.
        getOrgList();
    }

    @Override
    public void getExtraParam() {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, replacing the "1" default.
        // setListener then takes the else branch (title 3, event type "3"), and the request sends
        // a null orgType.
        orgType = intent.getStringExtra("orgType");
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) this.findViewById(R.id.titleview);
        mLayout= (RefreshLoadmoreLayout) this.findViewById(R.id.layout);
        mListView = (ListView) this.findViewById(R.id.list);
        emptyView = (EmptyView) this.findViewById(R.id.empty);
    }

    @Override
    public void setListener() {
        //返回键监听
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);

        //标题设置
        if ("1".equals(orgType)) {
            mTitleView.setTextName("康复服务机构列表");
            goStatistics("1");
        } else if ("2".equals(orgType)){
            mTitleView.setTextName("康复评估机构列表");
            goStatistics("2");
        } else {
            mTitleView.setTextName("康复评估服务机构列表");
            goStatistics("3");
        }

        mLayout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // Refresh restarts from page 1, and IS_REFRESHING makes the success handler clear
                // the list before adding that page.
                pageNo = 1;
                IS_REFRESHING = true;
                getOrgList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo is advanced before the request is sent; onOrgListFailed steps it back if
                // the request fails.
                pageNo++;
                IS_LOADING = true;
                getOrgList();
            }
        });
    }

    /**
     * Sends a statistics event whose name is "ActivityMechanismList" with the type appended, e.g.
     * "ActivityMechanismList2" when orgType is "2". The current location parameters are attached
     * to the event.
     */
    public void goStatistics(String type) {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"ActivityMechanismList"+type,map);
    }

    /**
     * Builds a new request for the current pageNo on each call. The page size of 20 matches the
     * divisor in getTotalPage, and the area code is fixed at "3700".
     */
    public void getOrgList() {
        HashMap<String,String> params = new HashMap<>();
        params.put("orgType", orgType);
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(20));
        params.put("areaCode", "3700");
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.REHABORG_ORGLIST,params,MechanismBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // The progress dialog shown here is closed in onResponseAfter for the same service.
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                showProgress("请稍后",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                // The list service's result is read as a DataParser of MechanismBean, giving this
                // page's items and the total count.
                DataParser<MechanismBean> mResult = (DataParser<MechanismBean>) object;
                ArrayList<MechanismBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                // totalPage must be recomputed before the flags below are checked, because both
                // branches compare pageNo with it.
                getTotalPage();

                // A refresh replaces the list, and load-more stays on only when the loaded page is
                // not the last. For example, 45 items give 3 pages, so refreshing page 1 keeps
                // load-more on. A refresh that returns 0 items counts as page 1 of 1 and turns
                // load-more off.
                if(IS_REFRESHING || IS_PAGE_TURNING){
                    data.clear();
                    mLayout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if(pageNo == (totalPage == 0 ? 1 : totalPage)){
                        mLayout.setLoadmoreable(false);
                    }else{
                        mLayout.setLoadmoreable(true);
                    }
                }else if(IS_LOADING){
                    mLayout.loadmoreSuccess();
                    IS_LOADING = false;
                    if(pageNo < (totalPage == 0 ? 1 : totalPage)){
                        mLayout.setLoadmoreable(true);
                    }else{
                        mLayout.setLoadmoreable(false);
                    }
                }
                // A null page still falls through to freshData, so the empty view matches the list
                // as it now stands.
                if(lists != null){
                    data.addAll(lists);
                }
                freshData();
                break;
        }
    }

    /**
     * Ceiling division by the page size of 20. 45 items give 45 / 20 = 2 with remainder 5, so 3
     * pages; 40 items give exactly 2; 0 items give 0.
     */
    public void getTotalPage() {
        totalPage = totalItem / 20;

        if(totalItem % 20 != 0){
            totalPage ++ ;
        }

    }

    /**
     * Shows the empty view when the list has no rows. The adapter is created on the first call
     * only; later calls just notify it, since it holds the same data list.
     */
    public void freshData(){
        if(data == null || data.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }

        if(rehabilitationAdapter == null){
            rehabilitationAdapter = new MechanismAdapter(mContext,data,R.layout.item_orgn_grid);
            rehabilitationAdapter.setEmptyHintStr("暂无机构数据");
            rehabilitationAdapter.setOnMechanismCallBack(this);
            mListView.setAdapter(rehabilitationAdapter);
        }else{
            rehabilitationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
                onOrgListFailed();
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                onResultShow(failedType);
                onOrgListFailed();
                break;
        }
    }

    /**
     * Undoes what the pending listener set. A failed load-more steps pageNo back, so the next
     * attempt asks for the same page; a failed refresh only ends the refresh state. In both cases
     * the list keeps its previous rows.
     */
    private void onOrgListFailed() {
        if (IS_LOADING) {
            pageNo--;
            IS_LOADING = false;
            mLayout.loadmoreFailed();
        }
        if (IS_REFRESHING || IS_PAGE_TURNING) {
            IS_REFRESHING = false;
            IS_PAGE_TURNING = false;
            mLayout.refreshFailed();
        }
    }

    @Override
    public void onNav(MechanismBean bean) {
        FragmentObject.startNav(mContext, bean);
    }

    @Override
    public void onCall(final MechanismBean bean) {
        // A new dialog is built on each tap and kept in helpDialog, so the cancel callback can
        // close it.
        helpDialog = new HelpDialog(mContext, 0);
        helpDialog.setTitleName("确定拨打:" + bean.getTel());
        helpDialog.setLeftButtonText("取消");
        helpDialog.setRightButtonText("确定");

        helpDialog.setListener(new HelpDialog.OnCancelOrConfirmListener() {
            @Override
            public void onCancel(int type) {
                helpDialog.cancel();
            }

            @Override
            public void onConfirm() {
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTel()));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            }
        });

        helpDialog.show();
    }
}
