package com.google.android.gms.location;

import com.google.android.gms.common.api.a_2;

/**
 * Stand-in for Play services' location services: the API and the fused location provider.
 */
public final class g {
    private g() {
    }

    /** The location API. */
    public static final a_2<Object> a = new a_2<>("LocationServices.API");
    /** The fused location provider. */
    public static final b b = new b();
}
