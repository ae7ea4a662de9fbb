/* Stand-in for AMap 3D maps' UiSettings (com.amap.api.maps), which no registry serves: only the members this app calls. */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
