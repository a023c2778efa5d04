/*
 * Stand-in for the Baidu search SDK's SuggestionSearch (com.baidu.mapapi.search.sug), a search
 * service that can't be reached here. It answers, on the main thread, the PlaceTable places whose
 * name contains the typed text, when the city asked is empty or the table's city (深圳 or
 * 深圳市); none is RESULT_NOT_FOUND with a null list.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        String keyword = option == null || option.keyword == null ? "" : option.keyword.trim();
        String city = option == null || option.city == null ? "" : option.city;
        boolean cityMatches = city.isEmpty() || PlaceTable.CITY.startsWith(city) || city.startsWith(PlaceTable.CITY);
        if (!keyword.isEmpty() && cityMatches) {
            for (PlaceTable.Place p : PlaceTable.PLACES) {
                if (p.name.contains(keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = p.name;
                    info.city = PlaceTable.CITY;
                    info.district = PlaceTable.DISTRICT;
                    info.pt = p.location;
                    found.add(info);
                }
            }
        }
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allSuggestions = found;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }
}
