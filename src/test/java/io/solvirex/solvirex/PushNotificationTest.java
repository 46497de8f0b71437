/*
 * Sends Parse push broadcasts to the started app and checks the result by lifecycle state. While
 * the activity is paused, a crossing update or system message posts a notification, read back from
 * the shadow NotificationManager. While it is resumed, the app shows a snackbar in the content
 * view and posts nothing. bookmarkAlphaAndBeta serves three crossings and registers only the first
 * two, so a push can name both bookmarked and unbookmarked crossings.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

public class PushNotificationTest extends AppTestBase {
    /**
     * Names xid1 and xid2, the channels of the two crossings that bookmarkAlphaAndBeta registers,
     * so both count as updated.
     */
    private static final String UPDATE = "{\"alert\":{\"type\":\"CrossingUpdate\",\"crossings\":[\"xid1\",\"xid2\"]}}";

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Aims the broadcast at the app's own package with the action and data extra names that Parse
     * push uses; idle() lets it be handled before the caller checks.
     */
    private void push(String payload) {
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", payload));
        idle();
    }

    private void bookmarkAlphaAndBeta() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""), crossing(2, "Beta", "2 Pine St", true, ""),
                crossing(3, "Gamma", "3 Elm St", true, ""));
        start();
        CrossingHelper.applyPushSetting(PushSetting.RegisterCrossing, app, app.crossingData.crossings.get(0));
        CrossingHelper.applyPushSetting(PushSetting.RegisterCrossing, app, app.crossingData.crossings.get(1));
    }

    @Test
    public void aCrossingUpdateInTheBackgroundPostsANotificationListingTheBookmarks() throws Exception {
        bookmarkAlphaAndBeta();
        controller.pause();
        push(UPDATE);

        Notification notification = notifications().get(0);
        assertEquals("Two bookmarked crossings updated", notification.extras.getString(Notification.EXTRA_TITLE));
        // Each name is a bullet line ending in the line separator, the last one included; Gamma is
        // absent because it was never registered.
        String lines = "• Alpha" + System.lineSeparator() + "• Beta" + System.lineSeparator();
        assertEquals(lines, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue(app.loaded);
    }

    @Test
    public void aCrossingUpdateInTheForegroundShowsASnackbarAndRefreshes() throws Exception {
        bookmarkAlphaAndBeta();
        // The second page renames Alpha and changes its updatedAt, so the refresh the push starts
        // must replace Alpha's entry while keeping its bookmark.
        serve("g2", crossing(1, "Alpha Road", "1 Oak St", false, "", 30.1, -97.7, "2026-12-02T09:00:00Z"),
                crossing(2, "Beta", "2 Pine St", true, ""), crossing(3, "Gamma", "3 Elm St", true, ""));
        // Bookmark 2 is not in the push, though its channel begins xid23's.
        push("{\"alert\":{\"type\":\"CrossingUpdate\",\"crossings\":[\"xid1\",\"xid23\"]}}");

        View content = activity.findViewById(android.R.id.content);
        // The snackbar counts one match and lists Alpha by its name from before the refresh, while
        // the list already holds "Alpha Road".
        String text = "One bookmarked crossing updated" + System.lineSeparator() + "• Alpha" + System.lineSeparator();
        View bar = (View) find(content, text).get(0).getParent();
        assertEquals("Alpha Road", app.crossingData.crossings.get(0).name);
        assertTrue(app.crossingData.crossings.get(0).bookmarked);
        assertEquals(List.of(), notifications());

        find(bar, "Dismiss").get(0).performClick();
        assertEquals(List.of(), find(content, text));
    }

    @Test
    public void aSystemMessageUsesItsTitleAndMessageAndBadJsonShowsNothing() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""));
        start();
        controller.pause();
        // A truncated payload and an update with no crossings array must both post nothing.
        push("{\"alert\":");
        push("{\"alert\":{\"type\":\"CrossingUpdate\"}}");
        assertEquals(List.of(), notifications());

        push("{\"alert\":{\"type\":\"SystemMessage\",\"title\":\"Storms tonight\",\"msg\":\"Stay off the roads\"}}");
        Notification notification = notifications().get(0);
        assertEquals("Storms tonight", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stay off the roads", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        controller.resume();
        push("{\"alert\":{\"type\":\"SystemMessage\",\"title\":\"Storms tonight\",\"msg\":\"Stay off the roads\"}}");
        View content = activity.findViewById(android.R.id.content);
        TextView bar = (TextView) find(content, "Storms tonight" + System.lineSeparator() + "Stay off the roads").get(0);
        // In the foreground, the title and message share one bar text joined by the line
        // separator, limited to two lines.
        assertEquals(2, bar.getMaxLines());
    }
}
