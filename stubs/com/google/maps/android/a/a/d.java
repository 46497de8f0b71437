package com.google.maps.android.a.a;

import com.google.maps.android.a.a_2;
import com.google.maps.android.a.b_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the marker-clustering library's clustering algorithm: the item set, and clusters
 * of the items that stand closer on screen than a marker's size at a zoom.
 */
public final class d<T extends b_2> {
    /** A marker's size on screen, in density-independent pixels. */
    static final double MARKER_SIZE = 32;
    private final Set<T> items = new LinkedHashSet<>();

    /** Removes an item. */
    public void a(T item) {
        items.remove(item);
    }

    /** Removes all items. */
    public void a() {
        items.clear();
    }

    /** Adds items. */
    public void a(Collection<T> add) {
        items.addAll(add);
    }

    /** The clusters at that zoom: each item not yet taken takes the items near it. */
    public Set<a_2<T>> a(float zoom) {
        Set<a_2<T>> clusters = new LinkedHashSet<>();
        List<T> left = new ArrayList<>(items);
        while (!left.isEmpty()) {
            a_2<T> cluster = new a_2<>(left.get(0).a());
            double[] centre = com.google.android.gms.maps.a.b.a(cluster.a(), zoom);
            for (Iterator<T> iterator = left.iterator(); iterator.hasNext(); ) {
                T item = iterator.next();
                double[] point = com.google.android.gms.maps.a.b.a(item.a(), zoom);
                if (Math.hypot(point[0] - centre[0], point[1] - centre[1]) < MARKER_SIZE) {
                    cluster.b().add(item);
                    iterator.remove();
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }
}
