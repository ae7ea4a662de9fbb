/* Stand-in for Google maps' LatLng (com.google.android.gms.maps.model): the served 17.0.0 needs AndroidX and can't live beside the support library. A point in degrees. */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
