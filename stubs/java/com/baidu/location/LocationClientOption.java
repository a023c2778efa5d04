/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), a host
 * location service not served here. Of the options, the coordinate type, the address switch and
 * the scan span change what LocationClient reports; the rest are kept only.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Battery_Saving
    }

    String coorType = "gcj02";
    boolean needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    /** "gcj02" (the default) or "bd09ll". */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** 0 or under 1000 ms: one fix per start; else a fix every scanSpan ms until stop. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setLocationNotify(boolean notify) {
    }
}
