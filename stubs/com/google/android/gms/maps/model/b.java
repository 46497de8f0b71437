package com.google.android.gms.maps.model;

/**
 * Stand-in for the map SDK's marker icon factory.
 */
public final class b {
    private b() {
    }

    /** An icon from a drawable. */
    public static a a(int resourceId) {
        return new a(resourceId, null);
    }
}
