/*
 * Drives farm, board, plot and chart screens end to end under Robolectric from a signed-in home
 * screen. Some tests change the server's tables first, then tap through with performClick, and
 * finally check either the screen or the rows the app wrote back. Screens are reached through the
 * home pager's fragments, found by class with run.shown or by index through the pager adapter.
 * Lists are searched by shown text and climbed to their RecyclerView row. Results come through
 * run.waitFor, since they appear after the tap returns. The last two tests call BoardDataViewModel
 * and MonitorViewModel directly with the Repository held in Koin, to check chart splitting and
 * plot search without the screens.
 */
package com.alvatec.farmuser.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.LineChart
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import android.app.ProgressDialog
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.ItemQuickChannel
import com.alvatec.farmuser.data.ChartEdit
import com.alvatec.farmuser.data.ChartOption
import com.alvatec.farmuser.data.ChartUtils
import com.alvatec.farmuser.data.MetricChart
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Plot
import com.alvatec.farmuser.data.Region
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.board.BoardDataViewModel
import com.alvatec.farmuser.data.viewmodel.home.MonitorViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.koin.core.context.GlobalContext
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.fragment.board.NBIMyBoardListFragment
import com.alvatec.farmuser.ui.fragment.board.NBICreateOrEditBoardFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateOrEditChildHouseFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIEditGreenRuleFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIGreenRuleFragment
import com.alvatec.farmuser.ui.fragment.board.NBIChartDetailFragment
import com.alvatec.farmuser.ui.fragment.board.NBISelectChartFragment
import com.alvatec.farmuser.ui.fragment.device.NBIControlDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.device.NBIMonitorDeviceDetailFragment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMonitorFragment
import com.google.android.material.tabs.TabLayout
import android.view.ViewGroup
import com.alvatec.farmuser.ui.fragment.farm.NBICreateFarmFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateGreenhouseFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectFarmFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectOtherFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeBoardFragment
import com.alvatec.farmuser.ui.fragment.quickchannel.QuickChannelAdapter
import com.alvatec.farmuser.ui.fragment.quickchannel.QuickChannelFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMoreFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Farm, board and plot jobs run from the app's start against the backend stand-in: the owner signs in, lands on the
 * home board and taps through the screens, and the result comes back on screen or in the stand-in's tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FarmAndPlotJobsTest {
    /**
     * A new instance per test gives each test its own app and server tables.
     */
    private val run = StandInApp()
    private lateinit var home: FragmentActivity

    @Before
    fun startApp() {
        // Launches, signs in on the first screen, and takes the activity started next as home.
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
    }

    @After
    fun stopApp() = run.close()

    private fun boardTab(): NBIHomeBoardFragment {
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // Page 0 of the home pager is the board; the cast fails if the adapter hands back another
        // fragment there.
        val board = (pager.adapter as FragmentStatePagerAdapter).getItem(0) as NBIHomeBoardFragment
        run.waitFor("the home board") { board.view != null }
        return board
    }

    /**
     * Unlike a check with isShown, this also counts text in hidden views, so a negative check
     * through it means the text is gone from the tree.
     */
    private fun shows(root: View, text: String) = run.find(root) { it is TextView && it.text.toString() == text } != null

    /** The list row that shows [text], as a person taps it. */
    private fun row(list: View, text: String): View {
        run.waitFor("a row with $text") { shows(list, text) }
        var view = run.find(list) { it is TextView && it.text.toString() == text }!!
        // Climbs to the RecyclerView's direct child, the row view that takes the tap.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun job10CreateAFarmAndSwitchToIt() {
        // a second farm is past the personal edition's limit: the owner is on the other edition
        run.server!!.table("users")[0].asJsonObject.addProperty("personal_version", "2")
        // The farm's name in the board's title is also the entry to the farm list.
        val title = boardTab().requireView().findViewById<TextView>(R.id.tvTitle)
        run.waitFor("the farm's name") { title.text.toString() == "Green Valley Farm" }
        title.performClick()
        val select = run.shown(home, NBISelectFarmFragment::class.java)
        val list = select.requireView().findViewById<View>(R.id.recyclerView)
        row(list, "Green Valley Farm")

        // The farm list's first top-right button opens the create-farm form.
        select.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        val create = run.shown(home, NBICreateFarmFragment::class.java).requireView()
        create.findViewById<EditText>(R.id.editName).setText("Hill Farm")
        create.findViewById<View>(R.id.btnSubmit).performClick()
        val farms = run.server!!.table("farms")
        // The farms table grows from one row to two, and the new farm sits at index 1.
        run.waitFor("the new farm") { farms.size() == 2 }
        val hill = farms[1].asJsonObject["id"].asInt

        // back on the farm list, which reloads with the new farm
        row(list, "Hill Farm").performClick()
        // Switching is checked in two places: the cached user and the server's user row both carry
        // the new farm id.
        run.waitFor("the switch") { Cache.user?.farm_id == hill }
        assertEquals(hill, run.server!!.table("users")[0].asJsonObject["farm_id"].asInt)
        run.shown(home, HomeFragment::class.java)
    }

    @Test
    fun job15QuickChannelTileOpensItsScreen() {
        val tiles = boardTab().requireView().findViewById<RecyclerView>(R.id.quickList)
        // six channels and the "all" tile
        run.waitFor("the tiles") { tiles.childCount == 7 }
        tiles.getChildAt(2).performClick() // new plot
        run.shown(home, NBICreateGreenhouseFragment::class.java)
    }

    @Test
    fun job28CreateAPlotInARegion() {
        val tiles = boardTab().requireView().findViewById<RecyclerView>(R.id.quickList)
        run.waitFor("the tiles") { tiles.childCount == 7 }
        tiles.getChildAt(2).performClick() // new plot
        // The quick channel at index 2 leads to the plot form, as in the test above.
        val form = run.shown(home, NBICreateGreenhouseFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.editName).setText("Greenhouse D")
        form.findViewById<EditText>(R.id.editArea).setText("300")
        form.findViewById<View>(R.id.tvRegion).performClick()
        val regions = run.shown(home, NBISelectOtherFragment::class.java).requireView()
        row(regions, "South Zone").performClick()
        // The region picker hands its choice back to the form's region row before submit.
        run.waitFor("the chosen region") { form.findViewById<TextView>(R.id.tvRegion).text.toString() == "South Zone" }
        form.findViewById<View>(R.id.btnSubmit).performClick()

        val plots = run.server!!.table("greenhouses")
        // The greenhouses table grows from three rows to four; the new plot is at index 3, in
        // South Zone, whose id is 2.
        run.waitFor("the new plot") { plots.size() == 4 }
        assertEquals("Greenhouse D", plots[3].asJsonObject["name"].asString)
        assertEquals(2, plots[3].asJsonObject["region_id"].asInt)
        run.shown(home, HomeFragment::class.java)
        // The plot tab's list shows the new plot after a return home.
        row(plotTab().requireView().findViewById(R.id.recyclerView), "Greenhouse D")
    }

    @Test
    fun job16MoveAQuickChannelOutAndSave() {
        val tiles = boardTab().requireView().findViewById<RecyclerView>(R.id.quickList)
        run.waitFor("the tiles") { tiles.childCount == 7 }
        // The seventh tile, after the six channels, opens the channel editor.
        tiles.getChildAt(6).performClick()
        val edit = run.shown(home, QuickChannelFragment::class.java).requireView()
        val list = edit.findViewById<RecyclerView>(R.id.list)
        val adapter = list.adapter as QuickChannelAdapter
        edit.findViewById<View>(R.id.tvEdit).performClick()
        // In edit mode the board's channels carry action 1, which gives each a button that moves
        // it out.
        run.waitFor("the edit mode") { (0 until adapter.itemCount).any { (adapter.getItem(it) as? ItemQuickChannel)?.action == 1 } }
        val first = (0 until adapter.itemCount).first { (adapter.getItem(it) as? ItemQuickChannel)?.action == 1 }
        // The first such item may not be bound to a view yet, so its view holder is awaited.
        run.waitFor("the tile's view") { list.findViewHolderForAdapterPosition(first) != null }
        list.findViewHolderForAdapterPosition(first)!!.itemView.findViewById<View>(R.id.iv_action).performClick()
        // Saving writes the change to Cache before the board is shown again.
        edit.findViewById<View>(R.id.tvSave).performClick()
        home.onBackPressed()

        // Moving one of six channels out leaves five on the board and one among the others, and
        // the board then shows 5 + 1 = 6 tiles.
        assertEquals(5, Cache.quickChannel.size)
        assertEquals(1, Cache.otherChannel.size)
        run.waitFor("the board's tiles") { tiles.childCount == 6 }
    }

    /** The stand-in's table [name], row by row. */
    private fun rows(name: String) = run.server!!.table(name).map { it.asJsonObject }

    @Test
    fun job19DeviceBoardShowsEachDevicesLatestReadingsPlacedByLevel() {
        val board = boardTab().requireView().findViewById<View>(R.id.container)
        // Waits for the board's device list before the plot's range is changed, so the first load
        // used the old data.
        row(board, "Sensor B1")
        // Greenhouse A's day range for soil moisture, set now: Sensor A1's latest reading there, 37.4 %, lies below it
        rows("greenhouses").first { it["id"].asInt == 11 }.add("day_3", JsonParser.parseString("""{"min":"40","max":"60"}"""))
        // the list pulled down, as a finger pulls it: the refresh layout calls its listener
        val pull = run.find(board) { it is SwipeRefreshLayout } as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        fun reading(text: String) = run.find(row(board, "Sensor A1")) { it.id == R.id.tv_content && (it as TextView).text.toString() == text } as TextView?
        run.waitFor("Sensor A1's latest readings, placed by level") { reading("37.4%")?.backgroundTintList?.defaultColor == ContextCompat.getColor(run.app, R.color.color_ff8f1a) }
        fun tint(view: TextView) = view.backgroundTintList!!.defaultColor
        // The horizontal bias places a reading along its bar, from 0 at the left to 1 at the
        // right.
        fun bias(view: TextView) = (view.layoutParams as ConstraintLayout.LayoutParams).horizontalBias
        // level 1, inside 15-30 °C: green, at its place in the bar's middle 46 %
        val air = reading("22.8°C")!!
        assertEquals(ContextCompat.getColor(run.app, R.color.color_18cc58), tint(air))
        // 0.27 + 0.46 × (22.8 − 15) / 15 = 0.27 + 0.2392 = 0.5092: the reading's share of the
        // 15-wide range, mapped into the middle 46 % that starts at 0.27.
        assertEquals(0.27f + 0.46f * (22.8f - 15f) / 15f, bias(air), 0.001f)
        // Another of the row's readings, also inside its range and so green.
        assertEquals(ContextCompat.getColor(run.app, R.color.color_18cc58), tint(reading("61.6%")!!))
        // level 2, below 40 %: orange, left of the middle
        val soil = reading("37.4%")!!
        assertEquals(ContextCompat.getColor(run.app, R.color.color_ff8f1a), tint(soil))
        // Below the minimum the place moves left of 0.27 by the shortfall over the range width:
        // 0.27 − 0.46 × 2.6 / 20 = 0.27 − 0.0598 = 0.2102.
        assertEquals(0.27f - 0.46f * (40f - 37.4f) / 20f, bias(soil), 0.001f)
        row(board, "Sensor A1").performClick()
        // A tap on the row opens the device's detail.
        run.shown(home, NBIMonitorDeviceDetailFragment::class.java)
    }

    /** The home board's second tab, the board "Overview": its list of charts. */
    private fun overview(): View {
        val board = boardTab().requireView()
        val tabs = board.findViewById<TabLayout>(R.id.tabLayout)
        // Two tabs show once the boards have loaded; the second is the board Overview.
        run.waitFor("the board tabs") { tabs.tabCount == 2 }
        (tabs.getTabAt(1)!!.customView!!.parent as View).performClick()
        return board.findViewById(R.id.container)
    }

    /** Turns the picker dialog that shows to [choice] and submits it. */
    private fun pick(choice: String) {
        // The picker is the last showing dialog that holds a NumberPicker; earlier dialogs that
        // are closed or hold none are passed over.
        fun picker() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && run.find(it.window!!.decorView) { v -> v is NumberPicker } != null }
        run.waitFor("the picker with $choice") { picker() != null }
        val wheel = run.find(picker()!!.window!!.decorView) { it is NumberPicker && it.isShown } as NumberPicker
        // On failure the message lists the choices the wheel does offer.
        assertTrue("$choice is not among ${wheel.displayedValues.toList()}", choice in wheel.displayedValues)
        // The index of the choice is set as the wheel's value, which holds when its values start
        // at 0.
        wheel.value = wheel.displayedValues.indexOf(choice)
        val buttons = mutableListOf<View>()
        run.find(picker()!!.window!!.decorView) { if (it is Button) buttons += it; false }
        // The last button in the dialog is taken as submit.
        buttons.last().performClick() // submit
    }

    /** The points a metric trend draws, the readings of its period. */
    private fun points(chart: LineChart) = chart.data?.dataSets?.sumOf { it.entryCount } ?: 0

    @Test
    fun job20And21ABoardChartShowsTheReadingsAndItsDetailKeepsAnotherPeriod() {
        val charts = overview()
        run.waitFor("the board's charts") { shows(charts, "Metric trend") }
        // Sensor A1's air temperature today: the stand-in's readings of the last 24 hours, every 2 hours, the latest 22.8
        val trend = run.find(charts) { it is LineChart && it.isShown } as LineChart
        run.waitFor("today's readings") { points(trend) == 12 }
        // The last entry of the first data set is the latest reading.
        assertEquals(22.8f, trend.data.dataSets[0].let { it.getEntryForIndex(it.entryCount - 1).y })

        run.find(charts) { it.id == R.id.itemView && it.isShown }!!.performClick()
        val detail = run.shown(home, NBIChartDetailFragment::class.java).requireView()
        run.waitFor("the chart's title") { detail.findViewById<TextView>(R.id.tv_toolbar_title).text.toString() == "Metric trend" }
        val options = detail.findViewById<TabLayout>(R.id.tabLayout)
        // The chart detail shows three option tabs, and the third one sets the period.
        run.waitFor("the options") { options.tabCount == 3 }
        (options.getTabAt(2)!!.customView!!.parent as View).performClick() // Period
        pick("7 days")

        // Reads the stored options of board chart 61 from the server each time, so the wait sees
        // the change.
        fun stored() = rows("board_charts").first { it["id"].asInt == 61 }["values"].asJsonObject["time_type"].asJsonObject
        // The period is saved as its API value, 2 for 7 days, next to its display text.
        run.waitFor("the period stored") { stored()["value_api"].asString == "2" }
        assertEquals("7 days", stored()["value"].asString)
        // the three days of readings the stand-in holds, all inside 7 days
        val shown = detail.findViewById<View>(R.id.lineChart).findViewById<LineChart>(R.id.chart)
        run.waitFor("the week's readings") { points(shown) == 37 }
    }

    @Test
    fun job20And21TheTaskChartListsTheMissionsAndOpensOneAndTheAlarmChartShowsItsChange() {
        runBlocking {
            // two missions in Greenhouse A, the watering one finished, sent with the signed-in session
            val repo = GlobalContext.get().get<Repository>()
            val now = System.currentTimeMillis() / 1000
            for (cate in listOf(1, 2)) {
                val place = mapOf("green_house_id" to 11, "sub_green_house_id" to 21, "leader_user_id" to 1, "participant_user_ids" to "2")
                // Code 0 is the success the assertion expects; category 1 is the watering task and
                // category 2 the fertilizing one.
                assertEquals(0, repo.addOrdinaryPlan(mapOf("farming_cate_id" to cate, "perform_place_data" to listOf(place),
                    "start_time" to now, "end_time" to now + 86400, "is_repeat" to 0, "remark" to "")).code)
            }
            // Finishes the plan of category 1, so only Watering counts as finished.
            assertEquals(0, repo.finishOrdinaryPlan(rows("plans").first { it["farming_cate_id"].asInt == 1 }["id"].asInt).code)
        }
        // two alarms the day before the last 24 hours (one in them): the alarm chart's change is -50 %
        for (ago in listOf(90000, 100000)) {
            // Ids 909 and 910, from 900 + 90000 / 10000 and 900 + 100000 / 10000. The times are 25
            // and about 27.8 hours ago, both before the last 24 hours.
            run.server!!.table("messages").add(JsonParser.parseString("""{"id":${900 + ago / 10000},"farm_id":1,"user_id":1,"type":1,"ref_id":11,
                "metric_id":1,"title":"Greenhouse A: air temperature above 30","content":"","read":1,"create_at":${System.currentTimeMillis() / 1000 - ago}}"""))
        }
        // the task chart (Greenhouse A, all tasks) and the alarm chart (today) on the board "Overview"
        run.server!!.table("board_charts").add(JsonParser.parseString("""{"id":63,"board_id":51,"chart_id":11,"values":{
            "greenhouse_id":{"value":"Greenhouse A","value_api":"11"},"task_type":{"value":"All","value_api":"1"}}}"""))
        // Chart 5 with time_type 1, the period named Today.
        run.server!!.table("board_charts").add(JsonParser.parseString("""{"id":64,"board_id":51,"chart_id":5,"values":{
            "time_type":{"value":"Today","value_api":"1"}}}"""))
        // the task chart's options given with the task type first
        synchronized(run.server!!) {
            val chart = rows("charts").first { it["id"].asInt == 11 }
            // The option list is rebuilt in reverse order and put back under the same key.
            chart.add("option", JsonArray().apply { chart["option"].asJsonArray.reversed().forEach { add(it) } })
        }
        val charts = overview()
        run.waitFor("the board's charts") { shows(charts, "Metric trend") }
        val list = run.find(charts) { it is RecyclerView && it.isShown } as RecyclerView
        // The fourth item, the alarm chart, is scrolled into view so that its view is bound.
        list.scrollToPosition(3)
        // The change text has no sign; the value is 50.0%.
        run.waitFor("the alarm chart's change") { run.find(charts) { it.id == R.id.chainValue && it.isShown && (it as TextView).text.toString() == "50.0%" } != null }

        list.scrollToPosition(2)
        val title = run.app.getString(R.string.board_type_farming_statistics)
        run.waitFor("the task chart") { shows(charts, title) }
        var item = run.find(charts) { it is TextView && it.text.toString() == title }!!
        // Climbs from the title text to the item view that carries the chart's click.
        while (item.id != R.id.itemView) item = item.parent as View
        item.performClick()
        val detail = run.shown(home, NBIChartDetailFragment::class.java).requireView()
        // one option tab, the plot's, which opens the plot picker
        val options = detail.findViewById<TabLayout>(R.id.tabLayout)
        // The wait also covers the tab's custom view, since the tap goes through its parent.
        run.waitFor("the plot option") { options.tabCount == 1 && options.getTabAt(0)!!.customView != null }
        (options.getTabAt(0)!!.customView!!.parent as View).performClick()
        pick("Greenhouse A")
        // the first page lists the finished tasks, the second all of them
        val pages = detail.findViewById<ViewPager>(R.id.viewPager)
        fun names(page: Int): List<String> {
            val found = mutableListOf<String>()
            // A page's fragment has no view until the pager creates it; that counts as no names.
            val view = (pages.adapter as FragmentStatePagerAdapter).getItem(page).view ?: return found
            run.find(view) { if (it.id == R.id.machineName && it.isShown) found += (it as TextView).text.toString(); false }
            return found
        }
        // The first page lists only finished tasks, and only Watering was finished.
        run.waitFor("the finished tasks") { names(0) == listOf("Watering") }
        // Changing page lets the pager create the second page's view.
        pages.currentItem = 1
        run.waitFor("all tasks") { names(1).sorted() == listOf("Fertilizing", "Watering") }
        var task = run.find((pages.adapter as FragmentStatePagerAdapter).getItem(1).requireView()) {
            it.id == R.id.machineName && (it as TextView).text.toString() == "Fertilizing" }!!
        // Climbs to the task's row, which opens the mission.
        while (task.parent !is RecyclerView) task = task.parent as View
        task.performClick()
        run.shown(home, MissionDetailFragment::class.java)
    }

    @Test
    fun job24AddAChartToTheBoard() {
        val board = boardTab().requireView()
        val tabs = board.findViewById<TabLayout>(R.id.tabLayout)
        run.waitFor("the board tabs") { tabs.tabCount == 2 }
        (tabs.getTabAt(1)!!.customView!!.parent as View).performClick()
        val charts = board.findViewById<View>(R.id.container)
        run.waitFor("the board's charts") { shows(charts, "Metric trend") }
        // The add button is tapped only once no ProgressDialog is still showing.
        run.waitFor("the loading dialog to close") { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        val list = run.find(charts) { it is RecyclerView && it.isShown } as RecyclerView
        // The add button comes after the last chart, so the list is scrolled to its end.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        run.waitFor("the add button") { run.find(charts) { it.id == R.id.btnAdd && it.isShown } != null }
        run.find(charts) { it.id == R.id.btnAdd && it.isShown }!!.performClick()

        val select = run.shown(home, NBISelectChartFragment::class.java).requireView()
        run.waitFor("the charts to choose") { run.find(select) { it.id == R.id.itemCard } != null }
        // Picks the first chart card offered and confirms it.
        run.find(select) { it.id == R.id.itemCard }!!.performClick()
        select.findViewById<View>(R.id.btnConfirm).performClick()
        // The board's charts grow from two rows to three.
        run.waitFor("the chart on the board") { run.server!!.table("board_charts").size() == 3 }
        run.shown(home, HomeFragment::class.java)
    }

    /** Taps the home screen's plot tab and waits for its plot list. */
    private fun plotTab(): NBIHomeMonitorFragment {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // The plot tab is page 1 of the same pager.
        val pager = home.findViewById<ViewPager>(R.id.pager)
        val monitor = (pager.adapter as FragmentStatePagerAdapter).getItem(1) as NBIHomeMonitorFragment
        run.waitFor("the plot tab") { monitor.view != null }
        return monitor
    }

    @Test
    fun job25And27SearchPlotsAndOpenOne() {
        val monitor = plotTab().requireView()
        val list = monitor.findViewById<View>(R.id.recyclerView)
        row(list, "Greenhouse A")
        row(list, "Open Field C")
        // grouped by their regions
        row(list, "North Zone")
        row(list, "South Zone")
        monitor.findViewById<EditText>(R.id.search).setText("field")
        // "field" matches "Open Field C" despite the capital F, and Greenhouse A drops out.
        run.waitFor("the search") { !shows(list, "Greenhouse A") }
        row(list, "Open Field C")

        // An empty search brings the full list back.
        monitor.findViewById<EditText>(R.id.search).setText("")
        row(list, "Greenhouse A").performClick()
        val plot = run.shown(home, NBIMonitorTabMonitorFragment::class.java).requireView()
        // The row's bund button asks for confirmation before removing the device from the plot.
        row(plot, "Sensor A1").findViewById<View>(R.id.bund).performClick()
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        val sensor = run.server!!.table("devices").map { it.asJsonObject }.first { it["id"].asInt == 31 }
        // Removing only clears the device's green_house_id; the device stays in the table.
        run.waitFor("the device's removal") { sensor["green_house_id"].asInt == 0 }
        run.waitFor("the row to go") { !shows(plot, "Sensor A1") }
    }

    @Test
    fun job26ControlDevices() {
        val monitor = plotTab().requireView()
        row(monitor.findViewById(R.id.recyclerView), "Greenhouse A")
        val segments = mutableListOf<View>()
        run.find(monitor) { if (it is QMUITabView) segments += it; false }
        // QMUI's tab view takes a tap from its touch events, not from performClick
        val now = android.os.SystemClock.uptimeMillis()
        segments[1].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        segments[1].dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val control = monitor.findViewById<View>(R.id.controlRefreshLayout)
        // The control list becomes visible only once the second segment is chosen.
        run.waitFor("the control list") { control.visibility == View.VISIBLE }
        row(monitor.findViewById(R.id.controlRecyclerView), "Irrigation A").performClick()
        run.shown(home, NBIControlDeviceDetailFragment::class.java)
    }

    @Test
    fun job22DeleteMyBoard() {
        // The board icon opens the list of the user's boards.
        boardTab().requireView().findViewById<View>(R.id.ivBoard).performClick()
        val boards = run.shown(home, NBIMyBoardListFragment::class.java).requireView()
        row(boards, "Overview").findViewById<View>(R.id.btnDelete).performClick()
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        // The boards table had only Overview, so deleting leaves it empty.
        run.waitFor("the deletion") { run.server!!.table("boards").size() == 0 }
        run.waitFor("the row to go") { !shows(boards, "Overview") }
    }

    /** Taps the row of an edit-board header field, types [text] into its dialog and confirms. */
    private fun enter(screen: View, field: Int, text: String) {
        // Waits until the header field shows before tapping it.
        run.waitFor("the board's header") { run.find(screen) { it.id == field && it.isShown } != null }
        run.find(screen) { it.id == field }!!.performClick()
        val dialog = run.latestDialog()!!.window!!.decorView
        dialog.findViewById<EditText>(R.id.qmui_dialog_edit_input).setText(text)
        // Confirms the dialog by its button text.
        run.tap(dialog, run.app.getString(R.string.common_btn_sure))
        // The header shows the text once it is accepted.
        run.waitFor("the entered text") { shows(screen, text) }
    }

    @Test
    fun job23CreateABoard() {
        boardTab().requireView().findViewById<View>(R.id.ivBoard).performClick()
        val boards = run.shown(home, NBIMyBoardListFragment::class.java).requireView()
        // Waits for the board list to load before adding.
        row(boards, "Overview")
        boards.findViewById<View>(R.id.ivAdd).performClick()
        val edit = run.shown(home, NBICreateOrEditBoardFragment::class.java).requireView()
        enter(edit, R.id.boardNameContainer, "Water")
        enter(edit, R.id.boardRemarkContainer, "Pumps and tanks")
        // with the chart "Water use", its period 7 days
        run.waitFor("the add button") { run.find(edit) { it.id == R.id.btnAdd && it.isShown } != null }
        run.find(edit) { it.id == R.id.btnAdd && it.isShown }!!.performClick()
        val select = run.shown(home, NBISelectChartFragment::class.java).requireView()
        val choices = run.find(select) { it is RecyclerView } as RecyclerView
        run.waitFor("the charts to choose") { (choices.adapter?.itemCount ?: 0) > 0 }
        // Water use is among the last charts, so the list is scrolled to its end to bind it.
        choices.scrollToPosition(choices.adapter!!.itemCount - 1)
        run.waitFor("the chart Water use") { shows(select, "Water use") }
        var card = run.find(select) { it is TextView && it.text.toString() == "Water use" }!!
        while (card.parent !is RecyclerView) card = card.parent as View
        // The tap goes to the card inside the row, which marks the chart as chosen.
        card.findViewById<View>(R.id.itemCard).performClick()
        select.findViewById<View>(R.id.btnConfirm).performClick()
        // The chosen chart adds a Period row to the form.
        row(edit, "Period").performClick()
        pick("7 days")
        run.waitFor("the period chosen") { shows(edit, "7 days") }
        edit.findViewById<View>(R.id.tvSave).performClick()

        val table = run.server!!.table("boards")
        // The boards table grows from one row to two, and the new board is at index 1.
        run.waitFor("the new board") { table.size() == 2 }
        assertEquals("Pumps and tanks", table[1].asJsonObject["comment"].asString)
        val chart = rows("board_charts").single { it["board_id"].asInt == table[1].asJsonObject["id"].asInt }
        // Chart 9 is the chart Water use in the charts table; its single board_charts row belongs
        // to the new board.
        assertEquals(9, chart["chart_id"].asInt)
        // The period is saved with value_api 2, the same as 7 days on the chart detail.
        assertEquals("2", chart["values"].asJsonObject["time_type"].asJsonObject["value_api"].asString)
        row(boards, "Water")
    }

    /** Opens the plot [name] from the plot tab. */
    private fun plotDetail(name: String): View {
        // Opens the plot's monitor screen from its row on the plot tab.
        row(plotTab().requireView().findViewById(R.id.recyclerView), name).performClick()
        return run.shown(home, NBIMonitorTabMonitorFragment::class.java).requireView()
    }

    /** Taps [field] of [form], then the row showing [choice] on the picker it opens. */
    private fun choose(form: View, field: Int, choice: String) {
        form.findViewById<View>(field).performClick()
        // The picker returns the choice to the form and closes.
        row(run.shown(home, NBISelectOtherFragment::class.java).requireView(), choice).performClick()
        // Waits until the form's field shows the choice.
        run.waitFor(choice) { form.findViewById<TextView>(field).text.toString() == choice }
    }

    @Test
    fun job30CreateASubPlotWithCropAndVarietyThenDeleteIt() {
        val plot = plotDetail("Greenhouse A")
        val subs = plot.findViewById<View>(R.id.farmingContainer)
        row(subs, "A-1")
        plot.findViewById<View>(R.id.addChildHouse).performClick()
        val form = run.shown(home, NBICreateOrEditChildHouseFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.editName).setText("A-3")
        form.findViewById<EditText>(R.id.editArea).setText("120")
        form.findViewById<View>(R.id.tvLeader).performClick()
        // The leader is chosen from the farm's workers, one row at a time.
        val workers = run.shown(home, NBIAddWorkerFragment::class.java).requireView()
        row(workers, "Worker Li").performClick()
        workers.findViewById<View>(R.id.btnConfirm).performClick()
        run.waitFor("the manager") { form.findViewById<TextView>(R.id.tvLeader).text.toString() == "Worker Li" }
        choose(form, R.id.tvCrop, "Tomato")
        choose(form, R.id.tvVariety, "Beefsteak")
        form.findViewById<View>(R.id.btnSubmit).performClick()

        val table = run.server!!.table("sub_greenhouses")
        // The sub_greenhouses table grows from three rows to four, and the new one is at index 3.
        run.waitFor("the new sub-plot") { table.size() == 4 }
        val made = table[3].asJsonObject
        // Plot 11 is Greenhouse A, leader 2 is Worker Li, crop 1 is Tomato and variety 2 is
        // Beefsteak, as the form sent them.
        assertEquals(listOf(11, 2, 1, 2), listOf("green_house_id", "leader_id", "crop_id", "variety_id").map { made[it].asInt })
        // the cards scroll sideways: the new one comes last
        run.waitFor("the new card") { (subs as RecyclerView).adapter!!.itemCount == 3 }
        (subs as RecyclerView).scrollToPosition(2)
        row(subs, "A-3").performClick()
        val edit = run.shown(home, NBICreateOrEditChildHouseFragment::class.java).requireView()
        // The edit form shows the saved crop once it has loaded.
        run.waitFor("the sub-plot's form") { edit.findViewById<TextView>(R.id.tvCrop).text.toString() == "Tomato" }
        // On the edit form the top-right button deletes, and no dialog comes before the deletion.
        edit.findViewById<View>(R.id.top_right_id_first).performClick()
        run.waitFor("the deletion") { table.size() == 3 }
        run.waitFor("the card to go") { !shows(subs, "A-3") }
    }

    @Test
    fun job31SetAPlotsNightThreshold() {
        val plot = plotDetail("Greenhouse A")
        // The rule button shows once the plot has loaded.
        run.waitFor("the rule button") { plot.findViewById<View>(R.id.top_right_id_first) != null }
        plot.findViewById<View>(R.id.top_right_id_first).performClick()
        val rules = run.shown(home, NBIGreenRuleFragment::class.java).requireView()
        val list = rules.findViewById<View>(R.id.recyclerView)
        row(list, "15-30\u00b0C") // the day rule
        // The later segment switches from the day rules to the night rules.
        rules.findViewById<View>(R.id.segment_later).performClick()
        run.waitFor("the night rules") { !shows(list, "15-30\u00b0C") }
        row(list, "Air temperature").performClick()
        val edit = run.shown(home, NBIEditGreenRuleFragment::class.java).requireView()
        run.waitFor("the rule's range") { edit.findViewById<View>(R.id.top_right_id_first) != null }
        edit.findViewById<EditText>(R.id.inputStart).setText("10")
        edit.findViewById<EditText>(R.id.inputEnd).setText("20")
        edit.findViewById<View>(R.id.top_right_id_first).performClick()

        // Row 0 of the greenhouses table is Greenhouse A.
        val house = run.server!!.table("greenhouses")[0].asJsonObject
        // The night rule for metric 1 is written as night_1, beside day_1.
        run.waitFor("the night rule") { house.has("night_1") }
        assertEquals("10-20", house["night_1"].asJsonObject.let { it["min"].asString + "-" + it["max"].asString })
        // The day rule keeps its minimum of 15.
        assertEquals("15", house["day_1"].asJsonObject["min"].asString)
        // The night rule is then shown as min-max with its unit.
        row(list, "10-20\u00b0C")
    }

    @Test
    fun job18ScanAPlanCodeFromHomeThenOpenItFromQuickAdd() {
        // The camera permission is granted so the scan screen opens.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        boardTab().requireView().findViewById<View>(R.id.ivScan).performClick()
        // The scan screen is the next activity started.
        val scan = run.followToNext()
        // the camera stand-in is handed a picture of a farm code: a plan of farming type 2
        val bits = QRCodeWriter().encode("https://qrcode.nongbotech.com/?code_type=create_plan&data_source=nbi_farm&type_id=2",
            BarcodeFormat.QR_CODE, 240, 240)
        // Builds a 240 × 240 picture from the code's bit matrix, black for set bits and white for
        // the rest.
        val picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) picture.setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        // Hands the picture to the scanner as a camera frame.
        scan.findViewById<ZXingView>(R.id.zxingview).onPreviewFrame(picture)
        // A code that is read closes the scanner.
        run.waitFor("the scanner to close") { scan.isFinishing }

        // the quick-add menu (More tab) takes the scanned plan to a new mission of that farming type
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        // The More tab is page 4 of the home pager.
        val more = (home.findViewById<ViewPager>(R.id.pager).adapter as FragmentStatePagerAdapter).getItem(4) as NBIHomeMoreFragment
        run.waitFor("the More tab") { more.view != null }
        more.requireView().findViewById<View>(R.id.itemAddBtns).performClick()
        val mission = run.shown(home, CreateMissionFragment::class.java).requireView()
        // Farming type 2 shows as Fertilizing on the new mission.
        run.waitFor("the scanned farming type") { shows(mission, "Fertilizing") }
    }

    @Test
    fun metricTrendLineBreaksAtAReadingThatIsNoNumber() {
        // sensor 31's air temperature over the last hours: four readings and one that failed
        val readings = run.server!!.table("readings")
        // Removes sensor 31's existing air temperature readings so that only the five below count.
        readings.map { it.asJsonObject }.filter { it["device_id"].asInt == 31 && it["metric_id"].asInt == 1 }.forEach { readings.remove(it) }
        val now = System.currentTimeMillis() / 1000
        // Five readings 1000 s apart, from 5000 s to 1000 s ago; the third is not a number.
        listOf("20.5", "21", "--", "22", "23.5").forEachIndexed { k, value ->
            readings.add(JsonParser.parseString("""{"device_id":31,"metric_id":1,"port":"1","time":${now - 5000 + k * 1000},"value":"$value"}"""))
        }
        val koin = GlobalContext.get()
        // The view model is built by hand with the Repository and ChartUtils held in Koin.
        val board = BoardDataViewModel(koin.get<Repository>(), run.app, koin.get<ChartUtils>())
        // Device 31, metric 1 and period 1, the period named Today.
        val options = listOf("device_id" to "31", "metric_id" to "1", "time_type" to "1")
            .map { (field, value) -> ChartOption(field, field, field, null, value, value, value) }
        var chart: MetricChart? = null
        // The observer keeps the chart, and the wait below watches for it.
        board.getChartData(ChartEdit(1, 1, "Metric trend", options, "getChartMetricTrend"), Observer { chart = it })
        run.waitFor("the chart data") { chart != null }

        // Every reading keeps a label, even the one that is not a number.
        assertEquals(5, chart!!.labels.size)
        val lines = chart!!.lineData.dataSets
        // The line breaks at the failed reading into 2 + 2 points.
        assertEquals(listOf(2, 2), lines.map { it.entryCount })
        assertEquals(3f, lines[1].getEntryForIndex(0).x) // the line goes on at the reading's place in time
        // The last reading closes the second line.
        assertEquals(23.5f, lines[1].getEntryForIndex(1).y)
    }

    @Test
    fun plotSearchKeepsOnlyTheRegionsAndPlotsThatMatch() {
        // Built by hand with the Koin Repository, apart from any screen.
        val monitor = MonitorViewModel(GlobalContext.get().get<Repository>(), run.app)
        var loaded = false
        // The plot list is loaded first, and the search runs only after that.
        monitor.getNaviList(Observer { loaded = true })
        run.waitFor("the plot list") { loaded }
        var found: List<Any> = listOf()
        // The search runs on the loaded list, and its result is checked right away with no wait.
        monitor.updateMonitor("GREENHOUSE b", Observer { found = it })
        // Case does not count: GREENHOUSE b finds Greenhouse B. Only its region, North Zone, is
        // kept.
        assertEquals(listOf("North Zone"), found.map { (it as Region).name })
        // Within the region, only the matching plot is kept.
        assertEquals(listOf("Greenhouse B"), (found[0] as Region).items.map { (it as Plot).name })
    }
}
