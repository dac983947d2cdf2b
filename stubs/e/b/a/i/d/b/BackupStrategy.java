package e.b.a.i.d.b;

import java.io.File;

/**
 * Part of the XLog stand-in (com.elvishew:xlog, not served): says when a log file is set aside.
 */
public interface BackupStrategy {
    boolean shouldBackup(File file);
}
