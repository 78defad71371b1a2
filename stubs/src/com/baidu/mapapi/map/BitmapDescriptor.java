// Stand-in for the Baidu Map SDK's BitmapDescriptor (the real SDK is not served): names the drawable a marker is drawn with.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource this descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
