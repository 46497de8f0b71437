/*
 * Shows one crossing in detail: its text fields, and a Google Static Maps image of it loaded with
 * Picasso. Creation stores "Detail" as the selected tab on app.mainActivity and sets the
 * initialized and aboutPending flags on the hosting MainActivity. Building the view sets showing,
 * registers this fragment as MainActivity.detailFragment and looks up the crossing. The options
 * menu shows exactly one of the two bookmark items based on crossing.bookmarked. close() clears
 * showing and initialized again.
 */
package io.solvirex.solvirex;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.i;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public final class CrossingDetailFragment extends i {
    /**
     * Stays null until the view is built; the menu code and updateBookmarkMenu dereference it, so
     * they rely on the view having been built first.
     */
    public Crossing crossing;
    /**
     * Public flag that is true from view creation until close() runs.
     */
    public boolean showing = false;
    /**
     * Kept from menu creation so that updateBookmarkMenu can swap the bookmark items again after a
     * tap.
     */
    private Menu menu;
    private Toolbar toolbar;
    private App app;

    public CrossingDetailFragment() {
    }


    @Override
    public final void a(Bundle savedInstanceState) {
        app = (App)g().getApplication();
        CrossingHelper.debugLog(app.debug, "Detail:onCreate", "ENTER");

        super.a(savedInstanceState);

        // Written through the MainActivity that app holds, while the flags below go through the
        // activity cast from g().
        app.mainActivity.selectedTab = "Detail";
        k();

        ((MainActivity)g()).initialized = true;

        toolbar = g().findViewById(R.id.appToolbar);
        TabLayout tabs = g().findViewById(R.id.layoutTabs);
        // When the activity has no layoutTabs view, the hide step is skipped.
        if (tabs != null)
            tabs.setVisibility(View.GONE);

        ((MainActivity)g()).aboutPending = true;

        CrossingHelper.debugLog(app.debug, "Detail:onCreate", "EXIT");
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrossingHelper.debugLog(app.debug, "Detail:onCreateView", "ENTER");

        // The superclass result is discarded; the view inflated below is the one returned.
        super.a(inflater, container, savedInstanceState);
        showing = true;
        ((MainActivity)g()).detailFragment = this;


        // Finds the crossing in app.crossingData.crossings using the long stored under "xid" in r.
        crossing = CrossingHelper.findById(app.crossingData.crossings, r.getLong("xid"));

        View v = inflater.inflate(R.layout.crossing_detail_fragment, container, false);

        ImageView imgMapSnapshot = v.findViewById(R.id.imgMapSnapshot);
        TextView textCrossingName = v.findViewById(R.id.textDetailCrossingName);
        TextView textCrossingStatus = v.findViewById(R.id.textDetailCrossingStatus);
        TextView textCrossingAddress = v.findViewById(R.id.textDetailCrossingAddress);
        TextView textCrossingJur = v.findViewById(R.id.textDetailCrossingJurisdiction);
        TextView textCrossingComment = v.findViewById(R.id.textDetailCrossingComment);
        TextView textCrossingUpdated = v.findViewById(R.id.textDetailCrossingUpdatedAt);

        String markerColor = "";

        // Open gives a green marker and Closed a red one; any other status keeps markerColor as it
        // was set above.
        if (crossing.status == CrossingFilter.Open)
            markerColor= "green";
        else if (crossing.status == CrossingFilter.Closed)
            markerColor = "red";

        String googleApiKey = "";

        // The key comes from the com.google.android.geo.API_KEY meta-data entry; any Exception,
        // including missing meta-data, leaves googleApiKey as it was set above.
        try {
            ApplicationInfo ai = g().getPackageManager().getApplicationInfo(f().getPackageName(), PackageManager.GET_META_DATA);
            Bundle aib = ai.metaData;
            googleApiKey = (String)aib.get("com.google.android.geo.API_KEY");
        } catch (Exception e) {
        }

        Point point = new Point();
        g().getWindowManager().getDefaultDisplay().getSize(point);

        // Pixels are converted to dp: the width is the whole screen and the height a third of it.
        // For example, 1080x1920px at density 3.0 gives 360 and 213, since 640/3 is 213.33 and
        // rounds to 213.
        int screenWidth = Math.round(point.x / h().getDisplayMetrics().density);
        int screenHeight = Math.round((point.y / h().getDisplayMetrics().density) / 3);

        // Requests a roadmap at zoom 15, sized in dp, with one small marker at the crossing in
        // markerColor.
        String staticUrl = "https://maps.googleapis.com/maps/api/staticmap?"
                + "center=" + String.valueOf(crossing.latitude) + "," + String.valueOf(crossing.longitude)
                + "&zoom=15"
                + "&size=" + screenWidth + "x" + screenHeight
                + "&maptype=roadmap"
                + "&markers=size:small|color:" + markerColor + "|" + String.valueOf(crossing.latitude) + "," + String.valueOf(crossing.longitude)
                + "&key=" + googleApiKey;

        // Picasso fetches the image asynchronously and places it into imgMapSnapshot when it
        // arrives.
        Picasso.with(g().getApplicationContext())
                .load(staticUrl)
                .into(imgMapSnapshot);

        textCrossingName.setText(crossing.name);
        // Shows status.toString(), which for an enum with no override is the constant name.
        textCrossingStatus.setText(crossing.status.toString());
        textCrossingAddress.setText(crossing.address);
        textCrossingJur.setText(crossing.jurisdiction);
        textCrossingComment.setText(crossing.comment);
        textCrossingUpdated.setText(crossing.lastUpdated);

        k();

        CrossingHelper.debugLog(app.debug, "Detail:onCreateView", "EXIT");
        return v;
    }

    @Override
    public final void a(Menu menu, MenuInflater inflater) {
        CrossingHelper.debugLog(app.debug, "Detail:onCreateOptions", "ENTER");

        super.a(menu, inflater);

        this.menu = menu;
        // This call must come after the assignment above, because updateBookmarkMenu reads the
        // menu field.
        updateBookmarkMenu();

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setLogo(null);

        // Hide the edit box used for the filter
        toolbar.findViewById(R.id.editListFilter).setVisibility(View.GONE);
        // Hide the clear filter menu item
        toolbar.findViewById(R.id.menuClearFilter).setVisibility(View.GONE);
        // Show the title text view
        toolbar.findViewById(R.id.textToolbarTitle).setVisibility(View.VISIBLE);
        ((TextView)toolbar.findViewById(R.id.textToolbarTitle)).setText(crossing.name);

        // Only the filter item is hidden here; the bookmark items are left to updateBookmarkMenu.
        menu.findItem(R.id.menuFilter).setVisible(false);

        CrossingHelper.debugLog(app.debug, "Detail:onCreateOptions", "EXIT");
    }

    @Override
    public final boolean a(MenuItem item) {
        CrossingHelper.debugLog(app.debug, "Detail:onOptSelected", "ENTER");

        // Either bookmark item first triggers the notification prompt, and then the switch below
        // applies the change.
        if (item.getItemId() == R.id.menuBookmarkAdd || item.getItemId() == R.id.menuBookmarkDel)
            ((MainActivity)g()).showNotificationPrompt();

        switch(item.getItemId()) {
        case android.R.id.home:
            CrossingHelper.debugLog(app.debug, "Detail:onOptSelected", "Pressed back button");
            close();
            break;
        case R.id.menuBookmarkAdd:
            CrossingHelper.debugLog(app.debug,"Detail:onOptionsItem", "Clicked bookmark add button");
            // updateBookmarkMenu redraws from crossing.bookmarked, so the items only swap if
            // applyPushSetting changed that flag on this same object.
            CrossingHelper.applyPushSetting(PushSetting.RegisterCrossing, app, crossing);
            updateBookmarkMenu();
            break;
        case R.id.menuBookmarkDel:
            CrossingHelper.debugLog(app.debug,"Detail:onOptionsItem", "Clicked bookmark delete button");
            CrossingHelper.applyPushSetting(PushSetting.UnregisterCrossing, app, crossing);
            updateBookmarkMenu();
            break;
        default:
            break;
        }

        CrossingHelper.debugLog(app.debug, "Detail:onOptSelected", "EXIT");
        // Every item is also passed to the superclass, whose result is returned.
        return super.a(item);
    }

    /**
     * Exactly one bookmark item is visible after each call; menu must already be set, and only
     * menu creation sets it.
     */
    private void updateBookmarkMenu() {
        if (crossing.bookmarked) {
            menu.findItem(R.id.menuBookmarkDel).setVisible(true);
            menu.findItem(R.id.menuBookmarkAdd).setVisible(false);
        }
        else {
            menu.findItem(R.id.menuBookmarkAdd).setVisible(true);
            menu.findItem(R.id.menuBookmarkDel).setVisible(false);
        }
    }

    /**
     * After the transaction it clears showing and MainActivity's initialized flag, undoing what
     * creation set; aboutPending is left as it is.
     */
    public final void close() {
        q ft = B.a();
        ft.b(this);
        ft.d(((MainActivity)g()).currentFragment);
        ft.b();

        showing = false;
        ((MainActivity)g()).initialized = false;
    }
}
