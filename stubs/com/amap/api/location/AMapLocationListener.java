// Stand-in for AMap's AMapLocationListener (location service): told each fix or failure.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
