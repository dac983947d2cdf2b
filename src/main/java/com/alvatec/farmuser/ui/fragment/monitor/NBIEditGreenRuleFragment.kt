/*
 * Lets the user edit a min/max range for one greenhouse and submit it. initView copies the
 * greenhouse id and day flag from the arguments into the view model, attaches a presenter, and
 * observes a ValueRange LiveData shared through LiveDataRegistry under its class key. When a
 * non-null range arrives, it becomes the view model's initial value, fills the fields and top bar,
 * and is then replaced with null so it counts as consumed. The finish button sends both field
 * texts to the view model; on success it posts an EventRefreshThreshold through the same registry
 * and leaves the screen.
 */
package com.alvatec.farmuser.ui.fragment.monitor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.presenter.monitor.MonitorPresenter
import com.alvatec.farmuser.data.EventRefreshThreshold
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.ValueRange
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.monitor.EditGreenRuleViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIEditGreenRuleFragment : NBIBaseFragment(), BaseView {

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.startUnit)
    lateinit var mTvStartUnit: TextView

    @BindView(R.id.inputStart)
    lateinit var mEtInputStart: AppCompatEditText

    @BindView(R.id.endUnit)
    lateinit var mTvEndUnit: TextView

    @BindView(R.id.inputEnd)
    lateinit var mEtInputEnd: AppCompatEditText

    @BindView(R.id.explanationText)
    lateinit var mExplanationText: TextView

    /**
     * The view model is resolved lazily through Koin on first access.
     */
    private val viewModel by viewModel<EditGreenRuleViewModel>()

    private var presenter : MonitorPresenter? = null

    override fun onCreateView(): View {
        @SuppressLint("InflateParams")
        val rootView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_set_green_rule, null)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun initView() {
        // A missing arguments bundle or key gives id 0 and day true.
        viewModel.id = arguments?.getInt("GREEN_HOUSE_ID", 0) ?: 0
        viewModel.day = arguments?.getBoolean("DAY_SCENE",true)?:true

        presenter = MonitorPresenter(requiredContext)
        presenter!!.attachView(this)

        // Null values are ignored, so the null posted below to consume a range does not redraw the
        // screen.
        val rangeObserver = androidx.lifecycle.Observer<ValueRange?> { range ->
            if (range != null) {
                //设置初始值
                viewModel.initValue = range
                //设置界面
                showRange(range)
                // consume the delivered range so it is not shown again
                if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(ValueRange::class.java)) {
                    (LiveDataRegistry.INSTANCE.liveDataCache[ValueRange::class.java] as MutableLiveData<ValueRange?>?)?.postValue(null)
                } else {
                    // The registry has no entry under this key, so one is created holding null and
                    // stored for later producers and observers.
                    val data = MutableLiveData<ValueRange?>()
                    data.value = null
                    LiveDataRegistry.INSTANCE.liveDataCache[ValueRange::class.java] = data
                }
            }
        }
        // An existing LiveData is reused so that a range posted before this fragment opened is
        // delivered when observation starts; otherwise an empty one is registered so later posts
        // still reach this observer.
        if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(ValueRange::class.java)) {
            val data: LiveData<ValueRange?>? = LiveDataRegistry.INSTANCE.liveDataCache[ValueRange::class.java] as MutableLiveData<ValueRange?>?
            data?.observe(this, rangeObserver)
        } else {
            val data = MutableLiveData<ValueRange?>()
            data.observe(this, rangeObserver)
            LiveDataRegistry.INSTANCE.liveDataCache[ValueRange::class.java] = data
        }
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun loadData() {
    }

    private fun showRange(range: ValueRange) {
        val title : String
        viewModel.apply {
            // notIsChina is called on the view model through apply. When it is true, a generic
            // title is used and the metric-specific text appears as the explanation; otherwise
            // that metric text becomes the title and the explanation is hidden.
            if (notIsChina()){
                mExplanationText.visibility = View.VISIBLE
                mExplanationText.text = getString(R.string.monitor_pager_set_rule_by_one,range.metric)
                title = getString(R.string.monitor_pager_title__set_green_rule)
            }else{
                mExplanationText.visibility = View.GONE
                title = getString(R.string.monitor_pager_set_rule_by_one,range.metric)
            }
        }

        mTopBar.setTitle(title)

        // The top bar buttons are only added inside showRange, so they appear after a range has
        // been delivered.
        mTopBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
                .setOnClickListener {
                    onBackPressed()
                }

        mTopBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first)
                .setOnClickListener {
                    submitRule()
                }

        mEtInputStart.setText(range.min)

        mEtInputEnd.setText(range.max)

        mTvStartUnit.text = range.unit
        mTvEndUnit.text = range.unit
    }

    private fun submitRule() {
        // Both fields are passed as raw, unparsed strings.
        viewModel.submit(mEtInputStart.text.toString(), mEtInputEnd.text.toString(),
                Observer({
                    onLoadFinished()
                    false
                }, {
                    showLoadingById(R.string.loading_request, false)
                }) {
                    onLoadFinished()
                    toast(R.string.common_tips_edit_success)
                    // notify threshold observers to refresh
                    val threshold = EventRefreshThreshold()
                    // An existing entry gets the event through postValue, which is applied
                    // asynchronously on the main thread; a new entry has its value set directly so
                    // later observers receive it.
                    if (LiveDataRegistry.INSTANCE.liveDataCache.containsKey(EventRefreshThreshold::class.java)) {
                        (LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshThreshold::class.java] as MutableLiveData<EventRefreshThreshold>?)?.postValue(threshold)
                    } else {
                        val data = MutableLiveData<EventRefreshThreshold>()
                        data.value = threshold
                        LiveDataRegistry.INSTANCE.liveDataCache[EventRefreshThreshold::class.java] = data
                    }
                    // The screen closes only after the refresh event has been queued.
                    onBackPressed()
                })

    }

    /**
     * The page end call pairs with the page start in onResume, and both use the class simple name
     * as the page name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIEditGreenRuleFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIEditGreenRuleFragment::class.java.simpleName)
    }
}
