/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), not served here: the
 * icon of a marker, by resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
