/*
 * Stand-in for the Baidu map SDK's BaiduMapOptions (com.baidu.mapapi.map), not served here: the
 * options of a new MapView (none are used here).
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {
}
