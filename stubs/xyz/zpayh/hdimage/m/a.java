// Small stand-in for EvilBT's HDImageView (xyz.zpayh.hdimage): ImageSourceConfig under the shrunk name the code uses (m.a): the
// interceptor chain that opens an image uri as a BitmapRegionDecoder, and the orientation interceptors. h(context) makes
// the builder, whose g adds an interceptor, h an orientation interceptor, and i builds.
package xyz.zpayh.hdimage.m;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.zpayh.hdimage.n.OrientationInterceptor;
import xyz.zpayh.hdimage.n.c;

public class a {
    private final Context mContext;
    private final List<c> mInterceptors;
    private final List<OrientationInterceptor> mOrientationInterceptors;

    private a(Builder builder) {
        mContext = builder.mContext;
        mInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mInterceptors));
        mOrientationInterceptors = Collections.unmodifiableList(new ArrayList<>(builder.mOrientationInterceptors));
    }

    /** newBuilder */
    public static Builder h(Context context) {
        return new Builder(context);
    }

    /** Runs the interceptors in the order added; after the last, a local uri is opened through the content resolver. */
    public BitmapRegionDecoder decode(Uri uri) throws IOException {
        return proceed(0, uri);
    }

    private BitmapRegionDecoder proceed(int index, Uri uri) throws IOException {
        if (index < mInterceptors.size()) {
            return mInterceptors.get(index).intercept(new c.a() {
                @Override
                public Uri b() {
                    return uri;
                }

                @Override
                public BitmapRegionDecoder a(Uri next) throws IOException {
                    return proceed(index + 1, next);
                }
            });
        }
        if (xyz.zpayh.hdimage.o.d_2.f(uri)) return null;
        try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapRegionDecoder.newInstance(in, false);
        }
    }

    /** The first non-zero turn an orientation interceptor reports, else 0. */
    public int getExifOrientation(String sourceUri) {
        for (OrientationInterceptor interceptor : mOrientationInterceptors) {
            int degrees = interceptor.getExifOrientation(mContext, sourceUri);
            if (degrees != 0) return degrees;
        }
        return 0;
    }

    public static class Builder {
        private final Context mContext;
        private final List<c> mInterceptors = new ArrayList<>();
        private final List<OrientationInterceptor> mOrientationInterceptors = new ArrayList<>();

        Builder(Context context) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** addInterceptor */
        public Builder g(c interceptor) {
            mInterceptors.add(interceptor);
            return this;
        }

        /** addOrientationInterceptor */
        public Builder h(OrientationInterceptor interceptor) {
            mOrientationInterceptors.add(interceptor);
            return this;
        }

        /** build */
        public a i() {
            return new a(this);
        }
    }
}
