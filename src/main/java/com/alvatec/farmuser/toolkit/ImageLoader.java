package com.alvatec.farmuser.toolkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.resource.bitmap.w;
import com.alvatec.farmuser.donglee.R;

/**
 * Single shared instance. build() writes the defaults into static fields, so the last build()
 * applies to every caller.
 */
public class ImageLoader {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    @DrawableRes
    private static int placeholderRes;
    @DrawableRes
    private static int errorRes;
    @DrawableRes
    private static int fallbackRes;
    @SuppressLint("StaticFieldLeak")
    private static ImageLoader instance;

    private static final Object lock = new Object();

    private ImageLoader() {
    }

    /**
     * Lazy creation under a lock. The inner check stops a second thread that waited on the lock
     * from creating another instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        @DrawableRes
        int placeholderRes;
        @DrawableRes
        int errorRes;
        @DrawableRes
        int fallbackRes;
        String tag;
        boolean skipCache;

        Context context;

        public Builder setContext(Context context) {
            // Only the application context is kept, because it is stored in a static field that
            // outlives any activity.
            this.context = context.getApplicationContext();
            return this;
        }


        public Builder setPlaceholder(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public Builder setError(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public Builder setSkipCache(boolean skip) {
            this.skipCache = skip;
            return this;
        }

        public Builder setFallback(@DrawableRes int fallbackRes) {
            this.fallbackRes = fallbackRes;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public ImageLoader build() {
            return applyOptions(this);
        }
    }

    /**
     * Overwrites the shared defaults and context, then returns the single instance.
     */
    private static ImageLoader applyOptions(Builder builder) {
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        fallbackRes = builder.fallbackRes;
        String tag = builder.tag;
        boolean skipCache = builder.skipCache;
        appContext = builder.context;
        return getInstance();
    }

    /**
     * Every load method uses appContext, which is set only when build() runs with a context set.
     */
    public void loadAvatar(ImageView imageView, String source) {
        com.bumptech.glide.b.t(appContext)
                .r(source)
                .j(R.mipmap.icon_avatar_default)
                .W(R.mipmap.icon_avatar_default)
                .e()
                .y0(imageView);
    }

    public void loadDefaultAvatar(ImageView imageView, String source) {
        loadWithPlaceholders(imageView, source, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default);
    }

    public void loadWithDefaults(ImageView imageView, String source) {
        // Uses the builder defaults with both cache flags on.
        loadImageFull(imageView, source, fallbackRes, errorRes, placeholderRes, true, true);
    }

    public void loadRounded(ImageView imageView, String source, int radius) {
        try {
            com.bumptech.glide.b.t(appContext)
                    .r(source)
                    .l0(new com.bumptech.glide.load.resource.bitmap.i(), new w(radius))
                    .W(fallbackRes)
                    .j(errorRes)
                    .y0(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            // This fallback loads placeholderRes even when it is 0.
            com.bumptech.glide.b.t(appContext).q(placeholderRes).y0(imageView);
        }
    }

    public void loadWithPlaceholders(ImageView imageView, String source,
                                     @DrawableRes int errorRes, @DrawableRes int fallbackRes) {
        // Parameter order differs: this method takes error then fallback, while loadImageFull
        // takes fallback then error. The placeholder always comes from the builder default.
        loadImageFull(imageView, source, fallbackRes, errorRes, placeholderRes, true, true);
    }

    public void loadImageFull(ImageView imageView, String source,
                              @DrawableRes int fallbackRes,
                              @DrawableRes int errorRes,
                              @DrawableRes int placeholderRes,
                              boolean cacheSource,
                              boolean cacheResult) {
        try {
            com.bumptech.glide.request.g_2 options = new com.bumptech.glide.request.g_2();

            // 0 means not set, since valid drawable resource ids are non-zero.
            if (fallbackRes != 0) {
                options = options.W(fallbackRes);
            }
            // 错误图片
            if (errorRes != 0) {
                options = options.j(errorRes);
            }

            if (cacheSource) {
                options = options.h(com.bumptech.glide.load.engine.h.b);
            }
            if (cacheResult) {
                options = options.h(com.bumptech.glide.load.engine.h.a);
            }

            // Applied only when both cache flags are off.
            if (!cacheSource && !cacheResult) {
                options = options.g0(true);
            }

            options = options.l();

            // 构建请求并加载
            com.bumptech.glide.b.t(appContext)
                    .r(source)
                    .a(options)
                    .y0(imageView);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while building the request falls back to the
            // placeholder, but only if one is set.
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            if (placeholderRes != 0) {
                com.bumptech.glide.b.t(appContext).q(placeholderRes).y0(imageView);
            }
        }
    }

    public void loadCropped(ImageView imageView, String source) {
        try {
            com.bumptech.glide.request.g_2 options = new com.bumptech.glide.request.g_2()
                    .l();

            com.bumptech.glide.b.t(appContext)
                    .r(source)
                    .a(options)
                    .y0(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            com.bumptech.glide.b.t(appContext)
                    .q(placeholderRes)
                    .a(com.bumptech.glide.request.g_2.q0())
                    .y0(imageView);
        }
    }

    public void loadWithoutTransform(ImageView imageView, String source) {
        try {
            com.bumptech.glide.b.t(appContext)
                    .r(source)
                    .a(com.bumptech.glide.request.g_2.n0())
                    .y0(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            com.bumptech.glide.b.t(appContext)
                    .q(placeholderRes)
                    .a(com.bumptech.glide.request.g_2.n0())
                    .y0(imageView);
        }
    }

    public void loadRoundedCorners(ImageView imageView, String source, int radius) {
        try {
            com.bumptech.glide.b.t(appContext)
                    .r(source)
                    .l0(new com.bumptech.glide.load.resource.bitmap.i(), new w(radius))
                    .y0(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            com.bumptech.glide.b.t(appContext)
                    .q(placeholderRes)
                    .a(com.bumptech.glide.request.g_2.n0())
                    .y0(imageView);
        }
    }

    public void loadWithListener(ImageView imageView, String imageUrl, com.bumptech.glide.request.f_2<Drawable> requestListener) {
        com.bumptech.glide.b.t(appContext).r(imageUrl).d().A0(requestListener).y0(imageView);
    }
}
