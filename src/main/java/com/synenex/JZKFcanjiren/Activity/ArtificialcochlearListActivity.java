/*
 * Shows a paged list of cochlear implant applications, fetched 20 rows per request, and lets the
 * user pull to refresh, load more, step or jump between pages, filter through a search screen, and
 * add, view, edit, delete or inspect audit records of an entry. Every fetch goes through
 * getCitizenRequireList, which merges the token and paging keys into the shared paramsSearch map.
 * The result arrives in onResponseSuccessful, which recomputes totalPage and either replaces or
 * appends to data, depending on which of IS_REFRESHING, IS_PAGE_TURNING and IS_LOADING the caller
 * set before the request. A failed list request returns pageNo to loadedPageNo. Deletion stores
 * the chosen row in optBean before asking for confirmation, so the success handler knows which row
 * to remove.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.ArtificialChlearListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.CusScrollablePanel;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.SearchPopWindow;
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
 * 人工耳蜗申请列表
 */
public class ArtificialcochlearListActivity extends BaseActivity implements View.OnClickListener ,ArtificialChlearListAdapter.OnChiearListener{

    /**
     * Request code for the search screen; onActivityResult matches on it to read the returned
     * filters.
     */
    private final int SURVEY_SEARCH = 1;
    private UserInfo userInfo;
    private TitleView mTitleBar;
    /**  上一页下一页布局 **/
    private LinearLayout mPreviousLy;
    private TextView mTvPageindext;
    private LinearLayout mNextLy;
    private LinearLayout mLayoutBottom;
    private CusScrollablePanel mPersonList;
    /**
     * Rows shown by the panel. The adapter is built from this list on the first fill, and later
     * changes to it are followed by notifyDataSetChanged on the panel.
     */
    private ArrayList<DisabledFileInfoBean> data = new ArrayList<DisabledFileInfoBean>();
    private ArtificialChlearListAdapter applyAdapter = null;
    private EmptyView emptyView;


    /**  当前第i页  **/
    private int pageNo = 1;
    /**  最近一次加载成功的页码  **/
    private int loadedPageNo = 1;
    /**  总条数  **/
    private int totalItem;
    /**  总页数  **/
    private int totalPage = 0;


    private RefreshLoadmoreLayout layout = null;
    /**  是否正在刷新 **/
    private boolean IS_REFRESHING = true;
    /**  是否正在加载 **/
    private boolean IS_LOADING = false;
    /**  是否正在翻页 **/
    private boolean IS_PAGE_TURNING = false;

