// Small stand-in for RxGalleryFinal: RxGalleryFinal.with(context) under the shrunk name the code calls (a.l(context)).
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

public final class a {
    private a() {
    }

    public static RxGalleryFinal l(Context context) {
        return RxGalleryFinal.with(context);
    }
}
