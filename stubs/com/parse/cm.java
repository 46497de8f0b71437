package com.parse;

import java.util.List;

/**
 * Stand-in for the backend's push channels: subscribing puts the channel in the current
 * installation's "channels", unsubscribing takes it out; then it is saved.
 */
public final class cm {
    private cm() {
    }

    /** Subscribes to a channel. */
    public static void a(String channel, dx callback) {
        List<String> channels = channels();
        if (!channels.contains(channel)) {
            channels.add(channel);
        }
        bv.c().a(callback);
    }

    /** Unsubscribes from a channel. */
    public static void b(String channel, dx callback) {
        channels().remove(channel);
        bv.c().a(callback);
    }

    @SuppressWarnings("unchecked")
    private static List<String> channels() {
        return (List<String>) bv.c().p("channels");
    }
}
