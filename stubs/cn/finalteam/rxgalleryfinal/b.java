// Small stand-in for RxGalleryFinal: RxGalleryFinalApi's setters of the folders for taken and cropped pictures, under the
// shrunk names the code calls; with no camera or crop screen here, they keep nothing.
package cn.finalteam.rxgalleryfinal;

public final class b {
    private b() {
    }

    /** setImgSaveRxSDCard: no pictures are taken here, so the folder is not kept. */
    public static void b(java.io.File dir) {
    }

    /** setImgSaveRxCropSDCard: no pictures are cropped here, so the folder is not kept. */
    public static void a(java.io.File dir) {
    }

}
