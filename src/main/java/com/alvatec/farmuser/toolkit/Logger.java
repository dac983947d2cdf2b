/*
 * Static methods pass each message, or each format string with its arguments, to static methods on
 * e.b.a.e_2, apart from any instance state. A Logger is made only through LoggerBuilder. Its init
 * reads the instance's tag and logDirectory, builds a configuration with them, and passes it to
 * e.b.a.e_2.h along with one printer, or two when a directory is set.
 */
package com.alvatec.farmuser.toolkit;

public class Logger {

    private String tag = "defaultTag";// 文件的tag
    private String logDirectory = null;// log日志是否保存在文件中 ，默认不保存在文件中
    private Logger(LoggerBuilder builder) {
        // Replaces the field's initial "defaultTag", so a builder without setTag leaves tag null.
        this.tag = builder.tag;
        this.logDirectory = builder.logDirectory;
    }

    public static void logVerbose(String logMessage) {
        // Each static method here passes its arguments straight through, without using a Logger
        // instance.
        e.b.a.e_2.b(logMessage);
    }

    public static void logVerboseFormat(String format, Object... args) {
        e.b.a.e_2.c(format, args);
    }

    public static void logDebug(String logMessage) {
        e.b.a.e_2.d(logMessage);
    }

    public static void logDebugFormat(String format, Object... args) {
        e.b.a.e_2.e(format, args);
    }

    public static void logWarn(String logMessage) {
        e.b.a.e_2.f(logMessage);
    }

    public static void logWarnFormat(String format, Object... args) {
        e.b.a.e_2.g(format, args);
    }


    public static LoggerBuilder builder() {
        return new LoggerBuilder();
    }

    /**
     * Can only be called on a built Logger, because it reads that instance's tag and logDirectory.
     */
    public void init() {
        e.b.a.a.a_2 config = new e.b.a.a.a_2();
        config.t(Integer.MAX_VALUE);
        config.v(this.tag);//标记
        config.u();
        config.q();
        config.p(new e.b.a.g.b("blacklist1", "blacklist2", "blacklist3"));//日志不会输出带有黑名单的包名

        final e.b.a.a logConfig = config.r();
        e.b.a.i.a printer = new e.b.a.i.a();//android控制台输出

        // A null or empty directory gives only the first printer. Otherwise a disk printer built
        // from logDirectory is passed as well.
        if(com.blankj.utilcode.util.StringUtils.isEmpty(logDirectory)){
            e.b.a.e_2.h(logConfig, printer);
        } else {
            // For disk:
            e.b.a.i.d.a.b diskPrinter = new e.b.a.i.d.a.b(logDirectory);
            diskPrinter.c(new e.b.a.i.d.c.b());
            diskPrinter.a(new e.b.a.i.d.b.c());
            e.b.a.e_2.h(logConfig, printer, diskPrinter.b());
        }
    }

    public static class LoggerBuilder {

        String tag;// 文件的tag
        String logDirectory;// log日志是否保存在文件中 ，默认不保存在文件中

        private LoggerBuilder() {
        }

        public Logger build() {
            // The private constructor makes build the only way to create a Logger.
            return new Logger(this);
        }

        public LoggerBuilder setLogDirectory(String logDirectory) {
            this.logDirectory = logDirectory;
            // The directory is created right away if missing, before build or init runs.
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(logDirectory)) {
                com.blankj.utilcode.util.FileUtils.createOrExistsDir(logDirectory);
            }
            return this;
        }

        public LoggerBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
