package com.google.maps.android.a.b;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.a.a_2;
import com.google.maps.android.a.b_2;
import com.google.maps.android.a.c;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the marker-clustering library's default renderer: a lone item is drawn as its own
 * marker, dressed by a(item, options); a cluster of two or more as one marker labelled with its
 * count. Clicks on its markers go to the listeners given to it.
 */
public class b<T extends b_2> {
    private final c<T> manager;
    private final Map<com.google.android.gms.maps.model.c, T> items = new HashMap<>();
    private final Map<com.google.android.gms.maps.model.c, a_2<T>> clusters = new HashMap<>();
    private c.b<T> itemClickListener;
    private c.a<T> clusterInfoWindowClickListener;
    private c.d<T> clusterClickListener;
    private c.e itemInfoWindowClickListener;

    public b(Context context, com.google.android.gms.maps.c map, c<T> manager) {
        this.manager = manager;
    }

    /** Dresses an item's marker before it is added. */
    protected void a(T item, MarkerOptions markerOptions) {
    }

    /** Takes the clicks on the manager's markers. */
    public void a() {
        manager.b.b = marker -> itemClickListener != null && itemClickListener.a(items.get(marker));
        manager.b.c = marker -> {
            if (itemInfoWindowClickListener != null) {
                itemInfoWindowClickListener.b(items.get(marker));
            }
        };
        manager.c.b = marker -> clusterClickListener != null && clusterClickListener.a(clusters.get(marker));
        manager.c.c = marker -> {
            if (clusterInfoWindowClickListener != null) {
                clusterInfoWindowClickListener.a(clusters.get(marker));
            }
        };
    }

    /** Lets go of the manager's markers' clicks. */
    public void b() {
        manager.b.b = null;
        manager.b.c = null;
        manager.c.b = null;
        manager.c.c = null;
    }

    public void a(c.b<T> listener) {
        itemClickListener = listener;
    }

    public void a(c.a<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void a(c.d<T> listener) {
        clusterClickListener = listener;
    }

    public void a(c.e listener) {
        itemInfoWindowClickListener = listener;
    }

    /** Draws the clusters in place of the markers drawn before. */
    public void a(Set<a_2<T>> toDraw) {
        manager.b.a();
        manager.c.a();
        items.clear();
        clusters.clear();
        for (a_2<T> cluster : toDraw) {
            MarkerOptions options = new MarkerOptions().a(cluster.a());
            if (cluster.b().size() == 1) {
                T item = cluster.b().get(0);
                a(item, options);
                items.put(manager.b.a(options), item);
            } else {
                options.e = new com.google.android.gms.maps.model.a(0, String.valueOf(cluster.b().size()));
                clusters.put(manager.c.a(options), cluster);
            }
        }
    }
}
