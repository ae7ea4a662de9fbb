/* Stand-in for AMap search's GeocodeResult (com.amap.api.services.geocoder), which no registry serves: only named by the app's geocode listener; this stand-in never does forward geocoding. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
