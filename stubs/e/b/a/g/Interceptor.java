// Part of the XLog stand-in (com.elvishew:xlog, not served): decides whether a log line is dropped.
package e.b.a.g;

public interface Interceptor {
    boolean rejects(int level, String tag, String msg);
}
