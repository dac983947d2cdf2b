/*
 * Drives one form for both creating and editing a sub-plot, decided by what init received.
 * Manager, crop and variety come back from other pages: the manager through a WorkerSelectEvent in
 * onEvent, and crop and variety through LiveDataRegistry observers. Each choice is stored on the
 * view model and redrawn by showChoices. Submit and delete share one Observer built by done, which
 * on success posts EventRefreshMonitorDetailHouse and pops the page.
 */
package com.alvatec.farmuser.ui.fragment.farm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.alvatec.farmuser.data.CropItem
import com.alvatec.farmuser.data.EventRefreshMonitorDetailHouse
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SubGreenhouseInfo
import com.alvatec.farmuser.data.Variety
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.farm.CreateOrEditChildHouseViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.WorkerSelectEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A sub-plot of plot GREEN_HOUSE_ID: name, area, manager, crop, variety and batch. The sub-plot
 * posted on LiveDataRegistry before the page opens is edited (and can be deleted); without one a
 * new sub-plot is created.
 */
class NBICreateOrEditChildHouseFragment : NBIBaseFragment() {
    private val viewModel: CreateOrEditChildHouseViewModel by viewModel()
    /**
     * Assigned in onCreateView. The getters below search it for their view on every access, so
     * they work only after that.
     */
    private lateinit var root: View
    private val editName get() = root.findViewById<EditText>(R.id.editName)
    private val editArea get() = root.findViewById<EditText>(R.id.editArea)
    private val editBatch get() = root.findViewById<EditText>(R.id.editBatch)

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        root = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_create_child_house, null)
        return root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        viewModel.greenHouseId = bundle?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        // Read once and cleared, so the add button never opens a sub-plot edited before.
        viewModel.init(LiveDataRegistry.INSTANCE.liveDataCache[SubGreenhouseInfo::class.java]?.value as? SubGreenhouseInfo)
        LiveDataRegistry.INSTANCE.reset(SubGreenhouseInfo::class.java)
    }

    override fun initView() {
        val topBar = root.findViewById<QMUITopBar>(R.id.topBar)
        val sub = viewModel.subHouse
        // subHouse decides the title, the prefilled fields and the delete button together; null
        // means create.
        topBar.setTitle(if (sub == null) R.string.farm_pager_create_child_house else R.string.farm_pager_edit_child_house)
        topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        if (sub != null) {
            editName.setText(sub.name)
            editArea.setText(sub.area)
            editBatch.setText(sub.batch_no)
            // Only an existing sub-plot can be deleted, so this button exists only in edit mode.
            topBar.addRightTextButton(R.string.common_btn_delete, R.id.top_right_id_first).setOnClickListener { delete() }
        }
        showChoices()
        root.findViewById<View>(R.id.tvLeader).setOnClickListener {
            startFragmentForResult(NBIAddWorkerFragment().apply {
                // The manager picked on that page is taken from a WorkerSelectEvent in onEvent,
                // not from a fragment result.
                arguments = bundleOf("KEY_from_fragment_name" to NBIManageFarmDetailFragment::class.java.simpleName)
            })
        }
        root.findViewById<View>(R.id.tvCrop).setOnClickListener {
            startFragmentForResult(NBISelectOtherFragment().apply {
                arguments = bundleOf(NBISelectOtherFragment.TYPE to NBISelectOtherFragment.TYPE_CROP)
            })
        }
        root.findViewById<View>(R.id.tvVariety).setOnClickListener {
            // The variety picker needs the crop's id, so with no crop chosen only a toast is
            // shown.
            val crop = viewModel.crop ?: return@setOnClickListener toast(R.string.farm_tips_please_select_crop)
            startFragmentForResult(NBISelectOtherFragment().apply {
                arguments = bundleOf(NBISelectOtherFragment.TYPE to NBISelectOtherFragment.TYPE_VARIETY,
                    NBISelectOtherFragment.CROP_ID to crop.id)
            })
        }
        root.findViewById<View>(R.id.btnSubmit).setOnClickListener { submit() }
        LiveDataRegistry.INSTANCE.observe<CropItem>(this, androidx.lifecycle.Observer {
            it ?: return@Observer
            // A different crop clears the chosen variety, while the same crop keeps it. For
            // example, crop 3 then crop 5 clears it, but crop 3 then crop 3 does not.
            if (viewModel.crop?.id != it.id) viewModel.variety = null
            viewModel.crop = it
            showChoices()
            // Reset after use, like the variety below, so a stored pick is not applied twice.
            LiveDataRegistry.INSTANCE.reset(CropItem::class.java)
        })
        LiveDataRegistry.INSTANCE.observe<Variety>(this, androidx.lifecycle.Observer {
            it ?: return@Observer
            viewModel.variety = it
            showChoices()
            LiveDataRegistry.INSTANCE.reset(Variety::class.java)
        })
    }

    private fun showChoices() {
        // Each label falls back to its hint until something is chosen.
        root.findViewById<TextView>(R.id.tvLeader).text = viewModel.leaderName ?: getString(R.string.farm_hint_please_select_child_house_manager)
        root.findViewById<TextView>(R.id.tvCrop).text = viewModel.crop?.name ?: getString(R.string.farm_tips_please_select_crop)
        root.findViewById<TextView>(R.id.tvVariety).text = viewModel.variety?.name ?: getString(R.string.farm_title_variety_name)
    }

    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        // Only worker events in leader mode set the manager.
        if (event is WorkerSelectEvent && event.setLeaderMode) {
            // A missing bean, or an id that is not a number, gives a manager id of 0.
            viewModel.leaderId = event.leaderBean?.user_id?.toIntOrNull() ?: 0
            viewModel.leaderName = event.leaderBean?.user_name
            showChoices()
        }
    }

    /**
     * Shared by submit and delete; only the toast message differs. On failure it ends the loading
     * state and returns false.
     */
    private fun done(message: Int) = Observer<Any>(fail = {
        onLoadFinished()
        false
    }, loading = {
        showLoadingById(R.string.loading_request)
    }, success = {
        onLoadFinished()
        toast(message)
        LiveDataRegistry.INSTANCE.post(EventRefreshMonitorDetailHouse())
        popBackStack()
    })

    private fun submit() {
        // The batch text is sent along with name and area. The success toast depends on whether an
        // existing sub-plot is being edited.
        viewModel.submit(editName.text.toString(), editArea.text.toString(), editBatch.text.toString(),
            done(if (viewModel.subHouse == null) R.string.common_tips_create_success else R.string.common_tips_edit_success))
    }

    private fun delete() = viewModel.delete(done(R.string.common_tips_delete_success))

    override fun loadData() {
    }
}
