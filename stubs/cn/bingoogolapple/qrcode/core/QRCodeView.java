// Small stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the scanner view. The camera is a device and is not
// rebuilt: the view keeps the spotting state, and a frame handed in with onPreviewFrame while spotting is decoded; a found
// text reaches the Delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;
    protected boolean mSpotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    /** There is no camera here: frames come in through onPreviewFrame. */
    public void startCamera() {
    }

    public void stopCamera() {
        stopSpot();
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    /** No scan frame is drawn: the same as startSpot. */
    public void startSpotAndShowRect() {
        startSpot();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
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
