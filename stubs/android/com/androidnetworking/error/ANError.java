// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.error;

import okhttp3.Response;

/**
 * A failed request. errorDetail is one of "responseFromServerError" (non-2xx; response and
 * errorBody set), "connectionError" (I/O failure), "parseError" (body could not be parsed) or
 * "requestCancelledError" (AndroidNetworking.forceCancelAll).
 */
public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorDetail;
    private final Response response;
    private final String errorBody;

    public ANError(String errorDetail, Response response, String errorBody, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
        this.response = response;
        this.errorBody = errorBody;
    }

    /** The server's response for a non-2xx reply (its body already read into errorBody), else null. */
    public Response getResponse() {
        return response;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    /** The body of a non-2xx reply, else null. */
    public String getErrorBody() {
        return errorBody;
    }
}
