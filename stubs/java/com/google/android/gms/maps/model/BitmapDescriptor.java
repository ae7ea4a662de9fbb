/* Stand-in for Google maps' BitmapDescriptor (com.google.android.gms.maps.model): the served 17.0.0 needs AndroidX and can't live beside the support library. A marker icon. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
