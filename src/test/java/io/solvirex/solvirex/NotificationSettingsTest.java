/*
 * Taps each notification menu item twice after a normal start. The first tap must make the value
 * bv.c().p returns for acceptBookmarks or acceptGeneral true, and the second tap must make it
 * false, with app.crossingData's receivePushBookmarked and receivePushGeneral following.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;

import com.parse.bv;

import org.junit.Test;

public class NotificationSettingsTest extends AppTestBase {
    @Test
    public void theMenuItemsSetTheInstallationsAcceptFlags() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""));
        start();

        menu(R.id.menuNotifyBookmarks);
        assertEquals(true, bv.c().p("acceptBookmarks"));
        assertEquals(true, app.crossingData.receivePushBookmarked);
        menu(R.id.menuNotifyBookmarks);
        assertEquals(false, bv.c().p("acceptBookmarks"));

        menu(R.id.menuNotifyGeneral);
        assertEquals(true, bv.c().p("acceptGeneral"));
        menu(R.id.menuNotifyGeneral);
        assertEquals(false, bv.c().p("acceptGeneral"));
        assertEquals(false, app.crossingData.receivePushGeneral);
    }
}
