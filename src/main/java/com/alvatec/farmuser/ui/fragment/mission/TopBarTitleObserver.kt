/*
 * Observer that sets the top bar title from a string resource id. Only the create-record title,
 * when viewModel.isAmerica() is true, also gets an explicit text size.
 */
package com.alvatec.farmuser.ui.fragment.mission

import androidx.lifecycle.Observer
import com.alvatec.farmuser.databinding.FragmentCreateMissionBinding
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper

internal class TopBarTitleObserver(
    val binding: FragmentCreateMissionBinding,
    val fragment: CreateMissionFragment
) : Observer<Int> {
    override fun onChanged(title: Int?) {
        if (title != null && title == R.string.mission_page_title_create_record&&fragment.viewModel.isAmerica()) {
            // sp2px converts 14 sp to pixels for this device.
            val textSize = QMUIDisplayHelper.sp2px(fragment.requireContext(), 14)
            binding.topBar.setTitle(title).setTextSize(textSize)
        } else {
            // Every other title, including create-record when isAmerica() is false, keeps the
            // bar's existing text size.
            binding.topBar.setTitle(title!!)
        }
    }
}
