/*
 * Builds the main screen and routes the options menu. onCreate adds the map and list screens to
 * one container with the list hidden, makes the tabs swap which of the two shows, then calls
 * refreshWithUpdate, whose task updates the shared app.crossingData and then refreshes both
 * screens on the main thread. The menu's check marks mirror the filter and notification flags in
 * app.crossingData. Filter choices go to the list screen, notification choices go through
 * setNotifications, and About hides currentFragment and adds an about screen to the same
 * container.
 */
package io.solvirex.solvirex;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Hosts the map and list screens under the Map and List tabs in one fragment container; the
 * detail and about screens take the place of the one on screen.
 */
public class MainActivity extends Activity {
    App app;
    boolean aboutPending;
    /**
     * The screen that About hides before adding the about screen next to it.
     */
    android.support.v4.app.i currentFragment;
    /**
     * Closed first when About is chosen, but only while initialized is true.
     */
    CrossingDetailFragment detailFragment;
    CrossingMapFragment mapFragment;
    private CrossingListFragment listFragment;
    String selectedTab;
    /**
     * Guards the call to detailFragment.close() in the About branch.
     */
    boolean initialized;
    /**
     * The menu from the last onCreateOptionsMenu. The yes button in showNotificationPrompt reads
     * the bookmark-notification item from it, so the prompt relies on the menu having been
     * created.
     */
    private Menu menu;
    /**
     * Set by the first prompt, so showNotificationPrompt asks at most once for each activity
     * instance.
     */
    private boolean notificationPrompted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        CrossingHelper.debugLog(app.debug, "Main:onCreate", "ENTER");
        app.mainActivity = this;

        setContentView(R.layout.main_activity);
        // The toolbar serves as the action bar, so the options menu is inflated into it; the tests
        // take menu items from the Toolbar's menu for this reason.
        setActionBar(findViewById(R.id.appToolbar));

        mapFragment = new CrossingMapFragment();
        listFragment = new CrossingListFragment();
        // Both screens are added once and are only shown or hidden after that, so each keeps its
        // views across tab changes. The list starts hidden, so the map is what shows first.
        getFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, mapFragment)
                .add(R.id.fragmentContainer, listFragment)
                .hide(listFragment)
                .commit();

        // Choosing a tab shows its screen and hides the other.
        TabLayout tabs = findViewById(R.id.layoutTabs);
        tabs.a(tab -> {
            // A tab whose d is 0 picks the map screen and any other value picks the list. The
            // other screen is hidden in the same transaction, so exactly one of the two is
            // visible.
            android.support.v4.app.i shown = tab.d == 0 ? mapFragment : listFragment;
            getFragmentManager().beginTransaction()
                    .show(shown)
                    .hide(shown == mapFragment ? listFragment : mapFragment)
                    .commit();
        });
        tabs.a(0).a();

        CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.AppOpen, null);
        refreshWithUpdate();
        CrossingHelper.debugLog(app.debug, "Main:onCreate", "EXIT");
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.active = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Each check mark starts from its flag in app.crossingData, so a recreated menu matches
        // the current filter and notification state.
        menu.findItem(R.id.menuFilterOpen).setChecked(app.crossingData.filterShowOpen);
        menu.findItem(R.id.menuFilterClosed).setChecked(app.crossingData.filterShowClosed);
        menu.findItem(R.id.menuFilterBookmarks).setChecked(app.crossingData.filterShowBookmarks);
        menu.findItem(R.id.menuNotifyBookmarks).setChecked(app.crossingData.receivePushBookmarked);
        menu.findItem(R.id.menuNotifyGeneral).setChecked(app.crossingData.receivePushGeneral);
        // Kept so showNotificationPrompt can reach the bookmark-notification item outside a menu
        // callback.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuFilterOpen:
            case R.id.menuFilterClosed:
            case R.id.menuFilterBookmarks:
                // The new state is the inverse of the current check; for example, a checked Open
                // item passes false. The item's check is not changed here; the item is handed to
                // applyFilter.
                listFragment.applyFilter(!item.isChecked(), item);
                return true;
            case R.id.menuAbout:
                if (initialized)
                    detailFragment.close();
                // currentFragment stays added but hidden, and a new about screen is added beside
                // it in the same container.
                getFragmentManager().beginTransaction()
                        .hide(currentFragment)
                        .add(R.id.fragmentContainer, new AboutFragment())
                        .commit();
                return true;
            case R.id.menuNotifyBookmarks:
            case R.id.menuNotifyGeneral:
                // As with the filters, the new state is the inverse of the check; setNotifications
                // sets the check mark itself.
                setNotifications(item, !item.isChecked());
                return true;
            default:
                // Home and the bookmark items go on to the screen on display.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turns bookmark or general notifications, by the menu item, on or off.
     */
    private void setNotifications(MenuItem item, boolean enabled) {
        // The check mark, the flag in app.crossingData and the push setting change together. For
        // example, turning general notifications on sets receivePushGeneral and applies
        // RegisterGeneral, which AnalyticsTest finds logged as Setting=RegisterGeneral.
        item.setChecked(enabled);
        // Any item other than the bookmark one is treated as the general one, so only these two
        // ids belong here.
        if (item.getItemId() == R.id.menuNotifyBookmarks) {
            app.crossingData.receivePushBookmarked = enabled;
            CrossingHelper.applyPushSetting(enabled ? PushSetting.RegisterBookmarks : PushSetting.UnregisterBookmarks, app, null);
        } else {
            app.crossingData.receivePushGeneral = enabled;
            CrossingHelper.applyPushSetting(enabled ? PushSetting.RegisterGeneral : PushSetting.UnregisterGeneral, app, null);
        }
    }

    /**
     * Updates the crossings off the main thread, with the toolbar's spinner showing, then
     * refreshes the map and the list.
     */
    void refreshWithUpdate() {
        CrossingHelper.debugLog(app.debug, "Main:RefreshWithUpdate", "ENTER");
        // Final so the anonymous task can hide this same spinner when it finishes.
        final View spinner = findViewById(R.id.progressSpinner);
        spinner.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread and touches only the shared data, never a view.
                app.crossingData.updateCrossings();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // onPostExecute runs on the main thread after the update, so both screens redraw
                // from the updated crossings.
                spinner.setVisibility(View.GONE);
                mapFragment.refreshCrossingMap();
                listFragment.refreshCrossingList();
            }
        }.execute();
        // EXIT is logged once the task is queued, which can be before the update has run.
        CrossingHelper.debugLog(app.debug, "Main:RefreshWithUpdate", "EXIT");
    }

    /**
     * Before a bookmark changes: while bookmark notifications are off, asks once whether to turn
     * them on.
     */
    void showNotificationPrompt() {
        // Returns at once when bookmark notifications are already on or the prompt has been shown
        // before. The flag is set before the dialog shows, so answering no also counts as having
        // asked.
        if (app.crossingData.receivePushBookmarked || notificationPrompted)
            return;
        notificationPrompted = true;
        // Yes goes through setNotifications with the menu's bookmark item, exactly as choosing
        // that menu item would. No only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Bookmark notifications")
                .setMessage("Get a notification when a bookmarked crossing changes?")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> setNotifications(menu.findItem(R.id.menuNotifyBookmarks), true))
                .setNegativeButton(android.R.string.no, null)
                .show();
    }
}
