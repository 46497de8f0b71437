/*
 * Checks the analytics log lines under the tag "Answers": the first is AppOpen, and choosing
 * general notifications logs PushSettingChange with Setting=RegisterGeneral. Each line carries a
 * timestamp and the GUIDs that App created.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class AnalyticsTest extends AppTestBase {
    @Test
    public void eachEventReachesTheKitWithItsGuidsAndAttributes() throws Exception {
        serve("g1", crossing(1, "Alpha", "1 Oak St", true, ""));
        start();
        menu(R.id.menuNotifyGeneral);

        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Answers");
        String guids = ", UserGUID=" + app.crossingData.userGuid + ", SessionGUID=" + app.crossingData.sessionGuid;
        // TimeStamp must come first inside the braces, in the digit pattern dd/dd/dddd dd:dd:dd.
        String timeStamp = "\\{TimeStamp=\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";
        assertTrue(events.get(0).msg.matches("AppOpen " + timeStamp + guids + "}"));
        String last = events.get(events.size() - 1).msg;
        assertTrue(last, last.matches("PushSettingChange " + timeStamp + guids + ", Setting=RegisterGeneral}"));
    }
}
