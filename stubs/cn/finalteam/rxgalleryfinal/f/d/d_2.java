// Small stand-in for RxGalleryFinal: ImageRadioResultEvent under the shrunk name the code uses (f.d.d_2, a() = getResult()).
// The gallery delivers radio results as this type, so subscribers of either name get them.
package cn.finalteam.rxgalleryfinal.f.d;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

public class d_2 extends ImageRadioResultEvent {
    public d_2(MediaBean result) {
        super(result);
    }

    public MediaBean a() {
        return getResult();
    }
}
