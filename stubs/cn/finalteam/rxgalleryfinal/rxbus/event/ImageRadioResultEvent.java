// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): the one picture chosen in radio mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageRadioResultEvent extends BaseResultEvent {
    private final MediaBean result;

    public ImageRadioResultEvent(MediaBean result) {
        this.result = result;
    }

    public MediaBean getResult() {
        return result;
    }
}
