// Stand-in for XLog's FilePrinter (com.elvishew:xlog, not served) under the obfuscated name
// toolkit/Logger uses: appends each line, with its time, level and tag, to a file in a folder; the
// name generator names the file and the backup strategy says when a full file is set aside as
// .bak. Its builder b: c = file name generator, a = backup strategy, b = build.
package e.b.a.i.d;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import e.b.a.i.Printer;
import e.b.a.i.d.b.BackupStrategy;
import e.b.a.i.d.c.FileNameGenerator;

public class a implements Printer {
    private static final String LEVELS = "??VDIWEA";

    private final File folder;
    private final FileNameGenerator fileNameGenerator;
    private final BackupStrategy backupStrategy;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private a(b builder) {
        folder = new File(builder.folder);
        fileNameGenerator = builder.fileNameGenerator;
        backupStrategy = builder.backupStrategy;
    }

    @Override
    public synchronized void println(int level, String tag, String msg) {
        long now = System.currentTimeMillis();
        File file = new File(folder, fileNameGenerator.generateFileName(level, now));
        if (file.exists() && backupStrategy.shouldBackup(file)) {
            File backup = new File(file.getPath() + ".bak");
            backup.delete();
            file.renameTo(backup);
        }
        folder.mkdirs();
        char levelChar = level >= 0 && level < LEVELS.length() ? LEVELS.charAt(level) : '?';
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(timeFormat.format(new Date(now)) + " " + levelChar + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.w("FilePrinter", "cannot write " + file, e);
        }
    }

    public static class b {
        private final String folder;
        private FileNameGenerator fileNameGenerator = new e.b.a.i.d.c.b();
        private BackupStrategy backupStrategy = new e.b.a.i.d.b.c();

        public b(String folder) {
            this.folder = folder;
        }

        public b c(FileNameGenerator generator) {
            fileNameGenerator = generator;
            return this;
        }

        public b a(BackupStrategy strategy) {
            backupStrategy = strategy;
            return this;
        }

        public a b() {
            return new a(this);
        }
    }
}
