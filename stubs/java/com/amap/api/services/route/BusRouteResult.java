/* Stand-in for AMap search's BusRouteResult (com.amap.api.services.route), which no registry serves: only named by the app's search listeners; this stand-in never searches this kind of route. */
package com.amap.api.services.route;

public class BusRouteResult {
}
