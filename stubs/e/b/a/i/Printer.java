// Part of the XLog stand-in (com.elvishew:xlog, not served): where log lines go.
package e.b.a.i;

public interface Printer {
    void println(int level, String tag, String msg);
}
