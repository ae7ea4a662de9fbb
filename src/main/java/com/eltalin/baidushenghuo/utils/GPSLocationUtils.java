/*
 * Fills two shared static coordinates from the newest last-known fix across all enabled providers,
 * without requesting new updates. Both values are reset to 0 first, so after a call 0,0 means
 * there was no permission or no cached fix. Reads made before initLocation runs also see 0.
 */
package com.eltalin.baidushenghuo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * 系统定位：取各定位源最近一次的位置，没有位置时经纬度为 0
 */
public class GPSLocationUtils {

    public static double latitude = 0.0;
    public static double longitude = 0.0;

    public static void initLocation(Context context) {
        latitude = 0.0;
        longitude = 0.0;
        // Either fine or coarse permission is enough; with neither, the method returns and leaves
        // 0,0.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and any of them may have no cached location and return
        // null.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The newest fix wins by timestamp, whatever its accuracy or provider.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }
}
