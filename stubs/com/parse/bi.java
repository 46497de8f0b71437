package com.parse;

/**
 * Stand-in for the backend's exception.
 */
public final class bi extends Exception {
    /** No object matched the query. */
    static final int OBJECT_NOT_FOUND = 101;
    /** The server could not be read. */
    static final int CONNECTION_FAILED = 100;
    public final int a;

    bi(int code, String message, Throwable cause) {
        super(message, cause);
        a = code;
    }
}
