/*
 * Shows one plan or work record as a refreshable list and lets the user edit it: start and end
 * time, repeat settings, goods, machines, workers, leader ratings, text and photo remarks,
 * finishing and deleting. loadData asks MissionDetailViewModel for the plan detail, hands the
 * result to the adapter, then reloads machine data when the view model asks for it. A single click
 * handler on MissionPlanAdapter routes each clicked row by its type to a dialog, a picker or a
 * child fragment. Child screens report back through LiveDataRegistry events, which initView
 * observes and resets. Time and repeat edits change the shown PlanDetail before the request and
 * put the old values back if the request fails.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.melsalin.hdimage.HDImageActivity
import com.bigkoo.pickerview.b.b
import com.bigkoo.pickerview.d.g_2
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Auth
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventCameraSuccess
import com.alvatec.farmuser.data.EventFarmingGoods
import com.alvatec.farmuser.data.EventRefreshTodayMission
import com.alvatec.farmuser.data.EventRepeat
import com.alvatec.farmuser.data.EventUpdateMissionDetail
import com.alvatec.farmuser.data.LeaderList
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Participant
import com.alvatec.farmuser.data.PlanAddItem
import com.alvatec.farmuser.data.PlanComment
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanGoods
import com.alvatec.farmuser.data.PlanMachine
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.openCamera
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel
import com.alvatec.farmuser.databinding.FragmentMissionDetailBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.MissionPlanAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.AppraiseDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

/**
 * Fragment for one plan's details. It needs "PLAN_ID" and may take
 * "FRAGMENT_KEY_MISSION_FARMING_TYPE" in its arguments, and every server call goes through the
 * shared view model.
 */
class NBIMissionDetailFragment : NBIBaseFragment() {
    private val viewModel by viewModel<MissionDetailViewModel>()
    /**
     * The binding is created in onCreateView, so it may only be read after the view exists;
     * loadData and the event observers depend on it.
     */
    var binding: FragmentMissionDetailBinding by newAutoClearedValue()
    /**
     * The adapter is created with the fragment, so the click handler below can be attached in
     * init, before any view exists.
     */
    private val adapter = MissionPlanAdapter()
    /**
     * Holds the rating dialog whose score is being sent, so the success branch of scoreLeader or
     * scoreParticipant can dismiss it and clear the field.
     */
    private var dialog: Dialog? = null

    init {
        // The row's model decides the action: participant, leader or plan-detail taps, machine and
        // goods rows, "add" rows, and taps on remark images.
        adapter.u0 { view, position ->
            val item = adapter.U(position)
            if (item is Participant) {
                handleParticipantClick(position, item)
            } else if (item is PlanMachine) {
                // Machines of a finished plan can't be changed, so the tap is ignored.
                if (viewModel.finish) {
                    //已结束
                } else {
                    // The machine screen gets the ids from the view model's "add machine" row so
                    // it opens with those machines already chosen; with no such row nothing
                    // happens.
                    val ongoingItem = viewModel.getAddMachine() ?: return@u0
                    val intent = NBISelectMachineFragment()
                    intent.arguments = bundleOf(
                        "PLAN_ID" to viewModel.id
                        , "KEY_MISSION_MACHINE_LIST" to ongoingItem.ids.toIntArray()
                    )
                    startFragmentForResult(intent)
                }
            } else if (item is PlanGoods) {
                editGoods(item)
            } else if (item is PlanAddItem) {
                // The type of an add row picks the screen: 0 opens goods selection, 1 opens
                // machine selection with the row's current ids, 2 opens worker selection; other
                // values do nothing.
                when (item.type) {
                    0 -> {
                        val intent = NBISelectGoodsFragment()
                        intent.arguments = bundleOf(
                            "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL"
                            , "PLAN_ID" to viewModel.id
                        )
                        startFragmentForResult(intent)
                    }
                    1 -> {
                        val intent = NBISelectMachineFragment()
                        intent.arguments = bundleOf(
                            "PLAN_ID" to viewModel.id
                            , "KEY_MISSION_MACHINE_LIST" to item.ids.toIntArray()
                        )
                        startFragmentForResult(intent)
                    }
                    2 -> {
                        openAddWorker(item)
                    }
                }
            } else if (item is LeaderList)
                handleLeaderClick(position, item)
            else if (item is PlanDetail) {
                adapter.K(position)

                // The id of the clicked child view, not the row, decides which field of the plan
                // detail is edited.
                dispatchDetailClick(view.id, item)
            } else if (item is PlanComment) {
                val images = item.images
                // Remarks without images have nothing to preview.
                if (images == null || images.isEmpty()) return@u0

                val imgs = arrayListOf<String>()
                var index = -1
                // Image views are matched by id offset: the i-th image belongs to the view whose
                // id equals R.id.iv_1 + i, so a tap on iv_1 + 2 opens the preview at index 2.
                // Every image path is collected, so the preview can page through them all.
                images.forEachIndexed { i, s ->
                    if (view.id == i + R.id.iv_1) {
                        index = i
                    }
                    imgs.add(s)
                }

                // A tap on any other view of the remark matches no image and opens nothing.
                if (index != -1) {
                    HDImageActivity.b(requireContext(), imgs.toTypedArray(), index)
                }
            }
        }
    }

