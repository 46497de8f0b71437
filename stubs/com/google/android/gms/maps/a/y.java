package com.google.android.gms.maps.a;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the map delegate's camera change listener.
 */
public interface y {
    void a(CameraPosition position);
}
