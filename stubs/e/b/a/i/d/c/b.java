// Stand-in for XLog's DateFileNameGenerator (com.elvishew:xlog, not served) under the obfuscated
// name toolkit/Logger uses: one file a day, named by its date.
package e.b.a.i.d.c;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class b implements FileNameGenerator {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public synchronized String generateFileName(int level, long timestamp) {
        return format.format(new Date(timestamp));
    }
}
