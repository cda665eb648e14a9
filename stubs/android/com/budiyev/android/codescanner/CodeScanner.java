// Stand-in for Code Scanner (com.budiyev.android.codescanner): no registry here serves it, and the
// camera is a device. Written from this app's caller (QrFragment); only the members it calls. The
// "camera" is an image file named by the system property codescanner.image, read at each
// startPreview() and decoded with ZXing (served).
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans once per startPreview(): the image named by codescanner.image is decoded on a worker
 * thread for the set formats, and a code found goes to the DecodeCallback on the main thread. No
 * image set, or no code in it: nothing is decoded. An image that cannot be read goes to the
 * ErrorCallback (as a camera that cannot open would). releaseResources() drops a scan in flight.
 */
public class CodeScanner {
    /** The setting naming the image the "camera" sees (path to a PNG or JPEG). */
    public static final String IMAGE_PROPERTY = "codescanner.image";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private List<BarcodeFormat> formats = new ArrayList<>();
    private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    private long autoFocusInterval = 2000L;
    private volatile DecodeCallback decodeCallback;
    private volatile ErrorCallback errorCallback;
    private int session;

    public CodeScanner(Context context, CodeScannerView view) {
        if (context == null || view == null) {
            throw new NullPointerException("context and view are required");
        }
        for (BarcodeFormat format : BarcodeFormat.values()) {
            formats.add(format);
        }
    }

    public List<BarcodeFormat> getFormats() {
        return formats;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
    }

    public AutoFocusMode getAutoFocusMode() {
        return autoFocusMode;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        this.autoFocusMode = autoFocusMode;
    }

    public long getAutoFocusInterval() {
        return autoFocusInterval;
    }

    public void setAutoFocusInterval(long autoFocusInterval) {
        this.autoFocusInterval = autoFocusInterval;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void startPreview() {
        final String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return;
        }
        final int current;
        final List<BarcodeFormat> wanted = new ArrayList<>(formats);
        synchronized (lock) {
            current = ++session;
        }
        Thread worker = new Thread(() -> scan(path, wanted, current), "CodeScanner-decoder");
        worker.setDaemon(true);
        worker.start();
    }

    public void releaseResources() {
        synchronized (lock) {
            session++;
        }
    }

    private void scan(String path, List<BarcodeFormat> wanted, int scanSession) {
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            IOException error = new IOException("cannot read camera image " + path);
            mainHandler.post(() -> {
                ErrorCallback callback = errorCallback;
                if (isCurrent(scanSession) && callback != null) {
                    callback.onError(error);
                }
            });
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, wanted);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return; // no code in the image (NotFoundException) or none readable
        }
        final Result found = result;
        mainHandler.post(() -> {
            DecodeCallback callback = decodeCallback;
            if (isCurrent(scanSession) && callback != null) {
                callback.onDecoded(found);
            }
        });
    }

    private boolean isCurrent(int scanSession) {
        synchronized (lock) {
            return scanSession == session;
        }
    }
}
