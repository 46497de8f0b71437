/*
 * Adds three crossings to the application's shared list, out of id order (3 open, 1 closed, 2 open
 * and bookmarked). It then checks which ids CrossingListAdapter shows as the search text, the
 * filter argument and the filterShow flags in app.crossingData change. Every expected list comes
 * out ascending, as 1, 2, 3, not in the order the crossings were added.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrossingListAdapterTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Reads the ids through getItemId, so the result reflects the adapter's current filtered list.
     */
    private List<Long> shown(CrossingListAdapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (int index = 0; index < adapter.getCount(); index++) {
            ids.add(adapter.getItemId(index));
        }
        return ids;
    }

    @Test
    public void filterCrossingsFollowsTheShowFlagsAndTheSearch() {
        app.crossingData.crossings.addAll(List.of(CrossingHelperTest.crossing(3, CrossingFilter.Open, false),
                CrossingHelperTest.crossing(1, CrossingFilter.Closed, false), CrossingHelperTest.crossing(2, CrossingFilter.Open, true)));
        CrossingListAdapter adapter = new CrossingListAdapter(app, null, app);
        UserData data = app.crossingData;

        // The return value is the number of crossings shown, 3 here. With the fourth argument
        // true, the same search "crossing 3" no longer narrows the list.
        assertEquals(3, adapter.filterCrossings("", CrossingFilter.ByPass, true, false));
        assertEquals(List.of(1L, 2L, 3L), shown(adapter));
        adapter.filterCrossings("crossing 3", CrossingFilter.ByPass, true, false);
        assertEquals(List.of(3L), shown(adapter));
        adapter.filterCrossings("crossing 3", CrossingFilter.ByPass, true, true);
        assertEquals(List.of(1L, 2L, 3L), shown(adapter));

        // With open crossings off, 2 stays because it is bookmarked and bookmarks are still shown.
        // Turning bookmarks off as well removes it and leaves only 1.
        data.filterShowOpen = false;
        adapter.filterCrossings("", CrossingFilter.Open, false, false);
        assertEquals(List.of(1L, 2L), shown(adapter));
        data.filterShowBookmarks = false;
        adapter.filterCrossings("", CrossingFilter.Bookmarked, false, false);
        assertEquals(List.of(1L), shown(adapter));

        data.filterShowOpen = true;
        data.filterShowBookmarks = true;
        adapter.filterCrossings("", CrossingFilter.ByPass, true, false);
        // A null search is accepted. With every flag on, Closed and then Open show only crossings
        // of that status, 1 and then 3; the bookmarked open 2 is left out of the Open result.
        adapter.filterCrossings(null, CrossingFilter.Closed, false, false);
        assertEquals(List.of(1L), shown(adapter));
        adapter.filterCrossings(null, CrossingFilter.Open, false, false);
        assertEquals(List.of(3L), shown(adapter));
    }
}
