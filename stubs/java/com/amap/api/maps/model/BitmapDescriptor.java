/* Stand-in for AMap 3D maps' BitmapDescriptor (com.amap.api.maps.model), which no registry serves: a marker icon. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
