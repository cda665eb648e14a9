// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.internal.Engine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

/**
 * One HTTP request, made with the OkHttp client given to AndroidNetworking.initialize.
 * getAs* and startDownload run on a background thread and call the listener on the main thread;
 * execute* run on the calling thread. A non-2xx reply is an error ("responseFromServerError").
 */
public class ANRequest {
    private static final String RESPONSE_ERROR = "responseFromServerError";
    private static final String CONNECTION_ERROR = "connectionError";
    private static final String PARSE_ERROR = "parseError";
    private static final String CANCELLED_ERROR = "requestCancelledError";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;
    private static final Gson GSON = new Gson();

    private final String url;
    private final Object tag;
    private final JSONObject jsonBody;
    private final boolean post;
    private final boolean noCache;
    private final String dirPath;
    private final String fileName;
    private volatile DownloadProgressListener downloadProgressListener;

    private ANRequest(String url, Object tag, boolean post, JSONObject jsonBody, boolean noCache,
                      String dirPath, String fileName) {
        this.url = url;
        this.tag = tag;
        this.post = post;
        this.jsonBody = jsonBody;
        this.noCache = noCache;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /** Set as the OkHttp request's tag. */
        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** Accepted; requests run in submission order. */
        public GetRequestBuilder setPriority(Priority priority) {
            // This stub drops the priority, unlike the library, whose executor runs waiting
            // requests in priority order.
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, tag, false, null, false, null, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private JSONObject jsonBody;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** Sent as the request body, Content-Type application/json. */
        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            this.jsonBody = jsonObject;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, true, jsonBody, false, null, null);
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final String dirPath;
        private final String fileName;
        private boolean noCache;

        public DownloadBuilder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        /** The request carries Cache-Control: no-store. */
        public DownloadBuilder doNotCacheResponse() {
            this.noCache = true;
            return this;
        }

        /** Accepted; requests run in submission order. */
        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, false, null, noCache, dirPath, fileName);
        }
    }

    /** Parses the body with Gson into cls. */
    public <T> void getAsObject(Class<T> cls, ParsedRequestListener<T> listener) {
        enqueue(generation -> parseBody(fetchBody(generation), cls),
                listener::onResponse, listener::onError);
    }

    /** Parses the body (a JSON array) with Gson into a List of cls. */
    public <T> void getAsObjectList(Class<T> cls, ParsedRequestListener<List<T>> listener) {
        enqueue(generation -> parseList(fetchBody(generation), cls),
                listener::onResponse, listener::onError);
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        enqueue(generation -> {
            String body = fetchBody(generation);
            try {
                return new JSONObject(body);
            } catch (Exception e) {
                throw new ANError(PARSE_ERROR, null, null, e);
            }
        }, listener::onResponse, listener::onError);
    }

    /** Delivers the 2xx response with its body already read into memory (readable on any thread). */
    public void getAsOkHttpResponse(OkHttpResponseListener listener) {
        enqueue(generation -> {
            Response response = fetch(generation);
            try {
                ResponseBody body = response.body();
                byte[] bytes = body.bytes();
                return response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
            } catch (IOException e) {
                throw ioError(generation, e);
            } finally {
                response.close();
            }
        }, listener::onResponse, listener::onError);
    }

    /** Synchronous: the body as a String. */
    public ANResponse<String> executeForString() {
        int generation = Engine.cancelGeneration();
        try {
            return new ANResponse<>(fetchBody(generation), null);
        } catch (ANError error) {
            return new ANResponse<>(null, error);
        }
    }

    /** Synchronous: the body (a JSON array) parsed with Gson into a List of cls. */
    public <T> ANResponse<List<T>> executeForObjectList(Class<T> cls) {
        int generation = Engine.cancelGeneration();
        try {
            return new ANResponse<>(parseList(fetchBody(generation), cls), null);
        } catch (ANError error) {
            return new ANResponse<>(null, error);
        }
    }

    /** Called on the main thread while startDownload copies the body; totalBytes is -1 if unknown. */
    public ANRequest setDownloadProgressListener(DownloadProgressListener listener) {
        this.downloadProgressListener = listener;
        return this;
    }

    /** Streams the body into dirPath/fileName; a failed or cancelled download leaves no file. */
    public void startDownload(DownloadListener listener) {
        enqueue(generation -> {
            download(generation);
            return null;
        }, ignored -> listener.onDownloadComplete(), listener::onError);
    }

    private interface Work<T> {
        T run(int generation) throws ANError;
    }

    private interface Callback<T> {
        void call(T value);
    }

    /** Runs work in the background and calls back on the main thread; cancelled work never succeeds. */
    private <T> void enqueue(Work<T> work, Callback<T> onSuccess, Callback<ANError> onError) {
        final int generation = Engine.cancelGeneration();
        Engine.runInBackground(() -> {
            T result = null;
            ANError error = null;
            try {
                result = work.run(generation);
            } catch (ANError e) {
                error = e;
            } catch (RuntimeException e) {
                error = new ANError(PARSE_ERROR, null, null, e);
            }
            final T finalResult = result;
            final ANError finalError = error;
            Engine.runOnMainThread(() -> {
                if (finalError != null) {
                    onError.call(finalError);
                } else if (Engine.isCancelled(generation)) {
                    onError.call(new ANError(CANCELLED_ERROR, null, null, null));
                } else {
                    onSuccess.call(finalResult);
                }
            });
        });
    }

    private Request buildRequest() throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("Malformed URL: " + url);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
        if (post) {
            builder.post(RequestBody.create(JSON, jsonBody == null ? "" : jsonBody.toString()));
        }
        if (noCache) {
            builder.cacheControl(new CacheControl.Builder().noStore().build());
        }
        return builder.build();
    }

    /** Executes the call on this thread; returns the open 2xx response or throws an ANError. */
    private Response fetch(int generation) throws ANError {
        if (Engine.isCancelled(generation)) {
            throw new ANError(CANCELLED_ERROR, null, null, null);
        }
        Response response;
        try {
            response = Engine.client().newCall(buildRequest()).execute();
        } catch (IOException e) {
            throw ioError(generation, e);
        }
        if (Engine.isCancelled(generation)) {
            response.close();
            throw new ANError(CANCELLED_ERROR, null, null, null);
        }
        if (!response.isSuccessful()) {
            String errorBody = null;
            try {
                errorBody = response.body().string();
            } catch (IOException ignored) {
                // errorBody stays null
            } finally {
                response.close();
            }
            throw new ANError(RESPONSE_ERROR, response, errorBody, null);
        }
        return response;
    }

    private String fetchBody(int generation) throws ANError {
        Response response = fetch(generation);
        try {
            return response.body().string();
        } catch (IOException e) {
            throw ioError(generation, e);
        } finally {
            response.close();
        }
    }

    private void download(int generation) throws ANError {
        Response response = fetch(generation);
        File directory = new File(dirPath);
        File file = new File(directory, fileName);
        DownloadProgressListener progressListener = downloadProgressListener;
        try {
            ResponseBody body = response.body();
            long totalBytes = body.contentLength();
            if (!directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create directory " + directory);
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long bytesDownloaded = 0;
                long lastReport = System.nanoTime() - PROGRESS_INTERVAL_NANOS;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    bytesDownloaded += read;
                    long now = System.nanoTime();
                    if (progressListener != null && now - lastReport >= PROGRESS_INTERVAL_NANOS) {
                        lastReport = now;
                        reportProgress(progressListener, bytesDownloaded, totalBytes);
                    }
                }
                if (progressListener != null) {
                    reportProgress(progressListener, bytesDownloaded, totalBytes);
                }
            }
        } catch (IOException e) {
            file.delete();
            throw ioError(generation, e);
        } finally {
            response.close();
        }
    }

    private static void reportProgress(DownloadProgressListener listener, long bytesDownloaded, long totalBytes) {
        Engine.runOnMainThread(() -> listener.onProgress(bytesDownloaded, totalBytes));
    }

    private static ANError ioError(int generation, IOException e) {
        return new ANError(Engine.isCancelled(generation) ? CANCELLED_ERROR : CONNECTION_ERROR, null, null, e);
    }

    private static <T> T parseBody(String body, Class<T> cls) throws ANError {
        try {
            T result = GSON.fromJson(body, cls);
            if (result == null) {
                throw new ANError(PARSE_ERROR, null, null, null);
            }
            return result;
        } catch (RuntimeException e) {
            throw new ANError(PARSE_ERROR, null, null, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> parseList(String body, Class<T> cls) throws ANError {
        try {
            List<T> result = (List<T>) GSON.fromJson(body, TypeToken.getParameterized(List.class, cls).getType());
            if (result == null) {
                throw new ANError(PARSE_ERROR, null, null, null);
            }
            return result;
        } catch (RuntimeException e) {
            throw new ANError(PARSE_ERROR, null, null, e);
        }
    }
}
