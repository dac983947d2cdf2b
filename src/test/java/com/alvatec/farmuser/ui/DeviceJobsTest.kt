/*
 * Drives the device screens end to end under Robolectric. Each test starts from a signed-in home
 * screen, taps through to a device fragment, and checks the outcome both on screen and in the rows
 * of run.server's tables. Helpers find a view by its shown text and climb to the RecyclerView row
 * that holds it. Taps wait out QMUI's double-tap guard, and QMUI tab views get raw touch events
 * instead. Results are checked through run.waitFor rather than at once, because screens and tables
 * change after a tap returns. DeviceRulesTest checks DeviceNodeAdapter's status update on its own
 * and stops Koin after each test.
 */
package com.alvatec.farmuser.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.data.DeviceNode
import com.alvatec.farmuser.data.DeviceNodeStatus
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.DeviceNodeAdapter
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.device.NBIControlDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.device.NBIDeviceListFragment
import com.alvatec.farmuser.ui.fragment.device.NBIMonitorDeviceDetailFragment
import com.alvatec.farmuser.ui.fragment.device.NBISelectPlotFragment
import com.alvatec.farmuser.ui.fragment.device.NBIUnboundDeviceListFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import com.qmuiteam.qmui.widget.tab.QMUITabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Device jobs run from the app's start against the backend stand-in and its device socket: the owner signs in,
 * taps through to the device screens, and the result comes back on screen or in the stand-in's tables.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DeviceJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own app and server.
     */
    private val run = StandInApp()
    private lateinit var home: FragmentActivity

    @Before
    fun startApp() {
        // Launches to the first screen and signs in there. The activity started next becomes home,
        // and the cast fails if that activity is not a FragmentActivity.
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
    }

    @After
    fun stopApp() = run.close()

    /**
     * Looks up the device row in the server's table; first throws if no row has that id. Tests
     * keep the returned object and read it again inside waits, so they count on it showing later
     * writes.
     */
    private fun device(id: Int) = run.server!!.table("devices").map { it as JsonObject }.first { it["id"].asInt == id }

    /**
     * The isShown filter skips copies of the text that sit in hidden or detached views.
     */
    private fun shows(root: View, text: String) = run.find(root) { it is TextView && it.text.toString() == text && it.isShown } != null

    /** The list row that shows [text]. */
    private fun row(list: View, text: String): View {
        run.waitFor("a row with $text") { shows(list, text) }
        // The !! holds because the wait above has just found the same view.
        var view = run.find(list) { it is TextView && it.text.toString() == text && it.isShown }!!
        // Climbs until the parent is the RecyclerView, so the result is the row's item view, which
        // carries the row's click handling and child ids.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /** A tap as a person gives it, past QMUI's 200 ms guard against double taps (on either clock). */
    private fun tap(view: View) {
        Thread.sleep(250)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.performClick()
        // Runs the work the click posted before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps what shows [text] in the latest dialog (an action or a menu item, whose text sits inside it). */
    private fun tapInDialog(text: String) {
        run.waitFor("a dialog with $text") { run.latestDialog()?.let { shows(it.window!!.decorView, text) } == true }
        var view = run.find(run.latestDialog()!!.window!!.decorView) { it is TextView && it.text.toString() == text && it.isShown }!!
        // Text sits inside the clickable view, so this climbs to the first ancestor with a click
        // listener. A QMUIDialogMenuItemView is taken as it is, without the listener check.
        while (!view.hasOnClickListeners() && view !is QMUIDialogMenuItemView) view = view.parent as View
        tap(view)
    }

    /** Types [text] into the latest edit dialog and confirms it. */
    private fun answerEditDialog(text: String) {
        run.waitFor("the edit dialog") { run.latestDialog()?.findViewById<EditText>(R.id.qmui_dialog_edit_input) != null }
        // The dialog is looked up again instead of reused, since the wait only confirmed that it
        // exists.
        run.latestDialog()!!.findViewById<EditText>(R.id.qmui_dialog_edit_input).setText(text)
        tapInDialog(run.app.getString(R.string.common_btn_sure))
    }

    /** QMUI's tab views take a tap from touch events, not from performClick. */
    private fun touch(view: View) {
        // Down and up land at (5, 5), inside the view, 50 ms apart, so the pair reads as one tap.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun qmuiTabs(root: View): List<View> {
        val tabs = mutableListOf<View>()
        // The predicate always returns false, so the search visits every view and collects each
        // QMUITabView on the way, in tree order.
        run.find(root) { if (it is QMUITabView) tabs += it; false }
        return tabs
    }

    /** Taps home tab [index] and returns its page's view. */
    private fun homeTab(index: Int): View {
        // The TabLayout's first child is its tab strip, whose children are the tab views by index.
        tap((home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(index))
        val page = (home.findViewById<ViewPager>(R.id.pager).adapter as FragmentStatePagerAdapter).getItem(index)
        // The page's fragment has no view until the pager attaches it, so the wait comes before
        // requireView.
        run.waitFor("home tab $index") { page.view != null }
        return page.requireView()
    }

    /** From the plot tab into a plot's detail. */
    private fun plotDetail(plot: String): View {
        val monitor = homeTab(1)
        // Index 1 is the plot tab; tapping the plot's row opens its monitor fragment.
        tap(row(monitor.findViewById(R.id.recyclerView), plot))
        return run.shown(home, NBIMonitorTabMonitorFragment::class.java).requireView()
    }

    @Test
    fun job32BindAnUnboundDeviceToAPlot() {
        val plot = plotDetail("Greenhouse A")
        val devices = plot.findViewById<RecyclerView>(R.id.deviceContainer)
        // Waits until the plot's devices have loaded, so before counts them all.
        row(devices, "Sensor A1")
        val before = devices.adapter!!.itemCount
        tap(plot.findViewById(R.id.addMachine))
        val unbound = run.shown(home, NBIUnboundDeviceListFragment::class.java).requireView()
        // Sensor C1 is picked from the devices that belong to no plot yet.
        tap(row(unbound.findViewById(R.id.recyclerView), "Sensor C1"))
        tap(unbound.findViewById(R.id.btnConfirm))

        // The binding is checked in the server: device 36 now points at plot 11, the one
        // Greenhouse A opens.
        run.waitFor("the binding") { device(36)["green_house_id"].asInt == 11 }
        run.waitFor("the plot's devices again") { devices.adapter!!.itemCount == before + 1 }
        // The new row is the last one, at position before, and may sit below the screen, so it is
        // scrolled in before row() searches for it.
        devices.scrollToPosition(before)
        row(devices, "Sensor C1")
    }

    @Test
    fun job33AddADeviceBySerialNumberAndChooseItsPlot() {
        val tiles = homeTab(0).findViewById<RecyclerView>(R.id.quickList)
        // Six quick channels plus the tile that opens them all.
        run.waitFor("the tiles") { tiles.childCount == 7 }
        tap(tiles.getChildAt(3)) // add device
        val form = run.shown(home, NBIAddDeviceFragment::class.java).requireView()
        // The form first takes only the serial number; the submit asks the server what kind of
        // device it is.
        form.findViewById<EditText>(R.id.editSn).setText("SN-SENSOR-0003")
        tap(form.findViewById(R.id.btnSubmit))
        // the stand-in knows the serial number as a sensor's, which needs a plot
        run.waitFor("the device's type") { form.findViewById<View>(R.id.plotRow).isShown }
        // A sensor is shown with the monitor-device title.
        assertEquals(run.app.getString(R.string.board_title_device_monitor), form.findViewById<TextView>(R.id.tvDeviceType).text.toString())

        form.findViewById<EditText>(R.id.editName).setText("Sensor D1")
        tap(form.findViewById(R.id.plotRow))
        val plots = run.shown(home, NBISelectPlotFragment::class.java).requireView()
        tap(row(plots.findViewById(R.id.recyclerView), "Greenhouse B"))
        tap(plots.findViewById(R.id.btnConfirm))
        // The picker hands the chosen plot back to the form's row before the second submit.
        run.waitFor("the chosen plot") { form.findViewById<TextView>(R.id.tvPlot).text.toString() == "Greenhouse B" }
        tap(form.findViewById(R.id.btnSubmit))

        // Device 35 is the server's row for that serial number. Adding it sets farm_id to 1,
        // green_house_id to 12 (Greenhouse B) and the new name.
        val added = device(35)
        run.waitFor("the new device") { added["farm_id"].asInt == 1 }
        assertEquals(12, added["green_house_id"].asInt)
        assertEquals("Sensor D1", added["name"].asString)
    }

    @Test
    fun job34SensorDataAndChartThenRenameAndDelete() {
        // one reading the sensor could not take: the chart's line breaks there
        val readings = run.server!!.table("readings").map { it as JsonObject }
        // The start of the past week in seconds: now / 1000 minus 7 × 24 × 3600 = 604800.
        val week = System.currentTimeMillis() / 1000 - 7 * 24 * 3600
        val temperatures = readings.filter { it["device_id"].asInt == 31 && it["metric_id"].asInt == 1 && it["time"].asLong >= week }
        // Blanks the middle reading of the week, for example index 42 of 84, so the gap falls
        // inside the line rather than at an end.
        temperatures[temperatures.size / 2].addProperty("value", "")

        tap(row(homeTab(0).findViewById(R.id.container), "Sensor A1"))
        val detail = run.shown(home, NBIMonitorDeviceDetailFragment::class.java).requireView()
        run.waitFor("the device") { detail.findViewById<TextView>(R.id.deviceName).text.toString() == "Sensor A1" }
        tap(run.find(detail) { it is TextView && it.text.toString() == run.app.getString(R.string.tab_farming_segment_week) }!!)
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        run.waitFor("the metric tabs") { tabs.tabCount == 3 }
        assertEquals("Air temperature", tabs.getTabAt(0)!!.text.toString())
        val chart = detail.findViewById<LineChart>(R.id.chart)
        // every reading of the week is a point, but the one not taken
        run.waitFor("the week's chart") { chart.data?.entryCount == temperatures.size - 1 }
        // The blank reading splits the line into two data sets, one on each side of it.
        assertEquals(2, chart.data.dataSetCount)
        // The current-reading panel holds one child.
        run.waitFor("the current reading") { detail.findViewById<ViewGroup>(R.id.nowData).childCount == 1 }

        // The top bar's first right button opens the device menu, used for both renaming and
        // deleting.
        tap(detail.findViewById(R.id.top_right_id_first))
        tapInDialog(run.app.getString(R.string.common_btn_rename))
        answerEditDialog("Sensor North")
        run.waitFor("the new name") { device(31)["name"].asString == "Sensor North" }
        run.waitFor("the name on screen") { detail.findViewById<TextView>(R.id.deviceName).text.toString() == "Sensor North" }

        tap(detail.findViewById(R.id.top_right_id_first))
        tapInDialog(run.app.getString(R.string.common_btn_delete))
        tapInDialog(run.app.getString(R.string.common_btn_delete)) // confirm
        // Deleting unbinds the device by setting its farm_id to 0; the row itself stays in the
        // table.
        run.waitFor("the removal") { device(31)["farm_id"].asInt == 0 }
        // The detail screen leaves the window once it is popped back to the board.
        run.waitFor("the board again") { !detail.isAttachedToWindow }
    }

    /** From the plot tab's control segment into the irrigation device, once its socket is open. */
    private fun irrigationDevice(): View {
        val monitor = homeTab(1)
        row(monitor.findViewById(R.id.recyclerView), "Greenhouse A")
        // The second QMUI tab of the plot screen is its control segment.
        touch(qmuiTabs(monitor)[1])
        tap(row(monitor.findViewById(R.id.controlRecyclerView), "Irrigation A"))
        val detail = run.shown(home, NBIControlDeviceDetailFragment::class.java).requireView()
        // the switches show once the device socket is open
        run.waitFor("the device socket") { row(detail.findViewById(R.id.recyclerView), "Valve 1").findViewById<View>(R.id.open).isShown }
        return detail
    }

    @Test
    fun job35SwitchAValveAndReadTheControlLog() {
        val detail = irrigationDevice()
        val nodes = detail.findViewById<View>(R.id.recyclerView)
        tap(row(nodes, "Valve 1").findViewById(R.id.open))
        tapInDialog(run.app.getString(R.string.common_btn_sure))
        // Node 1 of device 33, the irrigation device, held so that the wait below sees its status
        // change.
        val valve = device(33)["nodes"].asJsonArray.map { it as JsonObject }.first { it["node_id"].asInt == 1 }
        run.waitFor("the valve to open") { valve["status"].asInt == 1 }
        // the device reports the new state over the socket, and the row shows it
        run.waitFor("the reported state") {
            row(nodes, "Valve 1").findViewById<CompoundButton>(R.id.open).let { it.isShown && it.isChecked }
        }
        // Only the switched valve changes; Valve 2 stays off.
        assertFalse(row(nodes, "Valve 2").findViewById<CompoundButton>(R.id.open).isChecked)

        // The second bottom tab shows the control log, whose row names the device, the node and
        // the action.
        touch(qmuiTabs(detail.findViewById(R.id.bottomTab))[1])
        row(detail.findViewById(R.id.recordRecycleView), "Irrigation A Valve 1 open")
    }

    @Test
    fun job35RefreshNodesRenameANodeAndTheDevice() {
        val detail = irrigationDevice()
        val nodes = detail.findViewById<View>(R.id.recyclerView)
        // a valve is plugged in: the device has it, the screen not yet
        device(33)["nodes"].asJsonArray.add(JsonObject().apply {
            addProperty("node_id", 4); addProperty("node_name", "Valve 3"); addProperty("node_type", 1)
            addProperty("node_sn", "V3"); addProperty("status", 0)
        })
        tap(detail.findViewById(R.id.top_right_id_first))
        // Refreshing the nodes brings Valve 3 onto the screen, so its row can be found.
        tapInDialog(run.app.getString(R.string.update_node))
        // Each node row has its own rename button, which opens the edit dialog.
        tap(row(nodes, "Valve 3").findViewById(R.id.editName))
        answerEditDialog("Valve North")
        val valve = device(33)["nodes"].asJsonArray.map { it as JsonObject }.first { it["node_id"].asInt == 4 }
        run.waitFor("the node's new name") { valve["node_name"].asString == "Valve North" }
        row(nodes, "Valve North")

        tap(detail.findViewById(R.id.top_right_id_first))
        tapInDialog(run.app.getString(R.string.common_btn_rename))
        answerEditDialog("Irrigation Main")
        run.waitFor("the device's new name") { device(33)["name"].asString == "Irrigation Main" }
        // A rename of the device also changes the top bar's title.
        run.waitFor("the title") { detail.findViewById<QMUITopBar>(R.id.topBar).title.toString() == "Irrigation Main" }
    }

    @Test
    fun job36ListAllDevicesAndBindOneFromTheList() {
        // The fifth home tab holds the entry to the full device list.
        tap(homeTab(4).findViewById(R.id.itemDevice))
        val list = run.shown(home, NBIDeviceListFragment::class.java).requireView().findViewById<View>(R.id.recyclerView)
        for (name in listOf("Sensor A1", "Sensor B1", "Irrigation A", "Camera A")) row(list, name)
        // Sensor A1's data flow is shown as the text 512Mb.
        assertEquals("512Mb", row(list, "Sensor A1").findViewById<TextView>(R.id.dataFlow).text.toString())
        val spare = row(list, "Sensor C1").findViewById<TextView>(R.id.deviceStatus)
        // A device with no plot shows the unbound text in place of a plot name.
        assertEquals(run.app.getString(R.string.repository_title_device_non_band_plot), spare.text.toString())

        // Tapping that status opens the plot picker for the device.
        tap(spare)
        val plots = run.shown(home, NBISelectPlotFragment::class.java).requireView()
        tap(row(plots.findViewById(R.id.recyclerView), "Greenhouse B"))
        tap(plots.findViewById(R.id.btnConfirm))
        run.waitFor("the binding") { device(36)["green_house_id"].asInt == 12 }
        // Once bound, the row shows the plot's name where the unbound text was.
        run.waitFor("the list again") { row(list, "Sensor C1").findViewById<TextView>(R.id.deviceStatus).text.toString() == "Greenhouse B" }
    }
}

/** Rules the device screens rest on, through the app's own classes. */
@RunWith(RobolectricTestRunner::class)
class DeviceRulesTest {
    /**
     * Each test builds a new application, which starts Koin again, so Koin has to be stopped
     * between tests.
     */
    @After
    fun stopApp() = stopKoin() // NBIApplication starts Koin again in the next test's application

    @Test
    fun aNodeStatusReportSetsTheReportedNodesAndEndsEveryWait() {
        val adapter = DeviceNodeAdapter()
        // Both nodes start as loading, the state a row is in while a switch waits for the device's
        // answer.
        val valve = DeviceNode(0, 1, "Valve 1", 1, "V1", 0).apply { loading = true }
        val pump = DeviceNode(0, 3, "Pump", 2, "P1", 1).apply { loading = true }
        adapter.p0(listOf(valve, pump))

        // The report names node 1 and node 9, which is in no row, so only the valve matches. The
        // unknown id is passed over without error.
        adapter.updateStatuses(listOf(DeviceNodeStatus(1, 1), DeviceNodeStatus(9, 2)))

        assertEquals(1, valve.status)
        assertEquals(1, pump.status) // not in the report: kept
        assertFalse(valve.loading || pump.loading)
    }
}
