// Small stand-in for RxGalleryFinal: the radio image listener as the abstract class the code instantiates (g.c.b), whose
// cropAfter is b and whose flag is a().
package cn.finalteam.rxgalleryfinal.g.c;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public abstract class b implements IRadioImageCheckedListener {
    @Override
    public final void cropAfter(Object t) {
        b(t);
    }

    public abstract void b(Object t);

    @Override
    public abstract boolean a();
}
