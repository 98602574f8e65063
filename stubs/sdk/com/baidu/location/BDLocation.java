// Stand-in for the Baidu location SDK's fix (com.baidu.location.BDLocation): Android's Location,
// handed on as it is (WGS84, not converted to Baidu coordinates).
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
