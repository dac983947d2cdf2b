/*
 * Lets the user pick up to three goods units and a multi-unit flag, then save them. Starting units
 * arrive as an EventInitGoodsUnit on LiveDataRegistry, which initView reads once and passes to the
 * view model. Each unit row first marks its slot in the view model, then showUnit loads and
 * filters the units and fills the picker, whose callback sends the chosen unit to setUnit. Saving
 * posts the EventResultGoodsUnit to the registry and closes the page.
 */
package com.alvatec.farmuser.ui.fragment.repository

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bigkoo.pickerview.f.b
import com.blankj.utilcode.util.KeyboardUtils
import com.alvatec.farmuser.databinding.FragmentGoodsSetUnitBinding
import com.alvatec.farmuser.data.EventInitGoodsUnit
import com.alvatec.farmuser.data.EventResultGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.SelectUnit
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.viewmodel.repository.SetUnitViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBISetUnitFragment : NBIBaseFragment() {

    /**
     * Auto-cleared, so it is valid only from onCreateView until the view is destroyed.
     */
    var binding: FragmentGoodsSetUnitBinding by newAutoClearedValue()

    /**
     * The last filtered list; the picker callback indexes into it, so it must match the items last
     * given to the picker.
     */
    private var units: List<SelectUnit>? = null

    /**
     * Built on the first successful load and reused after that. The callback uses getOrNull, so a
     * null list or an index past the end passes null to setUnit instead of throwing.
     */
    private val pickerView: b<SelectUnit> by lazy {
        val a = com.bigkoo.pickerview.b.a(requiredContext) { op1, _, _, _ -> viewModel.setUnit(units?.getOrNull(op1)) }
        a.p(getString(R.string.repository_hint_please_select_unit))
        a.h(Color.BLACK)
        a.n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        a.e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        a.l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        a.f(getString(R.string.common_btn_cancel))
        a.m(getString(R.string.common_btn_sure))
        a.g(20)
        a.a()
    }

    private val viewModel by viewModel<SetUnitViewModel>()

    private fun showUnit() {
        // Failure only ends the loading state; success stores the filtered list before handing it
        // to the picker.
        viewModel.getUnit(Observer<List<SelectUnit>>(loading = {
            hideKeyboard()
            showLoading(null, false)
        }, fail = {
            onLoadFinished()
            false
        }, success = {
            onLoadFinished()
            hideKeyboard()
            units = viewModel.filter(it)
            pickerView.A(units)
            pickerView.v()
        }))
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent and attachToRoot false, which is why InflateParams is suppressed
        // above.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_goods_set_unit,
            null,
            false
        )

        return binding.root
    }

    override fun onBackPressed() {

        // Hides the keyboard before the base class handles the back action.
        KeyboardUtils.hideSoftInput(baseFragmentActivity)
        super.onBackPressed()
    }

    override fun initView() {
        val y = binding
        y.topBar.setTitle(R.string.repository_pager_title_set_goods_unit)
        y.topBar.addLeftTextButton(R.string.common_btn_cancel, R.id.qmui_topbar_item_left_back)
            .setOnClickListener {
                onBackPressed()
            }

        y.isMultiUnit.setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_SWITCH)
        // Switch changes go into isChecked, and MultiUnitObserver sends changes back to the
        // switch, binding the two both ways.
        y.isMultiUnit.switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.isChecked.value = isChecked
        }
        viewModel.isChecked.observe(this, MultiUnitObserver(y))
        // Tapping the row toggles the switch, which then updates isChecked through the listener
        // above.
        y.setMultiUnitTap(Tap {
            y.isMultiUnit.switch.toggle()
        })

        // The slot is marked before the unit list is requested, so the mark is set before any
        // picker choice reaches setUnit.
        y.setFirstUnitTap(Tap {
            viewModel.markFirst()
            showUnit()
        })
        y.setSecondUnitTap(Tap {
            viewModel.markSecond()
            showUnit()
        })
        y.setThirdUnitTap(Tap {
            viewModel.markThird()
            showUnit()
        })

        y.setSaveTap(Tap {
            viewModel.save(Observer<EventResultGoodsUnit>(success = {
                LiveDataRegistry.INSTANCE.post(it)
                onBackPressed()
            }))
        })
        y.setViewModel(viewModel)
        y.lifecycleOwner = this
        LiveDataRegistry.INSTANCE.observe<EventInitGoodsUnit>(this) {
            // A null event is skipped.
            if (it == null) return@observe
            @Suppress("UNCHECKED_CAST") viewModel.initUnit(it.unit as List<com.alvatec.farmuser.data.EditGoodsUnit>?)
            // Clear the event so it is not delivered again
            LiveDataRegistry.INSTANCE.reset(EventInitGoodsUnit::class.java)
        }
    }

    override fun loadData() {
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    override fun isLazyLoad(): Boolean = false

    override fun onPause() {
        super.onPause()
        // Ends page tracking under the class's simple name, pairing with onPageStart in onResume.
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    private class MultiUnitObserver(val y: FragmentGoodsSetUnitBinding) : androidx.lifecycle.Observer<Boolean> {
        override fun onChanged(t: Boolean?) {

            // The switch is written only when its state differs from the value, so a change that
            // started from the switch is not written back to it.
            if (y.isMultiUnit.switch.isChecked() != t)
                y.isMultiUnit.switch.isChecked = t!!
        }
    }
}
