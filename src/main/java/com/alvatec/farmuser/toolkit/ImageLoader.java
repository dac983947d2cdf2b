/*
 * Wraps Glide image loading behind one shared instance. Its placeholder, error and fallback
 * drawables and its application context are static fields written by Builder.build. Each load
 * method starts a Glide request from appContext into the given ImageView, with its own
 * transformation and drawables. Most of them catch IllegalArgumentException, log it through
 * Logger.logVerbose and fall back to a placeholder drawable. Because build overwrites the statics,
 * the latest build's options apply to every caller, and a build with setContext must come before
 * any load.
 */
package com.alvatec.farmuser.toolkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.alvatec.farmuser.donglee.R;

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
     * Created on the first call, and the lock makes sure only one thread constructs it.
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

    /**
     * Unset fields stay 0, false or null and are copied to the statics as they are.
     */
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
            // Keeps the application context, so the static field does not hold a shorter-lived
            // context.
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
            // Writes the options into the shared statics and returns the single instance, not a
            // new object.
            return applyOptions(this);
        }
    }

    private static ImageLoader applyOptions(Builder builder) {
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        fallbackRes = builder.fallbackRes;
        String tag = builder.tag;
        boolean skipCache = builder.skipCache;
        appContext = builder.context;
        return getInstance();
    }

    public void loadAvatar(ImageView imageView, String source) {
        // Crops the image to a circle, using the default avatar as both placeholder and error
        // image. It has no exception fallback.
        Glide.with(appContext)
                .load(source)
                .error(R.mipmap.icon_avatar_default)
                .placeholder(R.mipmap.icon_avatar_default)
                .circleCrop()
                .into(imageView);
    }

    public void loadDefaultAvatar(ImageView imageView, String source) {
        // The avatar drawable becomes both the Glide error image and the placeholder. The static
        // placeholderRes is used only when an exception occurs.
        loadWithPlaceholders(imageView, source, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default);
    }

    public void loadWithDefaults(ImageView imageView, String source) {
        // The static fallbackRes is shown as the placeholder and errorRes as the error image.
        loadImageFull(imageView, source, fallbackRes, errorRes, placeholderRes, true, true);
    }

    public void loadRounded(ImageView imageView, String source, int radius) {
        try {
            Glide.with(appContext)
                    .load(source)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
                    .placeholder(fallbackRes)
                    .error(errorRes)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            Glide.with(appContext).load(placeholderRes).into(imageView);
        }
    }

    public void loadWithPlaceholders(ImageView imageView, String source,
                                     @DrawableRes int errorRes, @DrawableRes int fallbackRes) {
        // The fallbackRes argument ends up as the Glide placeholder inside loadImageFull.
        loadImageFull(imageView, source, fallbackRes, errorRes, placeholderRes, true, true);
    }

    public void loadImageFull(ImageView imageView, String source,
                              @DrawableRes int fallbackRes,
                              @DrawableRes int errorRes,
                              @DrawableRes int placeholderRes,
                              boolean cacheSource,
                              boolean cacheResult) {
        try {
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();

            // The fallbackRes argument is set as the Glide placeholder, and 0 skips it.
            if (fallbackRes != 0) {
                options = options.placeholder(fallbackRes);
            }
            // 错误图片
            if (errorRes != 0) {
                options = options.error(errorRes);
            }

            if (cacheSource) {
                // When cacheResult is also true, the ALL call below replaces DATA, because the
                // later setting wins.
                options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
            }
            if (cacheResult) {
                options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            }

            if (!cacheSource && !cacheResult) {
                // With both flags false, no disk strategy is set and the memory cache is bypassed.
                options = options.skipMemoryCache(true);
            }

            options = options.fitCenter();

            // 构建请求并加载
            Glide.with(appContext)
                    .load(source)
                    .apply(options)
                    .into(imageView);

        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            // This placeholderRes is the parameter, which shadows the static field. A value of 0
            // means nothing is loaded after the failure.
            if (placeholderRes != 0) {
                Glide.with(appContext).load(placeholderRes).into(imageView);
            }
        }
    }

    public void loadCropped(ImageView imageView, String source) {
        try {
            // Only scales with fitCenter and does no cropping.
            com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .fitCenter();

            Glide.with(appContext)
                    .load(source)
                    .apply(options)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            // The fallback is also fitted to the view with fitCenter.
            Glide.with(appContext)
                    .load(placeholderRes)
                    .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform())
                    .into(imageView);
        }
    }

    public void loadWithoutTransform(ImageView imageView, String source) {
        try {
            Glide.with(appContext)
                    .load(source)
                    .apply(com.bumptech.glide.request.RequestOptions.noTransformation())
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            Glide.with(appContext)
                    .load(placeholderRes)
                    .apply(com.bumptech.glide.request.RequestOptions.noTransformation())
                    .into(imageView);
        }
    }

    public void loadRoundedCorners(ImageView imageView, String source, int radius) {
        try {
            Glide.with(appContext)
                    .load(source)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(radius))
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            Logger.logVerbose(ImageLoader.class.getSimpleName() + " : loadImage" + e.getMessage());
            // The fallback image gets no rounding.
            Glide.with(appContext)
                    .load(placeholderRes)
                    .apply(com.bumptech.glide.request.RequestOptions.noTransformation())
                    .into(imageView);
        }
    }

    public void loadWithListener(ImageView imageView, String imageUrl, com.bumptech.glide.request.RequestListener<Drawable> requestListener) {
        // Has no exception handling. The listener receives Glide's success and failure callbacks
        // for this request.
        Glide.with(appContext).load(imageUrl).centerInside().listener(requestListener).into(imageView);
    }
}
