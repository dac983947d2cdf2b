/*
 * Handles a list of finished uploads: ends loading first, then passes the whole list to
 * updatePicture with only a third callback set.
 */
package com.alvatec.farmuser.ui.fragment.mission

import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.UploadResult

internal class Upload6(private val fragment: CreateMissionFragment) : (List<UploadResult>) -> Unit {
    override fun invoke(p1: List<UploadResult>) {
        fragment.onLoadFinished()
        fragment.viewModel.updatePicture(p1, Observer<Any?>(null, null, Upload6Lambda1(fragment)))
    }
}
