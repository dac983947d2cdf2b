// Small stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): decodes pictures with ZXing core. The one-letter members are
// the shrunk names the code calls.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Decodes a bitmap with ZXing's MultiFormatReader over a HybridBinarizer, giving null when no code
 * is found; the one-letter methods forward to QRCodeView calls.
 */
public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new MultiFormatReader().decode(binary);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** startCamera */
    public void t() {
        startCamera();
    }

    /** startSpotAndShowRect */
    public void x() {
        startSpotAndShowRect();
    }

    /** startSpot */
    public void w() {
        startSpot();
    }

    /** stopCamera */
    public void y() {
        stopCamera();
    }

    /** onDestroy */
    public void j() {
        onDestroy();
    }
}
