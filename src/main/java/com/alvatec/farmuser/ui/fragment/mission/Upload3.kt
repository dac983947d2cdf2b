/*
 * Handles one finished upload: ends loading first, then hands the result to updatePicture with
 * only a third callback, which reacts afterward.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.UploadResult

internal class Upload3(private val fragment: CreateMissionFragment) : (UploadResult) -> Unit {
    override fun invoke(p1: UploadResult) {
        fragment.onLoadFinished()
        fragment.viewModel.updatePicture(p1, Observer<Any?>(null, null, Upload3Lambda1(fragment)))
    }
}
