/*
 * Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi), a search service
 * that can't be reached here. A nearby search answers, on the main thread, the PlaceTable places
 * within the radius of the point whose kind or name contains the keyword, nearest first; none (or
 * no point) is RESULT_NOT_FOUND with a null list.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = new PoiResult();
        List<PoiInfo> found = new ArrayList<>();
        if (option != null && option.location != null) {
            String keyword = option.keyword == null ? "" : option.keyword;
            for (PlaceTable.Place p : PlaceTable.near(option.location, option.radius)) {
                if (p.kind.contains(keyword) || p.name.contains(keyword)) found.add(p.toPoiInfo());
            }
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = found;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
