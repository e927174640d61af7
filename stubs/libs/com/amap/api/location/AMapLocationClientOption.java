package com.amap.api.location;

/**
 * Stand-in for AMap's location options (the AMap location SDK is not served here).
 * The app only passes the default options on to the location client.
 */
public class AMapLocationClientOption {
}
