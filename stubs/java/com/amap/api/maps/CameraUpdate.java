/* Stand-in for AMap 3D maps' CameraUpdate (com.amap.api.maps), which no registry serves: a camera target and zoom. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
