package com.google.android.gms.maps.model;

/**
 * Stand-in for the map SDK's LatLng.
 */
public final class LatLng {
    /** Latitude. */
    public final double b;
    /** Longitude. */
    public final double c;

    public LatLng(double latitude, double longitude) {
        b = latitude;
        c = longitude;
    }
}
