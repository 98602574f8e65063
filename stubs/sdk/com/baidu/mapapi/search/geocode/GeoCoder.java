// Stand-in for the Baidu search SDK's geocoder (com.baidu.mapapi.search.geocode.GeoCoder), which no
// registry serves. It hands the lookup to Android's Geocoder (with the context kept by
// SDKInitializer) and answers on the main thread: each address found is a PoiInfo named by its
// first address line; a failed lookup answers with a null list.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private static final int MAX_RESULTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    // Frees the geocoder: answers still on their way are no longer delivered.
    public void destroy() {
        listener = null;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        Context context = SDKInitializer.getContext();
        final LatLng ll = option.location;
        if (context == null || ll == null) {
            deliver(null);
            return false;
        }
        final Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(ll.latitude, ll.longitude, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    deliver(null);
                }
            });
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Address> addresses = null;
                    try {
                        addresses = geocoder.getFromLocation(ll.latitude, ll.longitude, MAX_RESULTS);
                    } catch (Exception e) {
                        // no address: answered with a null list
                    }
                    deliver(addresses);
                }
            }).start();
        }
        return true;
    }

    private void deliver(List<Address> addresses) {
        final List<PoiInfo> pois = addresses == null ? null : new ArrayList<PoiInfo>();
        if (addresses != null) {
            for (Address a : addresses) {
                String name = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                pois.add(new PoiInfo(name, new LatLng(a.getLatitude(), a.getLongitude())));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
                }
            }
        });
    }
}
