/*
 * Routes a click on a harvest list row by the row's data type: items go to the fragment for
 * editing, the plot and worker buttons open picker screens for a result seeded with the view
 * model's current ids, and picture rows add or remove pictures.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.view.View
import androidx.core.os.bundleOf
import com.alvatec.farmuser.data.AddHarvestAddPicture
import com.alvatec.farmuser.data.AddHarvestItem
import com.alvatec.farmuser.data.AddHarvestPicture
import com.alvatec.farmuser.data.AddHarvestPlotBtn
import com.alvatec.farmuser.data.AddHarvestWorkerBtn
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.AddHarvestAdapter
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.alvatec.farmuser.ui.fragment.mission.NBISelectGreenFragment

/** Per-item click dispatch for the harvest list. */
internal class HarvestItemClickHandler(private val adapter: AddHarvestAdapter, private val fragment: NBIAddHarvestFragment) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        val item = adapter.getItem(position)
        // Rows of any other type are ignored.
        when {
            item is AddHarvestItem -> fragment.editItem(item, position)
            item is AddHarvestPlotBtn -> fragment.startFragmentForResult(NBISelectGreenFragment().apply {
                arguments = bundleOf("KEY_MISSION_ALL_GREEN" to false, "KEY_MISSION_GREEN_LIST" to fragment.viewModel.getPlotIds())
            })
            item is AddHarvestWorkerBtn -> fragment.startFragmentForResult(NBIAddWorkerFragment().apply {
                arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_ADD_HARVEST", "KEY_MISSION_WORKER_LIST" to fragment.viewModel.getWorkerIds())
            })
            // The add-picture row acts only while isAdd is true.
            item is AddHarvestAddPicture -> if (item.isAdd) fragment.addPicture()
            // Only the close button on a picture removes it; the adapter position is passed as the
            // index.
            item is AddHarvestPicture -> if (view.id == R.id.btnClose) {
                fragment.viewModel.removePicture(position)
            }
        }
    }
}
