/* Stand-in for Google maps' CameraUpdate (com.google.android.gms.maps): the served 17.0.0 needs AndroidX and can't live beside the support library. A camera target and zoom. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
