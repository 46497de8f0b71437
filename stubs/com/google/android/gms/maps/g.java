package com.google.android.gms.maps;

/**
 * Stand-in for the map SDK's UI settings.
 */
public final class g {
    public final com.google.android.gms.maps.a.c a;

    g(com.google.android.gms.maps.a.c delegate) {
        a = delegate;
    }
}
