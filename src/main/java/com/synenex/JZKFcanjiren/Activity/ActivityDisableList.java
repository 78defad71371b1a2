/*
 * Shows rehabilitation-need records in a scrollable table, one page of 20 rows at a time.
 * getDisablePersonList sends a page request. The BaseActivity response callbacks then update the
 * page counters, the refresh/load-more layout and the rows. freshData redraws the table after each
 * change. pageNo is the page being asked for and loadedPageNo is the last page that arrived. The
 * IS_ flags tell the success handler whether the response came from a refresh, a page turn or a
 * load-more, and every failure clears them through restoreLoadedPage.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Adapter.DisableListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.DisabledPeopleBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.CusScrollablePanel;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.SearchPopWindow;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.listener.OnDisabilityManagementCallBack;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.DisableLoadTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Screen listing people's rehabilitation needs in a table, 20 rows per page, with previous, next
 * and jump-to-page controls. The first rows shown are read from the local asset file by
 * freshData; each list response then shows its own rows.
 */
public class ActivityDisableList extends BaseActivity implements View.OnClickListener {
    private TitleView titleView = null;
    private ArrayList<DisabledPeopleBean> data = new ArrayList<>();//康复需求列表数据
    private DisableListAdapter personInfoAdapter = null;//康复需求列表适配器
    /**
     * Page that the next or pending request asks for; the previous, next, jump and load-more
     * actions change it before sending the request.
     */
    private int pageNo = 1;
    /**
     * Last page whose response succeeded; a failed request sets pageNo back to this value.
     */
    private int loadedPageNo = 1;
    /**
     * Record count from the last successful response; getTotalPage turns it into totalPage.
     */
    private int totalItem = 0;
    /**
     * Stays 0 until a response arrives; labels and page bounds then treat it as 1.
     */
    private int totalPage = 0;
    private CusScrollablePanel mPersonList;
    private RefreshLoadmoreLayout layout = null;
    /**
     * Starts true, so a first response with no flag set is handled on the refresh branch.
     */
    private boolean IS_REFRESHING = true;
    private boolean IS_LOADING = false;//表示是不是正在加载数据
    private boolean IS_PAGE_TURNING = false;//表示是不是正在翻页
    private EmptyView emptyView;//空视图
    private SearchPopWindow popWindow;
    private String barName;
    private String value;
    private String keytype;

