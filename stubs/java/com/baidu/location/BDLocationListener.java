/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), a host location
 * service not served here: what LocationClient reports fixes to.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
