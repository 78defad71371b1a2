// Stand-in for the Baidu Location SDK's LocationClient (the real SDK is not served): reports a position taken from Java system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no location service here. start() reports one fix to the registered listeners on the
 * main thread. The fix comes from system properties, defaulting to central Jinan:
 * <ul>
 * <li>{@code stub.location.lat}, {@code stub.location.lng} (36.65, 117.12)</li>
 * <li>{@code stub.location.city} ("济南市"), {@code stub.location.addr} (an address in Jinan),
 * {@code stub.location.province}, {@code stub.location.district}, {@code stub.location.street}</li>
 * <li>{@code stub.location.type}: the BDLocation loc type (161, a network fix; 167 is a server
 * error)</li>
 * </ul>
 */
public final class LocationClient {

    private static final double DEFAULT_LAT = 36.65;
    private static final double DEFAULT_LNG = 117.12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation(option);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            throw new IllegalStateException("please set a non-null listener");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts locating; calling it again while started does nothing. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation currentLocation(LocationClientOption option) {
        BDLocation location = new BDLocation();
        int type = (int) number("stub.location.type", BDLocation.TypeNetWorkLocation);
        location.setLocType(type);
        if (type == BDLocation.TypeServerError) {
            return location;
        }
        location.setLatitude(number("stub.location.lat", DEFAULT_LAT));
        location.setLongitude(number("stub.location.lng", DEFAULT_LNG));
        location.setRadius(30f);
        if (option.isNeedAddress) {
            boolean defaultCity = System.getProperty("stub.location.city") == null;
            String province = text("stub.location.province", defaultCity ? "山东省" : "");
            String city = text("stub.location.city", "济南市");
            String district = text("stub.location.district", defaultCity ? "历下区" : "");
            String street = text("stub.location.street", defaultCity ? "泉城路" : "");
            location.setProvince(province);
            location.setCity(city);
            location.setDistrict(district);
            location.setStreet(street);
            location.setAddrStr(text("stub.location.addr", "中国" + province + city + district + street));
        }
        return location;
    }

    private static String text(String key, String fallback) {
        String value = System.getProperty(key);
        return value == null ? fallback : value;
    }

    private static double number(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
