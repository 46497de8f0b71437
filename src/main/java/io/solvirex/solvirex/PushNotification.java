/*
 * Turns incoming push payloads, read as JSON from the "com.parse.Data" extra, into alerts. A
 * CrossingUpdate alert is matched against the user's bookmarks to build a count-in-words title and
 * a bulleted list of names; a SystemMessage takes its title and msg fields directly. When
 * app.active is false, a system notification is posted; otherwise a snackbar is shown. In both
 * cases a CrossingUpdate also triggers a refresh of the crossings. A JSONException during parsing
 * is logged, and that push then shows nothing.
 */
package io.solvirex.solvirex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.app.y;
import android.widget.TextView;

import com.parse.cn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotification extends cn {

    /**
     * Reassigned from the context on each receive; the logging and all state lookups go through
     * it.
     */
    App app;

    // Handles an incoming push: builds a notification when in background, a snackbar when in foreground
    @Override
    protected final void a(Context context, Intent intent) {

        app = (App)context.getApplicationContext();

        CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "ENTER");

        try {
            // Text that is not a JSON object throws JSONException, which the catch at the end
            // handles.
            JSONObject json = new JSONObject(intent.getExtras().getString("com.parse.Data"));

            CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "Got push data: " + json);

            JSONObject jsonAlertObj = json.getJSONObject("alert");

            String pushTitle = "";
            String pushMessage = "";
            int changedCrossings = 0;

            // type is required; when it is absent, getString throws and no alert is shown.
            String pushType = jsonAlertObj.getString("type");

            if (pushType.equals("CrossingUpdate")) {
                CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "Crossing update, refreshing");

                JSONArray jsonCrossingsArr = jsonAlertObj.getJSONArray("crossings");

                if (jsonCrossingsArr != null) {
                    // The whole array is searched as one JSON string rather than element by
                    // element.
                    String arrString = jsonCrossingsArr.toString();

                    for (Crossing c : app.crossingData.bookmarks) {
                        // A bookmark matches when the quoted text "xid" plus its id appears in the
                        // array's JSON text. For example, bookmark id 42 is found by "\"xid42\"",
                        // and bookmark id 4 is not.
                        if (arrString.contains("\"xid" + c.crossingId + "\"")) {
                            CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "Bookmarked crossing found in push: " + c.crossingId);
                            changedCrossings++;
                            // Each match adds one bulleted line. The match count also sets how
                            // many lines the snackbar shows below; a system message takes two.
                            pushMessage += "• " + c.name + System.getProperty("line.separator");  // bullet char added
                        }
                    }

                    // The next line capitalizes the first letter of the words, so "three" becomes
                    // "Three".
                    String countText = NumberWords.toWords(changedCrossings);
                    // Make the first letter uppercase
                    countText = countText.substring(0, 1).toUpperCase() + countText.substring(1);

                    CrossingHelper.debugLog(app.debug, "Push:onPushReceive", countText + " bookmarked crossings updated");

                    // Zero and counts above one both use the plural wording.
                    if (changedCrossings == 1) {
                        pushTitle = countText + " bookmarked crossing updated";
                    }
                    else {
                        pushTitle = countText + " bookmarked crossings updated";
                    }
                }
            }
            else if (pushType.equals("SystemMessage")) {

                CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "System message, displaying");

                // A missing title or msg key leaves that text as it was set above instead of
                // throwing.
                if (jsonAlertObj.has("title")) {

                    pushTitle = jsonAlertObj.getString("title");
                }
                if (jsonAlertObj.has("msg")) {

                    pushMessage = jsonAlertObj.getString("msg");
                }
            }

            if (!app.active) {
                CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "App in background, creating alert");

                if (pushType.equals("CrossingUpdate")) {
                    CrossingHelper.refreshInBackground(app); // Refresh crossings while we're here
                }

                // A tap opens the package's launch activity. Request code 10 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras on each
                // push.
                PendingIntent mainIntent = PendingIntent.getActivity(context,10,context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                y.d mBuilder = new y.d(context)
                    .a(context.getString(R.string.app_name))
                    .b(pushMessage)
                    .a(pushTitle)
                    .a(R.drawable.icon_mono)
                    .a(new y.c()
                        .a(pushMessage));
                mBuilder.d = mainIntent;
                Notification n = mBuilder.b();
                // FLAG_AUTO_CANCEL clears the notification when it is tapped. The two defaults are
                // distinct bits, so adding them equals OR-ing them.
                n.flags = Notification.FLAG_AUTO_CANCEL;
                n.defaults = Notification.DEFAULT_VIBRATE + Notification.DEFAULT_SOUND;
                // The fixed id 0 makes each new push replace the previous notification instead of
                // stacking.
                nm.notify(0, n);
            }
            else {
                CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "App in foreground, notifying user and updating crossings");

                if (pushType.equals("CrossingUpdate")) {
                    app.mainActivity.refreshWithUpdate(); // Refresh crossings while we're here
                }

                final Snackbar snackbar = Snackbar
                        .a(app.mainActivity.findViewById(android.R.id.content), pushTitle + System.getProperty("line.separator") + pushMessage);
                snackbar.a("Dismiss", v -> snackbar.a(3));
                ((TextView)snackbar.c.findViewById(R.id.snackbar_text)).setLines(pushType.equals("SystemMessage") ? 2 : changedCrossings + 1);
                snackbar.a();
            }
        } catch (JSONException e) {
            // Any JSON read failure ends up here before any alert is built, so that push shows
            // neither a notification nor a snackbar.
            CrossingHelper.debugLog(app.debug, "onPushReceive","Exception: " + e.getMessage());
        }

        CrossingHelper.debugLog(app.debug, "Push:onPushReceive", "EXIT");
    }
}
