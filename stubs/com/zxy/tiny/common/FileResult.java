// Small stand-in for Tiny (com.zxy.tiny): the outcome of compressing one file.
package com.zxy.tiny.common;

public class FileResult {
    public boolean success;
    public String outfile;
    public Throwable throwable;
}
