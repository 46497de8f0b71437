package io.solvirex.solvirex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * The host's part of a start under Robolectric: it opens the app as a user does, through App and
 * MainActivity, prints what the screen shows, taps the List tab and prints the rows, then saves a
 * picture of the window to target/start.png. The crossings come from the file in -Dparse.data
 * (by default the sample in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Background work runs as it is queued, so each screen is settled when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A device whose user allowed the app's location in the settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.textToolbarTitle)).getText());
        ViewGroup tabs = activity.findViewById(R.id.layoutTabs);
        for (int index = 0; index < tabs.getChildCount(); index++) {
            TextView tab = (TextView) tabs.getChildAt(index);
            System.out.println("Tab: " + tab.getText() + (tab.isSelected() ? " (chosen)" : ""));
        }
        MapView map = activity.findViewById(R.id.map);
        for (int index = 0; index < map.getChildCount(); index++) {
            View marker = map.getChildAt(index);
            if (marker instanceof ImageView) {
                int icon = shadowOf(((ImageView) marker).getDrawable()).getCreatedFromResId();
                System.out.println("Marker: " + marker.getContentDescription() + " ("
                        + activity.getResources().getResourceEntryName(icon).replace("_marker", "") + ")");
            } else {
                System.out.println("Cluster marker: " + ((TextView) marker).getText() + " crossings");
            }
        }

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = activity.findViewById(R.id.list);
        for (int index = 0; index < list.getChildCount(); index++) {
            View row = list.getChildAt(index);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.textCrossingName)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.textCrossingAddress)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.textCrossingStatus)).getText()
                    + (row.findViewById(R.id.imgBookmarkIndicator).getVisibility() == View.VISIBLE ? " | bookmarked" : ""));
        }

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
