package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the marker-clustering library's cluster: a position and its items.
 */
public final class a_2<T extends b_2> {
    private final LatLng position;
    private final List<T> items = new ArrayList<>();

    public a_2(LatLng position) {
        this.position = position;
    }

    /** The position. */
    public LatLng a() {
        return position;
    }

    /** The items. */
    public List<T> b() {
        return items;
    }
}
