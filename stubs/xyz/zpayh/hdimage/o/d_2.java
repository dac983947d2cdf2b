// Small stand-in for EvilBT's HDImageView: UriUtil.isNetworkUri under the shrunk name the code calls (o.d_2.f).
package xyz.zpayh.hdimage.o;

import android.net.Uri;

public final class d_2 {
    private d_2() {
    }

    public static boolean f(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
