/*
 * Robolectric tests of the map screen, using AppTestBase's serve, start, find and idle helpers.
 * The first test serves three crossings, two of them close together, and follows one path of taps:
 * cluster, marker, info window, detail screen, then a marker whose crossing was removed from
 * app.crossingData, with a pause, stop and restart of the activity in between. The second test
 * changes the shadow location and network services one step at a time and runs reconnect after
 * each change, so each check depends on the settings left by the steps before it.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MapScreenTest extends AppTestBase {
    private static final String T = "2026-12-01T09:00:00Z";

    @Test
    public void tapsOpenTheInfoWindowZoomIntoAClusterAndOpenTheDetail() throws Exception {
        // About 400 m apart: one cluster at zoom 13, two markers at 14.
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, "", 30.3000, -97.7000, T),
                crossing(2, "Beta", "2 Pine St", true, "", 30.3036, -97.7000, T),
                crossing(3, "Gamma", "3 Elm St", false, "High water", 30.4000, -97.6000, T));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        MapView map = activity.findViewById(R.id.map);
        // Beta lies 0.0036° of latitude north of Alpha, about 0.0036 × 111 km ≈ 400 m, while Gamma
        // is 0.1° away on both axes, so two children are expected at start: the Alpha–Beta cluster
        // and Gamma's marker.
        assertEquals(2, map.getChildCount());

        // Taps the view showing "2", the size of that cluster; afterwards three children are
        // expected, one per crossing.
        find(map, "2").get(0).performClick();
        assertEquals(14f, activity.mapFragment.map.a().c_3, 0);
        assertEquals(3, map.getChildCount());
        // Leaving pauses the map; coming back resumes and reconnects it, and the camera stays where it was.
        controller.pause();
        assertFalse(((MapView.c) map.a.a).resumed);
        controller.stop().restart().start().resume();
        idle();
        assertTrue(((MapView.c) map.a.a).resumed);
        assertEquals(14f, activity.mapFragment.map.a().c_3, 0);

        find(map, "Alpha").get(0).performClick();
        // The info window is taken as the map's last child, so this relies on it being added after
        // the markers.
        View window = map.getChildAt(map.getChildCount() - 1);
        assertEquals(1, find(window, "Alpha").size());
        assertEquals(1, find(window, "1 Oak St").size());

        window.performClick();
        idle();
        assertEquals("Alpha", text(R.id.textDetailCrossingName));

        // A marker whose crossing has left the list tells so, and shows no other crossing.
        app.crossingData.crossings.remove(2);
        // remove(2) drops the third crossing served, Gamma, from the list while its marker stays
        // on the map, so tapping that marker finds no crossing.
        find(map, "Gamma").get(0).performClick();
        assertEquals("Could not get crossing data, something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), find(map.getChildAt(map.getChildCount() - 1), "Alpha"));
    }

    @Test
    public void onConnectedMovesTheCameraOrShowsWhatIsMissing() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""));
        start();
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(-97.75);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        reconnect();
        assertEquals(30.25, activity.mapFragment.map.a().b_3.b, 1e-9);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With both providers off, the location dialog appears; once only the network provider is
        // back on, that complaint goes away, so one enabled provider is enough.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        reconnect();
        assertEquals("Location services not enabled", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Network and location are now both missing, which gives the combined title.
        shadowOf(network).setActiveNetworkInfo(null);
        reconnect();
        assertEquals("Multiple problems detected", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        reconnect();
        assertEquals("No Internet connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Calls c() and then b() on the app's googleApiClient and then idles, so each check sees a
     * pass made after the latest shadow changes.
     */
    private void reconnect() {
        app.googleApiClient.c();
        app.googleApiClient.b();
        idle();
    }
}
