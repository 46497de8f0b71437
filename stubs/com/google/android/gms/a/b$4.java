package com.google.android.gms.a;

/**
 * Stand-in for the deferred lifecycle helper's resume call.
 */
public final class b$4 implements b.d {
    private final b helper;

    public b$4(b helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
        helper.a.a();
    }
}
