package com.google.maps.android.a;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the marker-clustering library's cluster item: it has a position.
 */
public interface b_2 {
    LatLng a();
}
