package e.b.a.i.d.c;

/**
 * Part of the XLog stand-in (com.elvishew:xlog, not served): names the file a log line goes to.
 */
public interface FileNameGenerator {
    String generateFileName(int level, long timestamp);
}
