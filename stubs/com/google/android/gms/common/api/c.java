package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play services client: connecting always succeeds, and each connection
 * listener hears of it on the main thread.
 */
public final class c {
    /** The context the client was built with. */
    public final Context a;
    private final List<b> callbacks;
    private boolean connected;

    private c(a_2 builder) {
        a = builder.a;
        callbacks = new ArrayList<>(builder.e);
    }

    /** Connects. */
    public void b() {
        if (connected) {
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (b callback : callbacks) {
                callback.a_(null);
            }
        });
    }

    /** Disconnects. */
    public void c() {
        connected = false;
    }

    /** Whether connected. */
    public boolean d() {
        return connected;
    }

    /** Builder. */
    public static final class a_2 {
        final Context a;
        /** Connection callbacks. */
        public final Set<b> e = new LinkedHashSet<>();
        /** Connection failure listeners. */
        public final Set<c_2> f = new LinkedHashSet<>();
        /** The APIs' settings. */
        public final Map<com.google.android.gms.common.api.a_2<?>, n.a_2> c_3 = new HashMap<>();
        /** The APIs and their options. */
        public final Map<com.google.android.gms.common.api.a_2<?>, Object> d = new HashMap<>();

        public a_2(Context context) {
            a = context;
        }

        /** Builds the client. */
        public c b() {
            return new c(this);
        }
    }

    /** Connection callbacks. */
    public interface b {
        void a_(Bundle connectionHint);

        void a(int cause);
    }

    /** Connection failure listener. */
    public interface c_2 {
        void a(ConnectionResult result);
    }
}
