/*
 * Shows crossings from the shared app data as clustered markers on a map, and centres the map on
 * the device location when it can. The Bundle-taking a method builds a location request and a
 * location API client kept on App, then starts connecting it; a_ runs once the client connects,
 * checks location providers and network, and either moves the camera or shows an alert. When the
 * map callback arrives it stores map, restores the camera from app.crossingData.settings, and
 * wires a cluster manager with a custom renderer, an info window adapter and this fragment as
 * listener. refreshCrossingMap rebuilds the cluster items from the crossing list, and does nothing
 * until both the map exists and the data is marked ready. The pause handler writes the camera back
 * into the same settings, and a click on an item's info window opens a CrossingDetailFragment in a
 * fragment transaction.
 */
package io.solvirex.solvirex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.a.b$2;
import com.google.android.gms.a.b$3;
import com.google.android.gms.a.b$4;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.a.af;
import com.google.android.gms.maps.a.w;
import com.google.android.gms.maps.a.y;
import com.google.android.gms.maps.c$2;
import com.google.android.gms.maps.c$3;
import com.google.android.gms.maps.c$4;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.a.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static io.solvirex.solvirex.CrossingHelper.debugLog;

/**
 * Fields are filled in stages: app when the Bundle-taking a method runs, mapView and toolbar when
 * the view is built, and map and clusterManager only once the map callback arrives, so code
 * reading map must allow for null. The interface methods below are told apart only by their
 * parameter types.
 */
