/*
 * Shows one plan's details as a list of mixed rows and lets the user edit the plan's times,
 * repeat, machines, attributes, goods and workers, add text, picture or audio comments, and finish
 * or delete the plan. initView copies the fragment arguments into the view model, connects
 * viewModel.list to the adapter and subscribes to events. loadData then calls
 * getOrdinaryPlanDetail, getFarmTypes, viewModel.update and updateMachines, in that order. Child
 * pickers and dialogs return their results as event objects in LiveDataRegistry.liveDataCache,
 * keyed by event class, and observeEvents consumes each result and then clears it. Row edits are
 * applied to the row data before the request is sent, and the first callback of each request
 * restores the old values.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.Manifest
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import cn.finalteam.rxgalleryfinal.a
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.melsalin.hdimage.HDImageActivity
import com.bigkoo.pickerview.b.b
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.data.CreateMissionType3
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.EventCameraSuccess
import com.alvatec.farmuser.data.EventMachines
import com.alvatec.farmuser.data.EventRecorder
import com.alvatec.farmuser.data.EventRefreshTodayMission
import com.alvatec.farmuser.data.EventRepeat
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.EventUpdateMissionDetail
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.MissionDetailComment
import com.alvatec.farmuser.data.MissionDetailMachine
import com.alvatec.farmuser.data.MissionDetailRepeat
import com.alvatec.farmuser.data.MissionDetailTime
import com.alvatec.farmuser.data.MissionDetailTypeValue
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.openCamera
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel
import com.alvatec.farmuser.databinding.FragmentMissionBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.AppConfig.pickerEndCalendar as pickerEndDate
import com.alvatec.farmuser.AppConfig.pickerStartCalendar as pickerStartDate
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.MissionPlanAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Calendar

class MissionDetailFragment : NBIBaseFragment() {
    private val viewModel : MissionDetailViewModel by viewModel()
    var binding : FragmentMissionBinding by newAutoClearedValue()

    /**
     * The lambda passed to u0 receives the clicked view and an index i. It branches on the runtime
     * type of U(i) and, for some row types, on view.id as well. Any type or id that is not listed
     * does nothing.
     */
    private val adapter : MissionPlanAdapter = MissionPlanAdapter().apply {
        u0 { view, i ->
            val state = viewModel.finish
            when (val data = U(i)) {
                is MissionDetailTime -> {
                    // The value label and the caption of each time row open the same picker.
                    // isStart selects which bound that picker edits.
                    when (view.id) {
                        R.id.tv_start_time,
                        R.id.tv_start_time_label ->
                            showTimePicker(true, data, i)

                        R.id.tv_end_time,
                        R.id.tv_end_time_label ->
                            showTimePicker(false, data, i)
                    }
                }

                is MissionDetailRepeat ->
                    if (!state) showRepeatPicker(data.repeat, data.count)

                is CreateMissionButton -> {
                    if (state) return@u0
                    // Only type 1 has a handler. Any other value falls through and does nothing.
                    when (data.type) {
                        1 -> showMachinePicker()
                    }
                }

                is CreateMissionType3 -> {
                    if (state) return@u0
                    showTypeValuePicker(data)
                }

                is MissionDetailTypeValue -> {
                    if (state) return@u0
                    showTypeValueDialog(data, i)
                }

                is CreateMissionGoods -> {
                    // Both goods views open SelectCommonFragment with the goods id. The repository
                    // view sends COMMON_TYPE 102 with the warehouse id, and the unit view sends
                    // 101 with the unit id.
                    when (view.id) {
                        R.id.tv_repository -> {
                            val frag = SelectCommonFragment()
                            val warehouse = data.wareHouse
                            // COMMON_ID is 0 when the row has no warehouse yet.
                            val bundle = bundleOf(
                                "GOODS_ID" to data.goods.id,
                                "COMMON_ID" to (warehouse?.warehouse_id ?: 0),
                                "COMMON_TYPE" to 102
                            )
                            frag.arguments = bundle
                            frag.show(childFragmentManager, "SelectCommonFragment")
                        }

                        R.id.tv_unit -> {
                            val frag = SelectCommonFragment()
                            val bundle = bundleOf(
                                "COMMON_ID" to data.getUnitId(),
                                "COMMON_TYPE" to 101,
                                "GOODS_ID" to data.goods.id
                            )
                            frag.arguments = bundle
                            frag.show(childFragmentManager, "SelectCommonFragment")
                        }
                    }
                }

                is MissionDetailMachine -> {
                    // The current machine ids go to the picker through KEY_MISSION_MACHINE_LIST.
                    // showMachinePicker opens the same fragment with no arguments.
                    if (state) return@u0
                    val frag = SelectMachineFragment()
                    val bundle = bundleOf("KEY_MISSION_MACHINE_LIST" to data.ids)
                    frag.arguments = bundle
                    frag.show(childFragmentManager, "SelectMachineFragment")
                }

                is CreateMissionUser -> {
                    if (state) return@u0
                    // The leader label opens the worker picker in leader mode, and the user label
                    // opens it in worker mode.
                    when (view.id) {
                        R.id.tv_leader_label -> showWorkerPicker(data, true)
                        R.id.tv_user_label -> showWorkerPicker(data, false)
                    }
                }

                is MissionDetailComment -> when (view.id) {
                    R.id.tv_mic ->
                        viewModel.playAudio(data.comment.audio)

                    else -> {
                        val pos = data.getPicturePostion(view.id)
                        // A negative position means the clicked view is not a picture slot. A null
                        // or empty picture list also returns early, so the image viewer never
                        // opens without images.
                        if (pos < 0) return@u0
                        val pictures = data.pictures
                        if (pictures == null || pictures.isEmpty()) return@u0
                        val ctx = requireContext()
                        HDImageActivity.b.b(ctx, pictures, pos)
                    }
                }
            }
        }
    }

    /**
     * 显示工人选择界面
     */
    private fun showWorkerPicker(item : CreateMissionUser, isLeader : Boolean) {
        // leaderId is null when the row has no leader. The leader branch passes that null through,
        // while the worker branch substitutes 0. The worker branch also sends the current worker
        // ids as an IntArray, which is null when item.user is null. Both branches open
        // NBIAddWorkerFragment through startFragmentForResult with PLAN_ID set to viewModel.id.
        val leaderId = item.leader?.user_id
        if (isLeader) {
            val frag = NBIAddWorkerFragment()
            val bundle = bundleOf(
                "PLAN_ID" to viewModel.id,
                "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL",
                "KEY_MISSION_UPDATE_LEADER" to true,
                "KEY_MISSION_LEADER_ID" to leaderId
            )
            frag.arguments = bundle
            startFragmentForResult(frag)
        } else {
            val bundle = bundleOf(
                "PLAN_ID" to viewModel.id,
                "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL",
                "KEY_MISSION_WORKER_LIST" to item.user?.map { it.user_id }?.toIntArray(),
                "KEY_MISSION_UPDATE_LEADER" to false,
                "KEY_MISSION_LEADER_ID" to (leaderId ?: 0)
            )
            val frag = NBIAddWorkerFragment()
            frag.arguments = bundle
            startFragmentForResult(frag)
        }
    }

    /**
     * Each of these four stateless singletons only dismisses the dialog it is attached to. They
     * are reused as the cancel and OK actions of the dialogs below.
     */
    private object CancelDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(c : QMUIDialog, i : Int) {
            c.dismiss()
        }
    }

    private object CancelInputDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(c : QMUIDialog, i : Int) {
            c.dismiss()
        }
    }

    private object AuthTipDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(c : QMUIDialog, i : Int) {
            c.dismiss()
        }
    }

    private object FinishCancelDismissListener : QMUIDialogAction.ActionListener {
        override fun onClick(c : QMUIDialog, i : Int) {
            c.dismiss()
        }
    }

    /**
     * Holds the builder of the most recent attribute-edit dialog. The submit action and the
     * delayed cursor placement read its EditText through this field. Each call to
     * showTypeValueDialog replaces it.
     */
    var inputDialog : QMUIDialog.EditTextDialogBuilder? = null

    /**
     * The layout is inflated with a null parent and attachToRoot false, and that null parent is
     * what the lint suppression covers.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView() : View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_mission,
            null, false
        )
        return binding.root
    }

    override fun initView() {
        // Both values are written before the rest of initView, so later view-model calls such as
        // isRecord and the loaders see them. PLAN_ID defaults to 0 and the farming type defaults
        // to 1 when the arguments or the keys are missing.
        viewModel.id = arguments?.getInt("PLAN_ID", 0) ?: 0
        viewModel.status = arguments?.getInt("FRAGMENT_KEY_MISSION_FARMING_TYPE", 1) ?: 1

        with(binding) {
            topBar.addLeftImageButton(R.drawable.ic_arrow_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
                onBackPressed()
            }
            // The title switches between the record wording and the mission wording, depending on
            // viewModel.isRecord().
            topBar.setTitle(if (viewModel.isRecord())R.string.mission_page_title_record_detail else R.string.mission_page_title_detail)

            // Pull-to-refresh runs the same chain as the initial load.
            refreshLayout.setOnRefreshListener { loadData() }

            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter

            // The finish tap asks for confirmation or shows a no-permission tip. The picture tap
            // opens the camera or gallery chooser, and the record tap asks for the microphone
            // permission.
            setFinishTap(Tap {
                showTypeValueDialog2()
            })
            setPictureTap(Tap {
                showMediaChooser()
            })
            setRecordTap(Tap {
                startRecording()
            })
            // Only the IME send action posts the text, and it returns true to consume the event.
            // Returning false lets the EditText handle other actions normally.
            edit.setOnEditorActionListener { _, i, keyEvent ->
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendText()
                    true
                } else {
                    false
                }
            }

            // Each new list from the view model is passed to adapter.p0, using the fragment as
            // lifecycle owner.
            viewModel.list.observe(this@MissionDetailFragment, androidx.lifecycle.Observer {
                adapter.p0(it)
            })
            // The binding gets the view model and a lifecycle owner, which lets layout expressions
            // observe its LiveData.
            setVm(viewModel)
            setLifecycleOwner(this@MissionDetailFragment)

            // An empty result removes the top-bar buttons. Otherwise onViewReady adds the delete
            // button back if the user has permission.
            viewModel.empty.observe(viewLifecycleOwner, androidx.lifecycle.Observer { empty ->
                if (empty) topBar.removeAllRightViews() else onViewReady()
            })
        }
        // Event observers are registered only after the adapter and binding are set up, because
        // their handlers use both.
        observeEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Playback started from a comment's mic view is stopped here, so audio does not continue
        // after the view is destroyed.
        viewModel.stopPlay()
    }

    /**
     * The second callback shows the refresh spinner. The first callback hides the spinner, calls
     * update with no detail and returns false. The third callback hands the detail to
     * getFarmTypes, so the list is updated only after the types request ends.
     */
    override fun loadData() {
        viewModel.getOrdinaryPlanDetail(Observer(
            {
                binding.refreshLayout.isRefreshing = false
                viewModel.update(null, null, Observer {})
                false
            },

            {
                binding.refreshLayout.isRefreshing = true
            },

            { detail ->
                getFarmTypes(detail)
            }
        ))
    }

    /**
     * Right-hand views are cleared first, so repeated calls never stack a second delete button.
     * The button is added only when the cached AUTH_MISSION_DELETE permission is present.
     */
    override fun onViewReady() {
        with(binding) {
            topBar.removeAllRightViews()
            if (Cache.hasAuth(Auth.AUTH_MISSION_DELETE))
                topBar.addRightImageButton(R.drawable.ic_delete, R.id.top_right_id_first).setOnClickListener {
                    showDeleteDialog()
                }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Both the first and third callbacks pass the detail to update and then call updateMachines.
     * Only the third callback also passes the fetched types as it, so the detail is shown either
     * way.
     */
    private fun getFarmTypes(detail : PlanDetail) {
        viewModel.getTypes(Observer(
            {
                binding.refreshLayout.isRefreshing = false
                viewModel.update(detail, null, Observer { updateMachines() })
                false
            },

            {},

            {
                binding.refreshLayout.isRefreshing = false
                viewModel.update(detail, it, Observer { updateMachines() })
            }
        ))
    }

    /**
     * The third callback confirms the deletion, leaves the page with onBackPressed and then calls
     * viewModel.postUpdate.
     */
    private fun delete() {
        viewModel.deletePlan(Observer(
            {
                dismissLoading()
                false
            },

            {
                showLoading(null, false)
            },

            {
                dismissLoading()
                toast(R.string.common_tips_delete_success)
                onBackPressed()
                viewModel.postUpdate()
            }
        ))
    }

    /**
     * The third callback reloads this page and calls postUpdate. For status 2 or 3 it also
     * publishes EventRefreshTodayMission.
     */
    private fun finishPlan() {
        viewModel.finishOrdinaryPlan(Observer(
            {
                dismissLoading()
                false
            },

            {
                showLoading(null, false)
            },

            {
                dismissLoading()
                loadData()
                viewModel.postUpdate()
                if (viewModel.status == 2 || viewModel.status == 3) {
                    val mission = EventRefreshTodayMission()
                    // An existing LiveData receives the event through postValue. If none exists
                    // yet, a new one is created already holding the event, so an observer that
                    // registers later still receives it.
                    val liveDataCached =
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshTodayMission::class.java]
                    if (liveDataCached != null) {
                        (liveDataCached as MutableLiveData<Any>).postValue(mission)
                    } else {
                        val liveData = MutableLiveData<Any>()
                        liveData.value = mission
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshTodayMission::class.java] = liveData
                    }
                }
            }
        ))
    }

    /**
     * Each event class shares one MutableLiveData in liveDataCache, created here if it is absent.
     * Every observer ignores null, handles the event and then posts null through clearCache.
     * LiveData redelivers its last value to observers that become active again, so without that
     * reset the same event would be handled twice.
     */
    private fun observeEvents() {
        LiveDataRegistry.INSTANCE.apply {
            (liveDataCache[EventMachines::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventMachines::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                if (it != null) {
                    updateMachines((it as EventMachines).machine)
                    clearCache(EventMachines::class.java)
                }
            })

            (liveDataCache[EventTypeAttribute::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventTypeAttribute::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                if (it != null) {
                    updateAttribute((it as EventTypeAttribute))
                    clearCache(EventTypeAttribute::class.java)
                }
            })

            (liveDataCache[EventCameraSuccess::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventCameraSuccess::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                if (it != null) {
                    // The event is only cast. The image path comes from viewModel.getPath, not
                    // from the event.
                    it as EventCameraSuccess
                    sendImage(viewModel.getPath(getBaseActivity()))
                    clearCache(EventCameraSuccess::class.java)
                }
            })

            (liveDataCache[EventRepeat::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventRepeat::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                if (it != null) {
                    updateRepeat((it as EventRepeat))
                    clearCache(EventRepeat::class.java)
                }
            })

            (liveDataCache[EventUpdateMissionDetail::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventUpdateMissionDetail::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                // This event carries nothing that is used here. It only triggers a full reload.
                if (it != null) {
                    it as EventUpdateMissionDetail
                    loadData()
                    clearCache(EventUpdateMissionDetail::class.java)
                }
            })

            (liveDataCache[EventRecorder::class.java] ?: MutableLiveData<Any>().also {
                liveDataCache[EventRecorder::class.java] = it
            }).observe(this@MissionDetailFragment, androidx.lifecycle.Observer<Any?> {
                if (it != null) {
                    it as EventRecorder
                    // The recorded file and its time are forwarded to sendAudio.
                    sendAudio(it.file, it.time)
                    clearCache(EventRecorder::class.java)
                }
            })
        }
    }

    /**
     * value defaults to null, which is how each observer clears its slot. An existing LiveData is
     * updated asynchronously with postValue. A missing entry is created holding the value. The
     * parameter named int is the event class key.
     */
    private fun LiveDataRegistry.clearCache(int : Class<*>, value : Any? = null) {
        val liveData = liveDataCache[int] as MutableLiveData<Any>?
        if (liveData != null) liveData.postValue(value) else liveDataCache[int] = MutableLiveData<Any>().also {
            it.value = value
        }
    }

    private fun showDeleteDialog() {
        // The confirmation wording depends on isRecord. Only the sure action calls delete, after
        // dismissing the dialog.
        val builder = QMUIDialog.MessageDialogBuilder(requiredContext)
            .setMessage(
                if (viewModel.isRecord()) R.string.mission_tips_sure_to_delete_record else R.string.mission_tips_sure_to_delete_mission
            )
            .addAction(R.string.common_btn_cancel, CancelDismissListener)
            .addAction(R.string.common_btn_sure) { dialog, _ ->
                dialog.dismiss()
                delete()
            }
        builder.show()
    }

    private fun showMediaChooser() {
        val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
            .addItem(getString(R.string.common_btn_camera)) { dialog, _ ->
                dialog.dismiss()
                // The permission LiveData can emit true, false or null, and only true continues.
                // The save file and URI come from the view model before openCamera is called.
                requestPermissionsById(
                    R.string.request_camera_permission_tips,
                    Manifest.permission.CAMERA
                ).observe(this@MissionDetailFragment, androidx.lifecycle.Observer {
                    if (it != true) return@Observer
                    val photoSaveFile = viewModel.getPhotoSaveFile()
                    val photoSaveUri = viewModel.getPhotoSaveUri(getBaseActivity())
                    getBaseActivity().openCamera(photoSaveFile, photoSaveUri)
                })
            }
            .addItem(getString(R.string.common_btn_gallery)) { dialog, _ ->
                dialog.dismiss()
                // The value read from a().r() is logged through kd and passed to sendImage, which
                // returns early when it is null.
                a.l(requiredContext)
                    .e().j()
                    .d().f(ImageLoaderType.GLIDE)
                    .k(object : cn.finalteam.rxgalleryfinal.f.c<cn.finalteam.rxgalleryfinal.f.d.d_2>() {
                        override fun b(imageRadioResultEvent : cn.finalteam.rxgalleryfinal.f.d.d_2) {
                            kd("返回" + imageRadioResultEvent.a().r())
                            sendImage(imageRadioResultEvent.a().r())
                        }

                    }).i()
            }
        builder.create().show()
    }

    private fun showTypeValueDialog2() {
        // Users with AUTH_MISSION_FINISH get a cancel/confirm dialog that calls finishPlan. Other
        // users get a tip that cannot be cancelled and has only an OK button.
        if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) {
            val builder = QMUIDialog.MessageDialogBuilder(requiredContext)
                .setMessage(R.string.mission_tips_sure_to_finish)
                .addAction(0, R.string.common_btn_cancel, 0, FinishCancelDismissListener)
                .addAction(0, R.string.common_btn_sure, 0) { dialog, _ ->
                    dialog.dismiss()
                    finishPlan()
                }
            builder.create().show()
        } else {
            val builder = QMUIDialog.MessageDialogBuilder(context)
                .setTitle(R.string.common_title_tips)
                .setMessage(R.string.mission_tips_not_auth_to_finish)
                .addAction(0, R.string.common_btn_sure, 0, AuthTipDismissListener)
                .setCancelable(false)

            builder.show()
        }
    }

    private fun showTypeValueDialog(data : MissionDetailTypeValue, pos : Int) {
        // The dialog starts with the attribute's name as its title and the attribute's current
        // value as its text.
        val builder = QMUIDialog.EditTextDialogBuilder(context)
            .setTitle(data.attr.name)
            .setPlaceholder(context?.getString(R.string.format_input_type, data.attr.name))
            .setDefaultText(data.attr.value)
            .addAction(R.string.common_btn_cancel, CancelInputDismissListener)
            .addAction(R.string.common_btn_submit) { dialog, _ ->
                dialog.dismiss()
                // Submit writes the EditText text into data.attr.value, which changes the row in
                // place before updateAttribute(pos) sends it.
                val editText = inputDialog?.getEditText()
                val value = editText?.text.toString()
                data.attr.value = value
                updateAttribute(pos)
            }
        // The builder is stored before show() because the submit action reads inputDialog, not the
        // local builder.
        inputDialog = builder
        val dialog = builder.show()
        // The keyboard is hidden 100 ms after the dialog is dismissed, posted through
        // binding.edit.
        dialog?.setOnDismissListener {
            binding.edit.postDelayed({ this@MissionDetailFragment.hideKeyboard() }, 100)
        }
        // The cursor is moved to the end after a 16 ms delay. The offset is 0 when value is null,
        // and 5 for a value of five characters.
        inputDialog?.getEditText()?.postDelayed({
            inputDialog?.getEditText()?.setSelection(data.attr.value?.length ?: 0)
        }, 16)
    }

    /**
     * This overload sends null as the attribute, because the edited value is already in the row. A
     * non-null result leads to adapter.K(pos).
     */
    private fun updateAttribute(pos : Int) {
        viewModel.updateAttribute(null, Observer {
            it?.let {
                adapter.K(pos)
            }
        })
    }

    /**
     * This overload sends the attribute from an EventTypeAttribute. A non-null result goes to
     * adapter.O with 1.
     */
    private fun updateAttribute(attr : EventTypeAttribute) {
        viewModel.updateAttribute(attr, Observer {
            it?.let {
                adapter.O(1, it)
            }
        })
    }

    private fun startRecording() {
        // Only an explicit true grant opens RecorderFragment. A false or null result does nothing.
        requestPermissionsById(R.string.tips_recorder_permission, Manifest.permission.RECORD_AUDIO).observe(this, androidx.lifecycle.Observer { granted ->
            if (granted != true) return@Observer
            RecorderFragment().show(childFragmentManager, "RecorderFragment")
        })
    }

    private fun showMachinePicker() {
        SelectMachineFragment().show(childFragmentManager, "SelectMachineFragment")
    }

    /**
     * limit_type 1 becomes the single-selection flag. The parent id, title and current list come
     * from the attribute.
     */
    private fun showTypeValuePicker(data : CreateMissionType3) {
        val frag = SelectTypeValueFragment()
        val arg = bundleOf(
            "KEY_MISSION_TYPE_VALUE_PARENT_ID" to data.attr.id,
            "KEY_MISSION_TYPE_VALUE_TITLE" to data.attr.name,
            "KEY_MISSION_TYPE_VALUE_SINGLE" to (data.attr.limit_type == 1),
            "KEY_MISSION_TYPE_VALUE_LIST" to data.attr.list
        )

        frag.arguments = arg
        frag.show(childFragmentManager, "SelectTypeValueFragment")
    }

    /**
     * Runs after each update in getFarmTypes. It fetches all machines and passes them to
     * updateMachineList.
     */
    private fun updateMachines() {
        viewModel.getAllMachine(Observer {
            viewModel.updateMachineList(it)
        })
    }

    /**
     * Used for the EventMachines result. It saves the chosen list and then reloads the page.
     */
    private fun updateMachines(machines : List<Machine>?) {
        viewModel.updateMachineList(machines, Observer<Any> {
            loadData()
        })
    }

    private fun showRepeatPicker(repeat : Boolean, day : Int) {
        // The repeat flag and count go to NBISetRepeatFragment through startFragmentForResult.
        val frag = NBISetRepeatFragment()
        val bundle = bundleOf(
            "KEY_MISSION_REPEAT" to repeat,
            "KEY_MISSION_REPEAT_COUNT" to day
        )
        frag.arguments = bundle
        startFragmentForResult(frag)
    }

    private fun updateRepeat(event : EventRepeat) {
        // Nothing happens when adapter.findRepeat() yields null.
        val target = adapter.findRepeat()
        // The old repeat and count are saved and the new ones are written first. A null event
        // count becomes 0. The first callback restores the saved pair and calls adapter.K(pos)
        // again.
        target?.let {
            val pos = it.first
            val data = it.second
            val oldRepeat = data.repeat
            val oldDay = data.count

            data.repeat = event.repeat
            data.count = event.count ?: 0
            adapter.K(pos)

            viewModel.updateRepeat(event.repeat, data.count, Observer(
                {
                    data.repeat = oldRepeat
                    data.count = oldDay
                    adapter.K(pos)
                    false
                },

                {},

                {
                    kd("更新重复成功")
                }
            ))
        }
    }


    private fun showTimePicker(isStart : Boolean, data : MissionDetailTime, pos : Int) {
        hideKeyboard()
        // The picker opens at the current start time or end time, depending on isStart.
        val deadline = Calendar.getInstance()
        if (isStart) {
            deadline.timeInMillis = viewModel.missionTime.startTime
        } else {
            deadline.timeInMillis = viewModel.missionTime.endTime
        }
        val view = b(context) { date, _ ->
            if (isStart) {
                if (date.time <= viewModel.missionTime.endTime) {
                    updateStartTime(date.time, data, pos)
                } else
                    toast(R.string.mission_tips_create_bigger_than_finish)
            } else {
                if (date.time >= viewModel.missionTime.startTime)
                    updateEndTime(date.time, data, pos)
                else toast(R.string.mission_tips_finish_smaller_than_create)
            }
        }
            .o(booleanArrayOf(true, true, true, true, true, false))
            .h(
                getString(R.string.common_year),
                getString(R.string.common_month),
                getString(R.string.common_day),
                getString(R.string.common_hour),
                getString(R.string.common_minute),
                null
            )
            .e(deadline)
            .j(pickerStartDate(), pickerEndDate())//年的区间
            .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))//确定按钮文字颜色
            .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))//取消按钮文字颜色


            .l(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_color_blue_2
                )
            )//标题文字颜色
            .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))//标题背景颜色
            .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))

            .g(
                ContextCompat.getColor(
                    requiredContext,
                    R.color.app_bg_color
                )
            )//分割线的颜色


            .i(true)//能否点击外部取消
            .b(true)
            .n(
                getString(
                    if (isStart) R.string.mission_title_timepicker_create else R.string.mission_title_timepicker_finish
                )
            )
            .a()
        view.v()

    }

    /**
     * The row gets the new milliseconds before the request is sent. The request takes seconds,
     * truncated, so 90_500 ms is sent as 90. The first callback restores oldTime, and the third
     * callback calls postUpdate.
     */
    private fun updateStartTime(time : Long, data : MissionDetailTime, pos : Int) {
        val oldTime = data.startTime
        data.startTime = time
        adapter.K(pos)
        viewModel.updateStartTime(time / 1000, Observer(
            {
                data.startTime = oldTime
                adapter.K(pos)
                false
            },

            {},

            {
                viewModel.postUpdate()
            }
        ))
    }

    /**
     * This is the same flow as updateStartTime, applied to endTime. The picker has already checked
     * the value against the start time.
     */
    private fun updateEndTime(time : Long, data : MissionDetailTime, pos : Int) {
        val oldTime = data.endTime
        data.endTime = time
        adapter.K(pos)

        viewModel.updateEndTime(time / 1000, Observer(
            {
                data.endTime = oldTime
                adapter.K(pos)
                false
            },

            {},

            {
                viewModel.postUpdate()
            }
        ))
    }


    /**
     * No text is passed to the request. The third callback clears focus, sets viewModel.content to
     * null, hides the keyboard and reloads the page.
     */
    private fun sendText() {
        viewModel.commentPlanText(Observer(
            {
                dismissLoading()
                false
            },

            {
                showLoading(null, false)
            },

            {
                dismissLoading()
                toast(R.string.mission_tips_remark_success)
                binding.edit.clearFocus()
                viewModel.content.value = null
                hideKeyboard()
                loadData()
            }
        ))
    }

    /**
     * A null path returns at once, before any loading indicator is shown. An upload-specific
     * loading message is shown while the request runs.
     */
    private fun sendImage(path : String?) {
        if (path == null) return
        viewModel.commentPlanPicture(path, Observer(
            {
                dismissLoading()
                false
            },

            {
                showLoadingById(R.string.loading_upload_img, false)
            },

            {
                dismissLoading()
                toast(R.string.mission_tips_remark_success)
                loadData()
            }
        ))
    }

    /**
     * The audio file and its time from EventRecorder are sent together. On the third callback the
     * page reloads.
     */
    private fun sendAudio(file : File, time : Long) {
        viewModel.commentPlanAudio(file, time, Observer(
            {
                dismissLoading()
                false
            },

            {
                showLoading(null, false)
            },

            {
                dismissLoading()
                toast(R.string.mission_tips_remark_success)
                loadData()
            }
        ))
    }
}
