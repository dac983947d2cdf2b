// Stand-in for XLog's NeverBackupStrategy (com.elvishew:xlog, not served) under the obfuscated
// name toolkit/Logger uses: a log file is never set aside.
package e.b.a.i.d.b;

import java.io.File;

public class c implements BackupStrategy {
    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}
