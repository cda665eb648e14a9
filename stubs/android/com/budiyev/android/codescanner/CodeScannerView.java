// Stand-in for Code Scanner (com.budiyev.android.codescanner): no registry here serves it, and the
// camera is a device. Written from this app's caller (QrFragment); only the members it calls. The
// "camera" is an image file named by the system property codescanner.image, read at each
// startPreview() and decoded with ZXing (served).
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where the camera preview would show: a plain dark panel. */
public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
    }
}
