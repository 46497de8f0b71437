/*
 * Opens About from the menu and checks the about screen's version text and title, the intents that
 * its review, social and email links start, and that the privacy section expands to wrap its
 * content on one tap and collapses on the next. It then checks that home brings the map back.
 * Finally it opens About from a crossing's detail and checks that home returns to the list tab
 * with its row. Each step idles the main looper so fragment transactions settle before the
 * assertions.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;

public class AboutScreenTest extends AppTestBase {
    @Test
    public void showsTheVersionLinksAndSections() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""));
        start();
        menu(R.id.menuAbout);

        assertEquals("Solvirex 1.0.1", text(R.id.textVersion));
        assertEquals("About", text(R.id.textToolbarTitle));

        activity.findViewById(R.id.textReview).performClick();
        assertEquals("market://details?id=io.solvirex.solvirex", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.textTwitter).performClick();
        assertEquals("twitter://user?user_id=0000000000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.textSendEmail).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[] {"support@solvirex.io"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Solvirex Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));

        View privacy = activity.findViewById(R.id.layoutPrivacy);
        privacy.performClick();
        // Advancing the looper clock by one second lets delayed work posted by the tap run before
        // the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, privacy.getLayoutParams().height);
        privacy.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(ViewGroup.LayoutParams.WRAP_CONTENT, privacy.getLayoutParams().height);
        assertEquals(false, privacy.getTag());

        // After home, the about views are gone from the hierarchy and the map screen is visible
        // again.
        activity.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        idle();
        assertEquals(null, activity.findViewById(R.id.textVersion));
        assertEquals(true, activity.mapFragment.isVisible());

        // From a crossing's detail, About takes the detail's place, and back returns to the list.
        tab(1);
        ListView list = activity.findViewById(R.id.list);
        // Position 0 with id 1 opens the one served crossing, whose Xid is 1.
        list.performItemClick(list.getChildAt(0), 0, 1);
        idle();
        menu(R.id.menuAbout);
        assertEquals(null, activity.findViewById(R.id.textDetailCrossingName));
        assertEquals("Solvirex 1.0.1", text(R.id.textVersion));
        activity.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        idle();
        // The visible tabs and the returned row show that home from About restored the list, not
        // the detail.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutTabs).getVisibility());
        assertEquals(List.of("Alpha"), rows());
    }
}
