/* Stand-in for Google maps' CameraUpdateFactory (com.google.android.gms.maps): the served 17.0.0 needs AndroidX and can't live beside the support library. Only the members this app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
