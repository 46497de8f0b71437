/*
 * Serves one crossing with Xid 42, opens it from the list tab, and checks each detail field and
 * the toolbar title. It then adds and removes the bookmark through the menu, which swaps the
 * visibility of the two bookmark items each time and puts "xid42" into the list read from
 * bv.c().p("channels") and takes it out again. Finally it goes home.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.ListView;
import android.widget.Toolbar;

import com.parse.bv;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Instant;
import java.util.Date;
import java.util.List;

public class DetailScreenTest extends AppTestBase {
    @Test
    public void showsTheCrossingBookmarksItAndGoesBack() throws Exception {
        serve("g1", crossing(42, "Alpha", "1 Oak St", true, "Watch for debris"));
        start();
        tab(1);
        ListView list = activity.findViewById(R.id.list);
        // The id 42 matches the served Xid, and position 0 is the only row.
        list.performItemClick(list.getChildAt(0), 0, 42);
        idle();

        assertEquals("Alpha", text(R.id.textDetailCrossingName));
        assertEquals("Open", text(R.id.textDetailCrossingStatus));
        assertEquals("1 Oak St", text(R.id.textDetailCrossingAddress));
        assertEquals("Austin", text(R.id.textDetailCrossingJurisdiction));
        assertEquals("Watch for debris", text(R.id.textDetailCrossingComment));
        // The expected text is Date.toString of the same instant, so it follows the time zone of
        // the machine running the test.
        assertEquals(Date.from(Instant.parse("2026-12-01T09:00:00Z")).toString(), text(R.id.textDetailCrossingUpdatedAt));
        assertEquals("Alpha", text(R.id.textToolbarTitle));

        Menu menu = ((Toolbar) activity.findViewById(R.id.appToolbar)).getMenu();
        // channels is read once, before the menu choices, so the later assertions pass only if
        // this same list changes.
        List<?> channels = (List<?>) bv.c().p("channels");
        menu(R.id.menuBookmarkAdd);
        assertTrue(channels.contains("xid42"));
        assertTrue(menu.findItem(R.id.menuBookmarkDel).isVisible());
        assertFalse(menu.findItem(R.id.menuBookmarkAdd).isVisible());
        menu(R.id.menuBookmarkDel);
        assertFalse(channels.contains("xid42"));
        assertTrue(menu.findItem(R.id.menuBookmarkAdd).isVisible());

        activity.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
        idle();
        // After home the detail screen is no longer added, not merely hidden, and currentFragment
        // shows again.
        assertFalse(activity.detailFragment.isAdded());
        assertTrue(activity.currentFragment.isVisible());
        assertEquals(List.of("Alpha"), rows());
    }
}
