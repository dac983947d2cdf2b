/*
 * Builds the form for creating a farming mission, either a plan or a record: farming type,
 * locations with a leader and workers for each, start and end times, repeat rule, goods, machines,
 * photos and a remark, which are then sent through CreateMissionViewModel. Each row opens a picker
 * fragment with startFragmentForResult. Picker results come back in two ways. Some arrive as
 * LiveDataRegistry entries observed in initView, which write into view-model LiveData whose
 * observers in observeViewModel redraw the rows. Others arrive as BaseEvent subclasses in onEvent,
 * which update the local missionInfo or selectedGreens and redraw directly. Views are bound in
 * onCreateView and must exist before initView runs, and worker rows are found again by their child
 * index.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import com.blankj.utilcode.util.StringUtils
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.bean.NBIFarmingTypeBean
import com.alvatec.farmuser.bean.NBIGoodsBean
import com.alvatec.farmuser.bean.NBIGreenBean
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.bean.NBIUnitBean
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.contract.goods.UnitsView
import com.alvatec.farmuser.data.EventCameraSuccess
import com.alvatec.farmuser.data.EventDeleteFarmingGoods
import com.alvatec.farmuser.data.EventEditFarmingGoods
import com.alvatec.farmuser.data.EventMachines
import com.alvatec.farmuser.data.EventRepeat
import com.alvatec.farmuser.data.EventSubGreenHouse
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FarmingGoods
import com.alvatec.farmuser.data.Machine
import com.alvatec.farmuser.data.Staff
import com.alvatec.farmuser.data.UploadResult
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.openCamera
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.FarmingTypeSelectEvent
import com.alvatec.farmuser.event.GoodsChangeEvent
import com.alvatec.farmuser.event.GoodsRemoveEvent
import com.alvatec.farmuser.event.GreenSelectEvent
import com.alvatec.farmuser.event.MachineSelectEvent
import com.alvatec.farmuser.event.WorkerSelectEvent
import com.alvatec.farmuser.mission.DialogCallback
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.permission.PermissionCallback
import com.alvatec.farmuser.permission.PermissionPresenter
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.liveData
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.widget.NBICommonListItemView
import com.alvatec.farmuser.widget.NBIWorkerItemView
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.umeng.analytics.MobclickAgent
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

/**
 * Acts as the view for GoodsPresenter, PlanListPresenter and PermissionPresenter, which are all
 * given this instance in initView. showUnits is the hook GoodsPresenter reaches after loadUnits,
 * and the permission callbacks drive the camera flow.
 */
