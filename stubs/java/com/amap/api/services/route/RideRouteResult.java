/* Stand-in for AMap search's RideRouteResult (com.amap.api.services.route), which no registry serves: the paths of a ride route search. */
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class RideRouteResult {

    private final List<RidePath> paths;

    RideRouteResult(RidePath path) {
        paths = Collections.singletonList(path);
    }

    public List<RidePath> getPaths() {
        return paths;
    }
}
