package io.solvirex.solvirex;

import static io.solvirex.solvirex.CrossingHelper.debugLog;

import com.google.gson.annotations.SerializedName;
import com.parse.bq;
import com.parse.ca;
import com.parse.cp;
import com.parse.cp$3;
import com.parse.di;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Class to hold the current app state information such as:
 * <ul>
 * <li>Crossing list</li>
 * <li>Filter settings</li>
 * <li>Map settings</li>
 * <li>User and session identifiers</li>
 * <li>Push notification status</li>
 * </ul>
 */
public class UserData {
    @SerializedName("GUID")
    private String guid;
    @SerializedName("UserGUID")
    String userGuid;
    /**
     * Transient fields are skipped by Gson and are not kept between saves.
     */
    transient String sessionGuid;
    @SerializedName("FilterListShowOpen")
    boolean filterShowOpen;
    @SerializedName("FilterListShowClosed")
    boolean filterShowClosed;
    @SerializedName("FilterListShowBookmarks")
    boolean filterShowBookmarks;
    @SerializedName("LastLocation")
    MapSettings settings;
    @SerializedName("DataReady")
    boolean dataReady;
    //Notification settings
    @SerializedName("ReceivePushBookmarked")
    boolean receivePushBookmarked;
    @SerializedName("ReceivePushGeneral")
    boolean receivePushGeneral;
    boolean pushRegistered;
    @SerializedName("ChannelIDs")
    List<String> channelIds;
    @SerializedName("Crossings")
    List<Crossing> crossings;
    @SerializedName("Bookmarks")
    List<Crossing> bookmarks;
    transient Boolean debugEnabled;
    transient int crossingCount;

    public UserData() {
        guid = "";
        sessionGuid = "";
        userGuid = "";

        //defaults
        filterShowOpen = true;
        filterShowClosed = true;
        filterShowBookmarks = true;
        settings = new MapSettings();
        dataReady = false;
        receivePushBookmarked = false;
        receivePushGeneral = false;
        pushRegistered = false;
        // Iterators see a snapshot, so these lists can be read while an update appends to them.
        // Each write copies the array.
        channelIds = new CopyOnWriteArrayList<String>();
        crossings = new CopyOnWriteArrayList<Crossing>();
        bookmarks = new CopyOnWriteArrayList<Crossing>();
        debugEnabled = false;
        crossingCount = 0;
    }

