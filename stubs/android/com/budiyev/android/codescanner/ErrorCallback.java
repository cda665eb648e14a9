// Stand-in for Code Scanner (com.budiyev.android.codescanner): no registry here serves it, and the
// camera is a device. Written from this app's caller (QrFragment); only the members it calls. The
// "camera" is an image file named by the system property codescanner.image, read at each
// startPreview() and decoded with ZXing (served).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    /** The camera (here: the image file) could not be used. */
    void onError(Throwable thrown);
}
