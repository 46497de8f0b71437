package com.a.a.a;

import java.util.Map;

/**
 * Stand-in for the analytics kit's session event.
 */
public final class w {
    private w() {
    }

    /** Event type. */
    public enum b {
        CUSTOM
    }

    /** Event builder: its type, and a custom event's name and attributes. */
    public static final class a_2 {
        final b type;
        /** The custom event's name. */
        public String d;
        /** The custom event's attributes. */
        public Map<String, Object> e;

        public a_2(b type) {
            this.type = type;
        }
    }
}
