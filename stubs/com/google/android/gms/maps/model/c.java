package com.google.android.gms.maps.model;

import android.view.View;

/**
 * Stand-in for the map SDK's marker: its options and the view that shows it on the map.
 */
public final class c {
    public final MarkerOptions a;
    public final View b;
    private final com.google.android.gms.maps.a.b map;

    public c(com.google.android.gms.maps.a.b map, MarkerOptions options, View view) {
        this.map = map;
        a = options;
        b = view;
    }

    /** Removes the marker from the map. */
    public void a() {
        map.c(this);
    }
}
