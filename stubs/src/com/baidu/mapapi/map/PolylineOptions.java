// Stand-in for the Baidu Map SDK's PolylineOptions (the real SDK is not served): builder for a Polyline.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;
    private Bundle extraInfo;
    private int zIndex;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public PolylineOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null) {
            throw new IllegalStateException("when you add polyline, you must set the points");
        }
        Polyline polyline = new Polyline();
        polyline.setPoints(points);
        polyline.setColor(color);
        polyline.setWidth(width);
        polyline.setExtraInfo(extraInfo);
        polyline.setZIndex(zIndex);
        return polyline;
    }
}
