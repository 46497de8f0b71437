package com.google.android.gms.maps.model;

/**
 * Stand-in for the map SDK's marker options.
 */
public final class MarkerOptions {
    /** Position. */
    public LatLng b;
    /** Title. */
    public String c_3;
    /** Snippet. */
    public String d;
    /** Icon. */
    public a e;

    public MarkerOptions a(LatLng position) {
        b = position;
        return this;
    }
}
