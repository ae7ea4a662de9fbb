/* Stand-in for Google maps' MapsInitializer (com.google.android.gms.maps): the served 17.0.0 needs AndroidX and can't live beside the support library. Only the members this app calls. */
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    /** The map stand-in has nothing to load before use. */
    public static void initialize(Context context) {
    }
}
