package com.google.android.gms.a;

import android.os.Bundle;

/**
 * Stand-in for Play services' lifecycle delegate: what a deferred lifecycle helper forwards to.
 */
public interface a {
    /** Create. */
    void a(Bundle savedInstanceState);

    /** Resume. */
    void a();

    /** Pause. */
    void b();
}
