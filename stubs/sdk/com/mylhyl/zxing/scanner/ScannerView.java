/*
 * Stand-in for the zxing ScannerView library (com.mylhyl), which no registry here serves (the
 * camera cannot be rebuilt): the "camera frame" is the picture whose file path is the system
 * property "scanner.image". onResume, once the camera permission is granted, decodes it with zxing
 * core and reports the result to the listener on the main thread; one scan per resume, as a real
 * scanner stops after its first result.
 */
package com.mylhyl.zxing.scanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

public class ScannerView extends FrameLayout {
    public static final String PROPERTY_IMAGE = "scanner.image";
    private static final String TAG = "ScannerView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScannerCompletionListener mListener;
    private boolean mPreviewing;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        mListener = listener;
    }

    public void onResume() {
        if (mPreviewing || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mPreviewing = true;
        String path = System.getProperty(PROPERTY_IMAGE);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "cannot read " + path);
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            mHandler.post(() -> {
                if (mListener != null) {
                    mListener.OnScannerCompletion(result, ResultParser.parseResult(result), bitmap);
                }
            });
        } catch (NotFoundException e) {
            Log.w(TAG, "no code found in " + path);
        }
    }

    public void onPause() {
        mPreviewing = false;
    }
}
