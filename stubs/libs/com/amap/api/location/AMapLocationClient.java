package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's location client (the AMap location SDK is not served here): a location
 * device that reports Android's last known location (the newest of all providers), with the
 * province, city and district the Geocoder finds for it; when there is none it reports
 * {@link AMapLocation#ERROR_CODE_FAILURE_LOCATION}. The result goes to the listener on the main
 * thread, once per startLocation().
 */
public class AMapLocationClient {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption;
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        final AMapLocation result = locate();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onLocationChanged(result);
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }

    private AMapLocation locate() {
        Location last = null;
        try {
            LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            last = null;
        }
        if (last == null) {
            AMapLocation failed = new AMapLocation(LocationManager.PASSIVE_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("定位失败");
            return failed;
        }
        AMapLocation located = new AMapLocation(last);
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    located.setProvince(address.getAdminArea());
                    located.setCity(address.getLocality());
                    located.setDistrict(address.getSubLocality());
                }
            }
        } catch (Exception e) {
            // no place names: the location alone is reported
        }
        return located;
    }
}
