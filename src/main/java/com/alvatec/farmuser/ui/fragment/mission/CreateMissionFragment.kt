/*
 * Drives the screen for creating a farming mission. initView reads the preset type from the
 * arguments, binds the list adapter to the view model's list LiveData and subscribes to the
 * LiveDataRegistry bus, where values picked on other screens arrive and go into the view model or
 * the adapter. Each bus handler resets its own event class after use. Remote work (plan history,
 * plan details, farming types, uploads, warehouse stock, machines, submit) goes through the view
 * model with an NBIObserver built from an error callback, a start callback that usually shows a
 * loading dialog, and a success callback. initView reads binding, so it depends on onCreateView
 * having assigned it first.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.melsalin.adapter.i
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.data.EventBatch
import com.alvatec.farmuser.data.EventCameraSuccess
import com.alvatec.farmuser.data.EventCreatePlan
import com.alvatec.farmuser.data.EventGoods
import com.alvatec.farmuser.data.EventListStaff
import com.alvatec.farmuser.data.EventMachines
import com.alvatec.farmuser.data.EventRecorder
import com.alvatec.farmuser.data.EventRepeat
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.EventTypeAttribute
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.Goods2
import com.alvatec.farmuser.data.GoodsStockSelList
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.Observer as NBIObserver
import com.alvatec.farmuser.data.PlanDetail
import com.alvatec.farmuser.data.PlanHistory
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.openCamera
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import com.alvatec.farmuser.databinding.FragmentCreateMissionBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Calendar

class CreateMissionFragment : NBIBaseFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read, which builds the view model
     * through the two helper lambdas, has to come from a single thread.
     */
    internal val viewModel: CreateMissionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CreateMissionFragmentViewModelLambda2(this, null, CreateMissionFragmentViewModelLambda1(this), null).invoke() as CreateMissionViewModel
    }

    /**
     * Assigned in onCreateView and read in initView; nothing in this fragment assigns it anywhere
     * else.
     */
    var binding: FragmentCreateMissionBinding by newAutoClearedValue()

    /**
     * Volume edits go to the goods row, value edits to the attribute row, and the remark text to
     * the view model.
     */
    internal val adapter: CreateMissionAdapter = CreateMissionAdapter().apply {
        volumeListener = CreateMissionFragmentAdapterLambda1(this)
        valueListener = CreateMissionFragmentAdapterLambda2(this)
        contentListener = {
            viewModel.updateRemark(it)
        }
        u0(CreateMissionFragmentApplyLambda2(this, this@CreateMissionFragment))
    }

    /**
     * Second step of opening a plan. openPlanHistory loads the plan detail and passes it here, and
     * this call then fetches the farming categories. The detail goes to both callbacks, so the
     * result can be applied against the chosen plan.
     */
    private fun getFarmTypes(detail: PlanDetail) {
        val observer = NBIObserver<List<FarmingCate>>(
                CreateMissionFragmentGetFarmTypes1(this, detail),
                CreateMissionFragmentGetFarmTypes2,
                CreateMissionFragmentGetFarmTypes3(this, detail)
        )
        viewModel.getTypes(observer)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // The layout is inflated with a null parent and attachToRoot false, which is why
        // InflateParams is suppressed; layout params on the XML root are not resolved against a
        // container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(requiredContext),
                R.layout.fragment_create_mission, null, false)
        return binding.root
    }

    /**
     * Fetches the user's plan history. On success the whole list is passed to viewModel.updateType
     * before the adapter call.
     */
    override fun loadData() {
        val observer = NBIObserver<List<PlanHistory>>(
                RequestDataLambda1,
                RequestDataLambda2,
                { onSuccess ->
                    viewModel.updateType(onSuccess)
                    adapter.K(0)
                }
        )
        viewModel.getPlanHistory(observer)
    }

    override fun initView() {
        // Both a missing arguments bundle and a missing key give status 1. For example, a bundle
        // holding only the name still leaves status 1.
        viewModel.status = arguments?.getInt("FRAGMENT_KEY_MISSION_FARMING_TYPE", 1) ?: 1
        // An id of 0 means no preset farming type, so updateType is skipped. When the id is set,
        // the name may still be null if that key is absent.
        val id = arguments?.getInt("FRAGMENT_KEY_MISSION_FARMING_ID", 0) ?: 0
        if (id != 0) {
            viewModel.updateType(id, arguments?.getString("FRAGMENT_KEY_MISSION_FARMING_NAME"))
        }
        //更新界面
        val binding = this.binding
        binding.apply {
            topBar.run {
                // Left back arrow and right publish button; the publish button is the only path
                // into submit().
                addLeftImageButton(R.drawable.ic_arrow_back, R.id.qmui_topbar_item_left_back)
                        .setOnClickListener {
                            onBackPressed()
                        }
                addRightTextButton(R.string.common_btn_public, R.id.top_right_id_first)
                        .apply {
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.s_app_color_blue_2))
                        }.setOnClickListener {
                            submit()
                        }
            }
            list.run {
                layoutManager = LinearLayoutManager(this@CreateMissionFragment.context)
                adapter = this@CreateMissionFragment.adapter
            }
        }
        // TopBarTitleObserver receives both the binding and the fragment, so title changes from
        // the view model reach the top bar.
        viewModel.title.observe(this, TopBarTitleObserver(binding, this))
        viewModel.list.observe(this, Observer<ArrayList<i>> {
            adapter.apply {
                p0(it)
            }
        })
        // The observer above is registered first, so whatever updateList posts to viewModel.list
        // goes to the adapter.
        viewModel.updateList()
        //初始化事件
        this.initEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, so any playback the view model started ends once this
        // fragment's view is torn down.
        viewModel.stopPlay()
    }

    private fun initEvent() {
        // Every listener uses this fragment as its lifecycle owner. Each handler applies its value
        // and then resets that event class in the registry.
        val bus = LiveDataRegistry.INSTANCE
        bus.listen<EventBatch>(this) {
            adapter.applyBatch(it)
            bus.reset(EventBatch::class.java)
        }
        bus.listen<FarmingCate>(this) {
            viewModel.updateType(it)
            bus.reset(FarmingCate::class.java)
        }
        bus.listen<EventTypeAttribute>(this) {
            logDebug("选中了" + it.type?.size)
            // A negative index means the attributes were not applied, and the adapter call is
            // skipped. Otherwise the adapter gets index + 1, so an index of 2 becomes position 3.
            val index = viewModel.setMissionTypeAttr(it)
            if (index >= 0) {
                adapter.K(index + 1)
            }
            bus.reset(EventTypeAttribute::class.java)
        }
        bus.listen<EventSubGreenHouse>(this) {
            viewModel.updatePlot(it.houses)
            bus.reset(EventSubGreenHouse::class.java)
        }
        bus.listen<EventGoods>(this) {
            val list = viewModel.updateGoods(it.goods)
            // updateWarehouse reads goods[0], so the stock lookup runs only when updateGoods
            // returns at least one item.
            if (list.isNotEmpty()) {
                updateWarehouse(list)
            }
            bus.reset(EventGoods::class.java)
        }
        bus.listen<FarmingGoods>(this) {
            adapter.applyWarehouse(it)
            bus.reset(FarmingGoods::class.java)
        }
        bus.listen<InPutGoodsUnit>(this) {
            adapter.applyUnit(it)
            bus.reset(InPutGoodsUnit::class.java)
        }
        bus.listen<EventMachines>(this) {
            viewModel.updateMachine(it.machine)
            bus.reset(EventMachines::class.java)
        }
        bus.listen<EventCameraSuccess>(this) {
            //刷新到界面
            uploadPicture(viewModel.getPath(baseFragmentActivity))
            bus.reset(EventCameraSuccess::class.java)
        }
        //设置重复事件
        bus.listen<EventRepeat>(this) {
            //更新重复计数据
            viewModel.updateRepeat(it.repeat, it.count)
            // The new repeat flag and count are stored in the view model before the adapter's
            // repeat selection is reset.
            adapter.resetRepeatSelection()
            bus.reset(EventRepeat::class.java)
        }
        //设置负责人员
        bus.listen<Staff>(this) {
            adapter.applyLeader(it)
            bus.reset(Staff::class.java)
        }
        //设置工作人员
        bus.listen<EventListStaff>(this) {
            adapter.applyWorkers(it.list)
            bus.reset(EventListStaff::class.java)
        }
        //录音机 EventRecorder
        bus.listen<EventRecorder>(this) {
            // The recording's duration travels with the file and reaches the upload success
            // callback.
            uploadAudio(it.file, it.time)
            bus.reset(EventRecorder::class.java)
        }
        // A scanned plan (EventCreatePlan) fills in its farming type and plot; the handler clears
        // the event like the others.
        bus.observe<EventCreatePlan>(this, InitEventRegister14(this))
    }

    /**
     * 【显示重复】界面
     */
    internal fun updateRepeat(repeat: Boolean, count: Int) {
        // Opens the repeat settings with the current flag and count preloaded. It is started for a
        // result rather than simply shown.
        val fragment = NBISetRepeatFragment()
        val bundle = bundleOf(
                "KEY_MISSION_REPEAT" to repeat,
                "KEY_MISSION_REPEAT_COUNT" to count
        )
        fragment.arguments = bundle
        startFragmentForResult(fragment)
    }

    /**
     * 【人员选择】界面
     */
    internal fun selectUser(bean: CreateMissionUser, showLeader: Boolean) {
        val fragment = SelectStaffFragment()
        // Leader mode sends the current leader's id, which is null when no leader is set, plus an
        // update flag. Worker mode sends the chosen workers' ids as an IntArray, or null when the
        // user list is null.
        val bundle = if (showLeader) {
            val staff = bean.leader
            val staffId = staff?.user_id
            bundleOf(
                    "KEY_MISSION_LEADER_ID" to staffId,
                    "KEY_MISSION_UPDATE_LEADER" to true
            )
        } else {
            val list = bean.user?.map { it.user_id }?.toIntArray()
            bundleOf(
                    "KEY_MISSION_WORKER_LIST" to list
            )
        }
        fragment.arguments = bundle
        fragment.show(childFragmentManager, "SelectStaffFragment")
    }

    internal fun openPictureSelector() {
        //选择照片或者摄像头
        val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
        // The dialog is dismissed before the permission request. The camera opens only when the
        // permission LiveData emits true, using a file and URI prepared by the view model.
        builder.addItem(getString(R.string.common_btn_camera)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            requestPermissionsById(
                    R.string.request_camera_permission_tips,
                    Manifest.permission.CAMERA
            ).observe(this, Observer<Boolean> {
                if (it == true) {
                    val photoSaveFile = viewModel.getPhotoSaveFile()
                    val photoSaveUri = viewModel.getPhotoSaveUri(getBaseActivity())
                    getBaseActivity().openCamera(photoSaveFile, photoSaveUri)
                }
            })
        }
        builder.addItem(getString(R.string.common_btn_gallery)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            val rxGallery = cn.finalteam.rxgalleryfinal.a.l(requiredContext)
            rxGallery.e()
            rxGallery.h()
            //减去已拍摄的媒体文件
            rxGallery.g(9 - viewModel.getPictureSize())
            rxGallery.d()
            //图片加载框架，目前暂时支持Glide
            rxGallery.f(ImageLoaderType.GLIDE)
            rxGallery.k(object : cn.finalteam.rxgalleryfinal.f.c<cn.finalteam.rxgalleryfinal.f.d.c>() {
                override fun b(event: cn.finalteam.rxgalleryfinal.f.d.c) {
                    event.a().forEach {
                        logDebug("返回" + it.r())
                    }
                    // A null or empty result returns without uploading.
                    if (event.a() == null || event.a().isEmpty()) {
                        return
                    }
                    // A single picked image goes through the single-path upload. Two or more are
                    // turned into File objects and sent in one batch.
                    if (event.a().size == 1) {
                        uploadPicture(event.a()[0].r())
                    } else {
                        val list = ArrayList<File>()
                        event.a().forEach {
                            list.add(File(it.r()))
                        }
                        uploadPictures(list.toTypedArray())
                    }
                }
            })
            rxGallery.i()
        }
        builder.create().show()
    }

    /**
     * A null path, which can come from the camera flow, returns without a request or a loading
     * dialog.
     */
    private fun uploadPicture(path: String?) {
        if (path != null) {
            val observer = NBIObserver<UploadResult>(
                    { _ ->
                        dismissLoading()
                        false
                    },
                    {
                        showLoadingById(R.string.loading_upload_img, false)
                    },
                    Upload3(this)
            )
            viewModel.uploadPicture(path, observer)
        }
    }

    /**
     * Same callback pattern as the single upload, but the success callback receives a list with
     * one UploadResult per file.
     */
    private fun uploadPictures(files: Array<File>) {
        val observer = NBIObserver<List<UploadResult>>(
                { _ ->
                    dismissLoading()
                    false
                },
                {
                    showLoadingById(R.string.loading_upload_img, false)
                },
                Upload6(this)
        )
        viewModel.uploadPicture(files, observer)
    }

    /**
     * The loading dialog has no message here. The duration goes to the success callback alongside
     * the upload result.
     */
    private fun uploadAudio(file: File, time: Long) {
        val observer = NBIObserver<UploadResult>(
                { _ ->
                    dismissLoading()
                    false
                },
                {
                    showLoading(null, false)
                },
                Upload9(this, time)
        )
        viewModel.uploadAudio(file, observer)
    }

    internal fun startVoiceInput() {
        // The recorder dialog is shown only when the RECORD_AUDIO request emits true; a denial
        // does nothing further.
        requestPermissionsById(
                R.string.tips_recorder_permission,
                Manifest.permission.RECORD_AUDIO
        ).observe(this, Observer<Boolean> {
            if (it == true) {
                RecorderFragment().show(childFragmentManager, "RecorderFragment")
            }
        })
    }

    private fun submit() {
        // On failure the loading dialog is dismissed. On success the toast text depends on whether
        // the mission is a record, and postUpdate runs before the screen is popped.
        val observer = NBIObserver<Any>(
                { _ ->
                    dismissLoading()
                    false
                },
                {
                    showLoadingById(R.string.mission_tips_mission_creating, false)
                },
                { _ ->
                    //提示保存成功
                    dismissLoading()
                    toast(if (viewModel.isRecord()) R.string.mission_tips_create_mission_record_success else R.string.mission_tips_create_mission_success)
                    //需要更新列表
                    viewModel.postUpdate()
                    onBackPressed()
                }
        )
        viewModel.submit(observer)
    }

    internal fun openPlanHistory(history: PlanHistory) {
        // The keyboard is hidden as the request starts. On success the plan detail is passed to
        // getFarmTypes, which chains a second request.
        val observer = NBIObserver<PlanDetail>(
                { _ ->
                    dismissLoading()
                    false
                },
                {
                    hideKeyboard()
                    showLoading(null, false)
                },
                { onSuccess ->
                    getFarmTypes(onSuccess)
                }
        )
        viewModel.getOrdinaryPlanDetail(history.plan_id, observer)
    }

    /**
     * 选择任务的开始或结束时间
     */
    internal fun showTimePicker(start: Boolean, position: Int) {
        // The picker opens at the stored start or end time, depending on which one is being
        // edited.
        hideKeyboard()
        val mCalendar = Calendar.getInstance()
        val bean = viewModel.missionTime
        mCalendar.timeInMillis = if (start) bean.startTime else bean.endTime
        val pvTime = com.bigkoo.pickerview.b.b(context) { date, _ ->
            if (start) {
                // A start time later than the current end time is rejected with a toast, and the
                // old value is kept; an equal time is accepted. For example, with the end at
                // 10:00, picking 11:00 as the start changes nothing.
                if (date.time > viewModel.missionTime.endTime) {
                    toast(R.string.mission_tips_create_bigger_than_finish)
                    return@b
                }
                viewModel.missionTime.startTime = date.time
            } else {
                // Likewise, an end time earlier than the start time is rejected, while an end
                // equal to the start is accepted.
                if (date.time < viewModel.missionTime.startTime) {
                    toast(R.string.mission_tips_finish_smaller_than_create)
                    return@b
                }
                viewModel.missionTime.endTime = date.time
            }
            adapter.K(position)
        }
        // The six flags line up with the six labels passed below. The sixth flag, whose label is
        // null, is the only one set to false.
        pvTime.o(booleanArrayOf(
            true,
            true,
            true,
            true,
            true,
            false
        ))
        pvTime.h(
            getString(R.string.common_year),
            getString(R.string.common_month),
            getString(R.string.common_day),
            getString(R.string.common_hour),
            getString(R.string.common_minute),
            null
        )
        //设置时间
        pvTime.e(mCalendar)
        // The selectable range comes from AppConfig's picker start and end calendars.
        pvTime.j(
            AppConfig.pickerStartCalendar(),
            AppConfig.pickerEndCalendar()
        )
        pvTime.k(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        pvTime.d(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        pvTime.l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        pvTime.c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
        pvTime.m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
        pvTime.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
        pvTime.i(true)
        pvTime.b(true)
        pvTime.n(
                getString(if (start) R.string.mission_title_timepicker_create else R.string.mission_title_timepicker_finish)
        )
        val time = pvTime.a()
        time.v()
    }

    /**
     * 更新机器
     */
    internal fun refreshPage() {
        // Loads every machine and passes the list to the view model, with no loading dialog.
        val observer = NBIObserver<List<Machine>> { onSuccess ->
            //更新界面
            viewModel.updateMachineList(onSuccess)
        }
        viewModel.getAllMachine(observer)
    }

    /**
     * 更新物资仓库
     */
    private fun updateWarehouse(goods: List<Goods2>) {
        // Joins the goods ids with commas, so ids 4, 7 and 9 become "4,7,9". goods must not be
        // empty, because goods[0] is read unguarded; the only caller checks for that.
        val builder = StringBuilder()
        //goods_ids ids之间用,分割
        builder.append(goods[0].id)
        for (index in 1 until goods.size) {
            builder.append(',').append(goods[index].id)
        }
        // The success result may be null, so the adapter receives a nullable list.
        val observer = NBIObserver<GoodsStockSelList>(
                UpdateWarehouseLambda1,
                UpdateWarehouseLambda2,
                { onSuccess ->
                    adapter.assignWarehouses(onSuccess?.list)
                }
        )
        viewModel.getWareHouseList(builder.toString(), observer)
    }
}
