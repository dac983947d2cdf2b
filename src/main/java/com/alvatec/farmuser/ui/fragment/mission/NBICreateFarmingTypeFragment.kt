/*
 * A single-field edit screen serves many different edits, and the title string resource passed in
 * the arguments picks the mode. onReceiveArguments must store titleRes and the prefill text before
 * initView reads them. initView then sets up the input for that mode (length limit, hint, keyboard
 * type, unit label, which field is visible) and adds a top-bar button whose handler takes one of
 * two routes. Some modes validate the text, post it as an EventBus event and go back. Others pass
 * it to a presenter, whose success callback posts DataRefreshEvent through onFinish and then goes
 * back. Goods-code mode instead uses a separate code field, a scan button and the bottom submit
 * button.
 */
package com.alvatec.farmuser.ui.fragment.mission

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.CodeScannedEvent
import com.alvatec.farmuser.event.DataRefreshEvent
import com.alvatec.farmuser.event.EditTextEvent
import com.alvatec.farmuser.event.KeyboardCloseEvent
import com.alvatec.farmuser.event.OtherEvent
import com.alvatec.farmuser.event.ShelfChangedEvent
import com.alvatec.farmuser.event.VolumeChangedEvent
import com.alvatec.farmuser.harvest.HarvestRecordPresenter
import com.alvatec.farmuser.harvest.HarvestView
import com.alvatec.farmuser.mission.PlanListPresenter
import com.alvatec.farmuser.mission.PresenterCallback
import com.alvatec.farmuser.personalsetting.BindCallback
import com.alvatec.farmuser.personalsetting.PersonalSettingPresenter
import com.alvatec.farmuser.contract.goods.GoodsCallback
import com.alvatec.farmuser.contract.goods.GoodsPresenter
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

/**
 * The fragment implements four callback interfaces so that each presenter can report back to it. A
 * presenter's view is set to this fragment only in the modes that create that presenter.
 */
