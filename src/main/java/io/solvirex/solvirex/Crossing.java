package io.solvirex.solvirex;

import com.google.gson.a.c;

public final class Crossing implements Comparable
{
    @c(a = "ID")
    long crossingId;
    @c(a = "Name")
    String name;
    @c(a = "Jurisdiction")
    String jurisdiction;
    @c(a = "Address")
    String address;
    @c(a = "Latitude")
    double latitude;
    @c(a = "Longitude")
    double longitude;
    @c(a = "IsOpen")
   boolean isOpen;
    @c(a = "Comment")
    String comment;
    @c(a = "LastUpdated")
    String lastUpdated;
    @c(a = "IsVisible")
    boolean isVisible;
    @c(a = "WasUpdated")
    boolean wasUpdated;
    @c(a = "IsFilteredOut")
    boolean isFilteredOut;
    @c(a = "Status")
    CrossingFilter status;
    @c(a = "Bookmarked")
    public boolean bookmarked;
    /**
     * Transient fields are skipped by Gson and are carried over by hand on update.
     */
    transient CrossingClusterItem clusterItem;
    transient boolean isSeen;

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not a Crossing.
        var crossing = (Crossing) o;
        // Compares instead of subtracting, so long ids never overflow an int result.
        if (this.crossingId > crossing.crossingId)
            return 1;
        if (this.crossingId < crossing.crossingId)
            return -1;
        return 0;
    }

    @Override
    public String toString() {
        // Only the id, so log lines built from a crossing show just its number.
        return String.valueOf(crossingId);
    }
}