    /**
     * updateCrossings queries for the most recent crossing metadata entry and compares its GUID
     * with the stored one. If they differ, all crossings are downloaded and merged into the
     * crossing list.
     */
    final boolean updateCrossings() {
        debugLog(this.debugEnabled, "UserData:UpdateCrossings", "ENTER");
        int offset = 0;
        try {
            debugLog(debugEnabled, "UserData:UpdateCrossings", "Getting last metadata entry");

            String highGuid;

            //1. Query for the most recently updated Crossing metadata entry in the db:
            cp query = cp.a("Metadata");
            query.c("updatedAt"); // sort by this field
            cp.e.a_2 sb = query.a_5;
            sb.e = 1;
            cp.e sort = sb.a();
            ca meta = di.a(query.a(new cp$3(query, sort)));

            highGuid = meta.i("GUID");
            // Server total that drives both the mismatch check and the page loop.
            crossingCount = meta.m("CrossingCount");

            debugLog(debugEnabled, "UserData:UpdateCrossings", "Got most recent GUID: " + highGuid);
            debugLog(debugEnabled, "UserData:UpdateCrossings", "Got crossing count: " + crossingCount);

            // either GUID(s) match but different number of crossings locally than from db, OR
            // number of crossings in db is different than local count
            if ((highGuid.equals(guid) && (crossings.size() != crossingCount)) || (crossings.size() != crossingCount)) {
                debugLog(debugEnabled, "UserData:UpdateCrossings", "Stored crossings are different than those on server, force refresh");

                // Only a shrinking server list clears local data. A larger one keeps existing
                // entries and merges into them.
                if (crossingCount < crossings.size()) {
                    debugLog(debugEnabled, "UserData:UpdateCrossings", "More crossings locally than on server, clear list");
                    crossings.clear();
                }
                //purge guid to force an update below
                guid = "";
            }

            // No update necessary
            if (highGuid.equals((guid))) {
                debugLog(debugEnabled, "UserData:getAllCrossings", "GUIDs match, no update needed");
            }
            // should be update OR no data exists yet
            else {
                debugLog(debugEnabled, "UserData:getAllCrossings", "GUIDs don't match, updating");
                dataReady = false;
                guid = highGuid;
                int crossingsReady = 0;

                //Repeat so long as the number of crossings from the server is less than the total crossing count.
                while (crossingsReady < crossingCount) {
                    cp query2 = cp.a("LowWaterCrossing");
                    query2.d();

                    // Only get 2k at a time
                    query2.a(offset);
                    List<ca> results = di.a(query2.c());
                    // A page with no rows ends the download short of the server's count, which
                    // then becomes what arrived, so the map's count check does not refresh again.
                    if (results.isEmpty()) {
                        crossingCount = crossingsReady;
                        break;
                    }

                    crossingsReady += results.size();
                    debugLog(debugEnabled, "UserData:getAllCrossings", "Got " + crossingsReady + " crossings out of " + crossingCount);
                    // parse the results
                    for (ca s : results) {

                        debugLog(debugEnabled, "UserData:UpdateCrossings", "XID: " + s.p("Xid"));

                        Crossing c = new Crossing();
                        c.crossingId = (int) s.p("Xid");
                        c.name = (String) s.p("Name");
                        c.jurisdiction = (String) s.p("Jurisdiction");
                        c.address = (String) s.p("Address");
                        c.comment = (String) s.p("Comment");
                        c.isOpen = (boolean) s.p("IsOpen");
                        c.latitude = ((bq) s.p("LatLong")).c;
                        c.longitude = ((bq) s.p("LatLong")).d;
                        // The server update time becomes the string that findChangeIndex compares.
                        c.lastUpdated = s.j().toString();
                        c.bookmarked = false;
                        c.isSeen = false;
                        c.isVisible = CrossingHelper.resolveVisibility(c, filterShowBookmarks, filterShowOpen, filterShowClosed);

                        // An open crossing whose comment contains "closed" (case-sensitive) is
                        // also Closed. A null comment counts as no comment.
                        if (!c.isOpen) {              // Closed is priority over anything else
                            c.status = CrossingFilter.Closed;
                        } else {                    // Open with comment => might be "closed for..."
                            if ((c.isOpen && c.comment != null && c.comment.contains("closed")) ||
                                    (!c.isOpen && c.comment.contains("opened"))) {
                                c.status = CrossingFilter.Closed;
                            } else {                // Open with no comment => it's open, wide open
                                c.status = CrossingFilter.Open;
                            }
                        }

                        // Only kept for new crossings; an updated entry reuses the old item, so
                        // its marker stays where it was.
                        c.clusterItem = new CrossingClusterItem(c);

                        // Unlike isVisible, isFilteredOut ignores bookmarks.
                        if ((c.status == CrossingFilter.Open && filterShowOpen) || (c.status == CrossingFilter.Closed && filterShowClosed)) {
                            //visible
                            c.isFilteredOut = false;
                        } else if ((c.status == CrossingFilter.Open && !filterShowOpen) || (c.status == CrossingFilter.Closed && !filterShowClosed)) {
                            //filtered out
                            c.isFilteredOut = true;
                        } else {
                            //don't care
                            c.isFilteredOut = false;
                        }
                        if (crossings.size() == 0) {
                            crossings.add(c);
                        } else {
                            // -2 appends the crossing, -1 keeps the existing entry, and an index
                            // replaces it.
                            var idx = CrossingHelper.findChangeIndex(crossings, c, debugEnabled);
                            if (idx == -2) {  //new
                                crossings.add(c);
                            } else if (idx == -1) { //no change
                                //do nothing
                            } else if (idx >= 0) {
                                debugLog(debugEnabled, "UserData:getAllCrossings", "Updating xing: " + c.crossingId);

                                Crossing oldXing = crossings.get(idx);
                                // Replacing the entry must carry over the user state, which the
                                // server does not return.
                                c.bookmarked = oldXing.bookmarked;
                                c.isSeen = oldXing.isSeen;
                                c.clusterItem = oldXing.clusterItem;
                                c.wasUpdated = true;
                                crossings.set(idx, c);
                            }
                        }
                    }
                    // Set after each page, so it is true once the first page is merged.
                    dataReady = true;
                    // done in current loop, increment offset for next loop
                    offset += 2000;
                }
            }
        } catch (Exception  e) {
            // Any exception stops the remaining pages and returns false; what was merged so far stays.
            debugLog(debugEnabled, "UserData:getAllCrossings", "Exception getting crossings: " + e.getMessage());
            debugLog(debugEnabled, "UserData:getAllCrossings", "EXIT");
            return false;
        }
        debugLog(debugEnabled, "UserData:getAllCrossings", "EXIT");
        return true;
    }
}
