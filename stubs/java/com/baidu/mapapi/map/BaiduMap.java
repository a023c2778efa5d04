/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), a map renderer and tile
 * service that can't run here. It draws nothing but keeps the map's state: type, status (centre
 * and zoom), overlays. setMapStatus changes the status at once and quietly; animateMapStatus moves
 * it as a user's drag would, telling the OnMapStatusChangeListener, on the main thread,
 * onMapStatusChangeStart, onMapStatusChange and onMapStatusChangeFinish with the new status.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus.Builder().build();
    private MyLocationConfiguration myLocationConfiguration;
    private boolean myLocationEnabled;
    private OnMapTouchListener touchListener;
    private OnMapStatusChangeListener statusListener;

    BaiduMap() {
    }

    /** Handed the touches the MapView receives. */
    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) return;
        final MapStatus from = status;
        final MapStatus to = update.applyTo(status);
        status = to;
        main.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) return;
                l.onMapStatusChangeStart(from);
                l.onMapStatusChange(to);
                l.onMapStatusChangeFinish(to);
            }
        });
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }
}