    /**
     * Runs after each detail load. It does nothing unless the view model sets needUpdateMachine,
     * and it calls updateMachineSelection whether getAllMachine succeeds or fails.
     */
    private fun loadMachines() {
        if(!viewModel.needUpdateMachine)return
        viewModel.getAllMachine(Observer(fail = {
            updateMachineSelection()
            true
        }, loading = {
        }, success = {
            updateMachineSelection()
        }))
    }

    private fun dispatchDetailClick(id: Int, item: PlanDetail) {
        // The checkbox opens the finish dialog and the repeat row opens the repeat screen. The
        // create-time row edits the start time, the deadline row edits the end time, and any other
        // id is ignored.
        val isStartTime = when (id) {
            R.id.checkbox -> {
                showFinishDialog()
                return
            }
            R.id.itemCreateTime -> true
            R.id.itemDeadline -> false
            R.id.itemRepeat -> {
                showRepeatDialog(item)
                return
            }
            else -> return
        }

        showTimePicker(isStartTime, item)
    }

    /**
     * Deletes the plan on the server. On success it leaves the screen and calls postUpdate on the
     * view model.
     */
    private fun deletePlan3() {
        viewModel.deletePlan(Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            toast(R.string.common_tips_delete_success)
            onBackPressed()
            viewModel.postUpdate()
        }))
    }

    /**
     * Opens the dosage screen for a goods row of an unfinished plan. The unit list is loaded
     * first, and the result goes into an EventFarmingGoods together with the row's current values.
     * Null names and amounts become empty strings.
     */
    private fun editGoods(goods: PlanGoods) {
        if (viewModel.finish) return
        viewModel.getGoodsUnitList(goods.goods_id.toString(), Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            val intent = NBIGoodsDosageFragment()
            intent.arguments = bundleOf(
                "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL"
                , "PLAN_ID" to viewModel.id
                , "PLAN_GOODS_ID" to goods.id
            )
            startFragmentForResult(intent)

            LiveDataRegistry.INSTANCE.post(EventFarmingGoods(
                goods.warehouse_id
                , goods.warehouse_name ?: ""
                , goods.goods_id
                , goods.goods_name ?: ""
                , goods.amount ?: ""
                , goods.unit_id
                , goods.unit_name ?: ""
                , it
            ))
        }))
    }

    /**
     * Marks the plan finished and reloads it. Plans with status 2 or 3 also post
     * EventRefreshTodayMission.
     */
    private fun finishOrdinaryPlan2() {
        viewModel.finishOrdinaryPlan(Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            loadData()
            viewModel.postUpdate()
            if (viewModel.status == 2 || viewModel.status == 3)
                LiveDataRegistry.INSTANCE.post(EventRefreshTodayMission())
        }))
    }

    /**
     * Opens the camera only when the permission request yields true. The taken photo is uploaded
     * later, when EventCameraSuccess arrives in initView.
     */
    private fun requestCameraPermission() {
        requestPermissionsById(R.string.request_camera_permission_tips, Manifest.permission.CAMERA).observe(this, androidx.lifecycle.Observer<Boolean> {
            if(it==true) {
                val uri = viewModel.getPhotoSaveFile()
                getBaseActivity().openCamera(uri,viewModel.getPhotoSaveUri(getBaseActivity()))
            }
        })
    }

    /**
     * Sends a leader rating as a whole number, so 4.5 is sent as 4. The row keeps the full Float
     * score after success.
     */
    private fun scoreLeader(i: Int, item: LeaderList, score: Float) {
        viewModel.scoreWorker(item.user_id, score.toInt(), Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            dialog?.dismiss()
            dialog = null
            onLoadFinished()
            item.score = score
            adapter.K(i)
        }))
    }

    /**
     * Same flow as scoreLeader, but it stores the score on a Participant row.
     */
    private fun scoreParticipant(i: Int, item: Participant, score: Float) {
        viewModel.scoreWorker(item.user_id, score.toInt(), Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            dialog?.dismiss()
            dialog = null
            onLoadFinished()
            item.score = score
            adapter.K(i)
        }))
    }

    /**
     * Opens the gallery picker; the path string taken from the result event is uploaded at once by
     * sendImage.
     */
    private fun pickImage() = cn.finalteam.rxgalleryfinal.a.l(requiredContext)
            .e()
            .j()
            .d()
            .f(ImageLoaderType.GLIDE)
            .k(object : cn.finalteam.rxgalleryfinal.f.c<cn.finalteam.rxgalleryfinal.f.d.d_2>() {
                override fun b(imageRadioResultEvent: cn.finalteam.rxgalleryfinal.f.d.d_2) {
                    sendImage(imageRadioResultEvent.a().r())
                }
            })
            .i()

    /**
     * Uploads one image path as a remark on the plan and reloads the details on success.
     */
    private fun sendImage(path: String) {
        viewModel.commentPlanPicture(path, Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_upload_img, false)
        }, success = {
            onLoadFinished()
            toast(R.string.mission_tips_remark_success)
            loadData()
        }
        ))
    }

    /**
     * Sends the text that the view model holds as a remark. On success it clears the input field,
     * its focus and the keyboard, then reloads.
     */
    private fun sendText() {
        viewModel.commentPlanText(Observer(fail = {
            onLoadFinished()
            false
        }, loading = {
            showLoadingById(R.string.loading_request, false)
        }, success = {
            onLoadFinished()
            toast(R.string.mission_tips_remark_success)
            binding.editContent.clearFocus()
            viewModel.content.value = null
            hideKeyboard()
            loadData()
        }))
    }

    /**
     * The message depends on isRecord(), so records and plans get different delete prompts. Only
     * the confirm action deletes.
     */
    private fun showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder(requiredContext)
                .setMessage(if (viewModel.isRecord())
                    R.string.mission_tips_sure_to_delete_record
                else R.string.mission_tips_sure_to_delete_mission)
                .addAction(R.string.common_btn_cancel, CancelDeleteListener)
                .addAction(R.string.common_btn_sure, object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, index: Int) {
                        dialog.dismiss()
                        deletePlan3()
                    }
                })
                .show()
    }

    /**
     * Shared cancel action for the delete prompt; it only closes the dialog.
     */
    private object CancelDeleteListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private fun showFinishDialog() {
        // Users without AUTH_MISSION_FINISH get only a notice they must acknowledge, since the
        // dialog can't be cancelled, and nothing is sent.
        if (Cache.hasAuth(Auth.AUTH_MISSION_FINISH)) {
            QMUIDialog.MessageDialogBuilder(requiredContext)
                    .setMessage(R.string.mission_tips_sure_to_finish)
                    .addAction(0, R.string.common_btn_cancel, 0, FinishCancelListener)
                    .addAction(0, R.string.common_btn_sure, 0, object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            dialog.dismiss()
                            finishOrdinaryPlan2()
                        }
                    })
                    .create()
                    .show()
        } else {
            QMUIDialog.MessageDialogBuilder(context)
                    .setTitle(R.string.common_title_tips)
                    .setMessage(R.string.mission_tips_not_auth_to_finish)
                    .addAction(0, R.string.common_btn_sure, 0, NotAuthSureListener)
                    .setCancelable(false)
                    .show()
        }
    }

    /**
     * Cancel action of the finish prompt; it only closes the dialog.
     */
    private object FinishCancelListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Sole action of the "no permission to finish" notice.
     */
    private object NotAuthSureListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Lets the user take a photo or pick one from the gallery for a remark.
     */
    private fun showImageSourceDialog() {
        QMUIDialog.MenuDialogBuilder(context)
                .addItem(getString(R.string.common_btn_camera), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    requestCameraPermission()
                })
                .addItem(getString(R.string.common_btn_gallery), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    pickImage()
                })
                .create()
                .show()
    }

    /**
     * Finished plans can't change their repeat setting. The repeat screen gets is_repeat as a
     * Boolean (1 means true) and interval_day, and reports back through EventRepeat.
     */
    private fun showRepeatDialog(item: PlanDetail) {
        if (item.isFinish)
            return

        val intent = NBISetRepeatFragment()
        intent.arguments = bundleOf(
            "KEY_MISSION_REPEAT" to (item.is_repeat == 1)
            , "KEY_MISSION_REPEAT_COUNT" to item.interval_day
        )
        startFragmentForResult(intent)
    }

    /**
     * Times on PlanDetail are in seconds and 0 means unset. An unset field opens the picker at the
     * current time, and a set one at its value times 1000, so 3600 opens at 3,600,000 ms.
     */
    private fun showTimePicker(isStartTime: Boolean, item: PlanDetail) {
        hideKeyboard()

        val calendar = Calendar.getInstance()
        val timeInMillis =
                if (isStartTime) if (item.start_time != 0L) {
                    item.start_time * 1000
                } else System.currentTimeMillis()
                else if (item.end_time != 0L) {
                    item.end_time * 1000
                } else System.currentTimeMillis()
        calendar.timeInMillis = timeInMillis

        // A start time is kept only when no end is set or it is not later than the end: with
        // end_time 7200, a pick of 7,300,000 ms is refused with a toast. An end time must likewise
        // not be earlier than a set start time. Accepted picks are divided by 1000 back to
        // seconds.
        val builder = b(requiredContext, object : g_2 {
            override fun a(date: Date, v: View?) {
                when (isStartTime) {
                    true -> if (item.end_time == 0L) {
                        updateStartTime3(date.time / 1000, item)
                    } else {
                        if (date.time <= item.end_time * 1000) {
                            updateStartTime3(date.time / 1000, item)
                        } else
                            toast(R.string.mission_tips_create_bigger_than_finish)
                    }
                    false -> {
                        if (item.start_time == 0L) {
                            updateEndTime3(date.time / 1000, item)
                        } else {
                            if (date.time >= item.start_time * 1000) {
                                updateEndTime3(date.time / 1000, item)
                            } else
                                toast(R.string.mission_tips_finish_smaller_than_create)
                        }
                    }
                }
            }
        })
        builder.o(booleanArrayOf(true, true, true, true, true, false))
                .h(
                    getString(R.string.common_year),
                    getString(R.string.common_month),
                    getString(R.string.common_day),
                    getString(R.string.common_hour),
                    getString(R.string.common_minute),
                    getString(R.string.common_second)
                )
                .e(calendar)
                .j(AppConfig.pickerStartCalendar(), AppConfig.pickerEndCalendar())
                .k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                .d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                .l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                .c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                .m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                .g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
                .i(true)
                .b(true)
                .n(getString(
                    if (isStartTime)
                        R.string.mission_title_timepicker_create
                    else R.string.mission_title_timepicker_finish
                ))
                .a()
                .v()
    }

    /**
     * The leader id comes from the first adapter entry, read as a PlanDetail; 0 is sent when that
     * detail has no leader. Without that entry nothing opens.
     */
    private fun openAddWorker(item: PlanAddItem) {
        val leader = adapter.U(0) as PlanDetail?
                ?: return
        val intent = NBIAddWorkerFragment()
        // Opens the worker screen in worker mode (update-leader false) with the workers already on
        // the plan.
        intent.arguments = bundleOf(
            "PLAN_ID" to viewModel.id
            , "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL"
            , "KEY_MISSION_WORKER_LIST" to item.ids.toIntArray()
            , "KEY_MISSION_UPDATE_LEADER" to false
            , "KEY_MISSION_LEADER_ID" to (leader.leader_list?.user_id ?: 0)
        )
        startFragmentForResult(intent)
    }

    /**
     * Finished plans let the user rate the leader. Open plans instead open the worker screen in
     * leader mode with the current leader's id.
     */
    private fun handleLeaderClick(i: Int, item: LeaderList) {
        if (viewModel.finish) {
            val builder = AppraiseDialog(requiredContext)
            builder.setAvatar(item.user_image)
            builder.setRating(item.score)
            builder.setSubmitListener(object : AppraiseDialog.OnAppraiseSubmitListener {
                override fun onSubmit(dialog: Dialog, score: Float) {
                    if (score.toString().isEmpty() || score == 0f) {
                        showToast(requiredContext.getString(R.string.mission_tips_select_score))
                        return
                    }
                    scoreLeader(i, item, score)
                    // The dialog is kept in the field so the success branch of scoreLeader can
                    // close it.
                    this@NBIMissionDetailFragment.dialog = dialog
                }
            })
            builder.build().show()
        } else {
            val intent = NBIAddWorkerFragment()
            intent.arguments = bundleOf(
                "PLAN_ID" to viewModel.id
                , "FRAGMENT_FROM" to "FRAGMENT_MISSION_DETAIL"
                , "KEY_MISSION_UPDATE_LEADER" to true
                , "KEY_MISSION_LEADER_ID" to item.user_id
            )
            startFragmentForResult(intent)
        }
    }

    /**
     * Finished plans let the user rate the participant, and a score of 0 is refused with a toast.
     * Open plans open the worker screen from the view model's add-worker row when there is one.
     */
    private fun handleParticipantClick(
        i: Int,
        item: Participant
    ) {
        if (viewModel.finish) {
            val builder = AppraiseDialog(requiredContext)
            builder.setAvatar(item.user_image)
            builder.setRating(item.score)
            builder.setSubmitListener(object : AppraiseDialog.OnAppraiseSubmitListener {
                override fun onSubmit(dialog: Dialog, score: Float) {
                    if (score.toString().isEmpty() || score == 0f) {
                        showToast(requiredContext.getString(R.string.mission_tips_select_score))
                        return
                    }
                    scoreParticipant(i, item, score)
                    this@NBIMissionDetailFragment.dialog = dialog
                }
            })
            builder.build().show()
        } else {
            val ongoingItem = viewModel.getAddWorker()
            ongoingItem?.let { openAddWorker(it) }
        }
    }

    /**
     * Writes the new end time into the row before the request. If the request fails, the old value
     * is put back; on success the change goes out through postUpdate.
     */
    private fun updateEndTime3(endTime: Long, item: PlanDetail) {
        val finishTime = item.end_time
        item.end_time = endTime
        adapter.K(0)
        viewModel.updateEndTime(endTime, Observer(fail = {
            item.end_time = finishTime
            adapter.K(0)
            false
        }, loading = {
        }, success = {
            kd("更新结束时间成功")
            viewModel.postUpdate()
        }))
    }

    /**
     * Uses the index pair from the view model only when both ends lie in 0 until the size of the
     * adapter's list. O then gets the start and an inclusive count: first 3 and second 5 give O(3,
     * 3).
     */
    private fun updateMachineSelection() {
        viewModel.updateMachine(Observer(success = {
            it?.let {
                if (it.first in 0 until adapter.V().size
                        && it.second in 0 until adapter.V().size
                ) {
                    adapter.O(it.first, it.second - it.first + 1)
                }
            }
        }))
    }

    /**
     * The repeat values are saved first so a failed request can restore them. A null count is
     * stored as interval_day 0.
     */
    private fun updateRepeat3(repeat: EventRepeat) {
        val planDetail = adapter.U(0) as PlanDetail?
                ?: return
        val oldIsRepeat = planDetail.is_repeat
        val oldIntervalDay = planDetail.interval_day

        adapter.K(0)
        planDetail.is_repeat = if (repeat.repeat) 1 else 0
        planDetail.interval_day = repeat.count ?: 0

        viewModel.updateRepeat(repeat.repeat, planDetail.interval_day, Observer(fail = {
            planDetail.is_repeat = oldIsRepeat
            planDetail.interval_day = oldIntervalDay
            adapter.K(0)
            false
        }, loading = {
        }, success = {
            kd("更新重复成功")
        }))
    }

    /**
     * Works like updateEndTime3: the start time is shown at once and put back if the request
     * fails.
     */
    private fun updateStartTime3(startTime: Long, item: PlanDetail) {
        val beginTime = item.start_time
        item.start_time = startTime
        adapter.K(0)
        viewModel.updateStartTime(startTime, Observer(fail = {
            item.start_time = beginTime
            adapter.K(0)
            false
        }, loading = {
        }, success = {
            kd("更新开始时间成功")
            viewModel.postUpdate()
        }))
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The view is inflated without a parent, so it gets no layout params from a container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext), R.layout.fragment_mission_detail, null, false)
        return binding.root
    }

    override fun initView() {
        // A missing plan id becomes 0 and a missing type becomes 1. isRecord() is read right after
        // this to pick the title, so these must be set first.
        viewModel.id = arguments?.getInt("PLAN_ID", 0) ?: 0
        viewModel.status = arguments?.getInt("FRAGMENT_KEY_MISSION_FARMING_TYPE", 1) ?: 1
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        binding.topBar.setTitle(if (viewModel.isRecord())
            R.string.mission_page_title_record_detail
        else R.string.mission_page_title_detail)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Pull-to-refresh reloads the whole detail.
        binding.refreshLayout.setOnRefreshListener { loadData() }

        binding.setSendTap(Tap {
            sendText()
        })
        binding.setImageTap(Tap {
            showImageSourceDialog()
        })
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(this)

        // Each event is reset to null after handling so it is consumed only once
        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<EventRepeat?> {
            if (it != null) {
                updateRepeat3(it)
                LiveDataRegistry.INSTANCE.reset(EventRepeat::class.java)
            }
        })

        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<EventUpdateMissionDetail?> {
            if (it != null) {
                viewModel.postUpdate()
                loadData()
                LiveDataRegistry.INSTANCE.reset(EventUpdateMissionDetail::class.java)
            }
        })

        // The camera result carries no path; the upload uses the view model's tempPath.
        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<EventCameraSuccess?> {
            if (it != null) {
                sendImage(viewModel.tempPath)
                LiveDataRegistry.INSTANCE.reset(EventCameraSuccess::class.java)
            }
        })
    }

    /**
     * Arguments are read in initView instead.
     */
    override fun onReceiveArguments(argument: Bundle?) {}

    /**
     * onPause and onResume bracket the analytics page visit under the class's simple name, so each
     * start is matched by an end.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIMissionDetailFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIMissionDetailFragment::class.java.simpleName)
    }

    /**
     * Hands the base fragment the layout that shows the refresh state.
     */
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.refreshLayout

    /**
     * Turns the refresh indicator on while loading and off on success or failure. On success it
     * passes the result to the adapter, then runs loadMachines.
     */
    override fun loadData() {
        viewModel.getPlanDetail(Observer(fail = {
            binding.refreshLayout.isRefreshing = false
            false
        }, loading = {
            binding.refreshLayout.isRefreshing = true
        }, success = {
            binding.refreshLayout.isRefreshing = false
            adapter.p0(it)
            loadMachines()
        }))
    }

    override fun onViewReady() {
        // Existing right buttons are removed first so repeated calls don't add a second delete
        // button. The button appears only with AUTH_MISSION_DELETE.
        binding.topBar.removeAllRightViews()
        if (Cache.hasAuth(Auth.AUTH_MISSION_DELETE)) {
            binding.topBar.addRightImageButton(R.mipmap.icon_common_delete, R.id.top_right_id_first).setOnClickListener {
                showDeleteDialog()
            }
        }
        adapter.notifyDataSetChanged()
    }
}
