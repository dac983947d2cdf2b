/*
 * Keeps a reporting time window, with start and end in epoch seconds, sized to a day, a month or a
 * year, and loads paged harvest statistics for it. updateType moves the window to the period
 * holding the moment the view model was built. updateTime snaps a start and end that callers have
 * set to the edges of the current period. Both post a label and a range text to tips.
 * getRecoveryStatisticsList copies the window into lastStart and lastEnd, so that isChanged can
 * later show whether the range moved, and setRefresh sends paging back to page 1.
 */
package com.alvatec.farmuser.data.viewmodel.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.DateSortType
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.data.RecoveryStatisticsPageList
import com.alvatec.farmuser.data.dayTime
import com.alvatec.farmuser.data.monthTime
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.yearTime
import com.alvatec.farmuser.donglee.R
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.YEAR
import java.util.Date

open class HarvestViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {

    /**
     * Copies of start and end taken when the last request was sent. isChanged compares them with
     * the current window.
     */
    protected var lastStart: Long = 0
    protected var lastEnd: Long = 0

    /**
     * Window start in epoch seconds, not milliseconds. Every write here divides Calendar millis by
     * 1000.
     */
    var start: Long = 0

    var end: Long = 0

    //记录当前页数
    protected var page: Int = 1

    //记录时间
    val begin = Date()

    //中英文切换
    val english = context.getString(R.string.language) == context.getString(R.string.america)

    //初始化
    private val calendar = Calendar.getInstance()

    //显示
    val tips = MutableLiveData<Pair<String, String>>()

    //总数
    val amount = MutableLiveData<String>()

    //采收等级
    private val level = ArrayList<String>()

    // Count of names in the first array, used for the crop_level wraparound.
    private val levelCount: Int

    //查看类型
    val types: List<DateSortType>

    //当前使用的类型
    var type: DateSortType

    /**
     * type is first set to the day entry and then switched to month through updateType. Since the
     * two differ, the equality guard in updateType does not return early, so start, end and tips
     * are filled for the current month.
     */
    init {
        // Both name arrays are joined into one list. crop_level indexes the first array's names with wraparound.
        level.addAll(context.resources.getStringArray(R.array.harvest_level_name_array))
        // The size is taken before the second array is appended, so the modulo further down only
        // reaches names from the first array.
        levelCount = level.size
        level.addAll(context.resources.getStringArray(R.array.harvest_level_name_array_japan))

        //查看类型
        val names = context.resources.getStringArray(R.array.harvest_date_sort_type_name_array)
        val values = context.resources.getStringArray(R.array.harvest_date_sort_type_value_array)

        // Each name array and value array must hold at least three entries, or this throws.
        types = listOf(
            DateSortType(values[0], names[0]),
            DateSortType(values[1], names[1]),
            DateSortType(values[2], names[2])
        )
        //日
        type = types[0]
        //使用月作为初始化
        updateType(types[1])
    }

    //获取某一年某一月的最后一天的时间戳
    private fun getMonthLast(year: Int, month: Int): Long {
        //年月日
        val calendar = Calendar.getInstance().apply {
            // clear() makes every unset field take its default, so the fields set below define the
            // result. getActualMaximum(DAY_OF_MONTH) uses the year and month just set: with year
            // 2024 and month 1 (February, since months start at 0) the day becomes 29.
            clear()
            set(YEAR, year)
            set(MONTH, month)
            set(DAY_OF_MONTH, getActualMaximum(DAY_OF_MONTH))
            set(HOUR_OF_DAY, getActualMaximum(HOUR_OF_DAY))
            set(MINUTE, getActualMaximum(MINUTE))
            set(SECOND, getActualMaximum(SECOND))
        }
        //获取对应时区的时间戳
        val timeStamp = (calendar.timeInMillis) / 1000
        return timeStamp
    }

    //获取某一年最后一天的时间戳
    private fun getYearLast(year: Int): Long {
        //年月日
        val calendar = Calendar.getInstance().apply {
            clear()
            set(YEAR, year)
            // With the fields cleared, setting YEAR gives 1 January. Rolling DAY_OF_YEAR back by
            // one wraps inside the same year instead of moving into the year before, so 2024 ends
            // on day 366, 31 December.
            roll(DAY_OF_YEAR, -1)
            set(HOUR_OF_DAY, getActualMaximum(HOUR_OF_DAY))
            set(MINUTE, getActualMaximum(MINUTE))
            set(SECOND, getActualMaximum(SECOND))
        }
        //获取对应时区的时间戳
        val timeStamp = (calendar.timeInMillis) / 1000
        return timeStamp
    }

