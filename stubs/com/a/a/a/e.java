package com.a.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics kit's events handler: it writes each event, its name and its
 * attributes, to the log under the tag Answers.
 */
public final class e {
    static final String TAG = "Answers";

    e() {
    }

    /** Handles an event. */
    public void a(w.a_2 event, boolean sync, boolean flush) {
        Log.i(TAG, event.d + " " + event.e);
    }
}
