/*
 * Gets a one-shot device position through LocationManager. setAddressCallback stores the callback,
 * then either reports the newest last-known fix or requests one update from the first enabled
 * provider. onLocation reports the coordinates at once and the reverse-geocoded address later on
 * the main thread. getInstance keeps one shared instance, and each new callback replaces the old
 * one.
 */
package com.eltalin.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 系统定位：设置回调后取一次位置，回调坐标，再回调逆地理编码得到的地址
 */
public class LocationUtils {

    private static LocationUtils instance;

    private final Context context;
    private final LocationManager locationManager;
    private AddressCallback addressCallback;

    public interface AddressCallback {
        void onGetAddress(Address address);

        void onGetLocation(double lat, double lng);
    }

    private LocationUtils(Context context) {
        // The application context is kept so the shared instance never holds on to an Activity
        // passed in.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /**
     * 有最近位置时立即回调；否则等第一次定位结果
     */
    @SuppressLint("MissingPermission")
    public void setAddressCallback(AddressCallback callback) {
        this.addressCallback = callback;
        // Without either location permission the callback is still stored, but nothing is
        // reported.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location best = null;
        List<String> providers = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers. Among their last fixes, the one with
        // the latest getTime wins, e.g. a fix with time 2000 beats one with 1000.
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            onLocation(best);
        } else if (!providers.isEmpty()) {
            // minTime and minDistance of 0 ask for a fix as soon as one comes. The listener runs
            // on the main looper and unregisters itself on the first fix, so onLocation runs once.
            locationManager.requestLocationUpdates(providers.get(0), 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    locationManager.removeUpdates(this);
                    onLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }

    private void onLocation(final Location location) {
        if (addressCallback == null) {
            return;
        }
        addressCallback.onGetLocation(location.getLatitude(), location.getLongitude());
        // Copied to a final local so the address goes to the callback that got the coordinates,
        // even if setAddressCallback replaces it before geocoding finishes.
        final AddressCallback callback = addressCallback;
        // 逆地理编码可能走网络：在后台线程做，地址回到主线程回调
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one address is requested, and a null or empty list means
                    // onGetAddress is not called.
                    final List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGetAddress(addresses.get(0));
                            }
                        });
                    }
                } catch (IOException e) {
                    // 逆地理编码不可用时只回调坐标
                }
            }
        }).start();
    }
}
