// Stand-in for the Baidu Location SDK's LocationClientOption (the real SDK is not served): how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean openGps;
    boolean isNeedAddress;

    public LocationClientOption() {
    }

    public LocationClientOption(LocationClientOption other) {
        locationMode = other.locationMode;
        coorType = other.coorType;
        scanSpan = other.scanSpan;
        openGps = other.openGps;
        isNeedAddress = other.isNeedAddress;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** "gcj02", "bd09" or "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes; this stand-in reports a single fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Without this the fixes carry no address, city, province, district or street. */
    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
