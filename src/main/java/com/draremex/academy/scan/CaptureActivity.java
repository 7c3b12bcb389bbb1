/*
 * Runs a QR scanner on a full-screen camera preview. The surface callback opens the default camera
 * and starts a preview with this activity as the frame callback. Each frame goes through ZXing's
 * QRCodeReader, and the first frame that decodes ends the scan. Text that StringUtils.isHttpUrl
 * accepts opens the web view screen, any other text is shown as a toast, and the activity then
 * finishes. The camera is released both when the surface is destroyed and in onDestroy.
 */
package com.draremex.academy.scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Scans a QR code with the back camera. A web address opens in WebActivity; other text is shown
 * as a toast. Either way the scanner closes. The camera permission is asked by the caller.
 */
public class CaptureActivity extends BaseAppActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final QRCodeReader mReader = new QRCodeReader();
    private Camera mCamera;
    /**
     * Set by the first decoded frame, so frames arriving before finish takes effect are ignored.
     */
    private boolean mDone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none, which is handled below.
            mCamera = Camera.open();
            if (mCamera == null) {
                showNotifyToast("无法打开相机");
                finish();
                return;
            }
            // Rotates only the on-screen preview for portrait. The frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            // The preview starts only after the display surface and the frame callback are both
            // set.
            mCamera.startPreview();
        } catch (Exception e) {
            Ln.e(e);
            showNotifyToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDone || data == null) {
            return;
        }
        // Reads the preview size for each frame so the decoder knows the frame's width and height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            return;
        }
        mDone = true;
        if (StringUtils.isHttpUrl(text)) {
            CommonStart.toWebViewActivity(this, text, null);
        } else {
            showNotifyToast(text);
        }
        finish();
    }

    /**
     * The text of a QR code in a preview frame (NV21), null when none is found.
     */
    String decode(byte[] data, int width, int height) {
        // Uses the whole frame as the crop (left 0, top 0, full width and height) with no
        // horizontal flip. Only the luminance plane at the start of the NV21 data is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resets the reader after every attempt, whether or not a code was found, because the
            // same reader is reused for each frame.
            mReader.reset();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clears the callback before stopping, so no frame reaches this activity after the
            // camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulled so that the second release call, from onDestroy after surfaceDestroyed, skips
            // this block.
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
