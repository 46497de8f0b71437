package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the map SDK's camera update factory.
 */
public final class b {
    private b() {
    }

    public static a_2 a(LatLng target, float zoom) {
        return new a_2(new CameraPosition(target, zoom));
    }
}
