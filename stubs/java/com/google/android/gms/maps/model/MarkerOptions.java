/* Stand-in for Google maps' MarkerOptions (com.google.android.gms.maps.model): the served 17.0.0 needs AndroidX and can't live beside the support library. A marker's position, title and icon; only the members this app calls. */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