    /**
     * Search filters plus the token, pageNo and pageSize keys. It lives across requests, so
     * filters stay in force while paging until reset clears them or a new search replaces the map.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();
    /**
     * Row picked for deletion; set in onDelete and read both when the delete request is built and
     * when its success removes the row from data.
     */
    private DisabledFileInfoBean optBean = null;
    private SearchPopWindow popWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        super.onCreate(savedInstanceState);
        userInfo = MyApplication.getInstance().getUserInfo();
        // The first load runs with pageNo 1 and IS_REFRESHING true, so it takes the replace branch
        // in onResponseSuccessful.
        getCitizenRequireList();
        goStatistics();
    }

    public void goStatistics(){
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"ArtificialcochlearListActivity",map);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // An event of type 5 reloads the list from page 1, keeping the current filters.
        if(event.getType() == 5) {
            pageNo = 1;
            IS_REFRESHING = true;
            getCitizenRequireList();
        }
    }

    /** 人工耳蜗申请列表 **/
    public void getCitizenRequireList(){
        HashMap<String, String> params = new HashMap<String, String>();
        // With no logged-in user the token is sent as an empty value rather than left out.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("pageNo", String.valueOf(pageNo));
        // Page size 20 must match the divisor in getTotalPage, or the page count and the "load
        // more" checks drift from what the server returns.
        params.put("pageSize", String.valueOf(20));
        // 将接口参数添加到查询条件里面
        paramsSearch.putAll(params);
        NewHYTask task = new CommonDataListTask<DisabledFileInfoBean>(RequestServiceList.ARTIFICIALCOCHLEAR_LIST,
                paramsSearch, DisabledFileInfoBean.class);
        executeRequest(task);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SURVEY_SEARCH:
                    // 获取查询条件
                    paramsSearch = (HashMap<String, String>) data.getSerializableExtra("params");
                    pageNo = 1;
                    IS_REFRESHING = true;
                    // 查询人员列表
                    getCitizenRequireList();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // A blocking progress dialog is shown only for list and delete requests; onResponseAfter
        // closes it for the same two services.
        switch (task.getService()) {
            case  ARTIFICIALCOCHLEAR_LIST:
            case  ARTIFICIALCOCHLEAR_DELETE:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case  ARTIFICIALCOCHLEAR_LIST:
            case  ARTIFICIALCOCHLEAR_DELETE:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        ArrayList<DisabledFileInfoBean> lists;
        DataParser<DisabledFileInfoBean> mResult;

        switch (task.getService()) {
            case  ARTIFICIALCOCHLEAR_LIST:
                String p = mContext.getResources().getString(R.string.p);
                // Drawn here with the totalPage of the previous response; showPage below redraws
                // it after getTotalPage has updated the total.
                mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));// 当分页时总页数0变为1显示

                mResult = (DataParser<DisabledFileInfoBean>) object;
                // Recorded so restoreLoadedPage can return to this page if a later request fails.
                loadedPageNo = pageNo;
                lists = mResult.getObjects();
                totalItem = mResult.getCount();
                getTotalPage();
                showPage();

                // Append mode. This applies only when the request came from onStartLoadmore; "load
                // more" stays enabled while pageNo is below the page count, with a count of 0
                // treated as 1.
                if (!IS_REFRESHING && !IS_PAGE_TURNING) {
                    if (IS_LOADING) {
                        layout.loadmoreSuccess();
                        IS_LOADING = false;
                        if (pageNo < (totalPage == 0 ? 1 : totalPage))
                            layout.setLoadmoreable(true);
                        else
                            layout.setLoadmoreable(false);
                    }
                } else {
                    // Replace mode, used for refresh, search, reset and page turns. Old rows are
                    // cleared, so a page turn shows only that page. "Load more" is disabled on the
                    // last page; for example, page 3 of 3 disables it and page 2 of 3 enables it.
                    data.clear();
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;

                    if (pageNo == (totalPage == 0 ? 1 : totalPage))
                        layout.setLoadmoreable(false);
                    else
                        layout.setLoadmoreable(true);
                }

                // A null list still leaves data cleared in replace mode, so the empty view
                // appears.
                if (lists != null) {
                    data.addAll(lists);
                }

                freshData();
                break;
            case  ARTIFICIALCOCHLEAR_DELETE:
                // Only the panel is notified here; localId values of the remaining rows are not
                // renumbered until the next freshData.
                ToastUtils.showShortToast(mContext, object.getMsg());
                data.remove(optBean);
                mPersonList.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the empty view, numbers rows and creates the adapter on first use.
     */
    public void freshData(){
        if (data == null || data.size() == 0) {
            emptyView.setShowIng(true);
        } else {
            emptyView.setShowIng(false);
        }
        for (int i = 0; i < data.size(); i++) {
            // localId is the 1-based position in the combined list; after two load-more pages of
            // 20, the rows run from 1 to 40.
            long id = i + 1;
            data.get(i).setLocalId(id);
        }
        if (applyAdapter == null) {
            // Created once with this activity as row-action listener; later calls only notify the
            // panel.
            applyAdapter = new ArtificialChlearListAdapter(mContext, data);
            applyAdapter.setListener(this);
            mPersonList.setPanelAdapter(applyAdapter);
        } else {
            mPersonList.notifyDataSetChanged();
        }
    }


    public void showPage() {
        String p = mContext.getResources().getString(R.string.p);
        // 当分页时总页数0变为1显示
        mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
    }

    /**  根据总条数totalItem计算总页数  **/
    public void getTotalPage() {
        // Ceiling division: 45 items give 45/20 = 2 with remainder 5, so 3 pages; 40 items give
        // exactly 2; 0 items give 0.
        this.totalPage = totalItem / 20;
        if ((totalItem % 20) != 0) {
            totalPage++;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case  ARTIFICIALCOCHLEAR_LIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // A failed page turn to a page above 1 also goes through loadmoreFailed, since
                // only pageNo is checked.
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                break;
            case  ARTIFICIALCOCHLEAR_DELETE:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case  ARTIFICIALCOCHLEAR_LIST:
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                // Reporting of the failure type is left to onResultShow.
                onResultShow(failedType);
                break;
            case  ARTIFICIALCOCHLEAR_DELETE:
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    /**  请求失败后回到最近一次加载成功的页码  **/
    private void restoreLoadedPage() {
        // Undoes the optimistic pageNo change from refresh, load-more or page-turn handlers,
        // clears all three mode flags and redraws the indicator, so the next request starts from a
        // consistent state.
        pageNo = loadedPageNo;
        IS_REFRESHING = false;
        IS_LOADING = false;
        IS_PAGE_TURNING = false;
        showPage();
    }

    @Override
    public void getExtraParam() {

    }

    @Override
    public void initViews() {
        mTitleBar = (TitleView) findViewById(R.id.titleview);
        mTitleBar.setTextName("人工耳蜗救助");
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
        // The right title icon opens a popup offering reset, search and add.
        mTitleBar.setSearchVisivle(true);
        mTitleBar.setSearchImg(R.mipmap.more);
        mTitleBar.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {

            @Override
            public void RightSet() {
                // The popup and its callback are built on the first tap and reused on later taps.
                if (popWindow == null) {
                    popWindow = new SearchPopWindow(mContext);
                    popWindow.setCallback(new SearchPopWindow.OnSearchCallBack() {

                        @Override
                        public void reset() {
                            pageNo = 1;
                            IS_REFRESHING = true;

                            // Clears filters and paging keys alike; getCitizenRequireList then
                            // puts the paging keys back with page 1.
                            paramsSearch.clear();
                            getCitizenRequireList();
                        }

                        @Override
                        public void search() {
                            Intent intent = new Intent(mContext, CochlearSearchActivity.class);
                            startActivityForResult(intent, SURVEY_SEARCH);
                        }

                        @Override
                        public void onAdd() {
                            Intent intent1 = new Intent(mContext, ArtificialcochlearApplyActivity.class);
                            // Flag "3" opens the apply screen with no id; onView passes "2" and
                            // onEdit passes "1", each with the row id.
                            intent1.putExtra("flag","3");
                            mContext.startActivity(intent1);
                        }
                    });
                }
                popWindow.show(mTitleBar.getIvSearch());
            }
        });
        mTitleBar.setTv_right(false);
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                pageNo = 1;
                IS_REFRESHING = true;
                getCitizenRequireList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo is advanced before the request; if the request fails, restoreLoadedPage
                // steps it back.
                pageNo++;
                IS_LOADING = true;
                getCitizenRequireList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.previous_ly){
            if (1 == pageNo) {
                ToastUtils.showShortToast(mContext, "当前已是第一页");
            } else {
                IS_PAGE_TURNING = true;
                // The page indicator is updated before the response arrives; a failure puts it
                // back through restoreLoadedPage.
                pageNo = pageNo > 1 ? pageNo -= 1 : pageNo;
                showPage();
                getCitizenRequireList();
            }
        }else if(v.getId() == R.id.tv_pageindext){
            final MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                @Override
                public void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which) {
                    EditText jumpEdit = (EditText) customView.findViewById(R.id.et_jumpto);
                    String pageText = jumpEdit.getText().toString();
                    // Empty input does nothing and keeps the dialog open. Allowing at most 7
                    // digits keeps the number within int range before Integer.valueOf.
                    if (pageText.length() > 0 && pageText.length() < 8) {
                        jumpEdit.clearFocus();
                        KeyBoardUtil.hideKeyBoardBaseActivity(mContext);

                        // Accepts 1 to the page count, with a count of 0 treated as 1;
                        // out-of-range input shows a toast and leaves the dialog open.
                        if (Integer.valueOf(pageText) <= (totalPage == 0 ? 1 : totalPage)
                                && Integer.valueOf(pageText) > 0) {
                            pageNo = Integer.valueOf(pageText);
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
                    EditText jumpEdit = (EditText) customView.findViewById(R.id.et_jumpto);
                    jumpEdit.clearFocus();
                    KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                    dialogInterface.dismiss();
                }
            });
            myDialog.showDialog();
        }else if(v.getId() == R.id.next_ly){
            // With no results totalPage is 0, so this branch also blocks "next" on an empty list.
            if (pageNo == totalPage || totalPage == 0) {
                ToastUtils.showShortToast(mContext, "没有更多数据了");
            } else {
                IS_PAGE_TURNING = true;
                // The page indicator is updated before the response arrives; a failure restores it
                // as with "previous".
                pageNo = pageNo < totalPage ? pageNo += 1 : pageNo;
                showPage();
                getCitizenRequireList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHand(DisabledFileInfoBean bean) {

    }

    @Override
    public void onView(DisabledFileInfoBean bean) {
        // 查看
        Intent intent1 = new Intent(mContext, ArtificialcochlearApplyActivity.class);
        intent1.putExtra("flag","2");
        intent1.putExtra("id",bean.getId());
        mContext.startActivity(intent1);
    }

    @Override
    public void onEdit(DisabledFileInfoBean bean) {
        // 编辑
        Intent intent1 = new Intent(mContext, ArtificialcochlearApplyActivity.class);
        intent1.putExtra("flag","1");
        intent1.putExtra("id",bean.getId());
        mContext.startActivity(intent1);
    }

    @Override
    public void onRecord(DisabledFileInfoBean bean) {
        // Opens the audit record list for the chosen row, passing only its id.
        Intent intent1 = new Intent(mContext, AuditRecordListActivity.class);
        intent1.putExtra("id",bean.getId());
        mContext.startActivity(intent1);
    }

    /**人工耳蜗删除**/
    public void deleteCochlearConfirm(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        // Relies on onDelete having set optBean before the confirmation dialog calls this method.
        params.put("id", optBean.getId());

        NewHYTask task = new CommonTask(RequestServiceList.ARTIFICIALCOCHLEAR_DELETE, params);
        executeRequest(task);
    }

    @Override
    public void onDelete(DisabledFileInfoBean bean) {
        optBean = bean;
        // Cancelling the dialog does nothing; optBean keeps the chosen row until the next delete.
        ChoiceTishiDialog("确定删除人工耳蜗申请吗?", false, new OnChoiceDialogYes() {
            @Override
            public void onChoiceDialogYes(DialogInterface dialog,
                                          int which) {
                deleteCochlearConfirm();
            }
        }, new OnChoiceDialogNo() {
            @Override
            public void onChoiceDialogNo(DialogInterface dialog,
                                         int which) {

            }
        });
    }

}
