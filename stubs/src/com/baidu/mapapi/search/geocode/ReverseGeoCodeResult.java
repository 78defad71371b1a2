// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (the real SDK is not served): the result type of a reverse lookup (this stand-in never makes one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
