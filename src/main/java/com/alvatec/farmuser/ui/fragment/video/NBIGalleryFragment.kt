/*
 * Shows a device's camera images in a four-column grid and lets the user filter them by a date
 * sort type and a day range, month or year. The device id and name come from the fragment
 * arguments, and initView hands the id to GalleryViewModel, which holds the chosen type and the
 * start and end times in seconds and runs every fetch. A pull-to-refresh or filter change goes
 * through loadData, which calls setRefresh, then getGallery, then replaces the adapter data. The
 * adapter's load-more listener calls getGallery without setRefresh and passes each non-empty page
 * to the adapter. Each picker writes its choice into the view model and reloads only when
 * isChanged reports a difference.
 */
package com.alvatec.farmuser.ui.fragment.video

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import cn.melsalin.hdimage.HDImageActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.CameraImage
import com.alvatec.farmuser.data.DateSortType
import com.alvatec.farmuser.data.viewmodel.video.GalleryViewModel
import com.alvatec.farmuser.databinding.FragmentGralleryBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.adapter.GalleryAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Date

class NBIGalleryFragment : NBIBaseFragment() {
    /**
     * Set as the sort-type picker's change listener so that scrolling through options has no
     * effect; only the final selection in onOptionsSelect touches the view model.
     */
    private object NoOpSelectListener : OnOptionsSelectChangeListener {
        override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
        }
    }

    var binding by newAutoClearedValue<FragmentGralleryBinding>()
    private val viewModel by viewModel<GalleryViewModel>()
    /**
     * Built once per fragment instance; its callbacks read viewModel only when they fire, so the
     * lazy view model is not resolved while the adapter is being constructed.
     */
    private val adapter: GalleryAdapter = GalleryAdapter().apply {
        // Load-more uses the same getGallery call as a refresh but skips setRefresh, so what it
        // fetches depends on the state the view model kept from earlier fetches.
        setOnLoadMoreListener {
            viewModel.getGallery(com.alvatec.farmuser.data.Observer(
                fail = {
                    loadMoreFail()
                    false
                },
                loading = {

                },
                success = { it ->
                    if (it == null || it.isEmpty()) {
                        loadMoreEnd()
                    } else {
                        r(it)
                    }
                })
            )
        }
        // Taps on an image cell open the full-screen viewer and return early; any other tapped
        // view is dispatched by its id to one of the two sort pickers.
        setOnItemClickListener { view, position ->
            if (getItem(position) is CameraImage) {
                this@NBIGalleryFragment.context?.let {
                    // Passes the url of every item returned by V(), with a missing url turned into
                    // an empty string, and the start index position - 1; for example, a tap at
                    // adapter position 5 opens the viewer at index 4.
                    HDImageActivity.b(
                        it,
                        V().map { it.url ?: "" }.toTypedArray(),
                        position - 1
                    )
                }
                return@setOnItemClickListener
            }
            when (view.id) {
                R.id.sortDate -> showDatePicker()
                R.id.sortType -> showSortTypePicker()
            }
        }
    }

    /**
     * Inflating with a null parent and attachToRoot false raises the InflateParams lint warning,
     * which this annotation silences.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requiredContext),
            R.layout.fragment_grallery,
            null,
            false
        )
        return binding.root
    }

    override fun initView() {
        // A missing bundle or a missing DEVICE_ID key both give device id 0.
        viewModel.setId(arguments?.getInt("DEVICE_ID", 0) ?: 0)
        val gateway = arguments?.getString("DEVICE_NAME")
        binding.topBar.addLeftImageButton(
            R.mipmap.icon_topbar_back,
            R.id.qmui_topbar_item_left_back
        ).setOnClickListener { onBackPressed() }
        // DEVICE_NAME is null when it is absent, and it is formatted into the title unchanged.
        binding.topBar.setTitle(getString(R.string.format_gallery_title, gateway))
        // A pull-to-refresh runs the full reload, the same path that filter changes use.
        binding.refreshLayout.setOnRefreshListener { loadData() }
        binding.recyclerView.run {
            layoutManager = GridLayoutManager(this@NBIGalleryFragment.context, 4)
            adapter = this@NBIGalleryFragment.adapter
        }
        // Each tips value is a pair whose two parts go to the adapter's sort header; a null value
        // passes null for both.
        viewModel.tips.observe(this, Observer {
            adapter.setSortInfo(it?.first, it?.second)
        })
    }

    /**
     * Lets the user pick a DateSortType from viewModel.types and reloads if the choice changed
     * anything.
     */
    private fun showSortTypePicker() {
        val builder = OptionsPickerBuilder(
            requiredContext,
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View) {
                    // options1 indexes viewModel.types, the same list given to setPicker, so the
                    // index maps straight back to a type; the cast assumes every entry is a
                    // DateSortType.
                    viewModel.updateType(viewModel.types[options1] as DateSortType)
                    // Reloads only when isChanged reports a change, so picking the current type
                    // again sends no request.
                    if (viewModel.isChanged()) {
                        loadData()
                    }
                }
            }
        )
        builder.setOptionsSelectChangeListener(NoOpSelectListener)
        builder.p(requiredContext.getString(R.string.harvest_list_date_sort_type))
        builder.h(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_config_color_chart_line
            )
        )
        builder.o(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        builder.n(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        builder.e(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        builder.l(ContextCompat.getColor(requiredContext, R.color.app_color_blue_2))
        builder.d(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        builder.g(18)
        val pvCustomOptions = builder.build<DateSortType>()
        // The same list backs both the wheel and the index lookup in onOptionsSelect, and the
        // current type's index is passed along so the wheel can open on it.
        pvCustomOptions.setPicker(viewModel.types)
        pvCustomOptions.C(viewModel.types.indexOf(viewModel.type))
        pvCustomOptions.v()
    }

    /**
     * The current sort type chooses the date picker: the first entry in types asks for a start and
     * an end day, the second for a month, and any other type for a year.
     */
    private fun showDatePicker() {
        if (viewModel.type == viewModel.types[0]) {
            showStartDatePicker()
        } else if (viewModel.type == viewModel.types[1]) {
            showMonthPicker()
        } else {
            showYearPicker()
        }
    }

    /**
     * First step of the day-range flow; it chains into showEndDatePicker once a start is chosen.
     */
    private fun showStartDatePicker() {
        // A start of 0 counts as unset and opens the wheel at the current time; any other start is
        // scaled from seconds to milliseconds, so 1,600,000,000 becomes 1,600,000,000,000.
        val instance = Calendar.getInstance()
        // The view model keeps times in seconds
        instance.timeInMillis =
            if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L
        val timeBuilder =
            TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // Only start is stored here, and updateTime plus any reload wait for the end
                    // date, so dismissing the second picker leaves start changed but updateTime
                    // not yet run.
                    viewModel.start = date.time / 1000L
                    // Continue with the end of the range
                    showEndDatePicker()
                }
            })
        // Shows only the year, month and day columns; hour, minute and second are hidden.
        timeBuilder.setType(booleanArrayOf(true, true, true, false, false, false))
        timeBuilder.setLabel(
            requiredContext.getString(R.string.common_year),
            requiredContext.getString(R.string.common_month),
            requiredContext.getString(R.string.common_day),
            null,
            null,
            null
        )
        timeBuilder.setDate(instance)
        // The selectable range is bounded by AppConfig's shared picker start and end calendars.
        timeBuilder.setRangDate(AppConfig.pickerStartCalendar(), AppConfig.pickerEndCalendar())
        timeBuilder.k(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.d(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.l(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.c(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.m(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
        timeBuilder.i(true)
        timeBuilder.n(getString(R.string.harvest_list_date_sort_vale_begin_date))
        timeBuilder.b(false)
        if (viewModel.english) {
            timeBuilder.b(true)
        }
        val build = timeBuilder.build()
        build.v()
    }

    /**
     * Second step of the day-range flow, reached only from the start picker's selection callback.
     */
    private fun showEndDatePicker() {
        val instance = Calendar.getInstance()
        // Opens on the start just chosen; because this picker is reached only after start is set,
        // start is never the unset 0 here.
        instance.timeInMillis =
            viewModel.start * 1000L
        val timeBuilder =
            TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // End is stored in seconds, and updateTime runs only after both start and end
                    // are set, before isChanged decides whether to reload.
                    viewModel.end = date.time / 1000L
                    viewModel.updateTime()
                    if (viewModel.isChanged()) {
                        loadData()
                    }
                }
            })
        timeBuilder.setType(booleanArrayOf(true, true, true, false, false, false))
        timeBuilder.setLabel(
            requiredContext.getString(R.string.common_year),
            requiredContext.getString(R.string.common_month),
            requiredContext.getString(R.string.common_day),
            null,
            null,
            null
        )
        timeBuilder.setDate(instance)
        // The lower bound is the chosen start day, so an end earlier than the start cannot be
        // selected.
        timeBuilder.setRangDate(instance, AppConfig.pickerEndCalendar())
        timeBuilder.k(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.d(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.l(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.c(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.m(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
        timeBuilder.i(true)
        timeBuilder.b(false)
        timeBuilder.n(requiredContext.getString(R.string.harvest_list_date_sort_vale_end_date))
        if (viewModel.english) {
            timeBuilder.b(true)
        }
        timeBuilder.build().v()
    }

    /**
     * Month mode: a single picker whose selection sets start and applies it at once.
     */
    private fun showMonthPicker() {
        val instance = Calendar.getInstance()
        instance.timeInMillis =
            if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L
        val timeBuilder =
            TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    // Only start is written here, and end stays as it was; updateTime then runs
                    // with the new start before the change check.
                    viewModel.start = date.time / 1000L
                    viewModel.updateTime()
                    if (viewModel.isChanged()) {
                        loadData()
                    }
                }
            })
        // Shows only the year and month columns.
        timeBuilder.setType(booleanArrayOf(true, true, false, false, false, false))
        timeBuilder.setLabel(
            requiredContext.getString(R.string.common_year),
            requiredContext.getString(R.string.common_month),
            requiredContext.getString(R.string.common_day),
            null,
            null,
            null
        )
        timeBuilder.setDate(instance)
        timeBuilder.setRangDate(AppConfig.pickerStartCalendar(), AppConfig.pickerEndCalendar())
        timeBuilder.k(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.d(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.l(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.c(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.m(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
        timeBuilder.i(true)
        timeBuilder.b(false)
        timeBuilder.n(getString(R.string.harvest_list_date_sort_vale_month))
        // In English the year, month and day labels set above are cleared again.
        if (viewModel.english) {
            timeBuilder.b(true)
            timeBuilder.setLabel(null, null, null, null, null, null)
        }
        timeBuilder.build().v()
    }

    /**
     * Year mode: the same single-step flow as the month picker, but with only the year column.
     */
    private fun showYearPicker() {
        val instance = Calendar.getInstance()
        instance.timeInMillis =
            if (viewModel.start == 0L) System.currentTimeMillis() else viewModel.start * 1000L
        val timeBuilder =
            TimePickerBuilder(context, object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    viewModel.start = date.time / 1000L
                    viewModel.updateTime()
                    if (viewModel.isChanged()) {
                        loadData()
                    }
                }
            })
        // Shows only the year column.
        timeBuilder.setType(booleanArrayOf(true, false, false, false, false, false))
        timeBuilder.setLabel(
            requiredContext.getString(R.string.common_year),
            requiredContext.getString(R.string.common_month),
            requiredContext.getString(R.string.common_day),
            null,
            null,
            null
        )
        timeBuilder.setDate(instance)
        timeBuilder.setRangDate(AppConfig.pickerStartCalendar(), AppConfig.pickerEndCalendar())
        timeBuilder.k(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.d(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.l(
            ContextCompat.getColor(
                requiredContext,
                R.color.app_color_blue_2
            )
        )
        timeBuilder.c(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.m(
            ContextCompat.getColor(
                requiredContext,
                R.color.qmui_config_color_white
            )
        )
        timeBuilder.g(ContextCompat.getColor(requiredContext, R.color.app_bg_color))
        timeBuilder.n(getString(R.string.harvest_list_date_sort_vale_year))
        timeBuilder.i(true)
        timeBuilder.b(false)
        // As in the month picker, English mode drops the column labels.
        if (viewModel.english) {
            timeBuilder.b(true)
            timeBuilder.setLabel(null, null, null, null, null, null)
        }
        timeBuilder.build().v()
    }

    override fun onReceiveArguments(arguments: Bundle?) {
    }

    /**
     * Ends the analytics page view under the class's simple name, pairing with onPageStart in
     * onResume; both calls must use the same string.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIGalleryFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIGalleryFragment::class.java.simpleName)
    }

    /**
     * Full reload, used by pull-to-refresh and by every picker after isChanged reports a change.
     */
    override fun loadData() {
        // Unlike the load-more path, this fetch is preceded by setRefresh.
        viewModel.setRefresh()
        // The loading callback turns the refresh spinner on, and both fail and success turn it
        // off. On success, setNewData replaces the whole list, so earlier pages are dropped.
        viewModel.getGallery(com.alvatec.farmuser.data.Observer(
            fail = {
                binding.refreshLayout.isRefreshing = false
                false
            },
            loading = {
                binding.refreshLayout.isRefreshing = true
            },
            success = {
                binding.refreshLayout.isRefreshing = false
                adapter.setNewData(it)
            }
        ))
    }
}
