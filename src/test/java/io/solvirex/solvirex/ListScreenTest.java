/*
 * Drives the list screen with three served crossings. It checks that redrawing the options menu
 * adds no toolbar views, that the search box matches names or addresses without regard to case,
 * and how the Open, Closed and Bookmarks filters combine. It also checks that a long press starts
 * a selection whose Bookmark action bookmarks the crossing, and that a tap opens the crossing's
 * detail.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.bv;

import org.junit.Test;

import java.util.List;

public class ListScreenTest extends AppTestBase {
    @Test
    public void filtersOpensTheDetailAndBookmarksTheSelection() throws Exception {
        serve("g1", crossing(3, "Gamma", "3 Elm St", true, ""), crossing(1, "Alpha", "1 Oak St", false, "High water"),
                crossing(2, "Beta", "2 Pine St", true, "closed for repairs"));
        start();
        tab(1);
        ViewGroup toolbar = activity.findViewById(R.id.appToolbar);
        // The toolbar's child count must stay the same after the menu is invalidated, so
        // recreating the menu adds no second copy of the views it places there.
        int toolbarViews = toolbar.getChildCount();
        activity.invalidateOptionsMenu();
        idle();
        assertEquals(toolbarViews, toolbar.getChildCount());

        EditText filter = activity.findViewById(R.id.editListFilter);
        filter.setText("PINE");
        assertEquals(List.of("Beta"), rows());
        filter.setText("gam");
        assertEquals(List.of("Gamma"), rows());
        activity.findViewById(R.id.menuClearFilter).performClick();
        assertEquals(List.of("Alpha", "Beta", "Gamma"), rows());

        // Each filter choice flips one show flag. Beta, though served with IsOpen true, follows
        // the Closed flag in these steps: it stays when Open is off and goes when Closed is off.
        menu(R.id.menuFilterOpen);
        assertEquals(List.of("Alpha", "Beta"), rows());
        menu(R.id.menuFilterClosed);
        assertEquals(List.of(), rows());
        menu(R.id.menuFilterOpen);
        assertEquals(List.of("Gamma"), rows());
        menu(R.id.menuFilterClosed);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), rows());

        ListView list = activity.findViewById(R.id.list);
        // The long press goes straight to the listener with position 0 and id 1, Alpha's Xid. The
        // title "1 selected" appears once, and after the second long press no such title remains.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        idle();
        List<?> title = find(activity.getWindow().getDecorView(), "1 selected");
        assertEquals(1, title.size());
        find(activity.getWindow().getDecorView(), "Bookmark").get(0).performClick();
        idle();
        // Index 1 of the shared list is Alpha, the second crossing served, so that list keeps the
        // served order while the rows show Alpha first.
        assertTrue(app.crossingData.crossings.get(1).bookmarked);
        assertTrue(((List<?>) bv.c().p("channels")).contains("xid1"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        idle();
        assertEquals(List.of(), find(activity.getWindow().getDecorView(), "1 selected"));

        // With Open and Closed off, only the bookmarked Alpha remains, and turning Bookmarks off
        // as well empties the list.
        menu(R.id.menuFilterOpen);
        menu(R.id.menuFilterClosed);
        assertEquals(List.of("Alpha"), rows());
        menu(R.id.menuFilterBookmarks);
        assertEquals(List.of(), rows());
        menu(R.id.menuFilterOpen);

        // With Open back on, Gamma is the row at position 0; the id 3 is its Xid.
        list.performItemClick(list.getChildAt(0), 0, 3);
        idle();
        assertEquals("Gamma", text(R.id.textDetailCrossingName));
    }
}
