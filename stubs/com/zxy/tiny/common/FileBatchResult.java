// Small stand-in for Tiny (com.zxy.tiny): the outcome of compressing several files, outfiles in the order given.
package com.zxy.tiny.common;

public class FileBatchResult {
    /** The compressed files; null when compressing one of them failed. */
    public String[] outfiles;
}
