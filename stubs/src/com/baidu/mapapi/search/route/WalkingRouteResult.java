// Stand-in for the Baidu Map SDK's WalkingRouteResult (the real SDK is not served): result type of a walking search (this stand-in never makes one).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private List<WalkingRouteLine> routeLines;

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