    /**
     * Filters from the search screen; they are merged into each list request after the fixed keys.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();
    private int type = 1;
    private LinearLayout mPreviousLy; //上一页的按钮
    private TextView mTvPageindext;//中间显示的页的按钮
    private LinearLayout mNextLy; //下一页的按钮
    /**
     * Read once in onCreate and sent with every list request.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_disable_list);
        super.onCreate(savedInstanceState);
        token = SharedPreferencedUtils.getInstance(mContext).getString("token");

        // On this first call there is no adapter yet, so freshData fills the table from the asset.
        // It uses emptyView and mPersonList, so initViews must already have bound them.
        freshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and only those are passed on to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001://获取搜索回来的条件进行搜索
                    // Replaces any earlier filters completely; the search restarts at page 1 and
                    // is handled as a refresh.
                    paramsSearch = (HashMap<String, String>) data.getSerializableExtra("params");
                    pageNo = 1;
                    IS_REFRESHING = true;
                    getDisablePersonList();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取残疾人列表
     */
    public void getDisablePersonList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // A keytype of "1" filters on idtKind; any other keytype, including null, filters on
        // idtLevel, with value sent as given.
        if ("1".equals(keytype)) {
            params.put("idtKind", value);
        } else {
            params.put("idtLevel", value);
        }
        params.put("pageNo", pageNo + "");
        // Must match the divisor 20 in getTotalPage, or the page count and the server's pages
        // disagree.
        params.put("pageSize", 20 + "");
        // Added last, so a search entry with the same key as a fixed one replaces it.
        params.putAll(paramsSearch);
        NewHYTask task = new DisableLoadTask(RequestServiceList.WORKER_GETCDPFCITIZENLIST, params);
        executeRequest(task);
    }


    /**
     * 执行请求前
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        // Only the two list services show the progress dialog; onResponseAfter closes it for the
        // same services.
        switch (task.getService()) {
            case WORKER_GETCDPFCITIZENLIST:
            case WORKER_GETCITIZENIDTLEVELLIST:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    /**
     * 执行请求后
     */
    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case WORKER_GETCDPFCITIZENLIST:
            case WORKER_GETCITIZENIDTLEVELLIST:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    /**
     * 执行成功后
     */
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case WORKER_GETCDPFCITIZENLIST:
            case WORKER_GETCITIZENIDTLEVELLIST:
                // Marks the requested page as loaded, so a later failure falls back to it.
                loadedPageNo = pageNo;
                String p = mContext.getResources().getString(R.string.p);
                // This label still uses the page count from the previous response; showPage below
                // writes it again after the count is recomputed.
                mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
                DataParser<DisabledPeopleBean> mResult = (DataParser<DisabledPeopleBean>) object;
                ArrayList<DisabledPeopleBean> lists = mResult.getObjects();
                totalItem = mResult.getCount();
                // For example, a count of 41 gives 3 pages.
                getTotalPage();
                showPage();
                // Refreshes and page turns share one branch; load-more is switched off on the last
                // page. For example, page 3 of 3 turns it off.
                if (IS_REFRESHING || IS_PAGE_TURNING) {
                    layout.refreshSuccess();
                    IS_REFRESHING = false;
                    IS_PAGE_TURNING = false;
                    if (pageNo == (totalPage == 0 ? 1 : totalPage)) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }

                } else {
                    // On a load-more, load-more stays on only while pages remain. For example,
                    // page 2 of 3 keeps it on.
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
                // The rows are replaced, not appended, so even a load-more shows only the new
                // page. A null list leaves the table empty.
                data.clear();
                if (lists != null) {
                    data.addAll(lists);
                }
                // The adapter now exists, so the asset is not read again; only the row numbers and
                // the panel are refreshed.
                freshData();
                break;
            default:
                break;
        }
    }

    /**
     * 执行失败后
     */
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        // pageNo still holds the requested page here, so a failed request for page 1 is reported
        // as a failed refresh and any other page as a failed load-more.
        switch (task.getService()) {
            case WORKER_GETCDPFCITIZENLIST:
            case WORKER_GETCITIZENIDTLEVELLIST:
                ToastUtils.showShortToast(mContext, object.getMsg());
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
        // Same recovery as onResponseError, but onResultShow reports the failure type instead of
        // showing a server message.
        switch (task.getService()) {
            case WORKER_GETCDPFCITIZENLIST:
            case WORKER_GETCITIZENIDTLEVELLIST:
                if (pageNo == 1) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                }
                restoreLoadedPage();
                onResultShow(failedType);
                break;
            default:
                break;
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
     * Rounds up: 40 records give 40/20 = 2 pages, and 41 records give 2 plus 1 for the remainder,
     * so 3.
     */
    public void getTotalPage() {
        totalPage = totalItem / 20;
        if (totalItem % 20 != 0) {
            totalPage++;
        }
    }


    /**
     * Fills the table and keeps its row numbers and empty view in step with data. Row callbacks
     * are set up only on the first call; later calls only redraw the panel.
     */
    public void freshData() {
        // 列表数据从本地 assets 文件 disable_list 读取
        // Only the first fill reads it (no adapter yet); later fills keep the response's rows.
        if (personInfoAdapter == null) try {
            InputStream is = mContext.getAssets().open("disable_list");
            byte[] buffer;
            try {
                // The buffer is sized from available(), and the asset is read in a single call.
                int length = is.available();
                buffer = new byte[length];
                is.read(buffer);
            } finally {
                is.close();
            }
            // The bytes are decoded with the platform's default charset.
            String temp = new String(buffer);
            Gson gson=new Gson();
            data.clear();
            try {
                // Each array element is turned back into a JSON string and mapped by Gson. A parse
                // error stops the loop and keeps the beans added so far.
                JSONArray jsonArray = new JSONArray(temp);
                for(int i=0;i<jsonArray.length();i++){
                    DisabledPeopleBean bean=gson.fromJson(jsonArray.getString(i),DisabledPeopleBean.class);
                    data.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The empty view is shown only when there are no rows.
        if (data != null) {
            if (data.size() == 0) {
                emptyView.setShowIng(true);
            } else {
                emptyView.setShowIng(false);
            }
        }
        // localId is the 1-based position on the current page, so 20 rows are numbered 1 to 20
        // again on every page.
        for (int i = 0; i < data.size(); i++) {
            long id = i + 1;
            data.get(i).setLocalId(id);
        }
        if (personInfoAdapter == null) {
            personInfoAdapter = new DisableListAdapter(mContext, data);
            mPersonList.setPanelAdapter(personInfoAdapter);
            personInfoAdapter.setCallBack(new OnDisabilityManagementCallBack() {

                @Override
                public void onRecord(DisabledPeopleBean bean) {


                }

                @Override
                public void onLook(DisabledPeopleBean bean) {
                    // The archive screen gets the row's name, citizenId and position.
                    Intent intent = new Intent(mContext, RehabilitativeArchivesActivity.class);
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("citizenId",bean.getCitizenId());
                    intent.putExtra("position",bean.getPosition());
                    mContext.startActivity(intent);

                }

                @Override
                public void onExamine(DisabledPeopleBean bean) {

                }

                @Override
                public void onCall(DisabledPeopleBean bean) {
                    final String mobile = bean.getPhoneNo();
                    // The confirm dialog appears only when isNull does not flag the phone number.
                    if (!isNull(mobile)) {
                        ChoiceTishiDialog("确定拨打" + mobile + "？", false, new OnChoiceDialogYes() {

                            @Override
                            public void onChoiceDialogYes(DialogInterface dialog, int which) {
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call itself.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mobile));
                                startActivity(intent);
                            }
                        }, new OnChoiceDialogNo() {

                            @Override
                            public void onChoiceDialogNo(DialogInterface dialog, int which) {

                            }
                        });
                    }
                }
            });
        } else {
            mPersonList.notifyDataSetChanged();
        }
    }

    /**
     * Passes pageNo and the page count to the R.string.p format; a count of 0 is shown as 1.
     */
    public void showPage() {
        String p = mContext.getResources().getString(R.string.p);
        mTvPageindext.setText(String.format(p, pageNo, totalPage == 0 ? 1 : totalPage));
    }

    @Override
    public void initViews() {
        // Binds every view the other methods use, so it must run before any of them.
        titleView = (TitleView) findViewById(R.id.titleview_disable);
        mPersonList = (CusScrollablePanel) findViewById(R.id.person_list);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        emptyView = (EmptyView) findViewById(R.id.empty);
        mPreviousLy = (LinearLayout) findViewById(R.id.previous_ly);
        mTvPageindext = (TextView) findViewById(R.id.tv_pageindext);
        mNextLy = (LinearLayout) findViewById(R.id.next_ly);

    }

    @Override
    public void getExtraParam() {
        // The screen's inputs come from the launching intent's extras.
        barName = getIntent().getStringExtra("barName");
        value = getIntent().getStringExtra("value");
        keytype = getIntent().getStringExtra("keytype");
        type = -1;
        // When isNull flags value, the title is fixed and type is set from keytype (1 for "1",
        // otherwise 0). Otherwise type stays -1 and the intent's barName is used.
        if(isNull(value)) {
            if ("1".equals(keytype)) {
                barName = "康复需求列表";
                type = 1;
            } else {
                barName = "康复需求列表";
                type = 0;
            }
        }
        // titleView must already be bound by initViews.
        titleView.setTextName(barName);
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {

            @Override
            public void RightSet() {
                ToastUtils.showLongToast(mContext, "查询功能");
            }
        });
        // The previous button, the page label and the next button are all handled in onClick.
        mPreviousLy.setOnClickListener(this);
        mTvPageindext.setOnClickListener(this);
        mNextLy.setOnClickListener(this);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
                // A refresh asks for the current pageNo again.
                IS_REFRESHING = true;
                getDisablePersonList();
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
                // pageNo is advanced before the request; a failed request moves it back.
                pageNo++;
                IS_LOADING = true;
                getDisablePersonList();
            }
        });

        // Both gestures start off; successful responses turn load-more back on, and refresh stays
        // off.
        layout.setLoadmoreable(false);
        layout.setRefreshable(false);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.previous_ly:
                //上一页
                if (1 == pageNo) {
                    ToastUtils.showShortToast(mContext, "当前已是第一页");
                    return;
                }
                IS_PAGE_TURNING = true;
                pageNo = pageNo > 1 ? pageNo - 1 : pageNo;
                // The label shows the target page before the response arrives; a failure puts the
                // last loaded page back.
                showPage();
                getDisablePersonList();
                break;
            case R.id.tv_pageindext:
                //点击中间的页码,要求跳转页码 ; //弹出一个对话框,输入想要跳转的页面
                final MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", true);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
                    @Override
                    public void dialogPositiveListener(View layoutView, DialogInterface dialog, int which) {
                        EditText viewById = (EditText) layoutView.findViewById(R.id.et_jumpto);
                        String string = viewById.getText().toString();
                        // At most 7 digits keeps the number within int range; empty or longer
                        // input is ignored and the dialog stays open.
                        if (string.length() > 0 && string.length() < 8) {
                            viewById.clearFocus();
                            KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                            // For example, with 3 pages, only 1 to 3 are accepted; other numbers
                            // show a toast and keep the dialog open.
                            if (Integer.valueOf(string) <= (totalPage == 0 ? 1 : totalPage) && Integer.valueOf(string) > 0) {
                                pageNo = Integer.valueOf(string);
                                IS_PAGE_TURNING = true;
                                getDisablePersonList();
                                // The dialog closes only once a valid page has been requested.
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShortToast(mContext, "您输入页码超出范围");
                            }
                        }
                    }

                    @Override
                    public void dialogNegativeListener(View layoutView, DialogInterface dialog, int which) {
                        EditText viewById = (EditText) layoutView.findViewById(R.id.et_jumpto);
                        viewById.clearFocus();
                        KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                        dialog.dismiss();
                    }
                });
                myDialog.showDialog();
                break;
            case R.id.next_ly:
                //下一页
                if (pageNo == totalPage || totalPage == 0) {
                    //最后一页
                    ChoiceTishiDialog("没有更多数据了,您是否要查看首页数据?", false, new OnChoiceDialogYes() {
                                @Override
                                public void onChoiceDialogYes(DialogInterface dialog, int which) {
                                    pageNo = 1;
                                    IS_PAGE_TURNING = true;
                                    getDisablePersonList();
                                }
                            },
                            new OnChoiceDialogNo() {
                                @Override
                                public void onChoiceDialogNo(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    return;
                }
                IS_PAGE_TURNING = true;
                // Moves one page forward, then updates the label before the request, the same way
                // the previous button does.
                pageNo = pageNo < totalPage ? pageNo + 1 : pageNo;
                showPage();
                getDisablePersonList();
                break;
        }
    }
}
