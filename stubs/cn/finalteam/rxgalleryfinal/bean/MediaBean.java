// Small stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): a chosen picture.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** getOriginalPath under the name the code calls. */
    public String r() {
        return originalPath;
    }
}
