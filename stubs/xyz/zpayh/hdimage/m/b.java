// Small stand-in for EvilBT's HDImageView: HDImageViewFactory under the shrunk name the code uses (m.b): h(context) initializes,
// g(config) sets the image source config that image views open their sources with.
package xyz.zpayh.hdimage.m;

import android.content.Context;

public final class b {
    private static a sConfig;

    private b() {
    }

    /** initialize: a default config (no interceptors) until one is set. */
    public static void h(Context context) {
        if (sConfig == null) sConfig = a.h(context).i();
    }

    /** setImageSourceConfig */
    public static void g(a config) {
        sConfig = config;
    }

    public static a getImageSourceConfig() {
        return sConfig;
    }
}
