/*
 * Holds one crossing's data. Gson reads and writes it under the serialized names and skips the two
 * transient fields, the cluster item and the seen flag. Ordering and toString both use crossingId
 * alone, and equality is not overridden.
 */
package io.solvirex.solvirex;

import com.google.gson.annotations.SerializedName;

public final class Crossing implements Comparable
{
    @SerializedName("ID")
    long crossingId;
    @SerializedName("Name")
    String name;
    @SerializedName("Jurisdiction")
    String jurisdiction;
    @SerializedName("Address")
    String address;
    @SerializedName("Latitude")
    double latitude;
    @SerializedName("Longitude")
    double longitude;
    @SerializedName("IsOpen")
   boolean isOpen;
    @SerializedName("Comment")
    String comment;
    @SerializedName("LastUpdated")
    String lastUpdated;
    @SerializedName("IsVisible")
    boolean isVisible;
    @SerializedName("WasUpdated")
    boolean wasUpdated;
    @SerializedName("IsFilteredOut")
    boolean isFilteredOut;
    @SerializedName("Status")
    CrossingFilter status;
    @SerializedName("Bookmarked")
    public boolean bookmarked;
    transient CrossingClusterItem clusterItem;
    transient boolean isSeen;

    @Override
    public int compareTo(Object o) {
        // The argument must be a Crossing, or the cast throws ClassCastException. Comparing
        // instead of subtracting avoids overflow when the long difference is cast to int.
        var crossing = (Crossing) o;
        if (this.crossingId > crossing.crossingId)
            return 1;
        if (this.crossingId < crossing.crossingId)
            return -1;
        return 0;
    }

    @Override
    public String toString() {
        return String.valueOf(crossingId);
    }
}
