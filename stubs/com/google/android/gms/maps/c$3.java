package com.google.android.gms.maps;

/**
 * Stand-in for GoogleMap's wrapper of an info-window click listener.
 */
public final class c$3 implements com.google.android.gms.maps.a.af {
    private final c.e listener;

    public c$3(c map, c.e listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.google.android.gms.maps.model.c marker) {
        listener.d(marker);
    }
}
