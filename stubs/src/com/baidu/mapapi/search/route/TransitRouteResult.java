// Stand-in for the Baidu Map SDK's TransitRouteResult (the real SDK is not served): the plans found by a transit search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {

    private List<TransitRouteLine> routeLines;

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }

    void setRouteLines(List<TransitRouteLine> routeLines) {
        this.routeLines = routeLines;
    }
}
