// Stand-in for the Baidu Map SDK's IndoorRouteResult (the real SDK is not served): result type of a search this stand-in never makes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
