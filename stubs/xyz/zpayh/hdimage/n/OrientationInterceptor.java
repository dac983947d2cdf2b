// Small stand-in for EvilBT's HDImageView (xyz.zpayh.hdimage): tells how many degrees an image source is turned.
package xyz.zpayh.hdimage.n;

import android.content.Context;

public interface OrientationInterceptor {
    int getExifOrientation(Context context, String sourceUri);
}
