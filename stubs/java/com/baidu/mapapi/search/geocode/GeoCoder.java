/*
 * Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode), a geocoding
 * service that can't be reached here. It answers from PlaceTable, on the main thread: the address
 * of a point is that of the nearest place (within 5 km; farther, or no point, is
 * RESULT_NOT_FOUND), and its POI list the places within 2 km, nearest first. The location of the
 * answer is the point asked.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = answer(option == null ? null : option.location);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static ReverseGeoCodeResult answer(LatLng point) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<PlaceTable.Place> around = point == null ? null : PlaceTable.near(point, 5000);
        if (around == null || around.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        PlaceTable.Place nearest = around.get(0);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = PlaceTable.PROVINCE;
        detail.city = PlaceTable.CITY;
        detail.district = PlaceTable.DISTRICT;
        detail.street = nearest.street;
        detail.streetNumber = nearest.streetNumber;
        result.addressDetail = detail;
        result.address = nearest.address();
        result.location = point;
        for (PlaceTable.Place p : PlaceTable.near(point, 2000)) {
            result.poiList.add(p.toPoiInfo());
        }
        return result;
    }
}
