/*
 * Robolectric tests that put the emulated phone at a fixed point with location on and granted,
 * then drive the app against the server replacement. The first test goes from a home schedule row
 * to the action page and into the place picker, where the PlacesNearby shadow names one place. It
 * picks that place and hands the picker's result back to the page by hand, then polls the server's
 * home index for the action. The second test sends a project with two actions, one placed just
 * north of the phone, and checks the next-action home after login. The setup runs before each test
 * and closeAll after it.
 */
package com.example.wegoal.ui.activity;

import static com.example.wegoal.AppDriver.call;
import static com.example.wegoal.AppDriver.homeIndex;
import static com.example.wegoal.AppDriver.idle;
import static com.example.wegoal.AppDriver.localAction;
import static com.example.wegoal.AppDriver.scheduleRow;
import static com.example.wegoal.AppDriver.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.example.wegoal.AppDriver;
import com.example.wegoal.R;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.ui.home.activity.HomeActivity;
import com.example.wegoal.utils.Config;
import com.ht.baselib.share.UserSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

/** Map and location: picking a place for an action, and the actions near the phone on the next-action home. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /**
     * The phone's position: the nearby action is placed relative to it, and it is the expected
     * stored LocationY (latitude) and LocationX (longitude).
     */
    private static final double LAT = 31.2304;
    private static final double LNG = 121.4737;

    private final AppDriver app = new AppDriver();
    private final Application application = RuntimeEnvironment.getApplication();

    /** The phone is at (LAT, LNG), with location on and permitted. */
    @Before
    public void phoneIsAtThePeoplesSquare() {
        // Both location permissions are granted on the shadow application, so checks for either of
        // them see it as held.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // Gives the fix the current time rather than leaving its time at zero.
        here.setTime(System.currentTimeMillis());
        // Both providers report enabled, but only the network provider gets a last known fix.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @After
    public void closeScreens() {
        // Runs after every test, including failed ones.
        app.closeAll();
    }

    /**
     * From an action's page the place picker centres on the phone, lists the places the geocoder
     * names there, and the one picked becomes the action's place, here and on the server.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = PlacesNearby.class)
    public void aPlacePickedOnTheMapBecomesTheActionsPlace() {
        HomeActivity home = app.loginAndOpenHome("13900005501", "见客户");
        long id = localAction("见客户").getId();
        // Static flag, set before tapping the row's third child (index 2) to open the action page.
        Config.onClickAction = true;
        scheduleRow(home, id).getChildAt(2).performClick();
        ActionActivity page = app.follow(home, ActionActivity.class);
        page.findViewById(R.id.location).performClick();
        // The picker was started for a result, and this same intent opens SelectAddressActivity
        // and is later used to route its result back.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        SelectAddressActivity map = app.open(SelectAddressActivity.class, pick.intent);
        // Waits until the geocoder shadow's place name is shown, since the shadow answers through
        // a listener.
        waitForText(map, "人民广场");
        ((ListView) map.findViewById(R.id.list)).performItemClick(null, 1, 1);
        // The picker finishes with result code 4, which is then passed to the page unchanged.
        assertEquals(4, shadowOf(map).getResultCode());
        shadowOf(page).receiveResult(pick.intent, 4, shadowOf(map).getResultIntent());

        ActionBean onServer = null;
        // At most 400 rounds, each idling once and then scanning the server's home index, stopping
        // at the first round where the action carries the picked place.
        for (int i = 0; i < 400 && onServer == null; i++) {
            idle();
            for (ActionBean a : homeIndex().getAction()) {
                // An earlier match is kept, and the result is replaced only when this row matches
                // on both id and place name.
                onServer = a.getId() == id && "人民广场".equals(a.getLocationName()) ? a : onServer;
            }
        }
        assertNotNull("the place did not reach the server", onServer);
        assertEquals(String.valueOf(LAT), onServer.getLocationY());
        assertEquals(String.valueOf(LNG), onServer.getLocationX());
        // The picked place must also reach the local database, not only the server.
        assertEquals("人民广场", SQL.getInstance().getAction(id).getLocationName());
    }

    /** On the next-action home an action whose place is within 300 m of the phone is listed under 附近. */
    @Test
    public void nextActionHomeListsTheActionsNearby() {
        app.register("13900005502", "secret55");
        JSONObject prefs = new JSONObject();
        prefs.put("UserId", UserSharedPreferences.getString("UserId"));
        prefs.put("Op", "7");
        prefs.put("IndexFlag", "1");
        // Sends Op "7" with IndexFlag "1"; after login this shows up as ISNEXT "1", checked below.
        call(BaseNetService::syncPreferencesgeneral, prefs);
        ProjectBean errands = new ProjectBean();
        // Throws NumberFormatException if registration stored no numeric UserId.
        errands.setUserId(Integer.parseInt(UserSharedPreferences.getString("UserId")));
        errands.setName("杂事");
        errands.setOp("1");
        long errandsId = AppDriver.created(BaseNetService::syncProject, errands);
        // the project's first action is its next action; the second, with a place nearby, is not
        sendAction("整理名片", (int) errandsId, "");
        sendAction("取快递", (int) errandsId, "菜鸟驿站");

        // Login comes after all data is sent, so home loads the project and both actions.
        HomeActivity home = app.login("13900005502", "secret55");
        assertEquals("1", UserSharedPreferences.getString("ISNEXT"));
        waitForText(home, "整理名片");
        waitForText(home, "附近");
        waitForText(home, "取快递");
    }

    private static void sendAction(String name, int projectId, String place) {
        ActionBean action = AppDriver.action(name, "0");
        action.setProjectId(projectId);
        action.setLocationName(place);
        // Adding 0.001 degree of latitude is about 111 m north of the phone, inside the 300 m
        // radius; with no place, both coordinates stay empty strings.
        action.setLocationY(place.isEmpty() ? "" : String.valueOf(LAT + 0.001));
        action.setLocationX(place.isEmpty() ? "" : String.valueOf(LNG));
        AppDriver.send(action);
    }

    /** The phone's geocoder service: at any point it names the People's Square there. */
    @Implements(Geocoder.class)
    public static class PlacesNearby {

        /**
         * Reports the geocoder as available.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            Address square = new Address(Locale.CHINA);
            square.setAddressLine(0, "人民广场");
            square.setLatitude(latitude);
            square.setLongitude(longitude);
            listener.onGeocode(Collections.singletonList(square));
        }
    }
}
