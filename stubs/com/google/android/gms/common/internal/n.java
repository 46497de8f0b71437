package com.google.android.gms.common.internal;

import java.util.Set;

/**
 * Stand-in for Play services' client settings.
 */
public final class n {
    private n() {
    }

    /** An API's settings: its scopes. */
    public static final class a_2 {
        public final Set a;

        public a_2(Set scopes) {
            a = scopes;
        }
    }
}
