// Stand-in for the Baidu Map SDK's Polyline (the real SDK is not served): a line overlay through a list of points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {

    private List<LatLng> points = Collections.emptyList();
    private int color;
    private int width;

    Polyline() {
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(points));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
