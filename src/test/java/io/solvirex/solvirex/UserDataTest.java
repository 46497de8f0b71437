/*
 * Calls UserData.updateCrossings directly against served pages and checks how each result is
 * merged into data.crossings. The tests cover which entries stay the same object, which are
 * rebuilt with their state carried over, when an update is skipped or the list is cleared, how a
 * comment changes status, and what is kept when the data runs short or breaks.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class UserDataTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so every test begins with an empty UserData.
     */
    private final UserData data = new UserData();

    private static String alpha(String updatedAt) {
        return crossing(1, "Alpha", "1 Oak St", true, "", 30.1, -97.7, updatedAt);
    }

    private static final String BETA = crossing(2, "Beta", "2 Pine St", false, "High water");
    private static final String GAMMA = crossing(3, "Gamma", "3 Elm St", true, "");

    private List<String> names() {
        List<String> names = new ArrayList<>();
        data.crossings.forEach(crossing -> names.add(crossing.name));
        return names;
    }

    @Test
    public void mergesNewUnchangedAndChangedCrossings() throws Exception {
        serve("g1", alpha("2026-12-01T09:00:00Z"), BETA);
        data.updateCrossings();
        assertEquals(List.of("Alpha", "Beta"), names());
        assertTrue(data.dataReady);
        Crossing alpha = data.crossings.get(0);
        Crossing beta = data.crossings.get(1);
        // Set on the held object so later steps can see whether the bookmark survives a
        // replacement.
        alpha.bookmarked = true;

        serve("g2", alpha("2026-12-01T09:00:00Z"), BETA);
        data.updateCrossings();
        // Same updatedAt under a new guid: the old object stays in place.
        assertSame(alpha, data.crossings.get(0));

        serve("g3", alpha("2026-12-02T09:00:00Z").replace("1 Oak St", "1 Oak Street"), BETA, GAMMA);
        data.updateCrossings();
        // g3 changes Alpha's updatedAt and address and adds Gamma. Alpha becomes a new object that
        // keeps bookmarked, is marked wasUpdated and shares the old clusterItem; unchanged Beta
        // stays the same object, and Gamma is appended.
        Crossing changed = data.crossings.get(0);
        assertNotSame(alpha, changed);
        assertEquals("1 Oak Street", changed.address);
        assertTrue(changed.bookmarked && changed.wasUpdated);
        assertSame(alpha.clusterItem, changed.clusterItem);
        assertSame(beta, data.crossings.get(1));
        assertEquals(List.of("Alpha", "Beta", "Gamma"), names());
    }

    @Test
    public void theSameGuidUpdatesOnlyWhenTheCountDiffers() throws Exception {
        serve("g1", alpha("2026-12-01T09:00:00Z"), BETA);
        data.updateCrossings();
        Crossing alpha = data.crossings.get(0);

        serve("g1", alpha("2026-12-02T09:00:00Z"), BETA);
        data.updateCrossings();
        // Same guid and same count: the newer updatedAt is ignored.
        assertSame(alpha, data.crossings.get(0));

        serve("g1", alpha("2026-12-02T09:00:00Z"), BETA, GAMMA);
        data.updateCrossings();
        // Same guid but three rows instead of two: this time the update runs and Alpha is
        // replaced.
        assertNotSame(alpha, data.crossings.get(0));
        assertEquals(List.of("Alpha", "Beta", "Gamma"), names());
    }

    @Test
    public void fewerCrossingsOnTheServerClearTheListFirst() throws Exception {
        serve("g1", alpha("2026-12-01T09:00:00Z"), BETA, GAMMA);
        data.updateCrossings();
        Crossing alpha = data.crossings.get(0);

        serve("g2", alpha("2026-12-01T09:00:00Z"), GAMMA);
        data.updateCrossings();
        assertEquals(List.of("Alpha", "Gamma"), names());
        // Going from three rows to two rebuilds the list, so even unchanged Alpha is a new object.
        assertNotSame(alpha, data.crossings.get(0));
    }

    @Test
    public void anOpenCrossingIsClosedWhenItsCommentSaysClosed() throws Exception {
        serve("g1", crossing(1, "A", "a", true, "closed for repairs"), crossing(2, "B", "b", true, "Closed soon"),
                crossing(3, "C", "c", false, ""), crossing(4, "D", "d", true, ""), crossing(5, "E", "e", true, null));
        data.updateCrossings();
        List<CrossingFilter> statuses = new ArrayList<>();
        data.crossings.forEach(crossing -> statuses.add(crossing.status));
        // Only A, open with the comment "closed for repairs", turns Closed; "Closed soon" leaves B
        // Open, C is Closed because it is not open, and empty or null comments leave D and E Open.
        assertEquals(List.of(CrossingFilter.Closed, CrossingFilter.Open, CrossingFilter.Closed, CrossingFilter.Open, CrossingFilter.Open), statuses);
    }

    @Test(timeout = 20000)
    public void aServerCountAboveItsRowsEndsTheDownloadAndTheScreensShowWhatCame() throws Exception {
        serve("g1", alpha("2026-12-01T09:00:00Z"), GAMMA);
        Path file = Path.of(System.getProperty("parse.data"));
        // The edit relies on serve having written "CrossingCount":2 into the file named by the
        // parse.data property. Raising it to 3 claims a row that never comes, and the 20000 ms
        // timeout fails the test if the download keeps waiting for it.
        Files.writeString(file, Files.readString(file).replace("\"CrossingCount\":2", "\"CrossingCount\":3"));
        start();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.map)).getChildCount());
        tab(1);
        assertEquals(List.of("Alpha", "Gamma"), rows());
    }

    @Test
    public void aPageThatFailsKeepsWhatWasMerged() throws Exception {
        String[] crossings = new String[2001];
        for (int xid = 0; xid < 2000; xid++) {
            crossings[xid] = crossing(xid, "X" + xid, "a", true, "");
        }
        // A crossing with no open state stops the update.
        crossings[2000] = crossing(2000, "Bad", "a", true, "").replace("\"IsOpen\":true", "\"IsOpen\":null");
        serve("g1", crossings);
        data.updateCrossings();
        // The 2000 good crossings before the bad one stay merged, and the data is still marked
        // ready.
        assertEquals(2000, data.crossings.size());
        assertTrue(data.dataReady);
    }
}
