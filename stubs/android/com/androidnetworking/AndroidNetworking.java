// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking;

import android.content.Context;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.internal.Engine;
import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** Uses a default OkHttpClient. The context is not needed by this stand-in. */
    public static void initialize(Context context) {
        Engine.setClient(new OkHttpClient());
    }

    /** Every later request goes through okHttpClient (with its interceptors). */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        Engine.setClient(okHttpClient);
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    /** Downloads url into the file dirPath/fileName (the directory is created if missing). */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }

    /**
     * Cancels every request started before this call: running OkHttp calls are cancelled and such
     * requests report onError with errorDetail "requestCancelledError", never a success.
     */
    public static void forceCancelAll() {
        Engine.cancelAll();
    }
}
