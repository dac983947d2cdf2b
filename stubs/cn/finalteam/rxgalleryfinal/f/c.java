// Small stand-in for RxGalleryFinal: RxBusResultDisposable under the shrunk name the code uses (f.c, whose onEvent is b).
package cn.finalteam.rxgalleryfinal.f;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

public abstract class c<T> extends RxBusResultDisposable<T> {
    @Override
    protected final void onEvent(T t) {
        b(t);
    }

    public abstract void b(T t);
}
