/* Stand-in for Google maps' OnMapReadyCallback (com.google.android.gms.maps): the served 17.0.0 needs AndroidX and can't live beside the support library. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
