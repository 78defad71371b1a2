// Stand-in for the Baidu Map SDK's MapStatusUpdate (the real SDK is not served): a change to the map camera, applied by BaiduMap.setMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

public final class MapStatusUpdate {

    static final int ZOOM_TO = 1;
    static final int ZOOM_BY = 2;
    static final int NEW_LATLNG = 3;
    static final int NEW_MAP_STATUS = 4;
    static final int NEW_LATLNG_BOUNDS = 5;

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final int kind;
    private float zoom;
    private LatLng target;
    private MapStatus status;
    private LatLngBounds bounds;

    private MapStatusUpdate(int kind) {
        this.kind = kind;
    }

    static MapStatusUpdate zoomTo(float zoom) {
        MapStatusUpdate u = new MapStatusUpdate(ZOOM_TO);
        u.zoom = zoom;
        return u;
    }

    static MapStatusUpdate zoomBy(float amount) {
        MapStatusUpdate u = new MapStatusUpdate(ZOOM_BY);
        u.zoom = amount;
        return u;
    }

    static MapStatusUpdate newLatLng(LatLng target) {
        MapStatusUpdate u = new MapStatusUpdate(NEW_LATLNG);
        u.target = target;
        return u;
    }

    static MapStatusUpdate newMapStatus(MapStatus status) {
        MapStatusUpdate u = new MapStatusUpdate(NEW_MAP_STATUS);
        u.status = status;
        return u;
    }

    static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        MapStatusUpdate u = new MapStatusUpdate(NEW_LATLNG_BOUNDS);
        u.bounds = bounds;
        return u;
    }

    /**
     * The camera after this update, starting from {@code current}. The view size in pixels is
     * only used to fit bounds; 0 means "not laid out yet" and assumes a phone-sized view.
     */
    MapStatus applyTo(MapStatus current, int widthPx, int heightPx) {
        switch (kind) {
            case ZOOM_TO:
                return new MapStatus(current.rotate, current.target, current.overlook, clamp(zoom));
            case ZOOM_BY:
                return new MapStatus(current.rotate, current.target, current.overlook, clamp(current.zoom + zoom));
            case NEW_LATLNG:
                return target == null ? current
                        : new MapStatus(current.rotate, target, current.overlook, current.zoom);
            case NEW_MAP_STATUS:
                if (status == null) {
                    return current;
                }
                return new MapStatus(status.rotate, status.target != null ? status.target : current.target,
                        status.overlook, Float.isNaN(status.zoom) ? current.zoom : clamp(status.zoom));
            case NEW_LATLNG_BOUNDS:
                if (bounds == null) {
                    return current;
                }
                return new MapStatus(current.rotate, bounds.getCenter(), current.overlook,
                        fitZoom(bounds, widthPx, heightPx, current.zoom));
            default:
                return current;
        }
    }

    static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** At zoom z one pixel covers about 2^(18 - z) metres; pick the largest zoom that shows the box. */
    private static float fitZoom(LatLngBounds b, int widthPx, int heightPx, float fallback) {
        double w = DistanceUtil.getDistance(b.southwest, new LatLng(b.southwest.latitude, b.northeast.longitude));
        double h = DistanceUtil.getDistance(b.southwest, new LatLng(b.northeast.latitude, b.southwest.longitude));
        if (w <= 0 && h <= 0) {
            return fallback;
        }
        int vw = widthPx > 0 ? widthPx : 720;
        int vh = heightPx > 0 ? heightPx : 1280;
        double metresPerPixel = Math.max(w / vw, h / vh);
        double z = 18 - Math.log(metresPerPixel) / Math.log(2);
        return clamp((float) Math.floor(z * 2) / 2f);
    }
}
