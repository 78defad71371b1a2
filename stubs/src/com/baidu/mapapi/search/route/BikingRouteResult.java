// Stand-in for the Baidu Map SDK's BikingRouteResult (the real SDK is not served): result type of a biking search (this stand-in never makes one).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {

    private List<BikingRouteLine> routeLines;

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
