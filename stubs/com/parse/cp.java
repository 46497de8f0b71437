package com.parse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Future;

/**
 * Stand-in for the backend's query. The server is a JSON file of objects by class name, at the
 * path in the system property parse.data (by default the sample beside this file), read on each
 * run. No anonymous classes here: cp$3 is a class of its own.
 */
public final class cp {
    static final String DATA = "stubs/com/parse/crossings.json";
    /** The query's state builder. */
    public final e.a_2 a_5;

    private cp(String className) {
        a_5 = new e.a_2(className);
    }

    /** A query over a class. */
    public static cp a(String className) {
        return new cp(className);
    }

    /** Orders by that key, newest first. */
    public void c(String key) {
        a_5.b = key;
    }

    /** Sets the page size. */
    public void d() {
        a_5.e = 2000;
    }

    /** Skips that many results. */
    public void a(int skip) {
        a_5.f = skip;
    }

    /** Runs the query for the list of results. */
    public Future<List<ca>> c() {
        e state = a_5.a();
        return CompletableFuture.supplyAsync(() -> find(state));
    }

    /** Runs a call of this query. */
    public <T> T a(Callable<T> call) {
        try {
            return call.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the query for its first result. */
    Future<ca> b(e state) {
        return CompletableFuture.supplyAsync(() -> {
            List<ca> results = find(state);
            if (results.isEmpty()) {
                throw new CompletionException(new bi(bi.OBJECT_NOT_FOUND, "no results found for query", null));
            }
            return results.get(0);
        });
    }

    private static List<ca> find(e state) {
        List<ca> objects = new ArrayList<>();
        try {
            String path = System.getProperty("parse.data", DATA);
            JSONArray stored = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8))
                    .optJSONArray(state.a);
            for (int index = 0; stored != null && index < stored.length(); index++) {
                objects.add(new ca(stored.getJSONObject(index)));
            }
        } catch (Exception e) {
            throw new CompletionException(new bi(bi.CONNECTION_FAILED, e.getMessage(), e));
        }
        if (state.b != null) {
            objects.sort(Comparator.comparing((ca object) -> String.valueOf(object.p(state.b))).reversed());
        }
        int from = Math.min(state.f, objects.size());
        return new ArrayList<>(objects.subList(from, Math.min(objects.size(), from + state.e)));
    }

    /** A query's state: class, order key, limit and skip. */
    public static final class e {
        final String a;
        final String b;
        final int e;
        final int f;

        private e(a_2 builder) {
            a = builder.a;
            b = builder.b;
            e = builder.e;
            f = builder.f;
        }

        /** Builder. */
        public static final class a_2 {
            final String a;
            String b;
            /** The limit. */
            public int e = 100;
            int f;

            a_2(String className) {
                a = className;
            }

            /** Builds the state. */
            public e a() {
                return new e(this);
            }
        }
    }
}
