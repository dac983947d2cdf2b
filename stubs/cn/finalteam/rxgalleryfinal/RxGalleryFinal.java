// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): collects a gallery request. The gallery screen is not
// rebuilt: openGallery() leaves the request pending, and deliver(paths) hands the chosen pictures to its subscriber (radio
// mode: an ImageRadioResultEvent, and to the radio image listener when crop is on; multiple mode: an
// ImageMultipleResultEvent). The one-letter members are the shrunk names the code calls.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinal {
    private static RxGalleryFinal sPending;

    private boolean mRadio = true;
    private int mMaxSize = 1;
    private boolean mCrop;
    private RxBusResultDisposable<?> mSubscriber;

    private RxGalleryFinal() {
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    /** Pictures are all this gallery offers. */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        mRadio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        mRadio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public RxGalleryFinal crop() {
        mCrop = true;
        return this;
    }

    /** Offering crop ratios turns crop on (no crop screen here, so the ratios are not kept). */
    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
        mCrop = true;
        return this;
    }

    /** No gallery screen loads images here. */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        mSubscriber = subscriber;
        return this;
    }

    public void openGallery() {
        sPending = this;
    }

    /** image */
    public RxGalleryFinal e() {
        return image();
    }

    /** multiple */
    public RxGalleryFinal h() {
        return multiple();
    }

    /** radio */
    public RxGalleryFinal j() {
        return radio();
    }

    /** maxSize */
    public RxGalleryFinal g(int maxSize) {
        return maxSize(maxSize);
    }

    /** crop */
    public RxGalleryFinal d() {
        return crop();
    }

    /** cropAspectRatioOptions */
    public RxGalleryFinal b(int selectedByDefault, AspectRatio... aspectRatios) {
        return cropAspectRatioOptions(selectedByDefault, aspectRatios);
    }

    /** A crop screen option the code sets after the ratios; there is no crop screen here. */
    public RxGalleryFinal a() {
        return this;
    }

    /** imageLoader */
    public RxGalleryFinal f(ImageLoaderType imageLoaderType) {
        return imageLoader(imageLoaderType);
    }

    /** subscribe */
    public RxGalleryFinal k(RxBusResultDisposable<?> subscriber) {
        return subscribe(subscriber);
    }

    /** openGallery */
    public void i() {
        openGallery();
    }

    /**
     * Hands the pictures chosen in the gallery to the pending request, at most maxSize in multiple mode, and closes it.
     * False when no request is pending or nothing was chosen.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean deliver(String... paths) {
        RxGalleryFinal request = sPending;
        if (request == null || paths == null || paths.length == 0) return false;
        sPending = null;
        RxBusResultDisposable subscriber = request.mSubscriber;
        if (request.mRadio) {
            if (subscriber != null) subscriber.onNext(new cn.finalteam.rxgalleryfinal.f.d.d_2(new MediaBean(paths[0])));
            IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
            if (request.mCrop && listener != null) listener.cropAfter(new File(paths[0]));
        } else {
            List<MediaBean> beans = new ArrayList<>();
            for (int n = 0; n < paths.length && n < Math.max(1, request.mMaxSize); n++) beans.add(new MediaBean(paths[n]));
            if (subscriber != null) subscriber.onNext(new cn.finalteam.rxgalleryfinal.f.d.c(beans));
        }
        return true;
    }
}
