/*
 * Runs one Baidu location fix at a time through a single shared instance. startLocation first
 * tears down any earlier client, then builds a new LocationClient on the application context with
 * a zero scan span and registers the kept listener. The SDK callback passes the result to
 * saveLocation, which writes city, district and street through SharedPreferencedUtils and posts
 * the success event on the main thread. locationClient is null whenever no fix is pending, while
 * mContext keeps its last value after endLocation.
 */
package com.synenex.JZKFcanjiren.Utils.locationUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 百度定位（单次定位）。定位到地址后把市、区县、街道存入 SharedPreferences（"city"、"district"、
 * "street"），并在主线程发送 MessageEvent(LOCATION_SUCCESS = 4096)，首页据此显示所在区县。
 */
public class BaseLocation {

    /**
     * Created lazily by getInstance; the synchronized accessor keeps two threads from building
     * separate instances.
     */
    private static BaseLocation instance = null;

    private LocationClient locationClient = null;
    /**
     * The application context, not the caller's, so saveLocation can still reach preferences after
     * the starting activity is gone.
     */
    private Context mContext = null;

    /**
     * One listener object for the instance's whole life, so endLocation can unregister the same
     * object startLocation registered.
     */
    private final BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            saveLocation(location);
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    private BaseLocation() {
    }

    public static synchronized BaseLocation getInstance() {
        if (instance == null) {
            instance = new BaseLocation();
        }
        return instance;
    }

    /**
     * 开始定位（需已获得定位权限）。再次调用时先停止上一次定位，重新定位一次。
     */
    public void startLocation(Context context) {
        // Stopping and unregistering the previous client first means that calling startLocation
        // twice never leaves two clients delivering to the same listener.
        endLocation();
        mContext = context.getApplicationContext();
        locationClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);// 需要地址信息
        option.setScanSpan(0);// 只定位一次
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * 停止定位并释放 LocationClient
     */
    public void endLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Runs on whatever thread the SDK delivers on, which is why the event post below checks the
     * looper.
     */
    private void saveLocation(BDLocation location) {
        // 没有解析出城市（定位失败或没有地址信息）时保留上次的结果
        if (location == null || mContext == null || TextUtils.isEmpty(location.getCity())) {
            return;
        }
        SharedPreferencedUtils spUtils = SharedPreferencedUtils.getInstance(mContext);
        // nullToEmpty stores a missing district or street as "", so a fix with a city but no
        // street overwrites the previous street with an empty value.
        spUtils.putString("city", nullToEmpty(location.getCity()));
        spUtils.putString("district", nullToEmpty(location.getDistrict()));
        spUtils.putString("street", nullToEmpty(location.getStreet()));
        // 订阅者直接操作界面，所以在主线程发送
        final MessageEvent event = new MessageEvent("定位成功", NewHYConfig.LOCATION_SUCCESS);
        // Posts directly when already on the main thread; otherwise a Handler bound to the main
        // looper queues the post there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventBus.getDefault().post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(event);
                }
            });
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
