package com.google.android.gms.maps;

/**
 * Stand-in for the map SDK's map-ready callback.
 */
public interface e {
    void a(c map);
}
