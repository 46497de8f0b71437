package com.google.android.gms.maps.model;

/**
 * Stand-in for the map SDK's marker icon: a drawable, or a label where no drawable is given.
 */
public final class a {
    /** The drawable's resource id. */
    public final int a;
    /** The label, or null. */
    public final String b;

    public a(int resourceId, String label) {
        a = resourceId;
        b = label;
    }
}
