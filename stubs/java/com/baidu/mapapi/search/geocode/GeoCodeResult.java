/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode), not served
 * here: the answer to an address-to-point search, which the app never asks for.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
