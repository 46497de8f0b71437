/*
 * Static helpers over crossing lists and the shared App state. They filter, search and look up
 * crossings, and report per-id changes for UserData's merge. They apply push settings, which edit
 * the bookmark and channel lists in app.crossingData before the asynchronous callbacks report
 * back. They also run a background refresh that sets app.loaded, append debug lines to a file, and
 * build analytics events. Most of them read the Boolean app.debug and pass it to debugLog.
 */
package io.solvirex.solvirex;

import android.os.AsyncTask;

import com.a.a.a.k;
import com.a.a.a.w;
import com.parse.bv;
import com.parse.cm;
import com.parse.dx;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CrossingHelper static class contains the following methods:
 * <ul>
 * <li>filterCrossings</li>
 * <li>searchCrossings</li>
 * <li>findById</li>
 * <li>getCurrentTimestamp</li>
 * <li>applyPushSetting</li>
 * <li>findChangeIndex</li>
 * <li>refreshInBackground</li>
 * <li>resolveVisibility</li>
 * <li>debugLog</li>
 * <li>logAnalyticsEvent</li>
 * </ul>
 */
public final class CrossingHelper
{
    /**
     * Open and Closed return crossings with that status. When excludeBookmarked is true,
     * bookmarked crossings are left out of those lists. Any other filter value gives an empty
     * list.
     */
    public static List<Crossing> filterCrossings(List<Crossing> crossings, CrossingFilter statusFilter, Boolean excludeBookmarked) {
        // Builds a new list and leaves the input untouched. Crossings whose status is neither Open
        // nor Closed are never added by the status filters.
        List<Crossing> filteredList = new ArrayList<>();

        for (Crossing crossing : crossings) {
            // excludeBookmarked is only unboxed for crossings whose status matches the filter, so
            // a null there throws only once a match is reached.
            if (statusFilter == CrossingFilter.Open && crossing.status == CrossingFilter.Open
                    && !(excludeBookmarked && crossing.bookmarked)) {
                filteredList.add(crossing);
            } else if (statusFilter == CrossingFilter.Closed && crossing.status == CrossingFilter.Closed
                    && !(excludeBookmarked && crossing.bookmarked)) {
                filteredList.add(crossing);
            } else if (statusFilter == CrossingFilter.Bookmarked) {
                // The Bookmarked filter ignores both status and excludeBookmarked.
                if (crossing.bookmarked) {
                    filteredList.add(crossing);
                }
            }
        }
        return filteredList;
    }

    /**
     * Case-insensitive substring match on name or address. For example, "LOW" matches a name "Low
     * Rd". An empty search string matches every crossing, and a null name or address throws.
     */
    public static List<Crossing> searchCrossings(List<Crossing> crossings, String searchString) {
        List<Crossing> filteredList = new ArrayList<>();

        for (Crossing crossing : crossings) {
            if (crossing.name.toLowerCase().contains(searchString.toLowerCase()) ||
                    crossing.address.toLowerCase().contains(searchString.toLowerCase())) {
                filteredList.add(crossing);
            }
        }

        return filteredList;
    }

    /**
     * Linear scan that returns the first crossing with the id, so with duplicate ids the earlier
     * one wins. Returns null when none matches.
     */
    public static Crossing findById(List<Crossing> crossings, long id) {
        for (Crossing crossing : crossings)
            if (crossing.crossingId == id)
                return crossing;
        return null;
    }

    public static String getCurrentTimestamp() {
        Calendar c = Calendar.getInstance();
        // Uses the device's default time zone, with a month/day/four-digit-year date and a 24-hour
        // time. A new formatter per call means no instance is shared across threads, since
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        return sdf.format(c.getTime());
    }

