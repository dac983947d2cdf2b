/*
 * Handles a finished audio upload: ends loading, then passes the result with the time captured at
 * construction to updateAudio, setting only a third callback.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.UploadResult

internal class Upload9(private val fragment: CreateMissionFragment, private val time: Long) : (UploadResult) -> Unit {
    override fun invoke(p1: UploadResult) {
        fragment.onLoadFinished()
        fragment.viewModel.updateAudio(p1, time, Observer<Any?>(null, null, Upload9Lambda1(fragment)))
    }
}
