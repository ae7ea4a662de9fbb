/* Stand-in for Google maps' UiSettings (com.google.android.gms.maps): the served 17.0.0 needs AndroidX and can't live beside the support library. Only the members this app calls. */
package com.google.android.gms.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
