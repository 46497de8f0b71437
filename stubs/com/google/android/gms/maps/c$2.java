package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for GoogleMap's wrapper of a camera change listener.
 */
public final class c$2 implements com.google.android.gms.maps.a.y {
    private final c.b listener;

    public c$2(c map, c.b listener) {
        this.listener = listener;
    }

    @Override
    public void a(CameraPosition position) {
        listener.a(position);
    }
}
