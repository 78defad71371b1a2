// Stand-in for the Baidu Map SDK's OverlayOptions (the real SDK is not served): the description of an overlay before it is added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Builds the overlay this description stands for; BaiduMap.addOverlay attaches it. */
    abstract Overlay createOverlay();
}
