// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a gallery result.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public abstract class BaseResultEvent {
}
