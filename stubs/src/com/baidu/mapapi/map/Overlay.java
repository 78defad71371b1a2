// Stand-in for the Baidu Map SDK's Overlay (the real SDK is not served): something drawn on a BaiduMap, kept in the map's overlay list.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    private Bundle extraInfo;
    private int zIndex;
    private boolean visible = true;
    private boolean removed;
    BaiduMap map;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Takes the overlay off its map. Removing twice does nothing. */
    public void remove() {
        if (removed) {
            return;
        }
        removed = true;
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