class NBICreateMissionFragment : NBIBaseFragment(), UnitsView, DialogCallback, PermissionCallback,
  GoodsCallback {

  @BindView(R.id.btnSubmit)
  lateinit var mBtnSubmit: QMUIAlphaButton
  @BindView(R.id.remark)
  lateinit var mEtRemark: AppCompatEditText
  /**
   * Photo grid whose TagAdapter, set in initListItems, is built around the images list.
   */
  @BindView(R.id.imageLayout)
  lateinit var mImageLayout: TagFlowLayout
  /**
   * Filled by both renderGoodsList and renderSelectedGoods with one child per goods entry. The
   * GoodsChangeEvent branch in onEvent relies on child index matching goods index.
   */
  @BindView(R.id.goodsContainer)
  lateinit var mLlGoodsContainer: LinearLayout

  /**
   * Filled by renderMachineList from view-model machines, or by renderSelectedMachines from
   * missionInfo.
   */
  @BindView(R.id.machineContainer)
  lateinit var mLlMachineContainer: LinearLayout

  /**
   * Holds one inflated row per location. applyHouseWorkers and applyHouseLeader find a row with
   * getChildAt(position), so child order must follow the order of the houses list.
   */
  @BindView(R.id.workerContainer)
  lateinit var mLlWorkerContainer: LinearLayout

  @BindView(R.id.topBar)
  lateinit var mTopBar: QMUITopBar

  @BindView(R.id.itemAddGoods)
  lateinit var mViewAddGoods: QMUICommonListItemView

  @BindView(R.id.itemAddMachine)
  lateinit var mViewAddMachine: QMUICommonListItemView

  @BindView(R.id.itemCreateTime)
  lateinit var mViewCreateTime: QMUICommonListItemView

  @BindView(R.id.itemFarmName)
  lateinit var mViewFarmingName: QMUICommonListItemView

  @BindView(R.id.farmingType)
  lateinit var mViewFarmingType: QMUICommonListItemView

  @BindView(R.id.itemDeadline)
  lateinit var mViewFinishTime: QMUICommonListItemView

  /**
   * Hidden in record mode by initListItems.
   */
  @BindView(R.id.itemRepeat)
  lateinit var mViewRepeat: QMUICommonListItemView

  /**
   * 对应[NBIMissionInfoBean]的选中的农业类型
   */
  private var selectedFarmingType: NBIFarmingTypeBean? = null

  /**
   * Built on the first call to showImageSourceDialog and reused afterwards.
   */
  private var photoDialog: QMUIDialog? = null

  /**
   * 请求权限
   */
  private var permissionManager: PermissionPresenter? = null

  /**
   * 已选种植地下拉框
   */
  private var greenSelector: PlanListPresenter? = null

  /**
   * 已选的物资列表下拉框
   */
  private var goodsEditHelper: GoodsPresenter? = null

  /**
   * [R.color.app_config_color_hint_text] 的颜色值
   */
  private var hintColor: Int = 0

  /**
   * [R.color.app_config_color_description] 的颜色值
   */
  private var descriptionColor: Int = 0

  /**
   * Local bean that onEvent fills with goods, machines, farming type and the repeat flag.
   * submitMission passes only the remark text to the view model.
   */
  private val missionInfo = NBIMissionInfoBean()

  /**
   * 已选的种植地
   */
  private var selectedGreens: ArrayList<Parcelable>? = arrayListOf()
  /**
   * Worker lists keyed by the selected location object. openGreenWorkerPicker reads them, and a
   * GreenSelectEvent clears them along with the old selection.
   */
  private val greenWorkers =
    HashMap<Parcelable, java.util.ArrayList<NBIMissionInfoBean.NBIWorkerBean>>()

  /**
   * Resolved lazily by Koin on first access.
   */
  private val viewModel: CreateMissionViewModel by viewModel()

  /**
   * The TagAdapter keeps this instance, so the image observer refills it in place rather than
   * replacing it.
   */
  private val images = ArrayList<UploadResult>()
  /**
   * Single access point to the view model; the first call triggers the lazy Koin lookup.
   */
  private fun obtainViewModel(): CreateMissionViewModel {
    return viewModel
  }

  /**
   * Registers observers with the fragment as lifecycle owner. It is called at the end of initView,
   * after hintColor and descriptionColor are resolved, so the first emissions are coloured with
   * real values instead of 0.
   */
  private fun observeViewModel() {
    // An empty or null name shows the select-type prompt in hint colour. A name such as "Weeding"
    // is shown as-is in description colour.
    obtainViewModel().farmingType.observe(this, Observer {
      mViewFarmingType.setText(
        if (it.name.isNullOrEmpty()) {
          getString(R.string.mission_title_select_farming_type)
        } else {
          it.name
        }
      )
      mViewFarmingType.getTextView().setTextColor(
        if (it.name.isNullOrEmpty()) {
          hintColor
        } else {
          descriptionColor
        }
      )
    })

    // Each new location summary also rebuilds every worker row from houses.value.
    obtainViewModel().houseTips.observe(this, Observer {
      mViewFarmingName.text = it
      mViewFarmingName.getTextView().setTextColor(descriptionColor)
      renderWorkerList()
    })

    // A null or empty tip puts back the create-time prompt in hint colour; otherwise the formatted
    // time shows in description colour.
    obtainViewModel().startTimeTips.observe(this, Observer {
      if (it.isNullOrEmpty()) {
        mViewCreateTime.text = context?.getString(R.string.mission_title_timepicker_create)
        mViewCreateTime.getTextView().setTextColor(hintColor)
      } else {
        mViewCreateTime.text = it
        mViewCreateTime.getTextView().setTextColor(descriptionColor)
      }
    })

    // Same handling as the start time, but for the deadline row.
    obtainViewModel().endTimeTips.observe(this, Observer {
      if (it.isNullOrEmpty()) {
        mViewFinishTime.text = context?.getString(R.string.mission_title_timepicker_finish)
        mViewFinishTime.getTextView().setTextColor(hintColor)
      } else {
        mViewFinishTime.text = it
        mViewFinishTime.getTextView().setTextColor(descriptionColor)
      }
    })
    obtainViewModel().intervalDayTips.observe(this, Observer {
      mViewRepeat.text = it
      mViewRepeat.getTextView().setTextColor(descriptionColor)
    })


    obtainViewModel().goods.observe(this, Observer {
      renderGoodsList(it)
    })

    obtainViewModel().machines.observe(this, Observer {
      renderMachineList(it)
    })

    // Clears and refills images in place, because the adapter set in initListItems holds this same
    // list, and then calls mImageLayout.a().
    obtainViewModel().image.observe(this, Observer {
      images.clear()
      images.addAll(it)
      mImageLayout.a()
    })
  }

  /**
   * 渲染第一个 title
   * 给标题和添加 title 设置监听
   * 给工人 item 设置监听
   */
  @SuppressLint("InflateParams")
  private fun renderWorkerList() {
    // Clears old rows first so repeated houseTips emissions do not stack rows. A null or empty
    // house list leaves the container empty.
    mLlWorkerContainer.removeAllViews()
    val houseList = obtainViewModel().houses.value ?: return
    if (houseList.isEmpty()) {
      return
    }

    // The row heading depends on whether a record or a plan is being created.
    val titleId =
      if (obtainViewModel().isRecord()) R.string.mission_title_record_worker else R.string.mission_title_plan_worker

    // Each row is inflated with a null parent, which is why the lint warning is suppressed. The
    // row index is kept so click handlers can address this house.
    houseList.forEachIndexed { index, subGreenHouse ->
      val view =
        LayoutInflater.from(requiredContext)
          .inflate(R.layout.item_view_create_mission_worker_list, null)
      view.findViewById<AppCompatTextView>(R.id.tv_title).setText(titleId)
      val greenName =
        view.findViewById<TextView>(R.id.greenName)
      val greenLeaderItem =
        view.findViewById<NBIWorkerItemView>(R.id.greenLeader)
      val addWorkerItem =
        view.findViewById<QMUICommonListItemView>(
          R.id.itemAddWorker
        )
      // For example, parentName "North" and name "2" give "North - 2".
      val name: String = subGreenHouse.parentName + " - " + subGreenHouse.name
      val leaderName: String? = subGreenHouse.leader_name
      val leaderId: Int? = subGreenHouse.leader_id
      val leaderUrl: String? = subGreenHouse.leader_url
      greenName.text = name
      // A leader_id of 0 means no leader: the row shows the set-leader prompt with no avatar or
      // tag. A null leader_id is not equal to 0, so it goes to the else branch.
      if (0 == leaderId) {
        greenLeaderItem.setAvatarVisibility(View.GONE)
        greenLeaderItem.setTagVisible(false)
        greenLeaderItem.setName(getString(R.string.mission_title_set_leader))
      } else {
        greenLeaderItem.setName(leaderName)
        greenLeaderItem.setAvatarVisibility(View.VISIBLE)
        greenLeaderItem.setTagVisible(true)
        greenLeaderItem.setAvatar(leaderUrl)
      }
      greenLeaderItem.setChevronVisibility(View.VISIBLE)
      addWorkerItem.setImageDrawable(
        ContextCompat.getDrawable(
          requiredContext,
          R.mipmap.icon_common_add_green
        )
      )
      addWorkerItem.text = getString(R.string.mission_btn_add_worker)
      addWorkerItem.getTextView()
        .setTextColor(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
      // Both listeners receive the row index, this fragment and the title resource.
      addWorkerItem.setOnClickListener(SetFlagFalseClickListener(index, this, titleId))

      greenLeaderItem.setOnClickListener(SetFlagTrueClickListener(index, this, titleId))

      mLlWorkerContainer.addView(view)
    }
  }

  /**
   * Sets icons, prompt texts and the photo adapter. initView calls it after the colours are
   * resolved and after is_repeat is set to "2".
   */
  private fun initListItems() {
    mViewFarmingType.text = getString(R.string.mission_title_select_farming_type)
    mViewFarmingName.setImageDrawable(
      ContextCompat.getDrawable(
        requiredContext,
        R.mipmap.icon_mission_location
      )
    )
    mViewFarmingName.text = getString(R.string.mission_title_select_farming_location)
    // A single line with end ellipsis keeps a long comma-joined list of location names from
    // growing the row.
    mViewFarmingName.getTextView().setLines(1)
    mViewFarmingName.getTextView().ellipsize = TextUtils.TruncateAt.END

    mViewCreateTime.setImageDrawable(
      ContextCompat.getDrawable(
        requiredContext,
        R.mipmap.icon_mission_deadline
      )
    )
    mViewCreateTime.text = getString(R.string.mission_title_timepicker_create)

    // 设置默认填充
    mViewFinishTime.setPadding(
      QMUIDisplayHelper.dp2px(requiredContext, 46),
      0,
      QMUIDisplayHelper.dp2px(requiredContext, 16),
      0
    )
    mViewFinishTime.text = getString(R.string.mission_title_timepicker_finish)
    // 记录档案隐藏重复设置
    mViewRepeat.visibility = if (obtainViewModel().isRecord()) View.GONE else View.VISIBLE
    mViewRepeat.setImageDrawable(
      ContextCompat.getDrawable(
        requiredContext,
        R.mipmap.icon_mission_repeat
      )
    )
    // With is_repeat "2", set in initView, this takes the else branch and shows the not-repeat
    // text. A value of "1" with repeat_day "0" shows the every-day text. A value of "1" with any
    // other repeat_day leaves the text empty.
    if (StringUtils.isEmpty(missionInfo.getIs_repeat())) {
      mViewRepeat.text = getString(R.string.mission_page_title_set_repeat)
      mViewRepeat.getTextView().setTextColor(hintColor)
    } else {
      mViewRepeat.text = if ("1" == missionInfo.getIs_repeat()) "" else requiredContext.getString(
        R.string.mission_not_repeat
      )
      if ("1" == missionInfo.getIs_repeat() && "0" == missionInfo.getRepeat_day()) {
        mViewRepeat.text = requiredContext.getString(R.string.mission_repeat_everyday)
      }
      mViewRepeat.getTextView().setTextColor(descriptionColor)
    }

    // 物资相关信息
    mViewAddGoods.setImageDrawable(
      ContextCompat.getDrawable(
        requiredContext,
        R.mipmap.icon_common_add_green
      )
    )
    mViewAddGoods.text = requiredContext.getString(R.string.mission_btn_add_goods)

    mViewAddMachine.setImageDrawable(
      ContextCompat.getDrawable(
        requiredContext,
        R.mipmap.icon_common_add_green
      )
    )
    mViewAddMachine.text = requiredContext.getString(R.string.mission_btn_add_machine)

    // 添加图片
    missionInfo.imageBeans = ArrayList()
    // Seeds imageBeans with one empty ImageBean. The grid itself is drawn from images, not from
    // imageBeans.
    missionInfo.imageBeans.add(NBIMissionInfoBean.ImageBean())
    // An entry with an empty url is drawn as the add button, which opens the source dialog. Any
    // other entry is drawn as a thumbnail with a close button. Inflating with the grid as parent
    // and false keeps the grid's layout params without attaching twice.
    mImageLayout.setAdapter(object : TagAdapter<UploadResult>(images) {
      @SuppressLint("InflateParams")
      override fun getView(parent: FlowLayout, position: Int, path: UploadResult): View {
        val view: View
        if (path.url().isEmpty()) {
          view = LayoutInflater.from(requiredContext)
            .inflate(R.layout.view_add_img, mImageLayout, false)
          view.findViewById<View>(R.id.addImg)
            .setOnClickListener { view1 -> showImageSourceDialog() }
        } else {
          view = LayoutInflater.from(requiredContext)
            .inflate(R.layout.view_item_img, mImageLayout, false)
          val imageView: QMUIRadiusImageView =
            view.findViewById(com.yalantis.ucrop.R.id.image)
          ImageLoader.getInstance().loadWithDefaults(imageView, path.url())
          view.findViewById<View>(R.id.btnClose)
            .setOnClickListener { obtainViewModel().removePicture(path) }
        }
        return view
      }
    }
    )
  }

  /**
   * Internal so classes in the same module can call it with a row index. An index outside houses
   * returns silently. In leader mode (mode true) a nonzero leader_id is sent both as the
   * preselected id and as KEY_mission_leader_id; for example, leader 12 gives ["12"]. In worker
   * mode the house's current worker ids are sent. The result reaches onEvent as a
   * WorkerSelectEvent, whose setLeaderMode decides between applyHouseLeader and applyHouseWorkers.
   */
  internal fun openHouseWorkerPicker(position: Int, mode: Boolean) {
    val subGreenHouse = obtainViewModel().houses.value?.getOrNull(position)
      ?: return
    val leaderId = subGreenHouse.leader_id

    val fragment = NBIAddWorkerFragment()
    val arguments = Bundle()
    val workerList = ArrayList<String>()
    if (mode) {
      if (leaderId != 0) {
        workerList.add(leaderId.toString())
      }
    } else {
      subGreenHouse.worker?.let { list ->
        list.forEach {
          workerList.add(it.id.toString())
        }
      }
    }
    if (mode && leaderId != 0) {
      arguments.putString("KEY_mission_leader_id", leaderId.toString())
    }
    arguments.putBoolean("KEY_mission_set_leader", mode)
    arguments.putInt("KEY_adapter_position", position)
    arguments.putStringArrayList("KEY_mission_worker_id_list", workerList)
    fragment.arguments = arguments
    startFragmentForResult(
      fragment
    )
  }

  /**
   * The companion of openHouseWorkerPicker for locations chosen through GreenSelectEvent.
   * selectedGreens is asserted non-null, which holds when rows were built by renderGreenWorkers. A
   * pipe takes its parent's owner id. In leader mode an absent owner is sent as "" in the list and
   * as null under the leader key. In worker mode a missing or empty greenWorkers entry sends an
   * empty list.
   */
  private fun openGreenWorkerPicker(position: Int, mode: Boolean) {
    val selectedThing = selectedGreens!![position]
    val ownerId: String? = when (selectedThing) {
      is NBIGreenBean -> selectedThing.getOwner_id()
      is NBIGreenBean.NBIGreenPipeBean -> selectedThing.getParent_owner_id()
      else -> null
    }
    val fragment = NBIAddWorkerFragment()
    val arguments = Bundle()
    val workerList = ArrayList<String>()
    if (mode) {
      workerList.add(ownerId ?: "")
    } else {
      val beans = greenWorkers[selectedThing]
      if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(beans)) {
        beans!!.forEach {
          workerList.add(it.getUser_id())
        }
      }
    }
    if (mode) {
      arguments.putString(
        "KEY_mission_leader_id",
        ownerId
      )
    }
    arguments.putStringArrayList("KEY_mission_worker_id_list", workerList)
    arguments.putBoolean("KEY_mission_set_leader", mode)
    arguments.putInt("KEY_adapter_position", position)
    fragment.arguments = arguments
    startFragmentForResult(fragment)
  }

  /**
   * 渲染第一个 title
   * 给标题和添加 title 设置监听
   * 给工人 item 设置监听
   */
  @SuppressLint("InflateParams")
  private fun renderGreenWorkers() {
    // Rebuilds worker rows from selectedGreens instead of the view-model houses. The return inside
    // let exits the whole function when the list is empty. Unlike renderWorkerList, it does not
    // set a row title.
    mLlWorkerContainer.removeAllViews()
    selectedGreens?.let {
      if (it.size == 0) return

      it.forEachIndexed { index, parcelable ->
        val view = LayoutInflater.from(requiredContext)
          .inflate(R.layout.item_view_create_mission_worker_list, null)

        val greenName =
          view.findViewById<TextView>(R.id.greenName)
        val greenLeaderItem =
          view.findViewById<NBIWorkerItemView>(R.id.greenLeader)
        val addWorkerItem =
          view.findViewById<QMUICommonListItemView>(
            R.id.itemAddWorker
          )

        var name: String? = null
        var leaderName: String? = null
        var leaderId: String? = null
        var leaderUrl: String? = null

        // A Parcelable of any other type leaves every field null, so the row shows no name and the
        // set-leader prompt.
        when (parcelable) {
          is NBIGreenBean -> {
            name = parcelable.getGreen_house_name()
            leaderName = parcelable.getOwner_name()
            leaderId = parcelable.getOwner_id()
            leaderUrl = parcelable.getOwner_url()
          }
          is NBIGreenBean.NBIGreenPipeBean -> {
            name = parcelable.getParent_name() + " - " + parcelable.getPipe_name()
            leaderName = parcelable.getParent_owner_name()
            leaderId = parcelable.getParent_owner_id()
            leaderUrl = parcelable.getParent_owner_url()
          }
        }

        greenName.text = name
        // A null or empty owner id counts as no leader.
        if (StringUtils.isEmpty(leaderId)) {
          greenLeaderItem.setAvatarVisibility(View.GONE)
          greenLeaderItem.setTagVisible(false)
          greenLeaderItem.setName(getString(R.string.mission_title_set_leader))
        } else {
          greenLeaderItem.setName(leaderName)
          greenLeaderItem.setAvatarVisibility(View.VISIBLE)
          greenLeaderItem.setTagVisible(true)
          greenLeaderItem.setAvatar(leaderUrl)
        }
        greenLeaderItem.setChevronVisibility(View.VISIBLE)
        addWorkerItem.setImageDrawable(
          ContextCompat.getDrawable(
            requiredContext,
            R.mipmap.icon_common_add_green
          )
        )
        addWorkerItem.text = getString(R.string.mission_btn_add_worker)
        addWorkerItem.getTextView()
          .setTextColor(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        // Row listeners capture index, so each row opens the picker for its own location.
        addWorkerItem.setOnClickListener { openGreenWorkerPicker(index, false) }

        greenLeaderItem.setOnClickListener { openGreenWorkerPicker(index, true) }

        mLlWorkerContainer.addView(view)
      }
    }
  }

  override fun onCreateView(): View {
    @SuppressLint("InflateParams") val view = LayoutInflater.from(requiredContext)
      .inflate(R.layout.fragment_create_mission_plan, null)
    ButterKnife.bind(this, view)
    return view
  }

  override fun initView() {
    // A missing key or missing arguments both fall back to status 1.
    obtainViewModel().status = arguments?.getInt("FRAGMENT_KEY_MISSION_FARMING_TYPE", 1) ?: 1
    goodsEditHelper = GoodsPresenter(requiredContext)
    goodsEditHelper!!.setView(this)
    greenSelector = PlanListPresenter(requiredContext)
    greenSelector!!.setView(this)
    // The permission presenter needs the fragment, its host activity and this callback. Its
    // results arrive in onPermissionGranted and onPermissionDenied.
    val builder: PermissionPresenter.Builder = PermissionPresenter.Builder()
    builder.setFragment(this)
    builder.setActivity(getBaseFragmentActivity())
    builder.setView(this)
    permissionManager = builder.build()
    permissionManager!!.setView(this)
    // Resolved once here and then reused by every renderer and observer.
    hintColor = ContextCompat.getColor(requiredContext, R.color.app_config_color_hint_text)
    descriptionColor =
      ContextCompat.getColor(requiredContext, R.color.app_config_color_description)

    // 顶部
    mTopBar.setTitle(
      if (obtainViewModel().isRecord()) getString(R.string.mission_page_title_create_record) else getString(
        R.string.mission_page_title_create_plan
      )
    )
    mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
      .setOnClickListener { onBackPressed() }
    // The scan button is added only when creating a plan. It starts NBIScanActivity and tags this
    // screen as the origin.
    if (!obtainViewModel().isRecord()) {
      mTopBar.addRightImageButton(R.mipmap.icon_common_scan, R.id.top_right_id_first)
        .setOnClickListener {
          openActivity(
            NBIScanActivity::class.java,
            bundleOf("FRAGMENT_FROM" to "FRAGMENT_CREATE_MISSION")
          )
        }
    }
    // 创建任务
    mBtnSubmit.setOnClickListener { submitMission() }

    // Set before initListItems so the repeat row starts in its not-repeat state.
    missionInfo.setIs_repeat("2")

    initListItems()

    // Each registry observer below follows the same pattern: it ignores null, copies the payload
    // into the view model, and then removes that type's entry from liveDataCache so the handled
    // value does not stay cached.
    LiveDataRegistry.INSTANCE.liveData(FarmingCate::class.java).observe(this, Observer {
      it?.let { farmingCate ->
        obtainViewModel().farmingType.value = farmingCate
        LiveDataRegistry.INSTANCE.liveDataCache.remove(FarmingCate::class.java)
      }
    })

    LiveDataRegistry.INSTANCE.liveData(EventSubGreenHouse::class.java).observe(this, Observer {
      it?.let { event ->
        obtainViewModel().houses.value = event.houses
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventSubGreenHouse::class.java)
      }
    })

    // A repeat result carries both the on/off flag and the interval, which openRepeatSettings
    // sends back to the picker next time.
    LiveDataRegistry.INSTANCE.liveData(EventRepeat::class.java).observe(this, Observer {
      it?.let { event ->
        obtainViewModel().isRepeat.value = event.repeat
        obtainViewModel().intervalDay.value = event.count
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventRepeat::class.java)
      }
    })

    // The event index is passed through, and updateOrAdd decides between replacing an existing
    // entry and appending.
    LiveDataRegistry.INSTANCE.liveData(EventEditFarmingGoods::class.java).observe(this, Observer {
      it?.let { event ->
        obtainViewModel().updateOrAdd(event.index, event.goods)
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventEditFarmingGoods::class.java)
      }
    })

    LiveDataRegistry.INSTANCE.liveData(EventDeleteFarmingGoods::class.java).observe(this, Observer {
      it?.let { event ->
        obtainViewModel().removeGoods(event.index)
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventDeleteFarmingGoods::class.java)
      }
    })

    LiveDataRegistry.INSTANCE.liveData(EventMachines::class.java).observe(this, Observer {
      it?.let { event ->
        obtainViewModel().machines.value = event.machine
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventMachines::class.java)
      }
    })

    // The camera writes to the file given in onPermissionGranted. This uploads the view model's
    // tempPath once the camera reports success.
    LiveDataRegistry.INSTANCE.liveData(EventCameraSuccess::class.java).observe(this, Observer {
      it?.let { _ ->
        uploadImage(obtainViewModel().tempPath)
        LiveDataRegistry.INSTANCE.liveDataCache.remove(EventCameraSuccess::class.java)
      }
    })

    // Registered last, after every row and adapter is set up.
    observeViewModel()
  }

  /**
   * Only the camera permission is handled; other denials are ignored.
   */
  override fun onPermissionDenied(permission: String) {
    if (android.Manifest.permission.CAMERA == permission) {
      showToast(getString(R.string.request_camera_permission_tips))
    }
  }

  /**
   * Opens the camera with the view model's photo file and URI. EventCameraSuccess later triggers
   * the upload.
   */
  override fun onPermissionGranted(permission: String) {
    if (android.Manifest.permission.CAMERA == permission) {
      getBaseActivity().openCamera(
        obtainViewModel().getPhotoSaveFile(),
        obtainViewModel().getPhotoSaveUri(getBaseActivity())
      )
    }
  }

  /**
   * A permanent denial produces no message.
   */
  override fun onPermissionNeverAsk(permission: String, isGroup: Boolean) {
  }

  override fun onReceiveArguments(arguments: Bundle?) {}

  @OnClick(
    R.id.farmingType,
    R.id.itemFarmName,
    R.id.itemCreateTime,
    R.id.itemDeadline,
    R.id.itemRepeat,
    R.id.itemAddGoods,
    R.id.itemAddMachine
  )
  /**
   * Branches that open a picker through a helper method leave fragment null, so only the
   * farming-type, location and goods branches reach the shared start below. A farming type with no
   * id is sent as 0.
   */
  internal fun onClick(view: View) {
    var fragment: NBIBaseFragment? = null
    var arguments = Bundle()
    when (view.id) {
      R.id.farmingType -> {
        fragment = NBISelectFarmingTypeFragment()
        arguments = bundleOf("FARMING_TYPE_ID" to (obtainViewModel().farmingType.value?.id
          ?: 0))
      }
      // 选择农事地
      R.id.itemFarmName -> {
        // The location picker is asked to leave out entries with no children and is given the ids
        // already selected.
        fragment = NBISelectGreenFragment()
        arguments = bundleOf(
          "KEY_MISSION_GREEN_NOT_INCLUDE_EMPTY_CHILD" to true,
          "KEY_MISSION_GREEN_LIST" to obtainViewModel().getSelectedHouseIds()
        )
      }
      // 初始时间
      R.id.itemCreateTime -> showTimePicker(true)
      // 截止时间
      R.id.itemDeadline -> showTimePicker(false)
      // 重复设置
      R.id.itemRepeat -> openRepeatSettings()
      // 添加物资
      R.id.itemAddGoods -> {
        fragment = NBISelectGoodsFragment()
        arguments = bundleOf("FRAGMENT_FROM" to "FRAGMENT_CREATE_MISSION")
      }
      // 添加机器
      R.id.itemAddMachine -> openMachinePicker()
    }
    if (fragment != null) {
      fragment.arguments = arguments
      startFragmentForResult(fragment)
    }
  }

  /**
   * The base handling runs first. Each branch then updates missionInfo or the location state and
   * redraws its own rows.
   */
  override fun onEvent(event: BaseEvent) {
    super.onEvent(event)
    when (event) {
      is WorkerSelectEvent -> {
        // A position of -1 means no row, so the event is dropped.
        if (event.adapterPosition == -1) return
        if (event.setLeaderMode) {
          applyHouseLeader(event.adapterPosition, event.leaderBean)
        } else {
          applyHouseWorkers(event.adapterPosition, event.workerBeans)
        }
      }
      is MachineSelectEvent -> {
        // The machine list is replaced as a whole, not merged.
        missionInfo.setMachine(event.machines)
        renderSelectedMachines()
      }
      is GoodsChangeEvent -> {
        val goods = event.goods
        // Treated as an edit only when isEdit is set and the position is inside the current goods
        // list; for example, position 2 with three goods is an edit and position 3 is appended.
        // Unit, amount, num and store are copied only when the goods ids match, but the row label
        // is rewritten either way. The child cast relies on goods rows being
        // QMUICommonListItemView instances.
        if (event.isEdit && event.position >= 0 && missionInfo.getGoods() != null && event.position < missionInfo.getGoods().size) {
          if (goods.getGoods_id() == missionInfo.getGoods().get(event.position).getGoods_id()) {
            missionInfo.getGoods().get(event.position).setUnit(goods.getUnit())
            missionInfo.getGoods().get(event.position).setAmount(goods.getAmount())
            missionInfo.getGoods().get(event.position).setNum(goods.getNum())
            missionInfo.getGoods().get(event.position).setStore_id(goods.getStore_id())
          }
          val showGoods = missionInfo.getGoods().get(event.position).getGoods_name() + " " + missionInfo.getGoods().get(event.position).getAmount() + missionInfo.getGoods().get(event.position).getUnit()
          val child: QMUICommonListItemView = mLlGoodsContainer.getChildAt(event.position) as QMUICommonListItemView
          child.setText(showGoods)
        } else {
          if (missionInfo.getGoods() == null) {
            missionInfo.setGoods(java.util.ArrayList<NBIGoodsBean>())
          }
          missionInfo.getGoods().add(goods)
        }
        // Every path ends by rebuilding all goods rows from missionInfo.
        renderSelectedGoods()
      }
      is FarmingTypeSelectEvent -> {
        selectedFarmingType = event.farmingType

        // The !! requires event.farmingType to be non-null, or this line throws.
        missionInfo.setFarming_id(selectedFarmingType!!.getId())

        missionInfo.setFarming_name(selectedFarmingType?.getName())
        mViewFarmingType.text =
          if (StringUtils.isEmpty(missionInfo.getFarming_name())) getString(R.string.mission_title_select_farming_type) else missionInfo.getFarming_name()
        mViewFarmingType.getTextView()
          .setTextColor(if (StringUtils.isEmpty(missionInfo.getFarming_name())) hintColor else descriptionColor)
      }
      is GreenSelectEvent -> {
        // Replaces the selection and discards any worker lists kept for the old locations.
        selectedGreens = event.greens
        // 重置工人数据
        greenWorkers.clear()
        val sb = StringBuilder()

        selectedGreens?.also {
          if (it.size > 0) {
            // Names are joined with commas and the trailing comma is dropped. For example, a
            // greenhouse "A" and a pipe "3" under "B" give "A,B - 3". A null or empty selection
            // shows the location prompt, still in description colour.
            it.forEach { selectedThings ->
              val greenName = when (selectedThings) {
                is NBIGreenBean -> selectedThings.getGreen_house_name()
                is NBIGreenBean.NBIGreenPipeBean -> selectedThings.getParent_name() + " - " + selectedThings.getPipe_name()
                else -> null
              }
              sb.append(greenName).append(",")
            }
            if (sb.isNotEmpty()) {
              sb.deleteCharAt(sb.length - 1)
            }
          } else {
            sb.append(getString(R.string.mission_title_select_farming_location))
          }
        } ?: sb.append(getString(R.string.mission_title_select_farming_location))

        mViewFarmingName.text = sb.toString()
        mViewFarmingName.getTextView()
          .setTextColor(descriptionColor)
        // Rows come from the new selectedGreens, so row indices match the new list.
        renderGreenWorkers()
      }

      is GoodsRemoveEvent -> {
        // Ignored when the goods list is empty or the index is negative.
        if (com.blankj.utilcode.util.ObjectUtils.isNotEmpty(missionInfo.getGoods())) {
          if (event.index < 0) return
          missionInfo.getGoods().removeAt(event.index)
          renderSelectedGoods()
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Page end and page start are reported to MobclickAgent under the class's simple name.
    MobclickAgent.onPageEnd(NBICreateMissionFragment::class.java.simpleName)
  }

  override fun onResume() {
    super.onResume()
    MobclickAgent.onPageStart(NBICreateMissionFragment::class.java.simpleName)
  }

  /**
   * Reached after GoodsPresenter.loadUnits, which a goods row click in renderSelectedGoods starts.
   * It opens the dosage editor with the goods item, its units, its row index and this fragment's
   * simple name.
   */
  override fun showUnits(list: java.util.ArrayList<NBIUnitBean>, goodsBean: NBIGoodsBean, index: Int) {
    val goodsDosageFragment = NBIGoodsDosageFragment()
    val bundle = Bundle()
    bundle.putParcelable("KEY_mission_goods_obj", goodsBean)
    bundle.putParcelableArrayList("KEY_mission_goods_unit_list", list)
    bundle.putInt("KEY_adapter_position", index)
    bundle.putBoolean("KEY_mission_from_detail", true)
    bundle.putString("KEY_from_fragment_name", NBICreateMissionFragment::class.java.simpleName)
    goodsDosageFragment.arguments = bundle
    startFragmentForResult(goodsDosageFragment)
  }

  /**
   * Returns false unconditionally.
   */
  fun onBackPressedSupported(): Boolean {
    return false
  }

  override fun loadData() {}

  /**
   * 渲染添加物资列表
   */
  private fun renderGoodsList(goods: ArrayList<FarmingGoods>) {
    // Draws goods from the view model. The container is hidden when the list is empty.
    mLlGoodsContainer.removeAllViews()
    mLlGoodsContainer.visibility =
      if (goods.isEmpty()) View.GONE else View.VISIBLE
    goods.forEachIndexed { index, farmingGoods ->
      val item = createGoodsItem()
      // Only the first row shows its icon. INVISIBLE keeps the icon space on later rows, so the
      // labels stay lined up.
      item.icon.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
      // For example, goods_name "Urea", amount 5 and unit_name "kg" give "Urea 5kg".
      val goodsName = "${farmingGoods.goods_name} ${farmingGoods.amount}${farmingGoods.unit_name}"
      item.title.text = goodsName
      item.title.setTextColor(descriptionColor)
      item.setOnClickListener(GoodsDosageClickListener(farmingGoods, index, this))
      mLlGoodsContainer.addView(item)
    }
  }

  /**
   * 渲染添加的机器列表
   */
  private fun renderMachineList(machines: List<Machine>?) {
    mLlMachineContainer.removeAllViews()
    if (machines.isNullOrEmpty()) {
      mLlMachineContainer.visibility = View.GONE
    } else {
      mLlMachineContainer.visibility = View.VISIBLE
      // The first row carries the machine icon. Later rows instead get 46dp left padding, the same
      // inset initListItems gives the deadline row.
      machines.forEachIndexed { index, machine ->
        val item = createMachineItem(false)
        if (index == 0) {
          item.setImageDrawable(
            ContextCompat.getDrawable(
              requiredContext,
              R.mipmap.icon_mission_machine
            )
          )
        } else {
          item.setPadding(
            QMUIDisplayHelper.dp2px(requiredContext, 46),
            0,
            QMUIDisplayHelper.dp2px(requiredContext, 16),
            0
          )
        }
        item.setText(machine.name)
        item.getTextView().setTextColor(descriptionColor)
        mLlMachineContainer.addView(item)
      }
    }
  }

  /**
   * Turns the picked workers into Staff entries on the house. A user id that is null or not
   * numeric becomes 0, and the same parsed id fills both of the first two Staff fields. The row's
   * worker list is then rebuilt with one item per worker.
   */
  private fun applyHouseWorkers(position: Int, workerBeans: ArrayList<NBIMissionInfoBean.NBIWorkerBean>?) {
    if (position == -1) return
    val selectedHouse = obtainViewModel().houses.value?.getOrNull(position) ?: return
    val s = workerBeans?.let {
      ArrayList<Staff>(it.size).apply {
        it.forEach { w ->
          val user_id = w.getUser_id()?.toIntOrNull() ?: 0
          val leader_id = w.getUser_id()?.toIntOrNull() ?: 0
          val leader_url = w.getUser_url()
          val leader_name = w.getUser_name()
          add(Staff(user_id, leader_id, leader_url, leader_name, 0, null))
        }
      }
    }
    selectedHouse.worker = s
    val viewAt = mLlWorkerContainer.getChildAt(position)
    val workerLeaderItem = viewAt.findViewById<NBIWorkerItemView>(R.id.greenLeader)
    val workerItem = viewAt.findViewById<LinearLayout>(R.id.workerListContainer)
    workerItem.removeAllViews()
    var isLeaderRemoved = false
    var selectedLeaderId = selectedHouse.leader_id
    workerBeans?.let {
      it.forEach { bean ->
        createWorkerItem().also {
          it.setChevronVisibility(View.GONE)
          it.setName(bean.getUser_name())
          it.setAvatar(bean.getUser_url())
          workerItem.addView(it)
          // A worker who is the current leader clears the leader. For example, leader 12 with
          // workers "5" and "12" gives leader_id 0 and the set-leader prompt, so one person is
          // never both leader and worker.
          if (selectedLeaderId != 0 && bean.getUser_id() == selectedLeaderId.toString()) {
            isLeaderRemoved = true
            selectedLeaderId = 0
          }
        }
      }
    }
    if (isLeaderRemoved) {
      selectedHouse.leader_id = 0
      selectedHouse.leader_name = null
      selectedHouse.leader_url = null
      workerLeaderItem.setAvatarVisibility(View.GONE)
      workerLeaderItem.setTagVisible(false)
      workerLeaderItem.setName(getString(R.string.mission_title_set_leader))
    }
  }

  /**
   * A null bean clears the leader. Otherwise the row shows the new leader, and the id is parsed to
   * an Int, with 0 when it is missing or not numeric.
   */
  private fun applyHouseLeader(position: Int, bean: NBIMissionInfoBean.NBIWorkerBean?) {
    if (position == -1) return
    val selectedHouse = obtainViewModel().houses.value?.getOrNull(position) ?: return

    val workerLeaderItem =
      mLlWorkerContainer.getChildAt(position).findViewById<NBIWorkerItemView>(R.id.greenLeader)

    var leaderId: String? = null
    var leaderName: String? = null
    var leaderUrl: String? = null
    if (bean == null) {
      // 清空
      workerLeaderItem.setAvatarVisibility(View.GONE)
      workerLeaderItem.setTagVisible(false)
      workerLeaderItem.setChevronVisibility(View.VISIBLE)
      workerLeaderItem.setName(getString(R.string.mission_title_set_leader))
    } else {
      leaderId = bean.getUser_id()
      leaderName = bean.getUser_name()
      leaderUrl = bean.getUser_url()
      workerLeaderItem.setName(leaderName)
      workerLeaderItem.setAvatarVisibility(View.VISIBLE)
      workerLeaderItem.setTagVisible(true)
      workerLeaderItem.setAvatar(leaderUrl)
    }
    selectedHouse.leader_id = leaderId?.toIntOrNull() ?: 0
    selectedHouse.leader_name = leaderName
    selectedHouse.leader_url = leaderUrl

    // If the new leader is already among the workers, the worker list is rebuilt without them
    // through applyHouseWorkers. For example, workers 5 and 12 with new leader 12 become [5]. With
    // no match, the worker list is left as it is.
    val newWorkerList = ArrayList<NBIMissionInfoBean.NBIWorkerBean>()
    var leaderRemoved = false
    selectedHouse.worker?.let {
      it.forEach {
        if (it.user_id == selectedHouse.leader_id) {
          leaderRemoved = true
        } else {
          newWorkerList.add(NBIMissionInfoBean.NBIWorkerBean().apply {
            setUser_id(it.user_id.toString())
            setUser_name(it.farm_nickname)
            setUser_url(it.image)
          })
        }
      }
    }
    if (leaderRemoved) {
      applyHouseWorkers(position, newWorkerList)
    }
  }

  /**
   * 渲染被选中的物资
   * 显示操作或编辑
   */
  private fun renderSelectedGoods() {
    // Draws goods from missionInfo, as opposed to renderGoodsList, which uses the view model. The
    // container is hidden when there are no goods.
    mLlGoodsContainer.removeAllViews()
    if (missionInfo.getGoods() == null || missionInfo.getGoods().size <= 0) {
      mLlGoodsContainer.visibility = View.GONE
      return
    }
    val goodSize: Int = missionInfo.getGoods().size
    for (i in 0 until goodSize) {
      // Goods rows reuse the machine item. The chevron is hidden when missionInfo status is "3".
      val item = createMachineItem("3" ==missionInfo.getStatus())
      if (i == 0) {
        item.setImageDrawable(
          ContextCompat.getDrawable(
            requiredContext,
            R.mipmap.icon_mission_goods
          )
        )
      } else {
        item.setPadding(
          QMUIDisplayHelper.dp2px(requiredContext, 46),
          0,
          QMUIDisplayHelper.dp2px(
            requiredContext,
            16
          ),
          0
        )
      }
      val goodsBean = missionInfo.getGoods().get(i)
      val goodsName = goodsBean.getGoods_name()
      val amount = missionInfo.getGoods().get(i).getAmount()
      val unit = missionInfo.getGoods().get(i).getUnit()
      item.text = goodsName +  " " + amount + unit
      item.getTextView().setTextColor(descriptionColor)
      // Reads the goods at index i when clicked. loadUnits leads to showUnits, which opens the
      // dosage editor for that entry.
      item.setOnClickListener {
        goodsEditHelper!!.loadUnits(missionInfo.getGoods().get(i).getGoods_id(), missionInfo.getGoods().get(i), i)
      }
      mLlGoodsContainer.addView(item)
    }
    mLlGoodsContainer.visibility = View.VISIBLE
  }

  /**
   * 渲染被选中的机器
   * 显示操作或编辑
   */
  private fun renderSelectedMachines() {
    // Draws machines from missionInfo using the same first-row-icon and padded-later-rows layout
    // as renderMachineList.
    mLlMachineContainer.removeAllViews()
    if (missionInfo.getMachine() == null || missionInfo.getMachine().size <= 0) {
      mLlMachineContainer.visibility = View.GONE
      return
    }
    val size: Int = missionInfo.getMachine().size
    for (i in 0 until size) {
      val item = createMachineItem(false)
      if (i == 0) {
        item.setImageDrawable(
          ContextCompat.getDrawable(
            requiredContext,
            R.mipmap.icon_mission_machine
          )
        )
      } else {
        item.setPadding(
          QMUIDisplayHelper.dp2px(requiredContext, 46),
          0,
          QMUIDisplayHelper.dp2px(
            requiredContext,
            16
          ),
          0
        )
      }
      val machineBean = missionInfo.getMachine().get(i)
      item.setText(machineBean.getMachine_name())
      item.getTextView().setTextColor(descriptionColor)
      mLlMachineContainer.addView(item)
    }
    mLlMachineContainer.visibility = View.VISIBLE
  }

  /**
   * In record mode the dialog is refused once the view model holds more than nine images: ten
   * shows the max-selected toast, nine still opens it. Plans have no limit here.
   */
  private fun showImageSourceDialog() {
    if (obtainViewModel().isRecord()) {
      val l = obtainViewModel().image.value?.size ?: 0
      if (l > 9) {
        toast(R.string.common_tips_is_max_selected)
        return
      }
    }
    // Built once and reused. The camera item asks for permission and continues in
    // onPermissionGranted. The gallery item opens RxGalleryFinal with the Glide loader and uploads
    // the picked file's original path.
    if (photoDialog == null) {
      val builder = QMUIDialog.MenuDialogBuilder(requiredContext)
      builder.addItem(
        getString(R.string.common_btn_camera)
      ) { dialog, _ ->
        dialog.dismiss()
        permissionManager!!.requestPermission(android.Manifest.permission.CAMERA)
      }
      builder.addItem(
        getString(R.string.common_btn_gallery)
      ) { dialog, _ ->
        dialog.dismiss()
        RxGalleryFinal.with(requiredContext)
          .e()
          .j()
          .d()
          .imageLoader(ImageLoaderType.GLIDE)
          .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
            override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {
              kd("返回" + imageRadioResultEvent.result.originalPath)
              uploadImage(imageRadioResultEvent.result.originalPath)
            }
          })
          .i()
      }
      photoDialog = builder.create()
    }
    photoDialog!!.show()
  }

  /**
   * The Observer takes three lambdas. The first ends the loading state and returns false, the
   * second shows the upload message, and the third ends loading and adds the result, which reaches
   * the grid through the image observer.
   */
  private fun uploadImage(realPath: String) {
    obtainViewModel().uploadPicture(realPath, com.alvatec.farmuser.data.Observer<UploadResult>({
      onLoadFinished()
      false
    }, {
      showLoadingById(R.string.loading_upload_img, false)
    }, {
      onLoadFinished()
      obtainViewModel().addPicture(it)
    }))
  }

  /**
   * Sends the ids of the machines already selected to the machine picker.
   */
  private fun openMachinePicker() {
    val fragment = NBISelectMachineFragment()
    fragment.arguments =
      bundleOf("KEY_MISSION_MACHINE_LIST" to obtainViewModel().getSelectedMachineIds())
    startFragmentForResult(fragment)
  }

  /**
   * Sends the current repeat flag and interval to the repeat picker. A missing interval is sent as
   * -1.
   */
  private fun openRepeatSettings() {
    val fragment = NBISetRepeatFragment()
    fragment.arguments = bundleOf(
      "KEY_MISSION_REPEAT" to obtainViewModel().isRepeat.value,
      "KEY_MISSION_REPEAT_COUNT" to (obtainViewModel().intervalDay.value ?: -1)
    )

    startFragmentForResult(fragment)
  }

  /**
   * The picker opens on the stored time for that field, or on the current time if none is set.
   */
  private fun showTimePicker(isCreateTime: Boolean) {
    hideKeyboard()
    val selectedDate = Calendar.getInstance()
    val mLong: Long? = if (isCreateTime) {
      obtainViewModel().startTime.value
    } else {
      obtainViewModel().endTime.value
    }
    selectedDate.setTimeInMillis(mLong ?: System.currentTimeMillis())
    val timePickerBuilder = com.bigkoo.pickerview.b.b(requiredContext, com.bigkoo.pickerview.d.g_2 { date, _ ->
      if (isCreateTime) {
        // A start is accepted when no end is set or when it is at or before the end; for example,
        // with the end at 10:00, a start of 11:00 is refused with a toast. The ?.let != false
        // check treats an unset end as acceptable.
        if (obtainViewModel().endTime.value?.let { date.time <= it } != false) {
          obtainViewModel().startTime.value = date.time.toLong()
        } else {
          toast(R.string.mission_tips_create_bigger_than_finish)
        }
      } else {
        // The mirror check for the deadline: it is accepted when no start is set or when it is at
        // or after the start.
        if (obtainViewModel().startTime.value?.let { date.time >= it } != false) {
          obtainViewModel().endTime.value = date.time.toLong()
        } else {
          toast(R.string.mission_tips_finish_smaller_than_create)
        }
      }
    })
    timePickerBuilder.o(booleanArrayOf(true, true, true, true, true, false))
    timePickerBuilder.h(
      getString(R.string.common_year),
      getString(R.string.common_month),
      getString(R.string.common_day),
      getString(R.string.common_hour),
      getString(R.string.common_minute),
      null
    )
    timePickerBuilder.e(selectedDate)
    // Selectable dates are bounded by AppConfig.pickerStartCalendar() and pickerEndCalendar().
    timePickerBuilder.j(AppConfig.pickerStartCalendar(), AppConfig.pickerEndCalendar())
    timePickerBuilder.k(
      ContextCompat.getColor(
        requiredContext,
        R.color.app_color_blue_2
      )
    )
    timePickerBuilder.d(
      ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
    )
    timePickerBuilder.l(
      ContextCompat.getColor(requiredContext, R.color.app_color_blue_2)
    )
    timePickerBuilder.c(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
    timePickerBuilder.m(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
    timePickerBuilder.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
    timePickerBuilder.i(true)
    timePickerBuilder.b(true)
    // The picker title matches the row being edited.
    timePickerBuilder.n(
      getString(
        if (isCreateTime) {
          R.string.mission_title_timepicker_create
        } else {
          R.string.mission_title_timepicker_finish
        }
      )
    )
    val build = timePickerBuilder.a()
    build.v()
  }

  /**
   * 创建任务
   */
  private fun submitMission() {
    // The remark text is asserted non-null. Of the three lambdas, the first ends loading and
    // returns false, and the second shows the creating message. The third shows the success toast
    // for record or plan, calls postUpdate and then leaves the screen.
    obtainViewModel().submit(
      mEtRemark.text!!.toString(),
      com.alvatec.farmuser.data.Observer<Any>(
        {
          onLoadFinished()
          false
        },
        {
          showLoadingById(R.string.mission_tips_mission_creating, false)
        },
        {
          onLoadFinished()
          toast(
            if (obtainViewModel().isRecord())
              R.string.mission_tips_create_mission_record_success
            else
              R.string.mission_tips_create_mission_success
          )
          obtainViewModel().postUpdate()
          onBackPressed()
        })
    )
  }

  /**
   * A full-width row 40dp tall, used by renderGoodsList.
   */
  private fun createGoodsItem(): NBICommonListItemView {
    val item = NBICommonListItemView(requiredContext)
    val lp = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      QMUIDisplayHelper.dp2px(requiredContext, 40)
    )
    item.layoutParams = lp
    return item
  }

  /**
   * Shared by the machine and goods renderers. The chevron is shown unless hideArrowIcon is true.
   */
  private fun createMachineItem(hideArrowIcon: Boolean): NBICommonListItemView {
    val item = NBICommonListItemView(requiredContext)
    val lp = LinearLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      QMUIDisplayHelper.dp2px(requiredContext, 40)
    )
    item.layoutParams = lp
    item.getTextView()
      .setTextColor(ContextCompat.getColor(requiredContext, R.color.app_config_color_text_999))
    item.setOrientation(LinearLayout.VERTICAL)
    item.setAccessoryType(if (hideArrowIcon) QMUICommonListItemView.ACCESSORY_TYPE_NONE else QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
    return item
  }

  private fun createWorkerItem(): NBIWorkerItemView {
    val item = NBIWorkerItemView(requiredContext)
    // 工人项，隐藏标签显示箭头
    item.setTagVisible(false)
    // applyHouseWorkers hides the chevron again after creating each worker item.
    item.setChevronVisibility(View.VISIBLE)
    return item
  }
}
