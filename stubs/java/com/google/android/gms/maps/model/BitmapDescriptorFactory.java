/* Stand-in for Google maps' BitmapDescriptorFactory (com.google.android.gms.maps.model): the served 17.0.0 needs AndroidX and can't live beside the support library. Only the members this app calls. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
