package com.a.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics kit's event attributes.
 */
public final class d {
    /** The attributes, in the order added. */
    public final Map<String, Object> b = new LinkedHashMap<>();
}
