// Stand-in for the Baidu Map SDK's GeoCoder (the real SDK is not served): answers address lookups offline, from the address text.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * There is no geocoding service here, so an address is placed deterministically: the same
 * city + address always gives the same point, within about 6 km of the host's configured position
 * (system properties {@code stub.location.lat} / {@code stub.location.lng}, default Jinan). An
 * empty address is RESULT_NOT_FOUND. Like the real SDK the answer arrives later on the main
 * thread, so the listener may be set after {@link #geocode}.
 */
public class GeoCoder {

    private static final double DEFAULT_LAT = 36.65;
    private static final double DEFAULT_LNG = 117.12;
    private static final double SPREAD_DEGREES = 0.12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed) {
            throw new IllegalStateException("searcher has been destroyed");
        }
        if (option == null || option.address == null) {
            throw new IllegalArgumentException("option or address can not be null");
        }
        final GeoCodeResult result = lookUp(option.city, option.address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static GeoCodeResult lookUp(String city, String address) {
        GeoCodeResult result = new GeoCodeResult();
        String text = address.trim();
        if (text.length() == 0) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        int h = ((city == null ? "" : city.trim()) + "|" + text).hashCode();
        double dLat = ((h & 0xFFFF) / 65535.0 - 0.5) * SPREAD_DEGREES;
        double dLng = (((h >>> 16) & 0xFFFF) / 65535.0 - 0.5) * SPREAD_DEGREES;
        double lat = round6(property("stub.location.lat", DEFAULT_LAT) + dLat);
        double lng = round6(property("stub.location.lng", DEFAULT_LNG) + dLng);
        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.setLocation(new LatLng(lat, lng));
        result.setAddress(text);
        return result;
    }

    private static double property(String key, double fallback) {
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

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
