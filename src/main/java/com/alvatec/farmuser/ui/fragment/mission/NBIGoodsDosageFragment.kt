/*
 * Lets the user set the dosage and unit of one farming goods item in a mission plan, then either
 * hands the result back to the create-mission screen through LiveDataRegistry events or saves it
 * through GoodsDosageViewModel when opened from mission detail. The FRAGMENT_FROM argument, read
 * in onReceiveArguments, decides which path the finish, cancel and delete buttons take. Nothing is
 * bound until an EventFarmingGoods arrives: initView listens for it, stores the goods and its
 * index in the view model, and only then runs setupViews. The three server calls share one
 * Observer shape: show loading, hide it on failure, and on success toast, post
 * EventUpdateMissionDetail and pop back to MissionDetailFragment.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import butterknife.BindView
import butterknife.ButterKnife
import com.bigkoo.pickerview.f.b
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.alvatec.farmuser.data.EventDeleteFarmingGoods
import com.alvatec.farmuser.data.EventEditFarmingGoods
import com.alvatec.farmuser.data.EventFarmingGoods
import com.alvatec.farmuser.data.EventUpdateMissionDetail
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.GoodsDosageViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.mission.DialogCallback
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.Logger
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIGoodsDosageFragment : NBIBaseFragment(), DialogCallback {
    override fun loadData() {
    }

    fun shouldShowTopBar(): Boolean {
        return false
    }

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.btnDelete)
    lateinit var mBtnDelete: QMUIAlphaButton

    @BindView(R.id.goodsName)
    lateinit var mTvGoodsName: AppCompatTextView

    @BindView(R.id.dosage)
    lateinit var mEtDosage: AppCompatEditText

    @BindView(R.id.unitMore)
    lateinit var mTvUnitMore: AppCompatTextView

    /**
     * Set from FRAGMENT_FROM before the view is built; compared against "FRAGMENT_CREATE_MISSION"
     * and "FRAGMENT_MISSION_DETAIL" to pick between local event posting and server calls.
     */
    private var sourceFragmentTag: String? = null

    private var unitPicker: b<InPutGoodsUnit>? = null
    /**
     * Position in goods.units of the current unit; set in setupViews and by the picker callback,
     * and used to preselect the picker each time it opens.
     */
    private var selectedUnitIndex = 0

    private val viewModelLazy: GoodsDosageViewModel by viewModel()

    private lateinit var loadingHelper: PlanListPresenter

    private fun setupViews() {
        // A missing argument gives 0; a planGoodsId of 0 later means the goods is added rather
        // than edited.
        viewModelLazy.planId = arguments?.getInt("PLAN_ID", 0) ?: 0
        viewModelLazy.planGoodsId = arguments?.getInt("PLAN_GOODS_ID", 0) ?: 0

        // 初始化工具类
        loadingHelper = PlanListPresenter(requiredContext).apply { setView(this@NBIGoodsDosageFragment) }

        mTopBar.setTitle(R.string.mission_page_title_select_goods)

        // 左上角添加取消
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            // Any tag other than the create-mission one, including an unknown tag, returns to
            // MissionDetailFragment.
            KeyboardUtils.hideSoftInput(baseFragmentActivity)
            if ("FRAGMENT_CREATE_MISSION" == sourceFragmentTag) {
                getBaseActivity().popFragmentByClass(CreateMissionFragment::class.java)
            } else {
                getBaseActivity().popFragmentByClass(MissionDetailFragment::class.java)
            }
        }

        // 右上角添加完成
        mTopBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first).setOnClickListener {
            if (StringUtils.isEmpty(mEtDosage.text)) {
                showToast(getString(R.string.mission_tips_dosage_cannot_be_empty))
                return@setOnClickListener
            }
            // Parsing the text as a Double inside this try is what validates it: non-numeric input
            // throws, and the catch shows the "input a number" toast instead of saving.
            try {
                KeyboardUtils.hideSoftInput(baseFragmentActivity)
                Logger.logWarnFormat(
                    "输入的计量为：%s",
                    mEtDosage.text!!.toString().toDouble().toString()
                )
                // The raw text is stored, not the parsed Double, so "1.50" is kept exactly as
                // typed.
                viewModelLazy.goods.amount = mEtDosage.text.toString()

                if ("FRAGMENT_CREATE_MISSION" == sourceFragmentTag) {
                    // 来自创建任务
                    LiveDataRegistry.INSTANCE.post(EventEditFarmingGoods(viewModelLazy.index, viewModelLazy.farmingGoods))
                    getBaseActivity().popFragmentByClass(CreateMissionFragment::class.java)
                } else if ("FRAGMENT_MISSION_DETAIL" == sourceFragmentTag) {
                    // 来自任务详情
                    if (viewModelLazy.planGoodsId == 0) {
                        addPlanGoods()
                    } else {
                        editPlanGoods()
                    }
                } else {
                    // 其他来源：不提交
                    if (viewModelLazy.planId != 0) {
                    } else {
                    }
                }
            } catch (e: Exception) {
                showToast(getString(R.string.mission_tips_dosage_input_available_number))
                return@setOnClickListener
            }

        }


        mTvUnitMore.setOnClickListener {
            showUnitPicker()
        }

        // Hidden only when the goods has no list position (-1) and no saved plan-goods id (0);
        // either one is enough to show delete.
        if (viewModelLazy.index == -1 && viewModelLazy.planGoodsId == 0) {
            mBtnDelete.visibility = View.GONE
        } else {
            mBtnDelete.visibility = View.VISIBLE
            mBtnDelete.setOnClickListener {
                KeyboardUtils.hideSoftInput(baseFragmentActivity)
                QMUIDialog.MessageDialogBuilder(requiredContext)
                    .setMessage(getString(R.string.common_tips_sure_to_delete))
                    .addAction(0, R.string.common_btn_cancel, 0) { dialog, index -> dialog.dismiss() }
                    .addAction(0, R.string.common_btn_delete, 0) { dialog, index ->
                        dialog.dismiss()
                        // From mission detail the delete goes to the server; from create mission
                        // only the index is posted and the screen closes.
                        if ("FRAGMENT_MISSION_DETAIL" == sourceFragmentTag) {
                            deleteGoods()
                        } else if ("FRAGMENT_CREATE_MISSION" == sourceFragmentTag) {
                            LiveDataRegistry.INSTANCE.post(EventDeleteFarmingGoods(viewModelLazy.index))
                            onBackPressed()
                        }
                    }
                    .show()
            }
        }


        // 绑定任务物资数据
        val unitList = viewModelLazy.goods.units
        // A null or empty unit list stops here after the listeners are set, so the name, dosage
        // and unit label stay unbound.
        if (unitList == null || unitList.isEmpty()) {
            showToast(getString(R.string.mission_tips_error_unit_list))
            return
        }
        mTvGoodsName.text = viewModelLazy.goods.goods_name
        mEtDosage.setText(viewModelLazy.goods.amount)


        // The loop keeps the last unit whose id matches; with units [id 3, id 5] and unit_id 5 the
        // index becomes 1. If none match, selectedUnitIndex keeps its previous value.
        if (viewModelLazy.goods.unit_id != 0) {
            unitList.forEachIndexed { index, item ->
                if (item.unit_id == viewModelLazy.goods.unit_id) {
                    selectedUnitIndex = index
                }
            }
        } else {
            // A unit_id of 0 counts as unset, so the first unit becomes the default and is written
            // into the goods.
            viewModelLazy.goods.unit_id = unitList[0].unit_id
            viewModelLazy.goods.unit_name = unitList[0].unit_name ?: ""
            selectedUnitIndex = 0
        }
        mTvUnitMore.text = unitList[selectedUnitIndex].unit_name
    }


    /**
     * The picker is built only on the first call and kept in unitPicker; each later call reuses it
     * with the current selectedUnitIndex.
     */
    private fun showUnitPicker() {
        KeyboardUtils.hideSoftInput(baseFragmentActivity)
        if (unitPicker == null) {
            val builder = com.bigkoo.pickerview.b.a(
                requiredContext,
                com.bigkoo.pickerview.d.e_2 { option1: Int, option2: Int, option3: Int, v: View? ->
                    selectedUnitIndex = option1
                    val unitList = viewModelLazy.goods.units
                    val unitBean = unitList?.getOrNull(option1)
                    viewModelLazy.goods.unit_id = unitBean?.unit_id ?: 0
                    viewModelLazy.goods.unit_name = unitBean?.unit_name ?: ""
                    mTvUnitMore.text = unitBean?.unit_name
                }).apply {
                j { options1: Int, options2: Int, options3: Int -> }
                p(getString(R.string.mission_title_select_unit))
                h(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                o(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                d(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                f(getString(R.string.common_btn_cancel))
                m(getString(R.string.common_btn_sure))
                g(20)
            }
            unitPicker = builder.a()
            unitPicker?.A(viewModelLazy.goods.units)
        }
        unitPicker?.C(selectedUnitIndex)
        unitPicker?.v()
    }

    /**
     * Used only from mission detail when planGoodsId is 0; the view model performs the request and
     * drives the Observer callbacks.
     */
    private fun addPlanGoods() {
        viewModelLazy.addPlanGoods(
            Observer(
                fail = {
                    this.onLoadFinished()
                    false
                },
                loading = { showLoadingById(R.string.loading_request, false) },
                success = {
                    onLoadFinished()
                    toast(R.string.common_tips_create_success) // 提示

                    LiveDataRegistry.INSTANCE.post(EventUpdateMissionDetail()) // 发送通知

                    // 返回任务详情页
                    getBaseActivity().popFragmentByClass(MissionDetailFragment::class.java)
                }
            )
        )
    }

    /**
     * Same flow as addPlanGoods, for a goods already saved in the plan, with the edit-success
     * toast.
     */
    private fun editPlanGoods() {
        viewModelLazy.editPlanGoods(
            Observer(
                fail = {
                    this.onLoadFinished();
                    false
                },
                loading = { showLoadingById(R.string.loading_request, false) },
                success = {
                    onLoadFinished()
                    toast(R.string.common_tips_edit_success)

                    LiveDataRegistry.INSTANCE.post(EventUpdateMissionDetail()) // 发送通知
                    // 返回任务详情页
                    getBaseActivity().popFragmentByClass(MissionDetailFragment::class.java)
                }
            )
        )
    }

    /**
     * Reached only from the delete dialog when the source is mission detail.
     */
    private fun deleteGoods() {
        viewModelLazy.deletePlanGoods(
            Observer(
                fail = {
                    this.onLoadFinished()
                    false
                }, loading = { showLoadingById(R.string.loading_request, false) },
                success = {
                    onLoadFinished()

                    toast(R.string.common_tips_delete_success)
                    LiveDataRegistry.INSTANCE.post(EventUpdateMissionDetail()) // 发送通知

                    // 返回任务详情页
                    getBaseActivity().popFragmentByClass(MissionDetailFragment::class.java)
                }
            )
        )
    }

    /**
     * setupViews runs only inside this listener, so the views and the view model's goods are set
     * once an EventFarmingGoods is delivered.
     */
    override fun initView() {
        // 获取物资详情
        LiveDataRegistry.INSTANCE.listen<EventFarmingGoods>(this) {
            viewModelLazy.goods = it
            viewModelLazy.index = it.index
            setupViews()
            // 重置已处理的物资事件
            if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventFarmingGoods::class.java)) {
                (LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] as MutableLiveData<Any?>?)?.postValue(null)
            } else {
                val data = MutableLiveData<Any?>()
                data.value = null
                LiveDataRegistry.INSTANCE.liveDataCache[EventFarmingGoods::class.java] = data
            }
        }
    }

    override fun onCreateView(): View {
        val root =
            LayoutInflater.from(requiredContext).inflate(R.layout.fragment_goods_dosage, null)
        ButterKnife.bind(this, root)
        return root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // A null bundle or missing key falls back to the create-mission source.
        sourceFragmentTag = bundle?.getString("FRAGMENT_FROM", "FRAGMENT_CREATE_MISSION") ?: "FRAGMENT_CREATE_MISSION"
    }


    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same class name so each visible period is
        // recorded as one page view.
        MobclickAgent.onPageStart(NBIGoodsDosageFragment::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIGoodsDosageFragment::class.java.simpleName)
    }
}
