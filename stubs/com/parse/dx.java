package com.parse;

/**
 * Stand-in for the backend's save callback: the error, or null on success.
 */
public interface dx {
    void a(Throwable error);
}
