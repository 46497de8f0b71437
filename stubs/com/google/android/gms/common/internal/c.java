package com.google.android.gms.common.internal;

import android.os.Looper;

/**
 * Stand-in for Play services' preconditions.
 */
public final class c {
    private c() {
    }

    /** Not-null check. */
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Main-thread check. */
    public static void b(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
