/*
 * Part of the stand-in for the Baidu search SDK (com.baidu.mapapi.search), a search service that
 * can't be reached here: the small table of places the geocoder, nearby and suggestion searches
 * answer from. They lie within a few hundred metres of the location the location stand-in
 * reports (22.5431 N, 114.0579 E, 深圳市福田区), between that point and its bd09ll conversion.
 * Each place has a kind (小区, 写字楼, 学校 or other) that nearby keyword searches match.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {
    public static final String PROVINCE = "广东省";
    public static final String CITY = "深圳市";
    public static final String DISTRICT = "福田区";

    /** One row: name, kind, street, street number, latitude, longitude (bd09ll). */
    public static final class Place {
        public final String name;
        public final String kind;
        public final String street;
        public final String streetNumber;
        public final LatLng location;

        Place(String name, String kind, String street, String streetNumber, double lat, double lng) {
            this.name = name;
            this.kind = kind;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
        }

        public String address() {
            return PROVINCE + CITY + DISTRICT + street + streetNumber;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address();
            info.city = CITY;
            info.location = location;
            return info;
        }
    }

    public static final List<Place> PLACES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Place("福华新村小区", "小区", "福华三路", "12号", 22.5462, 114.0601),
            new Place("益田花园小区", "小区", "福华三路", "30号", 22.5471, 114.0622),
            new Place("会展中心写字楼", "写字楼", "福华三路", "111号", 22.5449, 114.0608),
            new Place("卓越大厦写字楼", "写字楼", "益田路", "6009号", 22.5458, 114.0630),
            new Place("福田实验学校", "学校", "福华三路", "20号", 22.5478, 114.0598),
            new Place("益田小学", "学校", "益田路", "5001号", 22.5452, 114.0625),
            new Place("福华三路公交站", "其他", "福华三路", "", 22.5465, 114.0612)
    ));

    private PlaceTable() {
    }

    /** Metres between two points (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** The places within radius metres of the point, nearest first. */
    public static List<Place> near(final LatLng point, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : PLACES) {
            if (distance(point, p.location) <= radius) found.add(p);
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }
}
