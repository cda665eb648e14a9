// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.OkHttpClient;

/**
 * Shared plumbing of the stand-in (not a library API the app calls): the OkHttp client given to
 * AndroidNetworking.initialize, the background executor, main-thread delivery and cancellation.
 */
public final class Engine {
    private static final AtomicInteger CANCEL_GENERATION = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "AndroidNetworking");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile OkHttpClient client;

    private Engine() {
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client from initialize; a default one if initialize was never called. */
    public static OkHttpClient client() {
        OkHttpClient current = client;
        if (current == null) {
            synchronized (Engine.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
                current = client;
            }
        }
        return current;
    }

    /** Requests remember this at start; a later forceCancelAll changes it. */
    public static int cancelGeneration() {
        return CANCEL_GENERATION.get();
    }

    public static boolean isCancelled(int generation) {
        return CANCEL_GENERATION.get() != generation;
    }

    public static void cancelAll() {
        CANCEL_GENERATION.incrementAndGet();
        OkHttpClient current = client;
        if (current != null) {
            current.dispatcher().cancelAll();
        }
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
