package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the map SDK's camera update: the position to move to.
 */
public final class a_2 {
    public final CameraPosition a;

    a_2(CameraPosition position) {
        a = position;
    }
}
