// Stand-in for BGA QRCode: the camera scan view; spotting hands the delegate the text a test or run set, on the main looper (not served by the registry).
package cn.bingoogolapple.qrcode.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static String testScanText;

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cameraOpen;
    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            String text = testScanText;
            if (cameraOpen && text != null && delegate != null) delegate.onScanQRCodeSuccess(text);
        }
    };

    /** The code in front of the camera; null means none. */
    public static void setTestScanText(String text) {
        testScanText = text;
    }

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Only sets a flag after the permission check, and no camera preview is opened, unlike BGA
     * QRCode, which starts the camera here.
     */
    public void startCamera() {
        if (cameraOpen) return;
        if (getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            return;
        }
        cameraOpen = true;
    }

    public void stopCamera() {
        handler.removeCallbacks(spot);
        closeFlashlight();
        cameraOpen = false;
    }

    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(VISIBLE);
        handler.removeCallbacks(spot);
        handler.post(spot);
    }

    /**
     * Empty here, unlike BGA QRCode, which turns on the camera's torch; closeFlashlight likewise
     * does nothing.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }
}
