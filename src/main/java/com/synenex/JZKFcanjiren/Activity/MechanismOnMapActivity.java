/*
 * Shows organizations fetched from the server as markers on a Baidu map centered on the device's
 * location. onCreate sets up the location options, starts a location request and loads the first
 * page of results. The search screen returns filter parameters that replace the stored filters and
 * trigger a reload. Each successful response replaces the list and redraws every marker, and each
 * marker carries its bean in an extra bundle that onMarkerClick reads to open an info window.
 * Location listening and the map view are released in onDestroy.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.InfoWindowView;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

public class MechanismOnMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, InfoWindowView.OnInfoWindowCall {
    /**
     * Request code for MechanismSearchActivity, matched in onActivityResult.
     */
    public static final int REQUEST_SEARCH = 1;
    /**
     * Zoom level used both when centering on the device and when centering on a tapped marker.
     */
    private static int ZOOM = 11;
    private LocationClient mLocationClient = null;
    private MyLocationListener myListener = null;
    private LocationClientOption option = null;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TitleView mTitleView;
    /**
     * Stays empty unless a search result supplies its own orgType, because paramsSearch is merged
     * in after this value.
     */
    private String orgType = "";
    private ArrayList<MechanismBean> data = new ArrayList<>();
    /**
     * Filters from the last search; starts empty and is replaced as a whole, not merged, by each
     * new search result.
     */
    private HashMap<String, String> paramsSearch = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mechanism_on_map);
        super.onCreate(savedInstanceState);
        mMapView = (MapView) findViewById(R.id.mmap);
        mBaiduMap = mMapView.getMap();
        // setConfig has to run before startLocation, because startLocation hands the option built
        // there to the client.
        setConfig();
        startLocation();
        getOrgList();
        //统计
        goStatistics();
    }

    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "MechanismOnMapActivity", map);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the current filters and markers as they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    // Expects the search screen to return its filters as a serializable HashMap
                    // under the key params.
                    paramsSearch = (HashMap<String, String>) data.getSerializableExtra("params");
                    getOrgList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置基本参数
     */
    public void setConfig() {
        if (option == null) {
            option = new LocationClientOption();
        }

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        // A scan span of 0 asks for a single location fix rather than periodic updates, so the map
        // is centered once per request.
        option.setScanSpan(0);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Marker taps are routed to onMarkerClick below.
        mBaiduMap.setOnMarkerClickListener(this);
    }

    public void startLocation() {
        // A new client is created on every call, while the listener object is created once and
        // then reused.
        mLocationClient = new LocationClient(mContext);
        mLocationClient.setLocOption(option);
        if (myListener == null) {
            myListener = new MyLocationListener(mContext);
        }
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    public void endLocation() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    /**
     * 监听函数，地图中间Marker事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // freshData attached the bean under the key bean when it built this marker.
        MechanismBean bean = (MechanismBean) marker.getExtraInfo().getSerializable("bean");
        InfoWindowView infoWindowView = new InfoWindowView(mContext, bean);
        infoWindowView.setOnInfoWindowCall(this);
        // Anchored at the marker's position with a y offset of 0; the window view calls onClose to
        // hide it.
        InfoWindow mInfoWindow = new InfoWindow(infoWindowView, marker.getPosition(), 0);
        mBaiduMap.showInfoWindow(mInfoWindow);

        MapStatus mMapStatus = new MapStatus.Builder().target(marker.getPosition()).zoom(ZOOM).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);//移动地图到中心

        // Returning false reports the tap to the map as not consumed.
        return false;
    }

    @Override
    public void onClose() {
        if (mBaiduMap != null) {
            mBaiduMap.hideInfoWindow();
        }
    }

    public void getOrgList() {
        // Requests page 1 with 20 items; for example, a search returning orgType 2 sends orgType
        // 2, pageNo 1 and pageSize 20.
        HashMap<String, String> params = new HashMap<>();
        params.put("orgType", orgType);
        params.put("pageNo", String.valueOf("1"));
        params.put("pageSize", String.valueOf(20));
        // Merged last, so any key the search returns overrides the defaults above, pageNo and
        // pageSize included.
        params.putAll(paramsSearch);

        NewHYTask task = new CommonDataListTask<>(RequestServiceList.REHABORG_ORGLIST, params, MechanismBean.class);
        executeRequest(task);
    }

    class MyLocationListener implements BDLocationListener {
        private Context mContext = null;

        public MyLocationListener(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a real fix moves the map; an error type carries no usable position.
            if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation
                    || location.getLocType() == BDLocation.TypeCacheLocation)) {
                // Accuracy comes from the fix radius, while the direction is fixed at 90.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(90)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();

                mBaiduMap.setMyLocationData(locData);//设置定位数据

                // Recenters the map on the fix at the shared ZOOM level.
                LatLng cenpt = new LatLng(location.getLatitude(), location.getLongitude());//定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(ZOOM).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.setMapStatus(mMapStatusUpdate);//移动地图到中心
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates after the base teardown, then turns off the location layer and
        // destroys the map view, each step guarded against null.
        endLocation();
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                showProgress("请稍后", false);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                cancleProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                DataParser<MechanismBean> mResult = (DataParser<MechanismBean>) object;
                ArrayList<MechanismBean> lists = mResult.getObjects();
                // Cleared before filling so a reload replaces the list instead of appending to it;
                // a null list leaves the map with no markers.
                data.clear();
                if (lists != null) {
                    data.addAll(lists);
                }
                freshData();
                break;

            default:
                break;
        }
    }

    public void freshData() {
        // Removes every existing overlay first, so markers from an earlier filter do not remain.
        mBaiduMap.clear();
        for (int i = 0; i < data.size(); i++) {
            // Coordinates arrive as strings, and a missing or non-numeric value makes parseDouble
            // throw.
            LatLng point = new LatLng(Double.parseDouble(data.get(i).getLatitude()), Double.parseDouble(data.get(i).getLongitude()));
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.index_loc);
            Bundle bundle = new Bundle();
            // The bean is attached so that onMarkerClick can build the info window without another
            // request.
            bundle.putSerializable("bean", data.get(i));
            OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).extraInfo(bundle);
            mBaiduMap.addOverlay(option);
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                // When the server rejects the list request, its message is shown as it arrives.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
                // Transport failures go to the shared handler with their failure type.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        // Turns on the right-side search icon, which setListener wires to the search screen.
        mTitleView.setSearchVisivle(true);
        mTitleView.setRightImg(R.mipmap.iv_search);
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
                Intent intent = new Intent(mContext, MechanismSearchActivity.class);
                // Opened for a result so that onActivityResult receives the filters under
                // REQUEST_SEARCH.
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
    }
}
