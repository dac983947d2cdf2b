// Part of the XLog stand-in (com.elvishew:xlog, not served): says when a log file is set aside.
package e.b.a.i.d.b;

import java.io.File;

public interface BackupStrategy {
    boolean shouldBackup(File file);
}
