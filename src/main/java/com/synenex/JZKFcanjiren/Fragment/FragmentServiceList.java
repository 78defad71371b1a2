/*
 * Loads one list of records for the current user's token and shows it in a scrollable panel,
 * choosing how to read the reply and which adapter to use from the keytype string passed in the
 * fragment arguments. newInstance stores the tab's keytype, onCreate reads it back and starts the
 * ARCHIVESCITIZEN_ARCHIVESDETAIL request, and the response callbacks switch on the task's service:
 * a progress dialog is shown before and closed after, and on success mData is refilled and
 * freshData redraws. mData is the same list the adapter holds, so later replies reuse it and only
 * notify the panel. Refresh and load-more are switched off in setListener, so no gesture on this
 * screen starts another request.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.synenex.JZKFcanjiren.Adapter.RehabilitationDemandAdapter;
import com.synenex.JZKFcanjiren.Adapter.RehabilitationToolAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.CusScrollablePanel;
import com.synenex.JZKFcanjiren.View.EmptyView;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentServiceList extends BaseFragment {
    /**
     * Key under which newInstance stores the tab's keytype and onCreate reads it back.
     */
    public static String TABLAYOUT_FRAGMENT = "FragmentServiceList";
    private UserInfo userInfo = null;
    private RefreshLoadmoreLayout mLayout;
    private LinearLayout mLlBottom;
    /**
     * Filled in place and handed to the adapter by reference, so it is cleared and refilled rather
     * than replaced; the adapter keeps seeing the current rows.
     */
    private ArrayList<DisabledFileInfoBean> mData = new ArrayList<>();
    private CusScrollablePanel cusScrollablePanel = null;
    private RehabilitationDemandAdapter rehabilitationDemandAdapter = null;
    private RehabilitationToolAdapter rehabilitationToolAdapter = null;
    private EmptyView emptyView = null;
    /**
     * Chooses both the reply field and the adapter: "2" uses the parsed object list and the demand
     * adapter, "3" reads data2, and any other value, null included, reads data3; both non-"2"
     * cases use the tool adapter.
     */
    private String keytype;

    public static FragmentServiceList newInstance(TabItem tabItem) {
        FragmentServiceList fragment = new FragmentServiceList();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, tabItem.getKeytpe());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments keytype stays null and falls into the data3 path.
            keytype = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        getArchivesDetail();
    }

    public void getArchivesDetail() {
        HashMap<String, String> params = new HashMap<>();
        // With no logged-in user an empty token is sent rather than skipping the request.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        NewHYTask task = new CommonDataListTask<DisabledFileInfoBean>
                (RequestServiceList.ARCHIVESCITIZEN_ARCHIVESDETAIL, params, DisabledFileInfoBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case ARCHIVESCITIZEN_ARCHIVESDETAIL:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case ARCHIVESCITIZEN_ARCHIVESDETAIL:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case ARCHIVESCITIZEN_ARCHIVESDETAIL:
                // Cleared before either branch so a repeated reply replaces the rows instead of
                // appending to them.
                mData.clear();
                if ("2".equals(keytype)) {
                    // The cast assumes the result for this service is a DataParser, as built by
                    // the CommonDataListTask in getArchivesDetail.
                    DataParser<DisabledFileInfoBean> mResult = (DataParser<DisabledFileInfoBean>) object;
                    mData.addAll(mResult.getObjects());
                } else {
                    // Keytypes other than "2" get the rows as a JSON array string in a separate
                    // result field, parsed by hand below.
                    String dataList;
                    if ("3".equals(keytype)) {
                        dataList = object.getData2();
                    } else {
                        dataList = object.getData3();
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(dataList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            mData.add(new DisabledFileInfoBean(jsonArray.getJSONObject(i)));
                        }
                    } catch (JSONException | NullPointerException e) {
                        // A parse failure or null field discards any rows already added, so the
                        // empty view shows instead of a partial list.
                        mData.clear();
                    }
                }
                freshData();
                break;
            default:
                break;
        }
    }


    /**
     * Shows the empty view when there are no rows, numbers the rows, then attaches an adapter on
     * the first call or just notifies the panel on later ones.
     */
    public void freshData() {
        if (mData == null || mData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        for (int i = 0; i < mData.size(); i++) {
            // Local ids are 1-based row numbers: three rows get ids 1, 2 and 3, reassigned on each
            // refresh.
            mData.get(i).setLocalId((long) (i + 1));
        }
        if ("2".equals(keytype)) {
            if (rehabilitationDemandAdapter == null) {
                // Created once over mData; later replies only notify because this adapter already
                // holds the same list.
                rehabilitationDemandAdapter = new RehabilitationDemandAdapter(mContext, mData);
                cusScrollablePanel.setPanelAdapter(rehabilitationDemandAdapter);
            } else {
                cusScrollablePanel.notifyDataSetChanged();
            }
        } else {
            if (rehabilitationToolAdapter == null) {
                rehabilitationToolAdapter = new RehabilitationToolAdapter(mContext, mData);
                // The tool adapter is told the keytype since it serves both "3" and every other
                // value.
                rehabilitationToolAdapter.setKeytype(keytype);
                cusScrollablePanel.setPanelAdapter(rehabilitationToolAdapter);
            } else {
                cusScrollablePanel.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case ARCHIVESCITIZEN_ARCHIVESDETAIL:
                // A business error only shows the server's message; the current rows are left as
                // they were.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case ARCHIVESCITIZEN_ARCHIVESDETAIL:
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        cusScrollablePanel = (CusScrollablePanel) findViewById(R.id.person_list);
        emptyView = (EmptyView) findViewById(R.id.empty);

        mLayout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    @Override
    public void setListener() {
        // The bottom bar is hidden and paging is disabled because the request has no page
        // parameter.
        mLlBottom.setVisibility(View.GONE);
        mLayout.setLoadmoreable(false);
        mLayout.setRefreshable(false);
    }
}
