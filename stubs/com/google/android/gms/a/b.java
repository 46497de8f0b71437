package com.google.android.gms.a;

import android.os.Bundle;

/**
 * Stand-in for Play services' deferred lifecycle helper: it creates its delegate on the first
 * lifecycle call and hands each call on to it. No anonymous classes here: b$2, b$3 and b$4 are
 * classes of their own.
 */
public abstract class b<T extends a> {
    /** The delegate; null until created. */
    public T a;

    /** Creates the delegate into a. */
    protected abstract void b();

    /** Runs a lifecycle call, creating the delegate first when there is none. */
    public final void a(Bundle savedInstanceState, d op) {
        if (a == null) {
            b();
        }
        if (a != null) {
            op.a();
        }
    }

    /** One lifecycle call. */
    public interface d {
        void a();
    }
}
