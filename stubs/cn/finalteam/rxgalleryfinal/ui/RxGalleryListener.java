// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): holds the one radio image listener that crop results go to.
package cn.finalteam.rxgalleryfinal.ui;

import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryListener {
    private static final RxGalleryListener INSTANCE = new RxGalleryListener();
    private IRadioImageCheckedListener mRadioImageCheckedListener;

    public static RxGalleryListener getInstance() {
        return INSTANCE;
    }

    /** getInstance under the name the code calls. */
    public static RxGalleryListener a() {
        return INSTANCE;
    }

    public void setRadioImageCheckedListener(IRadioImageCheckedListener listener) {
        mRadioImageCheckedListener = listener;
    }

    /** setRadioImageCheckedListener under the name the code calls. */
    public void b(IRadioImageCheckedListener listener) {
        setRadioImageCheckedListener(listener);
    }

    public IRadioImageCheckedListener getRadioImageCheckedListener() {
        return mRadioImageCheckedListener;
    }
}
