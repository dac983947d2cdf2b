/*
 * Form for a new harvest record, built from rows in a four-column grid. AddHarvestViewModel holds
 * the form: its data LiveData feeds the adapter, and taps reach editItem through
 * HarvestItemClickHandler. Each editor writes back through an update method on the view model, and
 * then the adapter is told about the changed position. Picks made on other pages come back as
 * values in LiveDataRegistry's cache; initView observes them and resets each one after handling
 * it. The last submitted harvest prefills the form, and submit sends the record and posts
 * EventUpdateHarvest before the page closes.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alvatec.farmuser.data.AddHarvestItem
import com.alvatec.farmuser.data.CropLevel
import com.alvatec.farmuser.data.EventCreateHarvest
import com.alvatec.farmuser.data.EventListStaff
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.EventUpdateHarvest
import com.alvatec.farmuser.data.SpecItem
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.viewmodel.repository.AddHarvestViewModel
import com.alvatec.farmuser.databinding.FragmentAddHarvestBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.AddHarvestAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.alvatec.farmuser.ui.fragment.mission.NBISelectGreenFragment
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.util.Calendar

/**
 * Adds a harvest record: plot (or leader and plots), date, specification, volume, level, shelf,
 * remark, pictures and workers, edited row by row and submitted with the top bar's button.
 */
class NBIAddHarvestFragment : NBIBaseFragment() {

    /**
     * Built lazily by HarvestViewModelCreator rather than injected like the other pages, so it is
     * created on first access.
     */
    val viewModel: AddHarvestViewModel by lazy {
        HarvestViewModelCreator(this, null, FragmentOwnerProvider(this), null)() as AddHarvestViewModel
    }

    var binding: FragmentAddHarvestBinding by newAutoClearedValue()

