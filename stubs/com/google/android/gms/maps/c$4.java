package com.google.android.gms.maps;

/**
 * Stand-in for GoogleMap's wrapper of a marker click listener.
 */
public final class c$4 implements com.google.android.gms.maps.a.w {
    private final c.d listener;

    public c$4(c map, c.d listener) {
        this.listener = listener;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.c marker) {
        return listener.c(marker);
    }
}
