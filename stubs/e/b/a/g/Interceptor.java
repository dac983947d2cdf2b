package e.b.a.g;

/**
 * Part of the XLog stand-in (com.elvishew:xlog, not served): decides whether a log line is dropped.
 */
public interface Interceptor {
    boolean rejects(int level, String tag, String msg);
}
