// Small stand-in for RxGalleryFinal: ImageMultipleResultEvent under the shrunk name the code uses (f.d.c, a() = getResult()).
// The gallery delivers multiple results as this type, so subscribers of either name get them.
package cn.finalteam.rxgalleryfinal.f.d;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class c extends ImageMultipleResultEvent {
    public c(List<MediaBean> result) {
        super(result);
    }

    public List<MediaBean> a() {
        return getResult();
    }
}
