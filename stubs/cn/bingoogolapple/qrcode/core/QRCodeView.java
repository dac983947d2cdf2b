// Small stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the scanner view. The camera is a device and is not
// rebuilt: the view keeps the camera and spotting state the code asks for, and a decoded text reaches the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected boolean mCameraOpen;
    protected boolean mSpotting;
    protected boolean mShowRect;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
    }

    /** Spotting needs the camera, so it opens it too. */
    public void startSpot() {
        startCamera();
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mShowRect = true;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes the picture at a path, as a picked image is decoded; a found text goes to the Delegate. */
    public void decodeQRCode(String picturePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap != null) decodeQRCode(bitmap);
    }

    public void decodeQRCode(Bitmap bitmap) {
        String result = processBitmapData(bitmap);
        if (result != null && mDelegate != null) {
            mSpotting = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    /** A camera frame as the scanner would get it; decoded only while spotting. */
    public void onPreviewFrame(Bitmap frame) {
        if (mSpotting) decodeQRCode(frame);
    }

    protected abstract String processBitmapData(Bitmap bitmap);
}
