package com.parse;

import java.util.ArrayList;

/**
 * Stand-in for the backend's installation: this device's record, with its push channels under
 * "channels". The stand-in server keeps it in memory, so saving it only calls back.
 */
public final class bv extends ca {
    private static bv current;

    private bv() {
        a("channels", new ArrayList<String>());
    }

    /** The current installation. */
    public static synchronized bv c() {
        if (current == null) {
            current = new bv();
        }
        return current;
    }

    /** Saves, then calls back. */
    public void a(dx callback) {
        s();
        callback.a(null);
    }

    /** Saves. */
    public void s() {
    }
}
