// Small stand-in for Tiny (com.zxy.tiny): compresses one picture file to a JPEG file.
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * m runs compress and logs any failure, leaving outfile null. compress halves the decode size
 * until maxSide fits, lowers JPEG quality by 10 toward the target size, and writes the given path
 * or a new file in the cache's tiny folder, else beside the source.
 */
public class FileCompressEngine {
    private final File mFile;
    private Tiny.FileCompressOptions mOptions = new Tiny.FileCompressOptions();

    public FileCompressEngine(File file) {
        mFile = file;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        mOptions = options == null ? new Tiny.FileCompressOptions() : options;
        return this;
    }

    /** compressSync */
    public FileResult m() {
        FileResult result = new FileResult();
        try {
            result.outfile = compress(mFile, mOptions, mOptions.outfile);
        } catch (Exception e) {
            Log.w("Tiny", "cannot compress " + mFile, e);
        }
        return result;
    }

    /** Decodes scaled so the longer side fits maxSide, then lowers the quality in steps of 10 until the target size fits. */
    static String compress(File source, Tiny.FileCompressOptions options, String outfile) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not a picture: " + source);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > options.maxSide) sample *= 2;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), decode);
        if (bitmap == null) throw new IOException("cannot decode: " + source);
        int quality = options.quality;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        File out = outfile != null ? new File(outfile) : newOutputFile(source);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out.getPath();
    }

    private static File newOutputFile(File source) {
        File dir = Tiny.getInstance().getApplication() != null
                ? new File(Tiny.getInstance().getApplication().getCacheDir(), "tiny") : source.getAbsoluteFile().getParentFile();
        dir.mkdirs();
        return new File(dir, "tiny_" + System.nanoTime() + ".jpg");
    }
}
