/*
 * Gives the screen tests one way to serve data and drive the app. serve writes a crossings JSON
 * file into a temporary folder for the test and points the parse.data property at it. start builds
 * MainActivity, sets it up and idles the main looper. menu, tab, rows, text and find act on the
 * views or read them. The @Before hook runs AsyncTask work inline, so once idle() returns the
 * update and the screens' refresh have run. Tests call serve before start so the property names
 * their file by the time the first update runs.
 */
package io.solvirex.solvirex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves a crossings file the test writes, and starts the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new folder for each test, so each test writes its own crossings.json.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    ActivityController<MainActivity> controller;
    MainActivity activity;
    App app;

    @Before
    public void runBackgroundWorkAsQueued() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Serves these crossings under that metadata GUID, counting them. */
    void serve(String guid, String... crossings) throws Exception {
        File data = new File(folder.getRoot(), "crossings.json");
        // CrossingCount is the number of arguments; for example, three crossings give 3. The
        // crossings are joined with commas into LowWaterCrossing in the order given. Values are
        // pasted in unescaped, so text containing quotes or backslashes would break the JSON.
        String json = "{\"Metadata\":[{\"GUID\":\"" + guid + "\",\"CrossingCount\":" + crossings.length
                + ",\"updatedAt\":\"2026-12-01T10:00:00Z\"}],\"LowWaterCrossing\":[" + String.join(",", crossings) + "]}";
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Set after the write, so the property names a file that is already complete.
        System.setProperty("parse.data", data.getPath());
    }

    /** A crossing far from the others, so that it has a marker of its own. */
    static String crossing(int xid, String name, String address, boolean open, String comment) {
        // Latitude rises 0.1 for each unit of Xid from 30; for example, Xid 3 sits at 30.3, -97.7.
        // Crossings whose Xids differ are therefore at least 0.1 degrees apart.
        return crossing(xid, name, address, open, comment, 30 + xid * 0.1, -97.7, "2026-12-01T09:00:00Z");
    }

    static String crossing(int xid, String name, String address, boolean open, String comment,
                           double latitude, double longitude, String updatedAt) {
        // A null comment becomes JSON null; any other comment, the empty one included, becomes a
        // quoted string.
        return "{\"Xid\":" + xid + ",\"Name\":\"" + name + "\",\"Jurisdiction\":\"Austin\",\"Address\":\"" + address
                + "\",\"Comment\":" + (comment == null ? "null" : "\"" + comment + "\"") + ",\"IsOpen\":" + open
                + ",\"LatLong\":{\"latitude\":" + latitude + ",\"longitude\":" + longitude + "},\"updatedAt\":\""
                + updatedAt + "\"}";
    }

    MainActivity start() {
        // setup takes the activity through create, start and resume. idle then drains the main
        // looper so the first update's onPostExecute has run.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = (App) activity.getApplication();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses an item of the options menu, as a tap on it does. */
    void menu(int id) {
        // The item comes from the Toolbar's menu, where MainActivity's options live. It is sent
        // through onMenuItemSelected with the options-panel feature, as a tap would send it, and
        // the looper is then idled.
        MenuItem item = ((Toolbar) activity.findViewById(R.id.appToolbar)).getMenu().findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    /** The views under a parent whose text or description is that text, depth first. */
    static List<View> find(View parent, String text) {
        List<View> found = new ArrayList<>();
        // A view matches on its content description or, for a TextView, on its text.
        // String.valueOf turns an absent description into "null", so that case matches only the
        // text "null".
        if (text.equals(String.valueOf(parent.getContentDescription()))
                || parent instanceof TextView && text.equals(((TextView) parent).getText().toString())) {
            found.add(parent);
        }
        // The loop condition also tests for ViewGroup, so leaf views end the recursion. Matches
        // come back parent before children, nested matches included.
        for (int index = 0; parent instanceof ViewGroup && index < ((ViewGroup) parent).getChildCount(); index++) {
            found.addAll(find(((ViewGroup) parent).getChildAt(index), text));
        }
        return found;
    }

    /** Taps the Map (0) or List (1) tab. */
    void tab(int position) {
        ((ViewGroup) activity.findViewById(R.id.layoutTabs)).getChildAt(position).performClick();
        idle();
    }

    /** The names in the list, top to bottom. */
    List<String> rows() {
        ListView list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        // getCount and getItemAtPosition read the adapter, not the child views, so rows that are
        // not laid out still count.
        for (int index = 0; index < list.getCount(); index++) {
            names.add(((Crossing) list.getItemAtPosition(index)).name);
        }
        return names;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
