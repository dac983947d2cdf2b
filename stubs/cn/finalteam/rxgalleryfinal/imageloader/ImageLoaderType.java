// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): which image library the gallery would use.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO, GLIDE, FRESCO, UNIVERSAL
}
