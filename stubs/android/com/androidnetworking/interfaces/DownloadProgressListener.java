// Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves.
// Written from this app's callers; it has only the members the app calls.
package com.androidnetworking.interfaces;

/** Single method, so Kotlin callers pass a lambda { bytesDownloaded, totalBytes -> }. */
public interface DownloadProgressListener {
    /** totalBytes is -1 when the server sends no Content-Length. */
    void onProgress(long bytesDownloaded, long totalBytes);
}
