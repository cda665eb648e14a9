// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

/** Outcome of a synchronous execute* call: either a result or an error. */
public class ANResponse<T> {
    private final T result;
    private final ANError error;

    ANResponse(T result, ANError error) {
        this.result = result;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** Null when the request failed. */
    public T getResult() {
        return result;
    }
}
