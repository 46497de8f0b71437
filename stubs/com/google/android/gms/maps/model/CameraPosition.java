package com.google.android.gms.maps.model;

/**
 * Stand-in for the map SDK's camera position: target and zoom.
 */
public final class CameraPosition {
    public final LatLng b_3;
    public final float c_3;

    public CameraPosition(LatLng target, float zoom) {
        b_3 = target;
        c_3 = zoom;
    }
}
