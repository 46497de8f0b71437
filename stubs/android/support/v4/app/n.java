package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager, over android.app.FragmentManager.
 */
public final class n {
    private final FragmentManager manager;

    n(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public q a() {
        return new q(manager.beginTransaction());
    }
}
