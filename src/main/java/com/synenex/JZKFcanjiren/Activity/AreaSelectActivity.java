/*
 * Lets the user drill down through three levels of area lists and returns the last tapped area's
 * code and name when the title bar's right button is pressed. Each level is loaded by a
 * TREECODEASYNCDATA request whose keytype param names the level. The success handler fills the
 * matching list, and freshData attaches a new adapter that carries the next level's keytype. A row
 * tap comes back through onAddress, which records keytype, areaCode and areaName, re-marks the
 * checked row and, below the last level, requests the tapped area's children; these three fields
 * drive both the next request and the returned result.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.synenex.JZKFcanjiren.Adapter.AddressAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AreaNode;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

public class AreaSelectActivity extends BaseActivity implements
        AddressAdapter.OnAddreddCallBack {

    private TitleView mTitleView;
    private AddressAdapter addressCityAdapter = null;
    private ArrayList<AreaNode> mCityData = new ArrayList<AreaNode>();
    private ListView mCityList = null;

    private AddressAdapter addressAreaAdapter = null;
    private ArrayList<AreaNode> mAreaData = new ArrayList<AreaNode>();
    private ListView mAreaList = null;

    private AddressAdapter addressStreetAdapter = null;
    private ArrayList<AreaNode> mStreetData = new ArrayList<AreaNode>();
    private ListView mStreetList = null;


    /**
     * Starting selection: the first request asks for the children of this code, and the right
     * button returns these values if no row has been tapped.
     */
    private String areaCode = "370000000000";
    private String areaName = "山东省";
    private String keytype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area_select);
        super.onCreate(savedInstanceState);
        getAreaList();
        goStatistics();
    }

    /**
     * Reports a view event for this screen, with the location parameters that LocationAddrUtil
     * supplies.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "AreaSelectActivity", map);
    }

    /**
     * Sends the current areaCode and keytype. The response handler reads keytype back from the
     * task's params, so each reply fills the level it was requested for.
     */
    public void getAreaList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        params.put("id", areaCode);
        params.put("keytype", keytype);
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.TREECODEASYNCDATA, params, AreaNode.class);
        executeRequest(task);
    }


    /**
     * Picks the list by the level the response was requested for. Each adapter is given the next
     * level ("2", "3", "4"), and that value comes back through onAddress when a row is tapped.
     */
    public void freshData(String type) {
        if ("1".equals(type)) {
            addressCityAdapter = new AddressAdapter(mContext, mCityData,
                    R.layout.item_address);
            addressCityAdapter.setKeytype("2");
            addressCityAdapter.setCallBack(this);
            mCityList.setAdapter(addressCityAdapter);
        } else if ("2".equals(type)) {
            addressAreaAdapter = new AddressAdapter(mContext, mAreaData,
                    R.layout.item_address);
            addressAreaAdapter.setKeytype("3");
            addressAreaAdapter.setCallBack(this);
            mAreaList.setAdapter(addressAreaAdapter);
        } else {
            addressStreetAdapter = new AddressAdapter(mContext, mStreetData,
                    R.layout.item_address);
            addressStreetAdapter.setKeytype("4");
            addressStreetAdapter.setCallBack(this);
            mStreetList.setAdapter(addressStreetAdapter);
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case TREECODEASYNCDATA:
                showProgress("请稍后", false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case TREECODEASYNCDATA:
                cancleProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case TREECODEASYNCDATA:
                // Unchecked cast: the task was built with AreaNode.class, so its result is read as
                // a list of AreaNode.
                DataParser<AreaNode> mResult = (DataParser<AreaNode>) object;
                // The level is taken from the request params, not from the keytype field, which
                // onAddress may have changed since the request was sent.
                if ("1".equals(task.getParamsMap().get("keytype"))) {
                    mCityData.clear();
                    mCityData.addAll(mResult.getObjects());
                } else if ("2".equals(task.getParamsMap().get("keytype"))) {
                    mAreaData.clear();
                    mAreaData.addAll(mResult.getObjects());
                    // Loading a new second-level list also empties the street list and refreshes
                    // its adapter, so streets of the previously chosen area do not stay on screen.
                    mStreetData.clear();
                    if (addressStreetAdapter != null) {
                        addressStreetAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any keytype other than "1" or "2" fills the street list; here that is "3",
                    // which the second-level adapter hands over.
                    mStreetData.clear();
                    mStreetData.addAll(mResult.getObjects());
                }
                // freshData receives the same keytype, so it rebuilds the adapter of exactly the
                // list just filled.
                freshData(task.getParamsMap().get("keytype"));
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case TREECODEASYNCDATA:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case TREECODEASYNCDATA:
                onResultShow(failedType);
                break;

            default:
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        mCityList = (ListView) findViewById(R.id.city);
        mAreaList = (ListView) findViewById(R.id.area);
        mStreetList = (ListView) findViewById(R.id.street);
    }

    @Override
    public void setListener() {
        mTitleView.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        }, new TitleView.RightListenner() {
            @Override
            public void RightSet() {
                // Returns whatever areaCode and areaName hold now: either the last tapped row at
                // any level or the initial values.
                Intent intent = new Intent();
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("areaName", areaName);
                AreaSelectActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 修改当前选中状态
     */
    public void updateCheckState() {
        // The tapped row is in the list one level above the keytype its adapter handed over. For
        // example, keytype "2" gives type "1" and marks the city list, "3" marks the area list,
        // and "4" falls through to the street list. Integer.parseInt would throw if keytype were
        // not a number.
        String type = String.valueOf(Integer.parseInt(keytype) - 1);
        ArrayList<AreaNode> mTempList = null;
        BaseAdapter baseAdapter = null;
        if ("1".equals(type)) {
            mTempList = mCityData;
            baseAdapter = addressCityAdapter;
        } else if ("2".equals(type)) {
            mTempList = mAreaData;
            baseAdapter = addressAreaAdapter;
        } else {
            mTempList = mStreetData;
            baseAdapter = addressStreetAdapter;
        }


        // Only rows whose id equals areaCode stay checked in the chosen list; rows in the other
        // two lists keep their earlier flags.
        if (mTempList != null) {
            for (AreaNode node : mTempList) {
                if (areaCode.equals(node.getId())) {
                    node.setCheck(true);
                } else {
                    node.setCheck(false);
                }
            }
        }
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAddress(AreaNode node, String keytype) {
        this.keytype = keytype;
        areaCode = node.getId();
        areaName = node.getName();
        node.setCheck(true);
        updateCheckState();
        // A row in the street list carries keytype "4", which has no further level, so no request
        // is made and the selection waits for the right button.
        if (!"4".equals(keytype)) {
            getAreaList();
        }
    }

}
