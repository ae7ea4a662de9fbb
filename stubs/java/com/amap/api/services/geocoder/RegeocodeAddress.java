/* Stand-in for AMap search's RegeocodeAddress (com.amap.api.services.geocoder), which no registry serves: only the members this app calls. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
