/*
 * Stand-in for the Baidu Map SDK, which no registry here serves: converts a point to Baidu's
 * coordinates. Here the conversion is the identity: the point comes back unchanged.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private LatLng coord;
    private CoordType from;

    public enum CoordType {
        GPS
    }

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        return coord == null ? null : new LatLng(coord.latitude, coord.longitude);
    }
}
