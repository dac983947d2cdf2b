// Stand-in for XLog's BlacklistTagsFilterInterceptor (com.elvishew:xlog, not served) under the
// obfuscated name toolkit/Logger uses: drops lines whose tag is one of the given tags.
package e.b.a.g;

import java.util.Arrays;
import java.util.List;

public class b implements Interceptor {
    private final List<String> blacklist;

    public b(String... tags) {
        blacklist = Arrays.asList(tags);
    }

    @Override
    public boolean rejects(int level, String tag, String msg) {
        return blacklist.contains(tag);
    }
}
