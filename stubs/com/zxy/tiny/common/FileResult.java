// Small stand-in for Tiny (com.zxy.tiny): the outcome of compressing one file.
package com.zxy.tiny.common;

public class FileResult {
    /** The compressed file; null when compressing failed. */
    public String outfile;
}
