// Small stand-in for uCrop (com.yalantis.ucrop): a named crop aspect ratio.
package com.yalantis.ucrop.model;

public class AspectRatio {
    /** There is no crop screen to offer it on, so nothing of it is kept. */
    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
    }

}
