package com.a.a.a;

/**
 * Stand-in for the analytics kit's core: it holds the events handler.
 */
public final class u {
    public final e b = new e();

    u() {
    }
}
