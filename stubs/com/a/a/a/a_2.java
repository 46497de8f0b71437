package com.a.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics kit. Its core, a, is null until the kit is started.
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    /** The kit's core; null before the kit starts. */
    public u a;

    /** The kit. */
    public static a_2 c() {
        return INSTANCE;
    }

    /** Starts the kit. */
    public void a(Context context) {
        a = new u();
    }
}
