package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request.
 */
public final class LocationRequest {
    /** Priority. */
    public int b = 102;
    /** Interval, in milliseconds. */
    public long c = 3600000;
    /** Fastest interval, in milliseconds. */
    public long d = 600000;
    /** Whether the fastest interval was set. */
    public boolean e;

    /** Checks an interval. */
    public static void a(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
