/* Stand-in for the AMap location client (com.amap.api:location, served, but its fix comes from the device and
 * AMap's servers and it yields none under Robolectric), with its fix, option and listener classes beside it: only
 * the members this app calls. The fix comes from the setting kujiang.location, "lat,lng,province,city,district";
 * without it the device has no fix. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private AMapLocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Answers once on the main thread, as the client does. */
    public void startLocation() {
        final AMapLocationListener l = listener;
        if (l == null) {
            return;
        }
        final AMapLocation location = new AMapLocation("lbs");
        String[] fix = System.getProperty("kujiang.location", "").split(",");
        if (fix.length == 5) {
            location.setLatitude(Double.parseDouble(fix[0].trim()));
            location.setLongitude(Double.parseDouble(fix[1].trim()));
            location.setProvince(fix[2].trim());
            location.setCity(fix[3].trim());
            location.setDistrict(fix[4].trim());
            location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        } else {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onLocationChanged(location);
            }
        });
    }

    /** A fix not yet handed over is dropped. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
