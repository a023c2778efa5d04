/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), not served here: what
 * can be added to a map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
