// Small stand-in for Tiny (com.zxy.tiny): compresses pictures for real (decode scaled down, then Bitmap.compress to a JPEG file).
package com.zxy.tiny;

import android.app.Application;

import com.zxy.tiny.core.CompressEngine;

import java.io.File;

public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application mApplication;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** init(application) under the name the code calls: outputs go to its cache folder. */
    public void b(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public CompressEngine source(File file) {
        return new CompressEngine(new File[]{file});
    }

    public CompressEngine source(File[] files) {
        return new CompressEngine(files);
    }

    public static class BitmapCompressOptions {
        /** The longer side is scaled down to at most this many pixels. */
        public int maxSide = 1920;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        public int quality = 76;
        /** Target size in KB; 0 keeps the first quality. */
        public float size;
        /** Output path; a new file in the output folder when null. */
        public String outfile;
    }
}
