package com.parse;

/**
 * Stand-in for the backend's GeoPoint.
 */
public final class bq {
    /** Latitude. */
    public final double c;
    /** Longitude. */
    public final double d;

    bq(double latitude, double longitude) {
        c = latitude;
        d = longitude;
    }
}
