package com.google.android.gms.maps.a;

/**
 * Stand-in for the map delegate's marker click listener; true means the click is handled.
 */
public interface w {
    boolean a(com.google.android.gms.maps.model.c marker);
}