    private val adapter = AddHarvestAdapter()

    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_add_harvest, null, false)
        return binding.root
    }

    override fun onReceiveArguments(arguments: Bundle?) {
        // A missing FRAGMENT_FROM leaves from as an empty string.
        viewModel.from = arguments?.getString("FRAGMENT_FROM") ?: ""
    }

    override fun initView() {
        binding.topBar.setTitle(R.string.tab_home_btns_new_harvest)
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { onBackPressed() }
        binding.topBar.addRightTextButton(R.string.common_btn_save, R.id.top_right_id_first)
            .setOnClickListener { submit() }
        // Row taps go through HarvestItemClickHandler, which is given both the adapter and this
        // fragment.
        adapter.u0(HarvestItemClickHandler(adapter, this))
        // A volume typed in a row goes to the view model together with that row's position. Remark
        // text goes to updateRemark.
        adapter.positionListener = { volume, position -> viewModel.updateVolume(volume, position) }
        adapter.textListener = { viewModel.updateRemark(it) }
        binding.recyclerView.layoutManager = GridLayoutManager(requiredContext, 4)
        binding.recyclerView.adapter = adapter
        // Each new list from data is passed to the adapter with p0, so the grid follows the view
        // model.
        viewModel.data.observe(this, Observer { adapter.p0(it) })
        // The last submitted harvest's date, specification, level and shelf fill the form.
        viewModel.cacheHarvest.observe(this, Observer { cache ->
            cache ?: return@Observer
            viewModel.updateTime(cache.time)
            viewModel.updateLevel(CropLevel(cache.levelName, cache.levelId))
            viewModel.updateShelf(cache.shelf)
            // Time, level and shelf are set directly from the cache. The specification is looked
            // up by cache.specId, and it is applied only if the lookup returns one; adapter.I()
            // runs in both cases.
            viewModel.getAllSpec(cache.specId, com.alvatec.farmuser.data.Observer(success = {
                it?.let(viewModel::updateSpec)
                adapter.I()
            }))
        })
        // Each holder is created if missing before it is observed, so a value set in it after this
        // point still reaches this page.
        observe(EventCreateHarvest::class.java, HarvestLeaderObserver(this))
        observe(Staff::class.java, StaffLeaderObserver(this))
        observe(EventSubGreenHouse::class.java, Observer<Any?> {
            (it as EventSubGreenHouse?)?.let { event ->
                viewModel.updatePlots(event)
                // Resetting after handling keeps the same event from being applied a second time.
                LiveDataRegistry.INSTANCE.reset(EventSubGreenHouse::class.java)
            }
        })
        observe(EventListStaff::class.java, Observer<Any?> {
            (it as EventListStaff?)?.let { event ->
                viewModel.updateWorkers(event.list)
                LiveDataRegistry.INSTANCE.reset(EventListStaff::class.java)
            }
        })
        observe(SpecItem::class.java, Observer<Any?> {
            (it as SpecItem?)?.let { spec ->
                viewModel.updateSpec(spec)
                adapter.I()
                LiveDataRegistry.INSTANCE.reset(SpecItem::class.java)
            }
        })
    }

    /** Observes the shared holder of [type], registering an empty one when none exists yet. */
    private fun observe(type: Class<*>, observer: Observer<Any?>) {
        // A cache entry is created on demand. For example, when no SpecItem holder exists yet, an
        // empty MutableLiveData is stored and observed, and a later value set in it reaches the
        // observer.
        val data = LiveDataRegistry.INSTANCE.liveDataCache[type] as MutableLiveData<Any?>?
            ?: MutableLiveData<Any?>().also { LiveDataRegistry.INSTANCE.liveDataCache[type] = it }
        data.observe(this, observer)
    }

    override fun loadData() {
    }

    private fun submit() {
        // The loading overlay covers the page while the record is sent. On success the page shows
        // a toast, posts EventUpdateHarvest and closes.
        viewModel.submit(com.alvatec.farmuser.data.Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoading(null, false)
        }, success = {
            onLoadFinished()
            toast(R.string.common_tips_create_success)
            LiveDataRegistry.INSTANCE.post(EventUpdateHarvest())
            onBackPressed()
        }))
    }

    /** Opens the editor of the row at position: a picker, a date picker or an input dialog. */
    fun editItem(item: AddHarvestItem, position: Int) {
        // Types 0, 201 and 2 open other pages, whose picks come back through the observers in
        // initView. Types 1, 3, 4 and 5 are edited in place and refresh their row with adapter.K.
        when (item.type) {
            0 -> startFragmentForResult(NBISelectGreenFragment().apply {
                // Opens the plot picker in single-selection mode.
                arguments = bundleOf("KEY_MISSION_ALL_GREEN" to false, "SINGLE_SELECTION" to true)
            })
            201 -> startFragmentForResult(NBIAddWorkerFragment().apply {
                // Passes the current leader's user_id, or 0 when the row has no leader.
                arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_ADD_HARVEST", "KEY_MISSION_UPDATE_LEADER" to true,
                    "KEY_MISSION_LEADER_ID" to (item.leader?.user_id ?: 0))
            })
            1 -> {
                val calendar = Calendar.getInstance()
                // Seconds are turned into milliseconds, and 1000L keeps the product a Long. When
                // no time is set (0 or less), the picker opens at the current time.
                if (viewModel.getTime() > 0) calendar.timeInMillis = viewModel.getTime() * 1000L
                TimePickerBuilder(context, OnTimeSelectListener { date, _ ->
                    viewModel.updateDate(date)
                    adapter.K(position)
                }).o(booleanArrayOf(true, true, true, false, false, false)).e(calendar).a().v()
            }
            2 -> startFragmentForResult(NBIHarvestSpecificationListFragment())
            3 -> input(R.string.harvest_detail_title_volume, item.volume) {
                viewModel.updateVolume(it)
                adapter.K(position)
            }
            4 -> {
                // The level names come from the Japan array when isJapan is true.
                val names = resources.getStringArray(
                    if (viewModel.isJapan()) R.array.harvest_level_name_array_japan else R.array.harvest_level_name_array
                )
                QMUIDialog.MenuDialogBuilder(requiredContext).addItems(names) { dialog, which ->
                    dialog.dismiss()
                    // The level id is the 1-based menu position as a string; for example, the
                    // third name (which = 2) gives "3".
                    viewModel.updateLevel(CropLevel(names[which], "${which + 1}"))
                    adapter.K(position)
                }.show()
            }
            5 -> input(R.string.harvest_detail_title_shelf, item.shelf) {
                viewModel.updateShelf(it)
                adapter.K(position)
            }
        }
    }

    /**
     * Shared by the volume and shelf rows: a text dialog preset with the current value that passes
     * the typed text to done once it is dismissed.
     */
    private fun input(title: Int, value: String?, done: (String) -> Unit) {
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle(title)
        builder.setDefaultText(value)
        builder.setInputType(8194)
        builder.addAction(R.string.common_btn_cancel) { dialog, _ -> dialog.dismiss() }
        builder.addAction(R.string.common_btn_sure) { dialog, _ ->
            dialog.dismiss()
            // The text is read from the dialog's own input view, found by its QMUI id.
            done(dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input)?.text.toString())
        }
        builder.show()
    }

    /** Picks a picture and uploads it; the uploaded picture joins the grid. */
    fun addPicture() {
        // The callback is set before start, so the picked image comes back to it.
        ImagePicker.getInstance().apply {
            setCallback(object : ImagePicker.ImagePickerCallback {
                override fun onError(errorMessage: String) {
                    showToast(errorMessage)
                }

                override fun onImageSelected(uri: Uri?) {
                    // A uri without a path is ignored.
                    val path = uri?.path ?: return
                    // The image is uploaded first, and only the upload's result is added with
                    // updatePicture.
                    viewModel.uploadPicture(path, com.alvatec.farmuser.data.Observer(fail = {
                        onLoadFinished()
                        false
                    }, loading = {
                        showLoading(null, false)
                    }, success = {
                        onLoadFinished()
                        viewModel.updatePicture(it)
                    }))
                }

                override fun onCancel() {
                }

                // The picker gets the hosting activity from the base fragment.
                override fun getActivity(): Activity = baseFragmentActivity
            })
            start()
        }
    }

    /** With a new leader, the plots in the leader's charge are loaded. */
    fun onLeaderUpdated(leaderId: Int) {
        // The two-argument updatePlots loads the leader's plots, and its success passes the result
        // to the one-argument updatePlots.
        viewModel.updatePlots(leaderId, com.alvatec.farmuser.data.Observer(success = {
            viewModel.updatePlots(it)
        }))
    }
}
