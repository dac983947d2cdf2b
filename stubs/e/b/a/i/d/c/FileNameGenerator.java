// Part of the XLog stand-in (com.elvishew:xlog, not served): names the file a log line goes to.
package e.b.a.i.d.c;

public interface FileNameGenerator {
    String generateFileName(int level, long timestamp);
}
