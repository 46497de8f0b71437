package com.parse;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Stand-in for the query's first-result call.
 */
public final class cp$3 implements Callable<Future<ca>> {
    private final cp query;
    private final cp.e state;

    public cp$3(cp query, cp.e state) {
        this.query = query;
        this.state = state;
    }

    @Override
    public Future<ca> call() {
        return query.b(state);
    }
}
