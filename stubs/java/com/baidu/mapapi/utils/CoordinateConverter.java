/*
 * Stand-in for the Baidu map SDK's CoordinateConverter (com.baidu.mapapi.utils), not served here:
 * converts a COMMON (gcj02) point to the map's own bd09ll coordinates with the usual published
 * offset formula.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        COMMON
    }

    private LatLng source;
    private CoordType from;

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public LatLng convert() {
        if (source == null || from == null) return null;
        double x = source.longitude, y = source.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