    /**
     * helper for setting push registration for various settings
     */
    public static void applyPushSetting(PushSetting setting, final App app, Crossing c) {
        // Held in a final local so the anonymous callbacks below can capture it.
        final Boolean debug = app.debug;
        debugLog(debug, "Helper:SetPushReg", "ENTER");

        String channelId;
        Map<String, String> settingAnalyticsMap = new HashMap<>();
        // Every setting records "Setting"; only the two crossing cases add "CrossingID". Only
        // those two cases read c, so c may be null for the other four.
        settingAnalyticsMap.put("Setting", setting.toString());
        switch (setting) {
            case RegisterCrossing:
                // The channel name is "xid" plus the decimal id, for example id 42 gives "xid42".
                channelId = "xid" + Long.toString(c.crossingId);
                // The local state is changed before the asynchronous call and is never rolled
                // back. The callback only logs, even on error.
                c.bookmarked = true;
                // No existing entry is checked, so registering the same crossing twice adds it
                // twice to bookmarks and to channelIds.
                app.crossingData.bookmarks.add(c);
                debugLog(debug, "Helper:SetPushReg", "Adding crossing to subscriptions: " + channelId);
                app.crossingData.channelIds.add(channelId);
                cm.a(channelId,new dx() {
                    public final void a(Throwable error) {
                        if(error != null)
                            debugLog(debug, "Helper:SetPushReg", "Error adding crossing to subscriptions: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg", "Added crossing to subscriptions: " + channelId);
                    }
                });
                bv.c().s();
                settingAnalyticsMap.put("CrossingID", Long.toString(c.crossingId));
                break;
            case UnregisterCrossing:
                channelId = "xid" + Long.toString(c.crossingId);
                c.bookmarked = false;
                // Crossing does not override equals, so only this same object is removed. A
                // different Crossing object with the same crossingId stays in bookmarks.
                app.crossingData.bookmarks.remove(c);
                debugLog(debug, "Helper:SetPushReg", "Removing crossing from subscriptions: " + channelId);
                // Removes the first string equal to the channel name, by value.
                app.crossingData.channelIds.remove(channelId);
                cm.b(channelId, new dx() {
                    public final void a(Throwable error) {
                        if (error != null)
                            debugLog(debug, "Helper:SetPushReg", "Error removing crossing from subscriptions: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg", "Removed crossing from subscriptions: " + channelId);
                    }
                });
                settingAnalyticsMap.put("CrossingID", Long.toString(c.crossingId));
                break;
            case RegisterBookmarks:
                debugLog(debug,"Helper:SetPushReg", "Registering for bookmark notifications...");
                // The four installation cases differ only in key and Boolean value. None of them
                // touch the crossing, bookmark or channel lists.
                app.installation.a("acceptBookmarks", Boolean.valueOf(true));
                app.installation.a(new dx() {
                    @Override
                    public final void a(Throwable error) {
                        if(error != null)
                            debugLog(debug, "Helper:SetPushReg","Error registering to bookmark notifications: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg","Registered to bookmark notifications");
                    }
                });
                break;
            case UnregisterBookmarks:
                debugLog(debug, "Helper:SetPushReg", "Unregistering for bookmark notifications...");
                app.installation.a("acceptBookmarks", Boolean.valueOf(false));
                app.installation.a(new dx() {
                    @Override
                    public final void a(Throwable error) {
                        if(error != null)
                            debugLog(debug, "Helper:SetPushReg","Error unregistering to bookmark notifications: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg","Unregistered from bookmark notifications");
                    }
                });
                break;
            case RegisterGeneral:
                debugLog(debug, "Helper:SetPushReg", "Registering for general notifications...");
                app.installation.a("acceptGeneral", Boolean.valueOf(true));
                app.installation.a(new dx() {
                    @Override
                    public final void a(Throwable error) {
                        if(error != null)
                            debugLog(debug, "Helper:SetPushReg","Error registering to general notifications: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg","Registered to general notifications");
                    }
                });
                break;
            case UnregisterGeneral:
                debugLog(debug, "Helper:SetPushReg", "Unregistering for general notifications...");
                app.installation.a("acceptGeneral", Boolean.valueOf(false));
                app.installation.a(new dx() {
                    @Override
                    public final void a(Throwable error) {
                        if(error != null)
                            debugLog(debug, "Helper:SetPushReg","Error unregistering from general notifications: " + error.getMessage());
                        else
                            debugLog(debug, "Helper:SetPushReg","Unregistered from general notifications");
                    }
                });
                break;
        }
        // Logged right after the switch, before any callback has reported success or failure.
        debugLog(debug, "Helper:SetPushReg","Analytics: Tracking subscription: " + setting.toString());
        CrossingHelper.logAnalyticsEvent(app, AnalyticsEvent.PushSettingChange, settingAnalyticsMap);
        debugLog(debug, "Helper:SetPushReg", "EXIT");
    }

