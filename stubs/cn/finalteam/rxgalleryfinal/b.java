// Small stand-in for RxGalleryFinal: the folders for taken and cropped pictures (RxGalleryFinalApi's setters), under the
// shrunk names the code calls.
package cn.finalteam.rxgalleryfinal;

public final class b {
    private static String sImgSaveDir;
    private static String sCropSaveDir;

    private b() {
    }

    /** setImgSaveRxSDCard */
    public static void b(java.io.File dir) {
        sImgSaveDir = dir.getPath();
    }

    /** setImgSaveRxCropSDCard */
    public static void a(java.io.File dir) {
        sCropSaveDir = dir.getPath();
    }

    public static String getImgSaveDir() {
        return sImgSaveDir;
    }

    public static String getCropSaveDir() {
        return sCropSaveDir;
    }
}
