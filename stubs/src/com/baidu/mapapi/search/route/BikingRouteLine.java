// Stand-in for the Baidu Map SDK's BikingRouteLine (the real SDK is not served): element type of BikingRouteResult (this stand-in never plans biking routes).
package com.baidu.mapapi.search.route;

public class BikingRouteLine {
}