class NBICreateFarmingTypeFragment: NBIBaseFragment(), PresenterCallback, BindCallback, GoodsCallback, HarvestView {
    /**
     * All four presenters are lateinit and are created only in their own initView branches. The
     * finish handler touches a presenter only under the same titleRes that created it, and these
     * two lists of cases must stay matched, or the fragment will read an uninitialized property
     * and throw.
     */
    private lateinit var farmingTypePresenter: PlanListPresenter
    /**
     * This presenter is shared by the nickname and company modes. The boolean passed to checkInput
     * tells them apart.
     */
    private lateinit var companyPresenter: PersonalSettingPresenter
    private lateinit var goodsTypePresenter: GoodsPresenter
    private lateinit var specificationPresenter: HarvestRecordPresenter

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar
    @BindView(R.id.btnSubmit)
    lateinit var mBtnSubmit: QMUIAlphaButton
    @BindView(R.id.inputEdit)
    lateinit var mEtInput: AppCompatEditText
    @BindView(R.id.inputCode)
    lateinit var mEtInputCode: AppCompatEditText
    @BindView(R.id.titleName)
    lateinit var mTvTitleName: AppCompatTextView
    @BindView(R.id.unit)
    lateinit var mTvUnit: TextView
    /**
     * This value serves as both the mode selector for every when block and the top-bar title. If
     * no argument is given, it falls back to the create-farming-type mode.
     */
    private var titleRes = R.string.mission_page_title_create_farming_type
    /**
     * This is the prefill text for any mode, not only goods, despite its name. It stays null when
     * the argument is missing.
     */
    private var goodsName: String? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val root = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_create_farming_type, null)
        ButterKnife.bind(this, root)
        return root
    }

    override fun onReceiveArguments(arguments: Bundle?) {
        arguments?.let {
            // If the key is missing, the create-farming-type mode is used.
            titleRes = it.getInt("KEY_from_fragment_name", R.string.mission_page_title_create_farming_type)
            goodsName = it.getString("KEY_repository_goods_name", null)
        }
    }

    /**
     * 收起键盘后返回上一页
     */
    override fun onBackPressed() {
        // The keyboard is hidden before leaving, because initView opens it on entry.
        KeyboardUtils.hideSoftInput(baseFragmentActivity)
        super.onBackPressed()
    }

    /**
     * Presenter success callbacks use this method: it asks listeners to reload, then closes the
     * screen.
     */
    fun onFinish() {
        EventBus.getDefault().post(DataRefreshEvent())
        onBackPressed()
    }

    /**
     * This is a presenter success callback. Because of it, the create-farming-type mode closes
     * only after the presenter reports success, not when the finish button is tapped.
     */
    override fun onFarmingTypeAdded() = onFinish()

    /**
     * This is the success callback for goods-type and machine-type creation, and it runs the same
     * refresh-and-close path.
     */
    override fun onTypeCreated() = onFinish()

    override fun initView() {
        // A titleRes that matches no branch keeps the layout defaults: the main input is shown
        // with no length filter.
        when (titleRes) {
            R.string.mission_page_title_create_farming_type -> {
                farmingTypePresenter = PlanListPresenter(requiredContext)
                farmingTypePresenter.view = this
                // Assigning a one-element filter array replaces any filters already on the field,
                // which limits the input to 8 characters here.
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(8)
                mEtInput.filters = filters
            }
            R.string.repository_pager_title_set_goods_code -> {
                // Goods-code mode swaps the main input for the dedicated code field, so the
                // keyboard focus and the submit path below both use mEtInputCode.
                mTvTitleName.setText(R.string.repository_title_goods_code)
                mEtInputCode.setText(goodsName)
                mEtInput.visibility = View.GONE
                mEtInputCode.visibility = View.VISIBLE
            }
            R.string.repository_pager_title_set_goods_name -> {
                mTvTitleName.setText(R.string.repository_title_goods_name)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                mEtInput.setHint(R.string.repository_hint_goods_name)
                mEtInput.setText(goodsName)
            }
            R.string.repository_pager_title_create_goods_type -> {
                goodsTypePresenter = GoodsPresenter(requiredContext)
                goodsTypePresenter.view = this
                mTvTitleName.setText(R.string.repository_title_goods_type)
                mEtInput.setHint(R.string.repository_hint_type_max_size)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(8)
                mEtInput.filters = filters
                mEtInput.setText(goodsName)
            }
            R.string.repository_pager_title_create_machine_type -> {
                goodsTypePresenter = GoodsPresenter(requiredContext)
                goodsTypePresenter.view = this
                mTvTitleName.setText(R.string.repository_title_machine_detail_type)
                mEtInput.setHint(R.string.repository_hint_type_max_size)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(8)
                mEtInput.filters = filters
                mEtInput.setText(goodsName)
            }
            R.string.repository_title_machine_name -> {
                mTvTitleName.setText(R.string.repository_title_machine_name)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                mEtInput.setHint(R.string.repository_hint_machine_name)
                mEtInput.setText(goodsName)
            }
            R.string.repository_title_machine_coast -> {
                mTvTitleName.setText(R.string.repository_title_machine_coast)
                mEtInput.setHint(R.string.repository_hint_please_input_coast)
                mEtInput.setText(goodsName)
                mTvUnit.visibility = View.VISIBLE
                // Decimal entry is allowed and no length filter is set. The finish handler
                // enforces the price range instead.
                mEtInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
            R.string.repository_title_machine_model -> {
                mTvTitleName.setText(R.string.repository_title_machine_model)
                mEtInput.setHint(R.string.repository_hint_please_input_model)
                mEtInput.setText(goodsName)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                // When the language resource equals the japan resource, setTitle is called early
                // so that its returned TextView can be resized. The title is set again after this
                // block.
                if (android.text.TextUtils.equals(getString(R.string.language), getString(R.string.japan))) {
                    val textView = mTopBar.setTitle(titleRes)
                    textView.setTextSize(QMUIDisplayHelper.sp2px(requiredContext, 15))
                }
            }
            R.string.personal_setting_page_change_nickname_title -> {
                companyPresenter = PersonalSettingPresenter(requiredContext)
                companyPresenter.view = this
                mTvTitleName.setText(R.string.personal_setting_title_nickname)
                mEtInput.setHint(R.string.personal_setting_hint_nickname)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(8)
                mEtInput.filters = filters
                mEtInput.setText(goodsName)
            }
            R.string.personal_setting_page_change_company_title -> {
                companyPresenter = PersonalSettingPresenter(requiredContext)
                companyPresenter.view = this
                mTvTitleName.setText(R.string.personal_setting_title_company)
                mEtInput.setHint(R.string.personal_setting_hint_company)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(12)
                mEtInput.filters = filters
                mEtInput.setText(goodsName)
            }
            R.string.harvest_pager_title_edit_volume -> {
                mTvTitleName.setText(R.string.harvest_detail_title_volume)
                mEtInput.setHint(R.string.harvest_input_volume)
                mEtInput.setText(goodsName)
                // Decimal entry is allowed, but the finish handler parses the text with toLong. So
                // an entry such as "1.5" throws and shows the "input right volume" toast.
                mEtInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                mTvUnit.visibility = View.VISIBLE
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                mTvUnit.text = getString(R.string.harvest_unit_volume)
            }
            R.string.harvest_pager_title_create_specification -> {
                specificationPresenter = HarvestRecordPresenter(requiredContext)
                specificationPresenter.view = this
                mTvTitleName.setText(R.string.harvest_detail_title_specification)
                mEtInput.setHint(R.string.harvest_hint_input_specification_name)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                mEtInput.setText(goodsName)
            }
            R.string.harvest_pager_title_shelf -> {
                mTvTitleName.setText(R.string.harvest_detail_title_shelf)
                mEtInput.setHint(R.string.harvest_input_shelf)
                mEtInput.setText(goodsName)
                // Only integers can be entered; this matches the toLong parse in the finish
                // handler.
                mEtInput.inputType = InputType.TYPE_CLASS_NUMBER
                mTvUnit.visibility = View.VISIBLE
                mTvUnit.text = getString(R.string.harvest_unit_shelf)
            }
            R.string.repository_pager_title_set_goods_brand -> {
                mTvTitleName.setText(R.string.repository_pager_title_set_goods_brand)
                val filters = arrayOfNulls<InputFilter>(1)
                filters[0] = InputFilter.LengthFilter(10)
                mEtInput.filters = filters
                mEtInput.setHint(R.string.repository_hint_please_input_brand)
                mEtInput.setText(goodsName)
            }
        }

        // The title is applied after the mode branches, for every mode.
        mTopBar.setTitle(titleRes)
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        // Every mode except goods code gets a finish button in the top bar. Goods-code mode gets a
        // scan button and the bottom submit button instead.
        if (titleRes != R.string.repository_pager_title_set_goods_code) {
            mTopBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first)
                .setOnClickListener {
                    // The keyboard is hidden before any branch runs, including ones that then show
                    // a toast and keep the screen open.
                    KeyboardUtils.hideSoftInput(baseFragmentActivity)
                    when(titleRes) {
                        R.string.mission_page_title_create_farming_type -> {
                            // The screen stays open here; it closes only when the presenter calls
                            // onFarmingTypeAdded.
                            farmingTypePresenter.addFarmingType(mEtInput.text.toString())
                        }
                        R.string.personal_setting_page_change_nickname_title -> {
                            // true marks a nickname change and false a company change. The screen
                            // closes only through a presenter callback that is not overridden
                            // here.
                            companyPresenter.checkInput(mEtInput.text.toString(), true)
                        }
                        R.string.personal_setting_page_change_company_title -> {
                            companyPresenter.checkInput(mEtInput.text.toString(), false)
                        }
                        R.string.repository_title_machine_name -> {
                            // The integer code tells receivers which field changed: 1100 for name,
                            // 2100 for model and 3100 for price.
                            val event = EditTextEvent(1100)
                            event.name = mEtInput.text.toString()
                            EventBus.getDefault().post(event)
                            onBackPressed()
                        }
                        R.string.repository_title_machine_coast -> {
                            try {
                                //如果输错了价格，防止闪退
                                val temp = mEtInput.text.toString().toFloat()
                                if (StringUtils.isEmpty(mEtInput.text.toString())) {
                                    showToast(getString(R.string.repository_tips_machine_price_min))
                                    return@setOnClickListener
                                }
                                // Valid prices run from 0 to 10,000,000 inclusive. For example,
                                // "-1" gets the minimum toast and "20000000" gets the maximum
                                // toast.
                                if (temp < 0.00f) {
                                    showToast(getString(R.string.repository_tips_machine_price_min))
                                    return@setOnClickListener
                                }
                                if (temp > 10000000.00f) {
                                    showToast(getString(R.string.repository_tips_machine_price_max))
                                    return@setOnClickListener
                                }
                                val pEvent = EditTextEvent(3100)
                                // The price sent is the Float's toString, not the typed text. For
                                // example, "100" becomes "100.0", and 10000000 becomes "1.0E7".
                                pEvent.price = "$temp"
                                EventBus.getDefault().post(pEvent)
                                onBackPressed()
                            } catch (e: Exception) {
                                showToast(getString(R.string.repository_tips_input_right_price))
                            }
                        }
                        R.string.repository_title_machine_model -> {
                            val modelEvent = EditTextEvent(2100)
                            modelEvent.model = mEtInput.text.toString()
                            EventBus.getDefault().post(modelEvent)
                            onBackPressed()
                        }
                        R.string.repository_pager_title_set_goods_name -> {
                            // OtherEvent codes tell receivers which field is meant: 1000 for name,
                            // 3000 for code and 4000 for brand.
                            val event = OtherEvent(1000)
                            event.name = mEtInput.text.toString()
                            EventBus.getDefault().post(event)
                            onBackPressed()
                        }
                        R.string.repository_pager_title_create_goods_type -> {
                            // false creates a goods type and true a machine type, the same
                            // presenter call as the next branch. The screen closes through
                            // onTypeCreated.
                            goodsTypePresenter.createGoodsType(mEtInput.text.toString(), false)
                        }
                        R.string.repository_pager_title_create_machine_type -> {
                            goodsTypePresenter.createGoodsType(mEtInput.text.toString(), true)
                        }
                        R.string.harvest_pager_title_edit_volume -> {
                            try {
                                // Empty text is rejected before parsing, and the catch handles
                                // non-integer text.
                                if (ObjectUtils.isEmpty(mEtInput.text.toString())) {
                                    showToast(getString(R.string.common_tips_volume_error_number))
                                    return@setOnClickListener
                                }
                                val temp = mEtInput.text.toString().toLong()
                                // Accepted values run from 1 to 999,999,999. "0" and "1000000000"
                                // are rejected.
                                if (temp <= 0 || temp >= 1000000000) {
                                    showToast(getString(R.string.common_tips_volume_error_number))
                                    return@setOnClickListener
                                }
                                // The raw text is posted, not the parsed number. For example,
                                // "007" passes the check as 7 but is sent as "007".
                                val event = VolumeChangedEvent(mEtInput.text.toString())
                                EventBus.getDefault().post(event)
                                onBackPressed()
                            } catch (e: Exception) {
                                showToast(getString(R.string.repository_tips_input_right_volume))
                            }
                        }
                        R.string.harvest_pager_title_create_specification -> {
                            // The closing path depends on the HarvestView callbacks; no success
                            // callback is overridden here to close the screen.
                            specificationPresenter.createSpecification(mEtInput.text.toString())
                        }
                        R.string.harvest_pager_title_shelf -> {
                            try {
                                // The checks match the volume branch, with the same range of 1 to
                                // 999,999,999 but shelf-specific toasts.
                                if (ObjectUtils.isEmpty(mEtInput.text.toString())) {
                                    showToast(getString(R.string.common_tips_shelf_error_number))
                                    return@setOnClickListener
                                }
                                val temp = mEtInput.text.toString().toLong()
                                if (temp <= 0 || temp >= 1000000000) {
                                    showToast(getString(R.string.common_tips_shelf_error_number))
                                    return@setOnClickListener
                                }
                                val event = ShelfChangedEvent(mEtInput.text.toString())
                                EventBus.getDefault().post(event)
                                onBackPressed()
                            } catch (e: Exception) {
                                showToast(getString(R.string.repository_tips_input_right_shelf))
                            }
                        }
                        R.string.repository_pager_title_set_goods_brand -> {
                            val event = OtherEvent(4000)
                            event.name = mEtInput.text.toString()
                            EventBus.getDefault().post(event)
                            onBackPressed()
                        }
                    }
                }
            // In these modes, the finish action is only the top-bar button.
            mBtnSubmit.visibility = View.GONE
        } else {
            // The scan result returns through EventBus as a CodeScannedEvent and is handled in
            // onEvent.
            mTopBar.addRightTextButton(R.string.scan_title_btn_scan_barcode, R.id.top_right_id_first)
                .setOnClickListener {
                    KeyboardUtils.hideSoftInput(baseFragmentActivity)
                    val bundle = Bundle()
                    bundle.putInt("KEY_common_pager_title", R.string.scan_pager_title_goods_code)
                    openActivity(NBIScanActivity::class.java, bundle)
                }
            mBtnSubmit.visibility = View.VISIBLE
            // The code text is posted as it is, with no validation; an empty field sends an empty
            // code.
            mBtnSubmit.setOnClickListener {
                val event = OtherEvent(3000)
                event.code = mEtInputCode.text.toString()
                EventBus.getDefault().post(event)
                onBackPressed()
            }
        }
        // The code field is visible only in goods-code mode, so every other mode focuses the main
        // input.
        val targetView = if (mEtInput.visibility == View.VISIBLE) mEtInput else mEtInputCode
        KeyboardUtils.showSoftInput(targetView)
        // This puts the caret after any prefilled text.
        targetView.setSelection(targetView.text.toString().length)
    }

    /**
     * Nothing is loaded; all of the content comes from the arguments.
     */
    override fun loadData() {
    }

    /**
     * Swipe-back is disabled, so the screen can't be left by a gesture.
     */
    override fun canDragBack(): Boolean {
        return false
    }

    /**
     * 接收自定义事件
     * @param event 事件实体
     */
    override fun onEvent(event: BaseEvent) {
        // The base class gets the event first; this method then handles the two kinds of event
        // this screen cares about.
        super.onEvent(event)
        when (event) {
            is CodeScannedEvent -> {
                // This is where the result of the scan button arrives. The post defers setText
                // until the view's queued work has run, and the caret is then moved to the end of
                // the scanned code.
                KeyboardUtils.showSoftInput(mEtInputCode)
                mEtInputCode.post {
                    mEtInputCode.setText(event.code)
                    mEtInputCode.setSelection(mEtInputCode.text.toString().length)
                }
            }
            is KeyboardCloseEvent -> {
                // The keyboard is shown, then onBackPressed hides it again and closes the screen.
                KeyboardUtils.showSoftInput(mEtInputCode)
                onBackPressed()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This is paired with onPageStart in onResume, under the same simple class name, so the
        // analytics page duration runs from resume to pause.
        MobclickAgent.onPageEnd(NBICreateFarmingTypeFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBICreateFarmingTypeFragment::class.java.simpleName)
    }

}
