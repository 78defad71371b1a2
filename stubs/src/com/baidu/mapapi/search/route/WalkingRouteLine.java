// Stand-in for the Baidu Map SDK's WalkingRouteLine (the real SDK is not served): element type of WalkingRouteResult (this stand-in never plans walking routes).
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
}
