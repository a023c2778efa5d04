/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), not served here: a
 * change of the map's status; a null target keeps the current centre.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(target != null ? target : current.target, zoom);
    }
}
