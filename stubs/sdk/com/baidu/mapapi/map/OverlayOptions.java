/*
 * Stand-in for the Baidu Map SDK, which no registry here serves: the description of something to
 * draw on the map; BaiduMap turns it into its Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
