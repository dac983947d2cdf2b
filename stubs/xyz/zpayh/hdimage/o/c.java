// Small stand-in for EvilBT's HDImageView: Preconditions.checkNotNull under the shrunk name the code calls (o.c.b).
package xyz.zpayh.hdimage.o;

public final class c {
    private c() {
    }

    public static <T> T b(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
