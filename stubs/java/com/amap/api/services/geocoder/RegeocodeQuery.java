/* Stand-in for AMap search's RegeocodeQuery (com.amap.api.services.geocoder), which no registry serves: the point to reverse-geocode. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    /** radius (metres) and latLonType only narrow a real search; the stand-in answers from the point alone. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
