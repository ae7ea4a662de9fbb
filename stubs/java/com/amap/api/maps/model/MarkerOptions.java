/* Stand-in for AMap 3D maps' MarkerOptions (com.amap.api.maps.model), which no registry serves: a marker's position, title and icon; only the members this app calls. */
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean autoOverturnInfoWindow;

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

    public MarkerOptions autoOverturnInfoWindow(boolean autoOverturn) {
        this.autoOverturnInfoWindow = autoOverturn;
        return this;
    }
}
