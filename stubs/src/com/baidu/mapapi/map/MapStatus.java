// Stand-in for the Baidu Map SDK's MapStatus (the real SDK is not served): where the camera looks (centre, zoom, rotation, tilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final float rotate;
    public final LatLng target;
    public final float overlook;
    public final float zoom;

    MapStatus(float rotate, LatLng target, float overlook, float zoom) {
        this.rotate = rotate;
        this.target = target;
        this.overlook = overlook;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom + ", rotate: " + rotate + ", overlook: " + overlook;
    }

    public static final class Builder {
        private float rotate;
        private LatLng target;
        private float overlook;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder(MapStatus status) {
            if (status != null) {
                rotate = status.rotate;
                target = status.target;
                overlook = status.overlook;
                zoom = status.zoom;
            }
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder overlook(float overlook) {
            this.overlook = overlook;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Fields left unset (null target, NaN zoom) keep the map's current value when applied. */
        public MapStatus build() {
            return new MapStatus(rotate, target, overlook, zoom);
        }
    }
}
