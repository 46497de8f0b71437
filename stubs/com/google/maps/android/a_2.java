package com.google.maps.android;

import android.view.View;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the marker-clustering library's marker manager: markers live in collections, and
 * the map's info windows, marker clicks and info-window clicks go to the collection that holds
 * the marker. It makes itself the map's info window adapter.
 */
public final class a_2 implements com.google.android.gms.maps.c.a_2, com.google.android.gms.maps.c.d,
        com.google.android.gms.maps.c.e {
    private final com.google.android.gms.maps.c map;
    private final Map<com.google.android.gms.maps.model.c, a> owners = new HashMap<>();

    public a_2(com.google.android.gms.maps.c map) {
        this.map = map;
        map.a((com.google.android.gms.maps.c.a_2) this);
    }

    /** A new collection. */
    public a a() {
        return new a();
    }

    @Override
    public View a(com.google.android.gms.maps.model.c marker) {
        a owner = owners.get(marker);
        return owner == null || owner.d == null ? null : owner.d.a(marker);
    }

    @Override
    public View b(com.google.android.gms.maps.model.c marker) {
        a owner = owners.get(marker);
        return owner == null || owner.d == null ? null : owner.d.b(marker);
    }

    @Override
    public boolean c(com.google.android.gms.maps.model.c marker) {
        a owner = owners.get(marker);
        return owner != null && owner.b != null && owner.b.c(marker);
    }

    @Override
    public void d(com.google.android.gms.maps.model.c marker) {
        a owner = owners.get(marker);
        if (owner != null && owner.c != null) {
            owner.c.d(marker);
        }
    }

    /** A collection of markers with its own listeners and info window adapter. */
    public final class a {
        private final Set<com.google.android.gms.maps.model.c> markers = new LinkedHashSet<>();
        /** Marker click listener. */
        public com.google.android.gms.maps.c.d b;
        /** Info-window click listener. */
        public com.google.android.gms.maps.c.e c;
        /** Info window adapter. */
        public com.google.android.gms.maps.c.a_2 d;

        /** Adds a marker to the map and to this collection. */
        public com.google.android.gms.maps.model.c a(MarkerOptions options) {
            com.google.android.gms.maps.model.c marker = map.a(options);
            markers.add(marker);
            owners.put(marker, this);
            return marker;
        }

        /** Removes this collection's markers. */
        public void a() {
            for (com.google.android.gms.maps.model.c marker : markers) {
                owners.remove(marker);
                marker.a();
            }
            markers.clear();
        }
    }
}
