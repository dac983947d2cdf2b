// Small stand-in for RxGalleryFinal: RxGalleryListener.getInstance() under the shrunk name the code calls (g.a.a()).
package cn.finalteam.rxgalleryfinal.g;

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;

public final class a {
    private a() {
    }

    public static RxGalleryListener a() {
        return RxGalleryListener.getInstance();
    }
}
