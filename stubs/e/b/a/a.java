// Stand-in for XLog's LogConfiguration (com.elvishew:xlog, not served) under the obfuscated name
// toolkit/Logger uses. Its builder a_2: t = log level (lines below it are dropped), v = tag,
// u = add the thread name, q = frame each line with a border, p = add an interceptor, r = build.
package e.b.a;

import java.util.ArrayList;
import java.util.List;

import e.b.a.g.Interceptor;

public class a {
    final int logLevel;
    final String tag;
    private final boolean threadInfo;
    private final boolean border;
    private final List<Interceptor> interceptors;

    private a(a_2 builder) {
        logLevel = builder.logLevel;
        tag = builder.tag;
        threadInfo = builder.threadInfo;
        border = builder.border;
        interceptors = new ArrayList<>(builder.interceptors);
    }

    boolean rejects(int level, String msg) {
        for (Interceptor interceptor : interceptors) {
            if (interceptor.rejects(level, tag, msg)) {
                return true;
            }
        }
        return false;
    }

    String decorate(String msg) {
        if (threadInfo) {
            msg = "Thread: " + Thread.currentThread().getName() + "\n" + msg;
        }
        if (border) {
            String line = "────────────────────────────────────────";
            msg = line + "\n" + msg + "\n" + line;
        }
        return msg;
    }

    public static class a_2 {
        private int logLevel = Integer.MIN_VALUE;
        private String tag = "X-LOG";
        private boolean threadInfo;
        private boolean border;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public a_2 t(int level) {
            logLevel = level;
            return this;
        }

        public a_2 v(String tag) {
            this.tag = tag;
            return this;
        }

        public a_2 u() {
            threadInfo = true;
            return this;
        }

        public a_2 q() {
            border = true;
            return this;
        }

        public a_2 p(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public a r() {
            return new a(this);
        }
    }
}
