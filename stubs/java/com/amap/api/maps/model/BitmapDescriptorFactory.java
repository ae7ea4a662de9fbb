/* Stand-in for AMap 3D maps' BitmapDescriptorFactory (com.amap.api.maps.model), which no registry serves: only the members this app calls. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
