// Small stand-in for Tiny (com.zxy.tiny): the files to compress and how the result is wanted. The one-letter members are the
// shrunk names the code calls.
package com.zxy.tiny.core;

import java.io.File;

public class CompressEngine {
    private final File[] mFiles;

    public CompressEngine(File[] files) {
        mFiles = files;
    }

    /** asFile */
    public FileCompressEngine a() {
        return new FileCompressEngine(mFiles[0]);
    }

    /** batchAsFile */
    public FileBatchCompressEngine b() {
        return new FileBatchCompressEngine(mFiles);
    }
}
