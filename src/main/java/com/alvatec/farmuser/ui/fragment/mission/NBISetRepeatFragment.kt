/*
 * Lets the user choose whether a mission repeats and, if it does, a day count from 0 to 999. The
 * choice is then posted as an EventRepeat through LiveDataRegistry, and the fragment pops back.
 * SetRepeatViewModel's isRepeat and day are the shared state: the radio group and the wheel picker
 * write them, and the finish button reads them. A day of -1 means no count has been chosen yet.
 * initView must run after onCreateView, because it uses the views that ButterKnife bound there.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bigkoo.pickerview.b.a
import com.bigkoo.pickerview.d.e_2
import com.bigkoo.pickerview.f.b
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.data.EventRepeat
import com.alvatec.farmuser.data.autoSize
import com.alvatec.farmuser.data.sp2px
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mission.SetRepeatViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.mission.DialogCallback
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.toolkit.AnimationUtils
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISetRepeatFragment: NBIBaseFragment(), DialogCallback {
    @BindView(R.id.mTopBar) lateinit var mTopBar: QMUITopBar
    @BindView(R.id.noRepeat) lateinit var noRepeat: AppCompatRadioButton
    @BindView(R.id.repeat) lateinit var repeat: AppCompatRadioButton
    @BindView(R.id.mRgRepeatGroup) lateinit var mRgRepeatGroup: RadioGroup
    @BindView(R.id.mRlRepeatCountLayout) lateinit var mRlRepeatCountLayout: RelativeLayout
    @BindView(R.id.mTvDayCount) lateinit var mTvDayCount: AppCompatTextView
    @BindView(R.id.repeatTitle) lateinit var repeatTitle: AppCompatTextView

    /**
     * Created in initView and given this fragment as its view through the DialogCallback
     * interface.
     */
    private var presenter: PlanListPresenter? = null
    private val viewModel by viewModel<SetRepeatViewModel>()
    /**
     * Built on the first showRepeatPicker call and reused after that, so later calls only
     * preselect a row and show the picker again.
     */
    var optionsPicker: b<Int>? = null
    /**
     * Filled once with 0..999, so each row's index equals its value (row 7 holds 7).
     */
    var rangeList: ArrayList<Int> = arrayListOf()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent, which is why the lint warning is suppressed. The @BindView
        // fields are usable only after the ButterKnife.bind call below.
        val contentView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_set_repeat, null)
        ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun initView() {
        // Missing arguments fall back to not repeating and a day of -1, the marker for no count
        // that the finish button checks.
        viewModel.isRepeat = arguments?.getBoolean("KEY_MISSION_REPEAT", false) ?: false
        viewModel.day = arguments?.getInt("KEY_MISSION_REPEAT_COUNT", -1) ?: -1

        presenter = PlanListPresenter(requiredContext)
        presenter!!.setView(this)
        repeatTitle.autoSize(sp2px(13), sp2px(16))
        if (viewModel.isJapan) {
            repeatTitle.visibility = View.GONE
        }
        mTopBar.setTitle(R.string.mission_page_title_set_repeat)
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setTextColor(ContextCompat.getColorStateList(requiredContext, R.color.s_app_color_999999))
        mTopBar.findViewById<View>(R.id.qmui_topbar_item_left_back).setOnClickListener {
            popBackStack()
        }
        mTopBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first)
            .setTextColor(ContextCompat.getColorStateList(requiredContext, R.color.s_app_color_blue_2))
        mTopBar.findViewById<View>(R.id.top_right_id_first).setOnClickListener {
            // Finish is refused while repeat is selected but no day has been picked. For example,
            // switching to repeat with day still -1 shows the toast, and the fragment stays open.
            if (viewModel.isRepeat && viewModel.day == -1) {
                toast(R.string.mission_tips_repeat_count_empty)
                return@setOnClickListener
            }

            // publish the chosen setting to the observers of EventRepeat
            if (!viewModel.isRepeat) {
                // The day is sent as null here, so a day picked earlier is dropped when the user
                // switches back to no repeat.
                LiveDataRegistry.INSTANCE.post(EventRepeat(false, null))
            } else {
                LiveDataRegistry.INSTANCE.post(EventRepeat(viewModel.isRepeat, viewModel.day))
            }
            popBackStack()
        }
        // This listener is set before the check() calls at the end of initView. A check that
        // changes the selection therefore passes through it, which updates isRepeat and the count
        // row.
        mRgRepeatGroup.setOnCheckedChangeListener { radioGroup, _ ->
            when (radioGroup.checkedRadioButtonId) {
                R.id.noRepeat -> {
                    // The slide-out animation runs only while the count row is visible, so the
                    // animation does not replay on a row that is already hidden.
                    if (mRlRepeatCountLayout.visibility == View.VISIBLE) {
                        AnimationUtils.slideOut(mRlRepeatCountLayout, 300, null, true, QMUIDirection.BOTTOM_TO_TOP)
                    }
                    viewModel.isRepeat = false
                }

                R.id.repeat -> {
                    // The slide-in animation runs only when the count row is GONE, so a row that
                    // is already shown is not animated again.
                    if (mRlRepeatCountLayout.visibility == View.GONE) {
                        AnimationUtils.slideIn(mRlRepeatCountLayout, 300, null, true, QMUIDirection.TOP_TO_BOTTOM)
                    }
                    viewModel.isRepeat = true
                }

                else -> {}
            }
        }
        // This restores the state passed in the arguments. When repeat was on, the stored day is
        // also written into the count text.
        if (viewModel.isRepeat) {
            mRgRepeatGroup.check(R.id.repeat)
            mTvDayCount.text = viewModel.day.toString()
        } else {
            mRgRepeatGroup.check(R.id.noRepeat)
        }
    }

    fun isRootFragment(): Boolean {
        return false
    }

    override fun loadData() {
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        if (bundle != null) {
            NBIMissionInfoBean::class.java.cast(bundle.getSerializable("KEY_mission_list_detail_obj"))
        }
    }

    private fun showRepeatPicker() {
        // The list is filled only on the first call, giving 1000 entries.
        if (rangeList.size == 0) {
            (0..999).forEach {
                rangeList.add(it)
            }
        }

        if (optionsPicker == null) {
            this.optionsPicker = a(requiredContext, e_2 { options1, _, _, _ ->
                    viewModel.day = rangeList[options1]
                    mTvDayCount.text = viewModel.day.toString()
                })
                .i(R.layout.widget_repeat_wheel_view) { view ->
                    val btnCancel: View = view.findViewById(R.id.btnClose)
                    // These buttons belong to the custom wheel layout, and their listeners refer
                    // to optionsPicker. They only work once the assignment on this statement has
                    // finished.
                    val btnConfirm: View = view.findViewById(R.id.btnConfirm)
                    btnCancel.setOnClickListener { v: View? -> optionsPicker!!.f() }
                    btnConfirm.setOnClickListener { v: View? ->
                        optionsPicker!!.z()
                        optionsPicker!!.f()
                    }
                }
                .c(false)
                .n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
                .h(ContextCompat.getColor(requiredContext, R.color.qmui_config_color_white))
                .a()
            // The options list is passed in after the builder chain has produced the picker.
            optionsPicker!!.A(rangeList)
        }

        // A day that is already set is used directly as the row index to preselect, because index
        // equals value. A day of 7 selects row 7. A day of -1 leaves the preselection alone.
        if (viewModel.day != -1) {
            optionsPicker?.C(viewModel.day)
        }

        optionsPicker?.v()
    }

    /**
     * ButterKnife routes clicks on repeatCountLayout here, and each click opens the picker.
     */
    @OnClick(R.id.repeatCountLayout)
    internal fun onClick(view: View) {
        when (view.id) {
            R.id.repeatCountLayout -> {
                showRepeatPicker()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This is paired with onPageStart in onResume, so Umeng analytics times the visible span
        // under the class's simple name.
        MobclickAgent.onPageEnd(NBISetRepeatFragment::class.java.simpleName)

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBISetRepeatFragment::class.java.simpleName)
    }
}
