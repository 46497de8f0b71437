package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API, by name.
 */
public final class a_2<O> {
    public final String a;

    public a_2(String name) {
        a = name;
    }
}
