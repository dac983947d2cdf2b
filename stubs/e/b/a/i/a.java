// Stand-in for XLog's AndroidPrinter (com.elvishew:xlog, not served) under the obfuscated name
// toolkit/Logger uses: prints to logcat.
package e.b.a.i;

import android.util.Log;

public class a implements Printer {
    @Override
    public void println(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