    /**
     * The window is recorded before the request so that isChanged reports false until start or end
     * is changed again. The page increment goes to the observer's beforeSuccess hook. The
     * repository lambda reads page, start and end only when it runs.
     */
    fun getRecoveryStatisticsList(observer: Observer<List<RecoveryStatistics>>) {
        //记录当前时间以备比较
        lastStart = start
        lastEnd = end
        //请求成功之前累加页数
        observer.beforeSuccess { page++ }
        //发送请求
        viewModelScope.safeLaunch(observer, { it?.let {
            //设置总数
            amount.postValue(it.recovery_amount)
            //设置采收等级
            it.list?.forEach {
                // crop_level starts at 1 and wraps around the first array. With three names, level
                // 4 gives (4-1)%3 = 0, which is the first name again.
                it.level = level[(it.crop_level - 1) % levelCount]
            }
        }
            //获取数据
            it?.list },
            { repository.getRecoveryStatisticsList(page, start, end) })
    }

    /**
     * True when start or end has changed since the last getRecoveryStatisticsList call.
     */
    fun isChanged() = (lastStart != start) || (lastEnd != end)

    /**
     * Only resets the counter. The caller still has to make the next request.
     */
    fun setRefresh() {
        page = 1
    }

    /**
     * Keeps the current type and snaps the externally set start and end onto its period edges. In
     * the day case start and end are snapped separately, so the window can cover several days. In
     * the month and year cases end is worked out from start alone.
     */
    fun updateTime() {
        var pair: Pair<String, String>
        when (type) {
            //以天为类型,那么构建
            types[0] -> {
                //start转为calendar
                calendar.timeInMillis = start * 1000
                //设置为当前天的00:00:00
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                // Millis never reach start: start*1000 carries none, and the division by 1000
                // would drop any.
                start = calendar.timeInMillis / 1000
                //end转为calendar
                calendar.timeInMillis = end * 1000
                //设置为当前天的23:59:59
                calendar.set(HOUR_OF_DAY, calendar.getActualMaximum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMaximum(MINUTE))
                calendar.set(SECOND, calendar.getActualMaximum(SECOND))
                end = calendar.timeInMillis / 1000
                //刷新
                pair = Pair(type.value, dayTime(start) + "-" + dayTime(end))

            }
            //以月为类型,那么构建
            types[1] -> {
                //start转为calendar
                calendar.timeInMillis = start * 1000
                //设置为本月第一天00:00:00
                calendar.set(DAY_OF_MONTH, calendar.getActualMinimum(DAY_OF_MONTH))
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                start = calendar.timeInMillis / 1000
                //设置为本月最后一天的23:59:59
                end = getMonthLast(calendar[YEAR], calendar[MONTH])
                pair = Pair(type.value, monthTime(start))
            }
            //以年为类型,那么构建
            else -> {
                //start转为calendar
                calendar.timeInMillis = start * 1000
                //设置为本年第一天00:00:00
                calendar.set(DAY_OF_YEAR, calendar.getActualMinimum(DAY_OF_YEAR))
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                start = calendar.timeInMillis / 1000
                //设置为本年最后一天的23:59:59
                end = getYearLast(calendar[YEAR])
                pair = Pair(type.value, yearTime(start))
            }
        }
        // A direct value assignment, so this method must run on the main thread.
        tips.value = pair

    }

    /**
     * Picking the type that is already active changes nothing: start, end and tips all stay as
     * they were.
     */
    fun updateType(type: DateSortType) {
        //如果当前和设置一致那么直接返回
        if (this.type == type) return
        //否则将类型更新
        this.type = type
        var pair: Pair<String, String>
        when (type) {
            //以天为类型,设置当前到当天
            types[0] -> {
                //开始时间为此时00:00:00
                calendar.timeInMillis = begin.time
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                // Start and end come from the same calendar day. The second set of calls only
                // raises the time of day to 23:59:59.
                start = calendar.timeInMillis / 1000
                //结束时间为此时23:59:59
                calendar.set(HOUR_OF_DAY, calendar.getActualMaximum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMaximum(MINUTE))
                calendar.set(SECOND, calendar.getActualMaximum(SECOND))
                end = calendar.timeInMillis / 1000
                //刷新
                pair = Pair(type.value, dayTime(start) + "-" + dayTime(end))
            }
            //以月为类型,设置当前到当月天
            types[1] -> {
                //开始时间为当前月第一天 00:00:00
                calendar.timeInMillis = begin.time
                calendar.set(DAY_OF_MONTH, calendar.getActualMinimum(DAY_OF_MONTH))
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                start = calendar.timeInMillis / 1000
                //设置为本月最后一天的23:59:59
                end = getMonthLast(calendar[YEAR], calendar[MONTH])
                pair = Pair(type.value, monthTime(start))
            }
            //以年为类型,设置当前到当年
            else -> {
                //开始时间为当前年第一天 00:00:00
                calendar.timeInMillis = begin.time
                calendar.set(DAY_OF_YEAR, calendar.getActualMinimum(DAY_OF_YEAR))
                calendar.set(HOUR_OF_DAY, calendar.getActualMinimum(HOUR_OF_DAY))
                calendar.set(MINUTE, calendar.getActualMinimum(MINUTE))
                calendar.set(SECOND, calendar.getActualMinimum(SECOND))
                start = calendar.timeInMillis / 1000
                //设置为本年最后一天的23:59:59
                end = getYearLast(calendar[YEAR])
                pair = Pair(type.value, yearTime(start))
            }
        }
        tips.value = pair
    }
}
