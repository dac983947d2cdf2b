// Small stand-in for EvilBT's HDImageView (xyz.zpayh.hdimage): an interceptor in the chain that opens an image source as a
// BitmapRegionDecoder (the code names it c; its chain is c.a, with b() = the uri and a(uri) = proceed).
package xyz.zpayh.hdimage.n;

import android.graphics.BitmapRegionDecoder;
import android.net.Uri;

import java.io.IOException;

public interface c {
    BitmapRegionDecoder intercept(a chain) throws IOException;

    interface a {
        /** The uri being opened. */
        Uri b();

        /** Hands the uri to the rest of the chain. */
        BitmapRegionDecoder a(Uri uri) throws IOException;
    }
}
