/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), a host location service
 * not served here: one location fix with its address.
 */
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String street;
    private final String addrStr;

    BDLocation(double latitude, double longitude, String city, String street, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.street = street;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    /** The full address (city and street too are null when the option did not ask for addresses). */
    public String getAddrStr() {
        return addrStr;
    }
}
