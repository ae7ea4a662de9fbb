/* Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the served maps 17.0.0 needs AndroidX and can't live beside the support library. Only the members this app calls. */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
