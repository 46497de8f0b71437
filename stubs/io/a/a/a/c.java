package io.a.a.a;

/**
 * Stand-in for the analytics kit's logger.
 */
public final class c {
    private static final c INSTANCE = new c();

    /** The logger. */
    public static c a() {
        return INSTANCE;
    }
}
