// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory (the real SDK is not served): makes camera updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return MapStatusUpdate.zoomTo(zoom);
    }

    public static MapStatusUpdate zoomIn() {
        return MapStatusUpdate.zoomBy(1f);
    }

    public static MapStatusUpdate zoomOut() {
        return MapStatusUpdate.zoomBy(-1f);
    }

    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return MapStatusUpdate.newLatLng(latLng);
    }

    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return MapStatusUpdate.newMapStatus(mapStatus);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return MapStatusUpdate.newLatLngBounds(bounds);
    }
}
