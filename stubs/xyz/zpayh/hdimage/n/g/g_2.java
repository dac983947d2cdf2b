// Small stand-in for EvilBT's HDImageView: the helper the code calls (n.g.g_2.b) when a decoder cannot be made from a file's
// stream: it tries the file by its path instead.
package xyz.zpayh.hdimage.n.g;

import android.graphics.BitmapRegionDecoder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class g_2 {
    private g_2() {
    }

    public static BitmapRegionDecoder b(File file, IOException cause) {
        try {
            return BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
        } catch (IOException e) {
            Log.w("HDImage", "cannot open " + file + " (" + cause + ")", e);
            return null;
        }
    }
}
