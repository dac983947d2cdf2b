/*
 * Declares a rxgalleryfinal callback subclass that only this module can construct.
 */
package com.alvatec.farmuser.ui.fragment.repository

import cn.finalteam.rxgalleryfinal.f.d.d_2

class ImageResultCallback internal constructor() : cn.finalteam.rxgalleryfinal.f.c<d_2>() {
    override fun b(imageRadioResultEvent: d_2) {

    }
}
