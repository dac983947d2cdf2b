package e.b.a.i;

/**
 * Part of the XLog stand-in (com.elvishew:xlog, not served): where log lines go.
 */
public interface Printer {
    void println(int level, String tag, String msg);
}
