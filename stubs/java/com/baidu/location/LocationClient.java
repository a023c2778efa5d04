/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), a host location
 * service that can't run here. start() reports one fixed test location, on the main thread, to
 * every registered listener (again every scanSpan ms while started, when the option asks for a
 * scan span of 1000 ms or more). The fix: 22.5431 N, 114.0579 E (gcj02; converted when the option
 * asks for "bd09ll"), 广东省深圳市福田区福华三路, city 深圳市. The map search stand-ins
 * (com.baidu.mapapi.search.*) hold places around it.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    static final double TEST_LATITUDE = 22.5431;
    static final double TEST_LONGITUDE = 114.0579;
    static final String TEST_CITY = "深圳市";
    static final String TEST_STREET = "福华三路";
    static final String TEST_ADDRESS = "广东省深圳市福田区福华三路";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                main.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(report);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private BDLocation fix() {
        double lat = TEST_LATITUDE, lng = TEST_LONGITUDE;
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
            lng = z * Math.cos(theta) + 0.0065;
            lat = z * Math.sin(theta) + 0.006;
        }
        if (!option.needAddress) return new BDLocation(lat, lng, null, null, null);
        return new BDLocation(lat, lng, TEST_CITY, TEST_STREET, TEST_ADDRESS);
    }
}
