// Small stand-in for Tiny (com.zxy.tiny): compresses several picture files, each to its own JPEG file.
package com.zxy.tiny.core;

import android.util.Log;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.FileBatchResult;

import java.io.File;

/**
 * Runs FileCompressEngine.compress per file with shared options and no outfile, so each gets a
 * fresh output file.
 */
public class FileBatchCompressEngine {
    private final File[] mFiles;
    private Tiny.FileCompressOptions mOptions = new Tiny.FileCompressOptions();

    public FileBatchCompressEngine(File[] files) {
        mFiles = files;
    }

    public FileBatchCompressEngine withOptions(Tiny.FileCompressOptions options) {
        mOptions = options == null ? new Tiny.FileCompressOptions() : options;
        return this;
    }

    /** compressSync: one failure fails the batch. */
    public FileBatchResult m() {
        FileBatchResult result = new FileBatchResult();
        try {
            String[] outfiles = new String[mFiles.length];
            for (int i = 0; i < mFiles.length; i++) outfiles[i] = FileCompressEngine.compress(mFiles[i], mOptions, null);
            result.outfiles = outfiles;
        } catch (Exception e) {
            Log.w("Tiny", "cannot compress", e);
        }
        return result;
    }
}
