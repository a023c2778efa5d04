/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu.mapapi.search.poi), not served
 * here: indoor places, which the app never asks for.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
