// Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient), which no registry
// serves. It hands on to Android's LocationManager: start() answers with the last known fix, then
// with updates of the GPS provider (setOpenGps(true)) or the network one, or else any enabled
// provider; one fix when the scan span is 0, otherwise one every scan span. Fixes come on the main
// thread; without location permission or provider none come.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan <= 0) {
                stop();
            }
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(new BDLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (manager == null) {
            return;
        }
        String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            if (!manager.isProviderEnabled(provider)) {
                List<String> enabled = manager.getProviders(true);
                if (enabled.isEmpty()) {
                    return;
                }
                provider = enabled.get(0);
            }
            final Location last = manager.getLastKnownLocation(provider);
            manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates, Looper.getMainLooper());
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updates.onLocationChanged(last);
                    }
                });
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }
}
