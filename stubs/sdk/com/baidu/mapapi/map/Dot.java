/*
 * Stand-in for the Baidu Map SDK, which no registry here serves: a filled circle on the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Dot extends Overlay {
    LatLng center;
    int color;
    int radius;

    public int getColor() {
        return color;
    }
}
