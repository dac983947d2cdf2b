// Small stand-in for Tiny: Tiny.getInstance() under the shrunk name the code calls (g.a.a.a.a.a()).
package g.a.a.a;

import com.zxy.tiny.Tiny;

public final class a {
    private a() {
    }

    public static Tiny a() {
        return Tiny.getInstance();
    }
}
