package com.amap.api.location;

/**
 * Stand-in for AMap's location callback (the AMap location SDK is not served here).
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
