// Stand-in for the Baidu search SDK's geocoding result (com.baidu.mapapi.search.geocode.GeoCodeResult).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
