package com.google.android.gms.a;

import android.os.Bundle;

/**
 * Stand-in for the deferred lifecycle helper's create call.
 */
public final class b$2 implements b.d {
    private final b helper;
    private final Bundle savedInstanceState;

    public b$2(b helper, Bundle savedInstanceState) {
        this.helper = helper;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void a() {
        helper.a.a(savedInstanceState);
    }
}
