/*
 * Checks CrossingHelper's list operations, none of which need Android, on four hand-built
 * crossings that cover each mix of open or closed with bookmarked or not. The cases trace how
 * filterCrossings treats status and bookmarks, how searchCrossings matches text, the three results
 * of findChangeIndex, and the flag cases of resolveVisibility.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class CrossingHelperTest {
    /**
     * Each crossing gets the name "Crossing <id>", the address "<id> Main St" and lastUpdated
     * "t<id>", which the search and change cases match against. isOpen is true only for Open.
     */
    static Crossing crossing(long id, CrossingFilter status, boolean bookmarked) {
        Crossing crossing = new Crossing();
        crossing.crossingId = id;
        crossing.status = status;
        crossing.isOpen = status == CrossingFilter.Open;
        crossing.bookmarked = bookmarked;
        crossing.name = "Crossing " + id;
        crossing.address = id + " Main St";
        crossing.lastUpdated = "t" + id;
        return crossing;
    }

    private final Crossing open = crossing(1, CrossingFilter.Open, false);
    private final Crossing openBookmarked = crossing(2, CrossingFilter.Open, true);
    private final Crossing closed = crossing(3, CrossingFilter.Closed, false);
    private final Crossing closedBookmarked = crossing(4, CrossingFilter.Closed, true);
    private final List<Crossing> all = List.of(open, openBookmarked, closed, closedBookmarked);

    @Test
    public void filterCrossingsTakesTheStatusAndLeavesOutBookmarksOnlyWhenAsked() {
        assertEquals(List.of(open, openBookmarked), CrossingHelper.filterCrossings(all, CrossingFilter.Open, false));
        assertEquals(List.of(open), CrossingHelper.filterCrossings(all, CrossingFilter.Open, true));
        assertEquals(List.of(closed, closedBookmarked), CrossingHelper.filterCrossings(all, CrossingFilter.Closed, false));
        assertEquals(List.of(closed), CrossingHelper.filterCrossings(all, CrossingFilter.Closed, true));
        assertEquals(List.of(openBookmarked, closedBookmarked), CrossingHelper.filterCrossings(all, CrossingFilter.Bookmarked, false));
        // All does not match everything here: the result is empty.
        assertEquals(List.of(), CrossingHelper.filterCrossings(all, CrossingFilter.All, false));
    }

    @Test
    public void searchCrossingsMatchesNameOrAddressIgnoringCase() {
        assertEquals(List.of(closed), CrossingHelper.searchCrossings(all, "CROSSING 3"));
        assertEquals(List.of(closedBookmarked), CrossingHelper.searchCrossings(all, "4 main"));
        // An empty search returns the whole list in its order.
        assertEquals(all, CrossingHelper.searchCrossings(all, ""));
    }

    @Test
    public void findChangeIndexTellsNewUnchangedAndChanged() {
        List<Crossing> listed = List.of(crossing(5, CrossingFilter.Open, false), crossing(7, CrossingFilter.Open, false));
        // findChangeIndex gives -2 for an id not in the list (6). It gives -1 when the id is
        // listed with the same lastUpdated, even with a different status (7, closed rather than
        // open). It gives the list index when lastUpdated differs (7 with "later" is at index 1).
        assertEquals(-2, CrossingHelper.findChangeIndex(listed, crossing(6, CrossingFilter.Open, false), false));
        assertEquals(-1, CrossingHelper.findChangeIndex(listed, crossing(7, CrossingFilter.Closed, false), false));
        Crossing changed = crossing(7, CrossingFilter.Open, false);
        changed.lastUpdated = "later";
        assertEquals(1, CrossingHelper.findChangeIndex(listed, changed, false));
    }

    @Test
    public void resolveVisibilityShowsBookmarksFirstThenByStatus() {
        // Read case by case, the first flag shows a bookmarked crossing whatever its status.
        // Otherwise the second flag governs open crossings and the third closed ones, so a
        // crossing that is open but not bookmarked stays hidden with only the first and third
        // flags on.
        assertTrue(CrossingHelper.resolveVisibility(closedBookmarked, true, false, false));
        assertFalse(CrossingHelper.resolveVisibility(closedBookmarked, false, true, false));
        assertTrue(CrossingHelper.resolveVisibility(open, false, true, false));
        assertFalse(CrossingHelper.resolveVisibility(open, true, false, true));
        assertTrue(CrossingHelper.resolveVisibility(closed, false, false, true));
    }
}
