package com.google.android.gms.maps;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Stand-in for the map SDK's GoogleMap, over its delegate a. No anonymous classes here: c$2, c$3
 * and c$4 are classes of their own.
 */
public final class c {
    public final com.google.android.gms.maps.a.b a;
    private final g settings = new g(new com.google.android.gms.maps.a.c());

    c(com.google.android.gms.maps.a.b delegate) {
        a = delegate;
    }

    /** The camera position. */
    public CameraPosition a() {
        return a.a();
    }

    /** Moves the camera. */
    public void a(com.google.android.gms.maps.a_2 update) {
        a.a(update.a);
    }

    /** UI settings. */
    public g b() {
        return settings;
    }

    /** My-location layer. */
    public void a(boolean enabled) {
        a.a(enabled);
    }

    /** Sets the camera change listener. */
    public void a(b listener) {
        try {
            a.a(listener == null ? null : new c$2(this, listener));
        } catch (RemoteException re) {
            throw new com.google.android.gms.maps.model.d(re);
        }
    }

    /** Adds a marker. */
    public com.google.android.gms.maps.model.c a(MarkerOptions options) {
        return a.a(options);
    }

    /** Sets the info window adapter. */
    public void a(a_2 adapter) {
        a.a(adapter);
    }

    /** Info window adapter: the whole window, or else its contents; null for the default. */
    public interface a_2 {
        View a(com.google.android.gms.maps.model.c marker);

        View b(com.google.android.gms.maps.model.c marker);
    }

    /** Camera change listener. */
    public interface b {
        void a(CameraPosition position);
    }

    /** Marker click listener; true means the click is handled. */
    public interface d {
        boolean c(com.google.android.gms.maps.model.c marker);
    }

    /** Info-window click listener. */
    public interface e {
        void d(com.google.android.gms.maps.model.c marker);
    }
}
