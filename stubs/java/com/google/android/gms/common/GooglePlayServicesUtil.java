/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (com.google.android.gms.common): the served maps
 * 17.0.0 needs AndroidX and can't live beside the support library. The map stand-in needs no Play services,
 * so they count as available: the callers then open the map, which their screens need (with anything else
 * they show only an error dialog and keep a null map). Only the members this app calls.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
