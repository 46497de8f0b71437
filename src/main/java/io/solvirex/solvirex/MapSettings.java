package io.solvirex.solvirex;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

/**
 * MapSettings object used to hold the map location and zoom level.
 */

public final class MapSettings
{
    @SerializedName("MapLocation")
    public Location mapLocation;
    @SerializedName("Zoom")
    public float zoom;

    public MapSettings() {
        // Default centre and zoom until saved settings replace them. "location" is only the
        // provider name.
        mapLocation = new Location("location");
        mapLocation.setLatitude(30.317720);
        mapLocation.setLongitude(-97.734890);
        zoom = 13f;
    }
}
