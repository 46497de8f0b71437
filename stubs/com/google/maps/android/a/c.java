package com.google.maps.android.a;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the marker-clustering library's cluster manager: it holds the items, clusters
 * them at the camera's zoom (again whenever the zoom changes) and has its renderer draw them.
 */
public class c<T extends b_2> implements com.google.android.gms.maps.c.b, com.google.android.gms.maps.c.e {
    private final com.google.android.gms.maps.c map;
    private float zoom = Float.NaN;
    /** The marker manager. */
    public final com.google.maps.android.a_2 a;
    /** Item markers. */
    public final com.google.maps.android.a_2.a b;
    /** Cluster markers. */
    public final com.google.maps.android.a_2.a c;
    /** The items. */
    public final com.google.maps.android.a.a.d<T> d_3 = new com.google.maps.android.a.a.d<>();
    /** The items' lock. */
    public final ReadWriteLock e = new ReentrantReadWriteLock();
    /** The renderer. */
    public com.google.maps.android.a.b.b<T> f;
    /** Cluster click listener. */
    public d<T> g;
    /** Cluster info-window click listener. */
    public a<T> h;
    /** Item info-window click listener. */
    public e i;
    /** Item click listener. */
    public b<T> j;

    public c(Context context, com.google.android.gms.maps.c map) {
        this.map = map;
        a = new com.google.maps.android.a_2(map);
        b = a.a();
        c = a.a();
        f = new com.google.maps.android.a.b.b<>(context, map, this);
        f.a();
    }

    /** Clusters the items at the camera's zoom and draws them. */
    public void b() {
        zoom = map.a().c_3;
        Set<a_2<T>> clusters;
        e.readLock().lock();
        try {
            clusters = d_3.a(zoom);
        } finally {
            e.readLock().unlock();
        }
        f.a(clusters);
    }

    @Override
    public void a(CameraPosition position) {
        if (position.c_3 != zoom) {
            b();
        }
    }

    @Override
    public void d(com.google.android.gms.maps.model.c marker) {
        a.d(marker);
    }

    /** Cluster info-window click listener. */
    public interface a<T extends b_2> {
        void a(a_2<T> cluster);
    }

    /** Item click listener; true means the click is handled. */
    public interface b<T extends b_2> {
        boolean a(b_2 item);
    }

    /** Cluster click listener; true means the click is handled. */
    public interface d<T extends b_2> {
        boolean a(a_2<T> cluster);
    }

    /** Item info-window click listener. */
    public interface e {
        void b(b_2 item);
    }
}
