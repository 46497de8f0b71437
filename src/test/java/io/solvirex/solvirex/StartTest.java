/*
 * Starts with crossings served out of id order (3, 1, 2) and checks the opening screen: the title,
 * the first tab selected, one map child per crossing, and the list tab sorted by id. The marker
 * colours work out as follows: Gamma is open with no comment and gets green, Alpha is not open and
 * gets red, and Beta is open but commented "closed for repairs" and also gets red.
 */
package io.solvirex.solvirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.MapView;

import org.junit.Test;

import java.util.List;

public class StartTest extends AppTestBase {
    @Test
    public void opensOnTheMapWithAMarkerPerCrossingAndTheListSortedById() throws Exception {
        serve("g1", crossing(3, "Gamma", "3 Elm St", true, ""), crossing(1, "Alpha", "1 Oak St", false, "High water"),
                crossing(2, "Beta", "2 Pine St", true, "closed for repairs"));
        start();

        assertEquals("Solvirex", text(R.id.textToolbarTitle));
        assertTrue(((ViewGroup) activity.findViewById(R.id.layoutTabs)).getChildAt(0).isSelected());
        MapView map = activity.findViewById(R.id.map);
        assertEquals(3, map.getChildCount());
        assertEquals(R.drawable.green_marker, icon(map, "Gamma"));
        assertEquals(R.drawable.red_marker, icon(map, "Alpha"));
        assertEquals(R.drawable.red_marker, icon(map, "Beta"));

        tab(1);
        assertTrue(activity.currentFragment instanceof CrossingListFragment);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), rows());
    }

    /**
     * Casts the first view that find returns for the name to ImageView and returns the drawable
     * resource it was created from, read through its Robolectric shadow.
     */
    private static int icon(MapView map, String name) {
        return shadowOf(((ImageView) find(map, name).get(0)).getDrawable()).getCreatedFromResId();
    }
}
