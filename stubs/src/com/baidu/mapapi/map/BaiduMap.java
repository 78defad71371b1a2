// Stand-in for the Baidu Map SDK's BaiduMap (the real SDK is not served): keeps overlays, camera, location data and the info window in memory.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is rendered. Everything the app puts on the map is kept so it can be read back, and a
 * marker tap can be simulated with {@link #performMarkerClick(Marker)}.
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private int mapType = MAP_TYPE_NORMAL;
    /** The real SDK opens on Tian'anmen, Beijing, at zoom 12. */
    private MapStatus mapStatus = new MapStatus(0f, new LatLng(39.914935, 116.403119), 0f, 12f);
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private InfoWindow infoWindow;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        int w = mapView != null ? mapView.getWidth() : 0;
        int h = mapView != null ? mapView.getHeight() : 0;
        mapStatus = update.applyTo(mapStatus, w, h);
        if (mapView != null) {
            mapView.onMapStatusChanged(mapStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("overlay options can not be null");
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** The markers currently on the map, oldest first. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            o.remove();
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Does what a tap on {@code marker} does: hands it to the marker click listener. Returns the
     * listener's answer, or false when there is no listener or the marker is not on this map.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker == null || onMarkerClickListener == null || !overlays.contains(marker)) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    public void showInfoWindow(InfoWindow window) {
        if (window == null) {
            return;
        }
        hideInfoWindow();
        infoWindow = window;
        if (mapView != null) {
            mapView.addInfoWindowView(window.getView());
        }
    }

    public void hideInfoWindow() {
        if (infoWindow == null) {
            return;
        }
        View view = infoWindow.getView();
        infoWindow = null;
        if (mapView != null) {
            mapView.removeInfoWindowView(view);
        }
    }

    /** The info window now shown, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