public final class CrossingMapFragment extends android.support.v4.app.i implements
        com.google.android.gms.common.api.c.b, com.google.android.gms.common.api.c.c_2,
        com.google.android.gms.maps.e,
        com.google.maps.android.a.c.b<CrossingClusterItem>,
        com.google.maps.android.a.c.d<CrossingClusterItem>,
        com.google.maps.android.a.c.e {

    /**
     * Null until the map callback stores it; refreshCrossingMap, the pause handler and a_ each
     * check it before use.
     */
    com.google.android.gms.maps.c map;

    LocationRequest locationRequest;
    /**
     * The same value becomes both the interval and the fastest interval of locationRequest, so
     * with 300000 updates are asked for every five minutes and no more often. It is static and not
     * final, so a change only affects requests built after it.
     */
    static int updateInterval = 300000;  //milliseconds, 1000=1sec, 180000=3mins, 300000=5mins, 600000=10mins
    private App app;
    private Toolbar toolbar;
    private MapView mapView;
    com.google.maps.android.a.c<CrossingClusterItem> clusterManager;
    /**
     * Holds the last cluster item clicked; the info window adapter reads it instead of its marker
     * argument, so it must be set before any window is built.
     */
    private CrossingClusterItem selectedItem;

    @Override
    public final void a(Bundle savedInstanceState) {

            //Store app in local property for easy access
            this.app = (App) this.g().getApplication();
            // app is assigned before this first log because every debugLog call in the class reads
            // app.debug.
            debugLog(this.app.debug, "Map:onCreate", "ENTER");

            super.a(savedInstanceState);

            //Setup location interval settings
            this.locationRequest = new LocationRequest();
            this.locationRequest.b = 104; //Use power-lite version

            //Get update at regular times
            long interval = updateInterval;
            // Each interval is passed to the static LocationRequest.a before it is assigned; the
            // call's result is not used.
            LocationRequest.a(interval);
            this.locationRequest.c = interval;
            // While e is still false, d follows the interval at one sixth: 300000 / 6.0 gives
            // 50000. The next block then overwrites d, so the final fastest interval is 300000.
            if (!this.locationRequest.e) {
                this.locationRequest.d = (long) (this.locationRequest.c / 6.0);
            }

            //Get update at at exactly every time
            long fastestInterval = updateInterval;
            LocationRequest.a(fastestInterval);
            // e is set to true alongside d, so if the one-sixth rule above ran again it would
            // leave d untouched.
            this.locationRequest.e = true;
            this.locationRequest.d = fastestInterval;

        /* Setup GoogleApi to retrieve location updates and register this
         * fragment as a listener for connection event callbacks */
            com.google.android.gms.common.api.c.a_2 builder =
                    new com.google.android.gms.common.api.c.a_2(this.g());
            // The fragment is added to two listener sets, matching the two connection interfaces
            // it implements; each listener and the API are null-checked before they go into the
            // builder.
            com.google.android.gms.common.internal.c.a(this, "Listener must not be null");
            builder.e.add(this);
            com.google.android.gms.common.internal.c.a(this, "Listener must not be null");
            builder.f.add(this);
            // The location API is registered with no options and an empty scope set.
            com.google.android.gms.common.api.a_2<Object> locationApi = com.google.android.gms.location.g.a;
            com.google.android.gms.common.internal.c.a(locationApi, "Api must not be null");
            builder.d.put(locationApi, null);
            HashSet scopes = new HashSet<>(Collections.emptyList());
            builder.c_3.put(locationApi, new com.google.android.gms.common.internal.n.a_2(scopes));
            // The client is stored on the app rather than in a fragment field, so the resume
            // handler, the stop handler and a_ all reach it through app.
            this.app.googleApiClient = builder.b();

            // Connecting starts here, before any view exists; a_ runs after the connection
            // succeeds, and the resume handler reconnects after the stop handler has disconnected.
            this.app.googleApiClient.b();

            k();

        debugLog(this.app.debug, "Map:onCreate", "EXIT");
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        debugLog(this.app.debug, "Map:onCreateView", "ENTER");
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(
                R.layout.crossings_map_fragment, container, false);

        //Setup map
        this.mapView = rootView.findViewById(R.id.map);
        // The saved state goes to the map view's lifecycle delegate before anything checks whether
        // the map can be used.
        com.google.android.gms.a.b lifecycleDelegate = mapView.a;
        lifecycleDelegate.a(savedInstanceState, new b$2(lifecycleDelegate, savedInstanceState));
        // When the delegate still holds nothing after creation, the map cannot be shown, so a
        // message and, if one exists, a resolve button are added inside the map view in place of
        // the map.
        if (mapView.a.a == null) {
            // Check and prompt user to update Play Services if it is disabled.
            Context context = mapView.getContext();
            // The one status code drives both texts; errorResolveMessage may be null, and in that
            // case no button is added.
            int isGooglePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            String errorMessage =
                    com.google.android.gms.common.internal.o.a(
                            context,
                            isGooglePlayServicesAvailable,
                            GooglePlayServicesUtil.zzbv(context));
            final String errorResolveMessage =
                    com.google.android.gms.common.internal.o.c(context, isGooglePlayServicesAvailable);

            // A vertical container holds the message and the optional button so they stack inside
            // the map view's frame.
            LinearLayout container1 = new LinearLayout(mapView.getContext());
            container1.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container1.setLayoutParams(layoutParams);
            mapView.addView(container1);

            TextView notYetAvailableTextView = new TextView(mapView.getContext());
            ViewGroup.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            notYetAvailableTextView.setLayoutParams(layoutParams1);
            notYetAvailableTextView.setText(errorMessage);
            container1.addView(notYetAvailableTextView);

            if (errorResolveMessage != null) {
                Button resolveButton = new Button(context);
                ViewGroup.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                resolveButton.setLayoutParams(layoutParams2);
                resolveButton.setText(errorResolveMessage);
                container1.addView(resolveButton);
                // The button's listener is built from the same context and status code that
                // produced the texts.
                resolveButton.setOnClickListener(new b$3(context, isGooglePlayServicesAvailable));
            }
        }
        //Associate this fragment with the mapView
        com.google.android.gms.common.internal.c.b("getMapAsync() must be called on the main thread");
        // If the map is already available the callback is delivered at once; otherwise the
        // fragment waits in e and is called later. In either case map stays null until that
        // callback runs.
        MapView.b mapDelegate = this.mapView.a;
        if (mapDelegate.a != null) {
            mapDelegate.a.a(this);
        } else {
            mapDelegate.e.add(this);
        }

        //Set reference to this fragment as current in main activity
        ((MainActivity) this.g()).mapFragment = this;

        // The toolbar belongs to the activity's layout, not this fragment's, so it is looked up on
        // the activity; the options-menu method relies on it being non-null.
        this.toolbar = this.g().findViewById(R.id.appToolbar);

        debugLog(this.app.debug, "Map:onCreateView", "EXIT");

        return rootView;
    }

    @Override
    public final void q() {
        debugLog(this.app.debug, "Map:onResume", "ENTER");
        super.q();

        // Reconnect to Google Play Services if not connected
        if (!this.app.googleApiClient.d()) {
            this.app.googleApiClient.b();
        }

        // The map view's delegate is resumed after the client check, and with no saved state.
        com.google.android.gms.a.b lifecycleDelegate = this.mapView.a;
        lifecycleDelegate.a(null, new b$4(lifecycleDelegate));

        debugLog(this.app.debug, "Map:onResume", "EXIT");
    }

    @Override
    public final void r() {
        debugLog(this.app.debug, "Map:onPause", "ENTER");
        if (this.map != null) {
            // The camera position and zoom are saved here, before super.r(). onMapReady restores
            // them through its camera update, and onConnected reuses them when it has no
            // fresh location.
            this.app.crossingData.settings.mapLocation.setLatitude(this.map.a().b_3.b);
            this.app.crossingData.settings.mapLocation.setLongitude(this.map.a().b_3.c);
            this.app.crossingData.settings.zoom = this.map.a().c_3;
        }
        // The map view is paused with the screen; q() resumes it.
        this.mapView.onPause();
        super.r();
        debugLog(this.app.debug, "Map:onPause", "EXIT");
    }

    @Override
    public final void d() {
        debugLog(this.app.debug, "Map:onStop", "ENTER");
        super.d();
        debugLog(this.app.debug, "Map:onStop", "Disconnecting from google location services");
        // The client is disconnected after super.d(); the resume handler reconnects it when it
        // finds the client not connected.
        this.app.googleApiClient.c();
        debugLog(this.app.debug, "Map:onStop", "EXIT");
    }

    @Override
    public final void a(boolean hidden) {
        // Only a change to visible does any work: it selects the first tab, at index 0, so the tab
        // bar matches this fragment. A missing tab bar or tab is only logged.
        debugLog(this.app.debug, "Map:onHiddenChanged", "ENTER");

        if (!hidden) {
            TabLayout tabs = this.app.mainActivity.findViewById(R.id.layoutTabs);
            if (tabs != null) {
                TabLayout.e tabToShow = tabs.a(0);
                if (tabToShow != null) {
                    tabToShow.a();
                } else {
                    debugLog(this.app.debug, "Map:onHiddenChanged", "First tab not found");
                }
            } else {
                debugLog(this.app.debug, "Map:onHiddenChanged", "Tabs not found");
            }
        }
        debugLog(this.app.debug, "Map:onHiddenChanged", "EXIT");
    }

    @Override
    public final void a(Menu menu, MenuInflater inflater) {
        debugLog(this.app.debug, "Map:onCreateOptions", "ENTER");
        super.a(menu, inflater);

        // The main activity is shared with other screens, so the selected tab, the tab bar
        // visibility and currentFragment are set again each time this menu is built.
        this.app.mainActivity.selectedTab = "Map";

        //Make sure tab is visible
        this.g().findViewById(R.id.layoutTabs).setVisibility(View.VISIBLE);

        //By default, hide bookmark option in toolbar
        MenuItem bookItem = menu.findItem(R.id.menuBookmarkAdd);
        // Both bookmark items are hidden; findItem results are used without null checks, so the
        // menu must define both ids.
        bookItem.setVisible(false);
        bookItem = menu.findItem(R.id.menuBookmarkDel);
        bookItem.setVisible(false);

        //Set reference to this fragment  as current in main activity
        this.app.mainActivity.currentFragment = this;

        //Set toolbar display properties
        this.toolbar.setNavigationIcon(R.drawable.icon_mono);
        // Every toolbar view this screen depends on gets its visibility set explicitly, because
        // the toolbar is shared through the activity.
        this.toolbar.findViewById(R.id.editListFilter).setVisibility(View.GONE);
        this.toolbar.findViewById(R.id.menuClearFilter).setVisibility(View.GONE);
        this.toolbar.findViewById(R.id.textToolbarTitle).setVisibility(View.VISIBLE);
        ((TextView) this.toolbar.findViewById(R.id.textToolbarTitle)).setText(
                this.f().getString(R.string.app_name));

        debugLog(this.app.debug, "Map:onCreateOptions", "EXIT");
    }

    @Override
    public final void a(com.google.android.gms.maps.c googleMap) {
        debugLog(app.debug, "Map:onMapReady", "ENTER");
        debugLog(app.debug, "Map:onMapReady", "Setting up map properties...");
        //Store googleMap for later use
        map = googleMap;

        //Set map properties
        // Each settings call rethrows RemoteException wrapped in the unchecked model.d.
        try {
            map.b().a.c(true);
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
        try {
            map.b().a.f(false);
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
        try {
            map.b().a.j(false);
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }


        // Location display is enabled when either coarse or fine permission is granted; it is
        // turned off only when both are denied.
        if (android.support.v4.b.a_2.a(this.f(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                android.support.v4.b.a_2.a(this.f(),
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            debugLog(app.debug, "Map:onMapReady", "Can't use location, setting manually");

            map.a(false);
        } else {
            debugLog(app.debug, "Map:onMapReady", "Can use location, enabling MyLocation");

            map.a(true);
        }

        //Load existing data into map
        debugLog(app.debug, "Map:onMapReady", "Returning from different activity, resetting map to previous view");

        // The camera starts at the location and zoom held in the shared settings, so a recreated
        // fragment opens where the last pause left the camera.
        com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b.a(new LatLng(
                app.crossingData.settings.mapLocation.getLatitude(),
                app.crossingData.settings.mapLocation.getLongitude()), app.crossingData.settings.zoom);
        map.a(update);


        // The cluster manager is created only here because it needs the map.
        this.clusterManager = new com.google.maps.android.a.c<>(f(), this.map);

        //Set custom cluster renderer
        CrossingMarkerRenderer renderer = new CrossingMarkerRenderer(this.f(), this.map, this.clusterManager);
        // The old renderer in f is given null listeners and has b() called on it before f is
        // replaced; the new renderer then gets a() and the manager's j, h, g and i values, and the
        // manager's b() runs last. All of this must finish before the listener assignments that
        // follow.
        this.clusterManager.f.a((com.google.maps.android.a.c.b) null);
        this.clusterManager.f.a((com.google.maps.android.a.c.d) null);
        this.clusterManager.c.a();
        this.clusterManager.b.a();
        this.clusterManager.f.b();
        this.clusterManager.f = renderer;
        this.clusterManager.f.a();
        this.clusterManager.f.a(this.clusterManager.j);
        this.clusterManager.f.a(this.clusterManager.h);
        this.clusterManager.f.a(this.clusterManager.g);
        this.clusterManager.f.a(this.clusterManager.i);
        this.clusterManager.b();

        // The renderer copied the j, h, g and i listeners above before this fragment was
        // stored in them, so each listener is set both on the manager and again on the renderer in
        // f.
        this.clusterManager.j = this;
        this.clusterManager.f.a((com.google.maps.android.a.c.b) this);

        this.clusterManager.g = this;
        this.clusterManager.f.a((com.google.maps.android.a.c.d) this);

        this.clusterManager.i = this;
        this.clusterManager.f.a((com.google.maps.android.a.c.e) this);

        //Setup custom info window for when user taps marker.
        this.clusterManager.b.d = new CrossingInfoWindowAdapter();
        try {
            if (this.clusterManager == null) {
                this.map.a.a((y) null);
            } else {
                this.map.a.a(new c$2(this.map, this.clusterManager));
            }
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
        this.map.a(this.clusterManager);

        //Point markere clicks to cluster click handler
        com.google.maps.android.a_2 markerManager = this.clusterManager.a;
        try {
            if (markerManager == null) {
                this.map.a.a((w) null);
            } else {
                this.map.a.a(new c$4(this.map, markerManager));
            }
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }

        //Point info window click handler to cluster manager
        try {
            if (this.clusterManager == null) {
                this.map.a.a((af) null);
            } else {
                this.map.a.a(new c$3(this.map, this.clusterManager));
            }
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
        this.map.a(this.clusterManager);

        debugLog(app.debug, "Map:onMapReady", "EXIT");
    }

    @Override
    public final boolean a(b_2 clusterItem) {
        // The cast holds because the manager is built only for CrossingClusterItem. The result is
        // whatever handleMarkerClick returns, which is always false.
        return handleMarkerClick((CrossingClusterItem) clusterItem);
    }

    /**
     * Records the click in selectedItem, looks the crossing up by id, and logs a MarkerClick
     * analytics event carrying the session GUID and the crossing id; when the lookup fails it
     * shows a toast instead. Returns false on both paths.
     */
    private boolean handleMarkerClick(CrossingClusterItem item) {

        // The info window adapter reads selectedItem rather than its marker argument, so this
        // must be set before the window content is built, whether or not the lookup succeeds.
        selectedItem = item;

        // The id comes from the item's own crossing, but the lookup searches the current list, so
        // a crossing no longer in the list gives null.
        Crossing crossing = CrossingHelper.findById(app.crossingData.crossings, item.crossing.crossingId);

        if (crossing != null) {

            //Record analytics event
            debugLog(app.debug, "Map:onMarkerClick", "Analytics: Tracking marker click, xing ID: "
                    + crossing.crossingId);
            Map<String, String> analyticEventMap = new HashMap<>();
            analyticEventMap.put("SessionGUID", app.crossingData.sessionGuid);
            analyticEventMap.put("CrossingID", Long.toString(crossing.crossingId));
            CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.MarkerClick, analyticEventMap);

        } else {
            Toast.makeText(this.g().getApplicationContext(),
                    "Could not get crossing data, please restart Solvirex and try again.", Toast.LENGTH_SHORT).show();
        }
        return false;

    }

    @Override
    public final boolean a(final com.google.maps.android.a.a_2<CrossingClusterItem> cluster) {

        com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b.a(
                cluster.a(),
                map.a().c_3 + 1F);
        try {
            map.a.b(update.a);
            return true;
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
    }

    @Override
    public final void b(final b_2 clusterItem) {

        CrossingClusterItem item = (CrossingClusterItem) clusterItem;

        debugLog(app.debug, "Map:onClusterItemInfoWindowClick", "ENTER");

        Crossing crossing = CrossingHelper.findById(app.crossingData.crossings, item.crossing.crossingId);

        if (crossing != null) {

            //Record analytics event
            debugLog(app.debug, "Map:onClusterItemInfoWindowClick", "Analytics: Tracking "
                    + "marker window click, crossing ID: " + crossing.crossingId);
            Map<String, String> analyticEventMap = new HashMap<>();
            analyticEventMap.put("CrossingID", Long.toString(crossing.crossingId));
            CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.InfoWindowClick, analyticEventMap);


            //Create and fire up new detail fragment
            android.support.v4.app.i fragment = new CrossingDetailFragment();
            Bundle bun = new Bundle();
            // The crossing id reaches the detail fragment as a long under the key xid in its
            // argument bundle.
            bun.putLong("xid", crossing.crossingId);
            fragment.e(bun);

            // One transaction on B passes this fragment to c and adds the detail fragment with the
            // tag detailFrag, and then two further calls finish it.
            q transaction = B.a();
            transaction.c(this);
            transaction.b(fragment, "detailFrag");
            transaction.a();
            transaction.b();

            //Hide tabs when showing detail
            this.g().findViewById(R.id.layoutTabs).setVisibility(View.GONE);


        } else {
            Toast.makeText(this.g().getApplicationContext(), "Could not get crossing data, something went wrong.", Toast.LENGTH_SHORT).show();
        }

        debugLog(app.debug, "Map:onClusterItemInfoWindowClick", "EXIT");
    }

    @Override
    public final void a(int cause) {
        debugLog(app.debug, "Map:onConnectionSus...", "ENTER");
        debugLog(app.debug, "Map:onConnectionSus...", "EXIT");
    }

    @Override
    public final void a(ConnectionResult result) {
        debugLog(app.debug, "Map:onConnectionFailed", "ENTER");
        debugLog(app.debug, "Map:onConnectionFailed", "EXIT");
    }

    //Refreshes map markers from current crossing data
    public final void refreshCrossingMap() {

            // A call made before the data is marked ready, or before the map callback has stored
            // map, is skipped with only a log line.
            debugLog(app.debug, "Map:RefreshCrossingMap", "ENTER");

        if (this.app.crossingData.dataReady && this.map != null) {

            /*
             Iterate through crossing ArrayList and add the ones that
             have matching data as map markers
             */
            debugLog(app.debug, "Map:RefreshCrossingMap", "Map available and data ready");

            List<CrossingClusterItem> crossingsToMap = new ArrayList<>();

            // If the local list size differs from crossingCount, the activity is asked to refresh
            // with an update, and no markers change on this pass.
            if (this.app.crossingData.crossings.size() != this.app.crossingData.crossingCount) {
                debugLog(app.debug, "Map:RefreshCrossingMap",
                    "Somehow local crossing count != server count, updating");

                ((MainActivity) this.g()).refreshWithUpdate();
            } else {
                for (Crossing crossing : this.app.crossingData.crossings) {

                    // An updated crossing's item is removed from the manager's d_3 and its flag
                    // cleared; it comes back below only if the crossing is still visible. The item
                    // is created first when missing, so the removal always has an object to act
                    // on.
                    if (crossing.wasUpdated) {
                        debugLog(app.debug, "Map:RefreshCrossingMap",
                            "Xing updated, removing so it can be readded if needed");
                        if (crossing.clusterItem == null) {
                            crossing.clusterItem = new CrossingClusterItem(crossing);
                        }

                        CrossingClusterItem itemToRemove = crossing.clusterItem;
                        // Each change to d_3 takes e's write lock and releases it in finally, so
                        // an exception cannot leave the lock held.
                        this.clusterManager.e.writeLock().lock();
                        try {
                            this.clusterManager.d_3.a(itemToRemove);
                        } finally {
                            this.clusterManager.e.writeLock().unlock();
                        }
                        crossing.wasUpdated = false;
                    }

                    if (crossing.isVisible) {

                        // Each crossing keeps its cluster item across refreshes, so the same
                        // object is reused instead of a new item being made each time.
                        if (crossing.clusterItem == null) {
                            crossing.clusterItem = new CrossingClusterItem(crossing);
                        }
                        crossingsToMap.add(crossing.clusterItem);
                    }
                }

                // d_3 is emptied and then refilled with the visible items under two separate lock
                // holds, after which b() is called on the manager. With 10 crossings of which 4
                // are visible, crossingsToMap holds 4 items and d_3 ends with exactly those 4.
                this.clusterManager.e.writeLock().lock();
                try {
                    this.clusterManager.d_3.a();
                } finally {
                    this.clusterManager.e.writeLock().unlock();
                }
                this.clusterManager.e.writeLock().lock();
                try {
                    this.clusterManager.d_3.a(crossingsToMap);
                } finally {
                    this.clusterManager.e.writeLock().unlock();
                }
                this.clusterManager.b();
            }
        } else {
            debugLog(app.debug, "Map:RefreshCrossingMap",
                "Data not ready or map not available, not refreshing map");
        }

        debugLog(app.debug, "Map:RefreshCrossingMap", "EXIT");

    }

    @Override
    public final void a_(Bundle bundle) {
        // netEnabled starts false, so a null active network counts as no connection; gpsEnabled
        // and networkEnabled are always assigned before they are read.
        boolean gpsEnabled, networkEnabled, netEnabled = false;
        LocationManager locMan;
        ConnectivityManager netMan;
        LocationStatus locStatus;

        debugLog(app.debug, "Map:onConnected", "ENTER");

        //Get device status
        debugLog(app.debug, "Map:DeviceStatus", "ENTER");
        locMan = (LocationManager) this.g().getSystemService(Context.LOCATION_SERVICE);
        netMan = (ConnectivityManager) this.g().getSystemService(Context.CONNECTIVITY_SERVICE);
        gpsEnabled = locMan.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locMan.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        //Get network connection status
        NetworkInfo netInfo = netMan.getActiveNetworkInfo();
        if (netInfo != null) {
            netEnabled = netInfo.isConnected();
        }

        debugLog(app.debug, "Map:DeviceStatus", "EXIT");

        //Determine location status
        if (gpsEnabled || networkEnabled) {
            // Location counts as available when either provider is enabled. For example, GPS off,
            // network provider on and no active network gives NO_INTERNET; both providers off with
            // a connection gives NO_LOCATION.
            if (netEnabled) {
                locStatus = LocationStatus.ALL_AVAILABLE;
            } else {
                locStatus = LocationStatus.NO_INTERNET;
            }
        } else if (netEnabled) {
            locStatus = LocationStatus.NO_LOCATION;
        } else {
            locStatus = LocationStatus.NO_INTERNET_NO_LOCATION;
        }

        // Display the connection status and getCrossings location if possible
        switch (locStatus) {
            case ALL_AVAILABLE:
                // If the map has not been stored yet, ALL_AVAILABLE does nothing and the camera
                // keeps the position set in the map callback.
                if (this.map != null) {
                    try {
                    /* Get last location known and display it. */

                        //Set zoom window around user's detected location, or keep
                        //it as downtown Austin if no location is detected
                        debugLog(app.debug, "Map:onConnected", "Requesting location updates");

                        // The last location is fetched twice: once as a null check and once to
                        // replace the saved camera target in settings. Zoom stays as it was saved.
                        if (com.google.android.gms.location.g.b.a(this.app.googleApiClient)
                                != null) {
                            debugLog(app.debug, "Map:onConnected", "Get user's location");

                            this.app.crossingData.settings.mapLocation =
                                    com.google.android.gms.location.g.b.a(this.app.googleApiClient);

                            // If the second fetch returns null, the whole settings object is
                            // replaced by a fresh MapSettings, which resets zoom as well.
                            if (this.app.crossingData.settings.mapLocation == null) {
                                this.app.crossingData.settings = new MapSettings();
                            }

                            debugLog(app.debug, "Map:onConnected", "Lat: " +
                                    this.app.crossingData.settings.mapLocation.getLatitude());
                            debugLog(app.debug, "Map:onConnected", "Long: " +
                                    this.app.crossingData.settings.mapLocation.getLongitude());
                        } else {
                            debugLog(app.debug, "Map:onConnected",
                                    "Couldn't get user's location, keeping as downtown Austin");
                        }

                        /* Adjust map zoom and lcoation based on user's location
                         * or keep it as downtown Austin*/
                        com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b.a(new LatLng(
                                        this.app.crossingData.settings.mapLocation.getLatitude(),
                                        this.app.crossingData.settings.mapLocation.getLongitude()),
                                this.app.crossingData.settings.zoom);
                        // The update uses the same settings the pause handler writes, so when no
                        // location is found the last saved view is shown again.
                        this.map.a(update);

                    /* Location permission not granted to the app */
                    } catch (SecurityException se) {
                        //Show SnackBar about missing location permission
                        final Snackbar snackbar = Snackbar.a(app.mainActivity.findViewById(android.R.id.content),
                                "Could not get location, permission not granted to app");
                        // The Dismiss action calls a(3) on the snackbar it belongs to, which is
                        // why snackbar is final.
                        snackbar.a("Dismiss", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                snackbar.a(3);
                            }
                        });
                        snackbar.a();
                    }
                }
                break;

            case NO_LOCATION:
                debugLog(app.debug, "Map:onConnected",
                        "Location not available: Location services disabled(gps/network)");
                //Prompt user to open up location services if they haven't
                //already denied it previously
                if (!this.app.dismissedLocationServices) {
                    new AlertDialog.Builder(g())
                            .setTitle("Location services not enabled")
                            .setMessage("GPS or Network location detection is not " +
                                    "enabled.  To get the most out of " +
                                    this.f().getString(R.string.app_name) +
                                    ", please make sure at least one location " +
                                    "service is enabled.  Would you " +
                                    "like to enable location services?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 0);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    app.dismissedLocationServices = true;
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                break;

            case NO_INTERNET:
                // This alert is shown every time the client connects without internet; its OK
                // button does nothing beyond closing the dialog.
                debugLog(app.debug, "Map:onConnected",
                        "Connection not available: no internet");
                //Alert no internet connection detected

                new AlertDialog.Builder(g())
                        .setTitle("No Internet connection")
                        .setMessage("No Internet connection was detected." +
                                "  To use " + this.f().getString(R.string.app_name) + " you must " +
                                "have an active connection to the " +
                                "Internet.  If you have your phone in " +
                                "Airplane mode please disable it.  " +
                                "Otherwise make sure you're connected " +
                                "to either a wifi network or your cell" +
                                " service provider.")
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;

            case NO_INTERNET_NO_LOCATION:
                debugLog(app.debug, "Map:onConnected",
                        "Multiple problems: no internet, no location");
                //Alert multiple problems detected
                new AlertDialog.Builder(g())
                        .setTitle("Multiple problems detected")
                        .setMessage(Html.fromHtml("Multiple issues detected:<br/>" +
                                "<br/>" +
                                "&bull; No internet connection<br/>" +
                                "&bull; Could not get location<br/>" +
                                "<br/>" +
                                "An active connection to the Internet" +
                                " is required to use " +
                                this.f().getString(R.string.app_name) +
                                ".  An accurate location is not " +
                                "require but is helpful in getting the " +
                                "most use out of the app."))
                        .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
                break;

            default:
        }

        debugLog(app.debug, "Map:onConnected", "EXIT");
    }

    /**
     * Builds info window content from the info_window layout; a returns null, and b fills the view
     * from selectedItem.
     */
    private final class CrossingInfoWindowAdapter implements com.google.android.gms.maps.c.a_2 {

        @Override
        public final View a(final com.google.android.gms.maps.model.c marker) {
            return null;
        }

        @Override
        public final View b(final com.google.android.gms.maps.model.c marker) {
            //find base crossing from marker
            Crossing crossing = CrossingHelper.findById(app.crossingData.crossings, selectedItem.crossing.crossingId);

            // The view is inflated before the lookup result is checked, so a window is returned
            // even when the crossing is not found, just with its name and address left unfilled.
            View view = CrossingMapFragment.this.b(new Bundle()).inflate(R.layout.info_window, null);

            if (crossing != null) {

                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView name = view.findViewById(R.id.textInfoWindowName);
                TextView address = view.findViewById(R.id.textInfoWindowAddress);

                // The text comes from selectedItem's own crossing object, not from the looked-up
                // one; the lookup only decides whether the fields are filled.
                name.setText(selectedItem.crossing.name);
                address.setText(selectedItem.crossing.address);
            } else {
                Toast.makeText(CrossingMapFragment.this.g().getApplicationContext(), "Could not get crossing data, something went wrong", Toast.LENGTH_SHORT).show();
            }

            return view;
        }
    }

}
