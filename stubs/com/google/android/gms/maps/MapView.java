package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's MapView: a FrameLayout whose lifecycle helper, on create, makes the
 * map delegate and its GoogleMap, and hands the map to each callback waiting for it.
 */
public class MapView extends FrameLayout {
    public final b a;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a = new b(this);
    }

    /** Pauses the map delegate, once made. */
    public final void onPause() {
        if (a.a != null) {
            a.a.b();
        }
    }

    /** The lifecycle helper; e holds the callbacks waiting for the map. */
    public static final class b extends com.google.android.gms.a.b<c> {
        private final MapView view;
        public final List<e> e = new ArrayList<>();

        b(MapView view) {
            this.view = view;
        }

        @Override
        protected void b() {
            a = new c(view);
            for (e callback : e) {
                a.a(callback);
            }
            e.clear();
        }
    }

    /** The map delegate. */
    public static final class c implements com.google.android.gms.a.a {
        private final com.google.android.gms.maps.c map;
        /** Whether the map is resumed, between a resume and a pause. */
        public boolean resumed;

        c(MapView view) {
            map = new com.google.android.gms.maps.c(new com.google.android.gms.maps.a.b(view));
        }

        @Override
        public void a(Bundle savedInstanceState) {
        }

        @Override
        public void a() {
            resumed = true;
        }

        @Override
        public void b() {
            resumed = false;
        }

        /** Hands the map to the callback. */
        public void a(e callback) {
            callback.a(map);
        }
    }
}