    /**
     * Returns -2 when no entry has c's id, -1 when the first entry with that id has an equal
     * lastUpdated, and otherwise that entry's index. For example, with ids [5, 9] and c.id 9: an
     * equal lastUpdated gives -1, a different one gives 1, and id 7 gives -2.
     */
    public static int findChangeIndex(List<Crossing> crossingList, Crossing c, Boolean debug) {
        debugLog(debug, "Helper:IsDiff", "Enter");
        var result = -2;
        for (var idx = 0; idx < crossingList.size(); idx++) {
            if (crossingList.get(idx).crossingId != c.crossingId) continue;
            var lastUpdated = crossingList.get(idx).lastUpdated;
            // A null lastUpdated on the stored entry throws here.
            if (lastUpdated.equals(c.lastUpdated))
                result = -1;
            else
                result = idx;
            break;
        }
        debugLog(debug, "Helper:IsDiff", "EXIT");
        return result;
    }

    /**
     * helper for force refresh of crossings.
     */
    public static void refreshInBackground(final App app) {
        final Boolean debug = app.debug;
        debugLog(debug, "Helper:RefreshBG", "Enter");
        // A local AsyncTask class that captures app and debug. doInBackground runs off the main
        // thread and onPostExecute runs on it.
        class RefreshTask extends AsyncTask<Object, Void, String> {

            @Override
            protected String doInBackground(Object... params) {
                // Always returns "done", because the boolean result of updateCrossings is
                // discarded.
                return updateCrossings();
            }

            protected String updateCrossings() {
                debugLog(app.debug,"Main:AsyncUpdate", "Updating crossings...");
                // Runs the paged download and merge. app.loaded still becomes true below even when
                // this returns false.
                app.crossingData.updateCrossings();
                return "done";
            }

            @Override
            protected void onPostExecute(String result) {
                debugLog(debug, "Helper:RefreshBG", "Background update task done");
                app.loaded = true;
            }
        }
        // execute returns at once, so the EXIT line is logged before the refresh finishes.
        new RefreshTask().execute();
        debugLog(debug, "Helper:RefreshBG", "EXIT");
    }

    /**
     * A bookmarked crossing is shown when bookmarks are shown. Otherwise an open crossing needs
     * filterShowOpen and a closed one needs filterShowClosed. For example, open with showOpen
     * false gives (false||false) && … = false. It reads isOpen, not status.
     */
    public static boolean resolveVisibility(Crossing c, boolean filterShowBookmarks, boolean filterShowOpen, boolean filterShowClosed) {
        if (c.bookmarked && filterShowBookmarks)
            return true;
        return (!c.isOpen || filterShowOpen) && (c.isOpen || filterShowClosed);
    }

    public static void debugLog(Boolean debugEnabled, String tag, String message) {
        // A null Boolean throws on unboxing. Each call opens the file, appends one "tag: message"
        // line and closes it. The relative path resolves against the process's working directory.
        if (debugEnabled) {
            File logFile = new File("sdcard/acdebug.log");
            if (!logFile.exists())
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            try {
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                buf.append(tag + ": " + message);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            StringBuilder logMessage = new StringBuilder();
            logMessage.append(Thread.currentThread().getId()).append(": ").append(message);
        }
    }

    public static void  logAnalyticsEvent(App app, AnalyticsEvent eventName, Map<String, String> attributes) {
        // log custom event
        var event = new k(eventName.toString());
        // Every event carries a timestamp plus the user and session GUIDs from crossingData before
        // the caller's attributes.
        event.a("TimeStamp", getCurrentTimestamp());
        event.a("UserGUID", app.crossingData.userGuid);
        event.a("SessionGUID", app.crossingData.sessionGuid);
        // A null attribute map is allowed and adds nothing.
        if (attributes != null) {
            for (var entry : attributes.entrySet()) {
                event.a(entry.getKey(), entry.getValue());
            }
        }
        com.a.a.a.a_2 analytics = com.a.a.a.a_2.c();
        // only dispatched when the analytics kit is initialized
        if (analytics.a != null) {
            io.a.a.a.c.a();
            new StringBuilder("Logged custom event: ").append(event);
            w.a_2 sessionEvent = new w.a_2(w.b.CUSTOM);
            sessionEvent.d = event.c;
            sessionEvent.e = event.b.b;
            analytics.a.b.a(sessionEvent, false, false);
        }
    }
}
