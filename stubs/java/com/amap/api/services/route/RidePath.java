/* Stand-in for AMap search's RidePath (com.amap.api.services.route), which no registry serves: a path's length in metres. */
package com.amap.api.services.route;

public class RidePath {

    private final float distance;

    RidePath(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
}
