package com.google.android.gms.maps.a;

/**
 * Stand-in for the map delegate's info-window click listener.
 */
public interface af {
    void a(com.google.android.gms.maps.model.c marker);
}
