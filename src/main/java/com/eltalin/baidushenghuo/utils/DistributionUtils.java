/*
 * Computes the great-circle distance in kilometres between two navigation points, using the
 * haversine formula on a sphere of radius 6378.137 km.
 */
package com.eltalin.baidushenghuo.utils;

import com.amap.api.navi.model.NaviLatLng;

/**
 * 两点间的直线距离
 */
public class DistributionUtils {

    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * 球面距离，单位公里
     */
    public static float getDistance(NaviLatLng start, NaviLatLng end) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
        // a is the haversine of the central angle; 2·asin(√a) turns it into radians, and
        // multiplying by the radius gives kilometres.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a)));
    }
}
