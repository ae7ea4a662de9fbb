/* Stand-in for AMap 3D maps' CameraUpdateFactory (com.amap.api.maps), which no registry serves: only the members this app calls. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
