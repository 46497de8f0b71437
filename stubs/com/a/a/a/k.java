package com.a.a.a;

/**
 * Stand-in for the analytics kit's custom event: a name and its attributes.
 */
public final class k {
    /** Attributes. */
    public final d b = new d();
    /** Name. */
    public final String c;

    public k(String name) {
        c = name;
    }

    /** Adds an attribute. */
    public k a(String key, String value) {
        b.b.put(key, value);
        return this;
    }
}
