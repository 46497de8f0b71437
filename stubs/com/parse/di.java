package com.parse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Stand-in for the backend's task waiting.
 */
public final class di {
    private di() {
    }

    /** Waits on the task: its result, or its error. */
    public static <T> T a(Future<T> task) throws bi {
        try {
            return task.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof bi ? (bi) e.getCause() : new bi(bi.CONNECTION_FAILED, e.getMessage(), e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new bi(bi.CONNECTION_FAILED, "interrupted", e);
        }
    }
}
