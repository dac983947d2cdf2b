// Stand-in for XLog's facade (com.elvishew:xlog, not served) under the obfuscated name that
// toolkit/Logger calls: h = init(configuration, printers); b/c, d/e, f/g = verbose, debug, warn
// (plain and format). A line below the configured level, or one an interceptor rejects, is
// dropped; the others go to every printer. Before init, lines go to logcat.
package e.b.a;

import android.util.Log;

import e.b.a.i.Printer;

public class e_2 {
    private static a config = new a.a_2().r();
    private static Printer[] printers = {new e.b.a.i.a()};

    public static void h(a configuration, Printer... printerList) {
        config = configuration;
        printers = printerList;
    }

    public static void b(String msg) {
        log(Log.VERBOSE, msg, (Object[]) null);
    }

    public static void c(String format, Object... args) {
        log(Log.VERBOSE, format, args);
    }

    public static void d(String msg) {
        log(Log.DEBUG, msg, (Object[]) null);
    }

    public static void e(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void f(String msg) {
        log(Log.WARN, msg, (Object[]) null);
    }

    public static void g(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    private static void log(int level, String msg, Object[] args) {
        a c = config;
        if (level < c.logLevel) {
            return;
        }
        String text = args == null ? msg : String.format(msg, args);
        if (c.rejects(level, text)) {
            return;
        }
        text = c.decorate(text);
        for (Printer printer : printers) {
            printer.println(level, c.tag, text);
        }
    }
}
