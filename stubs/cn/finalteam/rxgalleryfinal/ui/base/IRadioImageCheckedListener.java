// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): told the picture a radio pick with crop produced.
// The code overrides the "finish the gallery after the crop" flag under two names, isCrop() and a(); each reads the other's
// override, and both answer true when neither is overridden.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    default boolean isCrop() {
        return a();
    }

    default boolean a() {
        return true;
    }
}
