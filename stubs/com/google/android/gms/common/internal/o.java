package com.google.android.gms.common.internal;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Play services' error texts.
 */
public final class o {
    private o() {
    }

    /** The message for an availability error code. */
    public static String a(Context context, int errorCode, boolean wearable) {
        return errorCode == ConnectionResult.SUCCESS ? "Google Play services is available."
                : "This app won't run without Google Play services (error " + errorCode + ").";
    }

    /** The resolve button's text, or null where there is nothing to resolve. */
    public static String c(Context context, int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? null : "Get Google Play services";
    }
}
