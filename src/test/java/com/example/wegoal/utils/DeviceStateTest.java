/*
 * Feeds the platform's connectivity and location services fixed states through their shadows and
 * checks the app's readings of them. The network test walks through no network, a disconnected
 * Wi-Fi, a connected Wi-Fi and a connected mobile link. The location test registers a listener,
 * switches the GPS provider on and checks both the direct reading and the callback.
 */
package com.example.wegoal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Network state (1 = offline: changes are queued for a later sync) and the location switch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineIsOneAndAnyConnectionIsNot() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing active network and one that is listed but disconnected both read as 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(1, NetUtil.getNetWorkStart(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(1, NetUtil.getNetWorkStart(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi reads 0 and a connected mobile link reads 2, so the value also tells
        // the kind of link.
        assertEquals(0, NetUtil.getNetWorkStart(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, NetUtil.getNetWorkStart(app));
    }

    @Test
    public void addressScreenHearsTheLocationSwitch() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers start off so that isOPen is false; turning on only GPS later is enough
        // for it to read true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertFalse(GpsUtil.isOPen(app));
        // A one-element array lets the anonymous listener store a value that the test reads
        // afterwards.
        final boolean[] heard = new boolean[1];
        GPS_Presenter presenter = new GPS_Presenter(app, new GPS_Interface() {
            @Override
            public void gpsSwitchState(boolean isOpen) {
                heard[0] = isOpen;
            }
        });
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Idling the main looper delivers the provider change to the presenter's listener before
        // the checks run.
        ShadowLooper.idleMainLooper();
        assertTrue(GpsUtil.isOPen(app));
        assertTrue(heard[0]);
        presenter.onDestroy();
    }
}
