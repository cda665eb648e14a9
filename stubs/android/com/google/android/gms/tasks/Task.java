// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging) and the Play services Task
// it answers with (com.google.android.gms.tasks): a Google service this host lacks, and no registry
// here serves them. Written from this app's callers; only the members the app calls.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an operation: a result or an exception. Complete listeners run on the main
 * thread, after the task has completed.
 */
public final class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final java.util.List<OnCompleteListener<TResult>> listeners = new java.util.ArrayList<>();

    /** Stand-in only: a task the stand-in services complete with setResult/setException. */
    public Task() {
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** The result; throws if the task has not completed or has failed. */
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /** Stand-in only: completes the task with a result. */
    public void setResult(TResult value) {
        complete(value, null);
    }

    /** Stand-in only: completes the task with a failure. */
    public void setException(Exception e) {
        complete(null, e);
    }

    private void complete(TResult value, Exception e) {
        java.util.List<OnCompleteListener<TResult>> toCall;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new java.util.ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toCall) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }
    }
}
