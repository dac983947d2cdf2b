package com.alvatec.farmuser.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.data.CreateMissionUser
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeFarmingFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.tab.QMUITabView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Missions and records from the app's start (issue 20, jobs 37-39): the farming tab's lists, its filter drawer and
 * finishing a plan from a list, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MissionJobsTest {
    private val run = StandInApp()
    private lateinit var home: FragmentActivity
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun startApp() {
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
    }

    @After
    fun stopApp() = run.close()

    /** A plan (or record) of farming type [cate] in [house]/[sub], sent with the signed-in session. */
    private fun plan(cate: Int, house: Int, sub: Int, start: Long, end: Long, record: Boolean = false) = runBlocking {
        val place = mapOf("green_house_id" to house, "sub_green_house_id" to sub, "leader_user_id" to 1, "participant_user_ids" to "2")
        val plan = mapOf<String, Any>("farming_cate_id" to cate, "perform_place_data" to listOf(place),
            "start_time" to start, "end_time" to end, "is_repeat" to 0, "remark" to "")
        val repo = GlobalContext.get().get<Repository>()
        assertEquals(0, (if (record) repo.addRecord(plan) else repo.addOrdinaryPlan(plan)).code)
    }

    private fun farmingTab(): NBIHomeFarmingFragment {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        val farming = (pager.adapter as FragmentStatePagerAdapter).getItem(3) as NBIHomeFarmingFragment
        run.waitFor("the farming lists") { farming.childFragmentManager.findFragmentByTag("missionFragment1")?.view != null }
        return farming
    }

    /** The farming-type names the list of [type] (0 records, 1 today, 2 later, 3 overdue) shows, once it shows [count]. */
    private fun shownNames(farming: NBIHomeFarmingFragment, type: Int, count: Int): List<String> {
        var names = listOf<String>()
        run.waitFor("list $type with $count rows") {
            val list = farming.childFragmentManager.findFragmentByTag("missionFragment$type")?.view
            val recycler = list?.findViewById<RecyclerView>(R.id.recyclerView)
            names = (0 until (recycler?.childCount ?: 0)).mapNotNull { k ->
                recycler!!.getChildAt(k).findViewById<TextView>(if (type == 0) R.id.farming else R.id.missionName)?.text?.toString()
            }
            list != null && list.isShown && names.size == count
        }
        return names
    }

    /** A finger's tap on [view]: QMUI's tab views take taps through a gesture detector, not performClick. */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }

    /** One frame drawn, as the screen does: drawers and scrollers move on in computeScroll, called from draw. */
    private fun frame() {
        val screen = home.window.decorView
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun browsePlansTodayLaterOverdueAndRecords() {
        plan(1, 11, 21, now, now + 3600)
        plan(2, 11, 22, now + 2 * 86400, now + 2 * 86400 + 3600)
        plan(3, 12, 23, now - 3 * 86400, now - 2 * 86400)
        plan(1, 12, 23, now - 600, now, record = true)
        val farming = farmingTab()
        assertEquals(listOf("Watering"), shownNames(farming, 1, 1))

        farming.requireView().findViewById<View>(R.id.segment_later).performClick()
        assertEquals(listOf("Fertilizing"), shownNames(farming, 2, 1))
        farming.requireView().findViewById<View>(R.id.segment_overdue).performClick()
        assertEquals(listOf("Spraying"), shownNames(farming, 3, 1))

        // the top segment's second tab is the record list
        val tabs = ArrayList<View>()
        run.find(farming.topTabSegment) { if (it is QMUITabView) tabs.add(it); false }
        tap(tabs[1])
        assertEquals(listOf("Watering"), shownNames(farming, 0, 1))
    }

    @Test
    fun filterThePlanListByPlot() {
        plan(1, 11, 21, now, now + 3600)
        plan(2, 12, 23, now, now + 3600)
        val farming = farmingTab()
        assertEquals(setOf("Watering", "Fertilizing"), shownNames(farming, 1, 2).toSet())

        farming.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val choices = home.findViewById<RecyclerView>(R.id.filterList)
        run.waitFor("the filter drawer") { frame(); choices.adapter!!.itemCount > 0 && drawer.isDrawerOpen(GravityCompat.END) }

        // the plot group opens, and Greenhouse B is ticked
        run.waitFor("the plot group") { choices.findViewHolderForAdapterPosition(0) != null }
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var row: View? = null
        run.waitFor("Greenhouse B") {
            frame()
            row = (0 until choices.childCount).map { choices.getChildAt(it) }
                .firstOrNull { run.find(it) { v -> v is TextView && v.text.toString() == "Greenhouse B" } != null }
            row != null
        }
        row!!.performClick()
        home.findViewById<View>(R.id.btnFinish).performClick()
        run.waitFor("the drawer to close") { frame(); !drawer.isDrawerVisible(GravityCompat.END) }
        assertEquals(listOf("Fertilizing"), shownNames(farming, 1, 1))
    }

    @Test
    fun finishAPlanFromTheTodayList() {
        plan(1, 11, 21, now, now + 3600)
        val farming = farmingTab()
        shownNames(farming, 1, 1)
        val recycler = farming.childFragmentManager.findFragmentByTag("missionFragment1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val box = recycler.getChildAt(0).findViewById<CompoundButton>(androidx.appcompat.R.id.checkbox)
        assertTrue(!box.isChecked)
        box.performClick()
        run.waitFor("the finish question") { run.latestDialog() != null }
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))

        val stored = run.server!!.table("plans")[0].asJsonObject
        run.waitFor("the plan finished in the stand-in") { stored.get("finished")?.asInt == 1 }
        run.waitFor("the row ticked") { recycler.getChildAt(0).findViewById<CompoundButton>(androidx.appcompat.R.id.checkbox).isChecked }
    }

    /** The row of [list] that shows [text], once it shows. */
    private fun rowWith(list: () -> RecyclerView?, text: String): View {
        var row: View? = null
        run.waitFor("a row showing $text") {
            val shown = list() ?: return@waitFor false
            row = (0 until shown.childCount).map { shown.getChildAt(it) }
                .firstOrNull { run.find(it) { v -> v is TextView && v.text.toString() == text } != null }
            row != null
        }
        return row!!
    }

    @Test
    fun createAPlanWithTypeAndPlot() {
        // the type sheet lists the farm's own types, not the default ones
        runBlocking { assertEquals(0, GlobalContext.get().get<Repository>().addFarmingCate("Pruning").code) }
        val farming = farmingTab()
        farming.requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val rows = form.requireView().findViewById<RecyclerView>(R.id.list)
        run.waitFor("the form's rows") { rows.findViewHolderForAdapterPosition(1) != null }

        // the type row opens the farming-type sheet; Pruning comes back to the form
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_type).performClick()
        rowWith({ form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")?.view?.findViewById(R.id.recyclerView) }, "Pruning").performClick()
        run.waitFor("the chosen type") {
            rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_type)?.text?.toString() == "Pruning"
        }

        // the plot row opens the plot sheet; A-1 of Greenhouse A (led by the owner) comes back
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val plots = { form.childFragmentManager.findFragmentByTag("SelectPlotFragment")?.view?.findViewById<RecyclerView>(R.id.list) }
        rowWith(plots, "A-1").performClick()
        form.childFragmentManager.findFragmentByTag("SelectPlotFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        run.waitFor("the plot's leader row") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionUser } }

        // a person's pace: QMUI drops a tap within 200 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        form.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        run.waitFor("the success toast") { run.latestToast() == run.app.getString(R.string.mission_tips_create_mission_success) }
        val pruning = run.server!!.table("farming_cates").map { it.asJsonObject }.single { it.get("name").asString == "Pruning" }
        val sent = run.server!!.table("plans").map { it.asJsonObject }
        assertTrue(sent.any { it.get("farming_cate_id").asInt == pruning.get("id").asInt && it.get("sub_green_house_id").asInt == 21
            && it.get("leader_user_id").asInt == 1 && it.get("is_record").asInt == 0 })
    }

    @Test
    fun addAFarmingTypeFromTheTypeSheet() {
        farmingTab().requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val rows = form.requireView().findViewById<RecyclerView>(R.id.list)
        run.waitFor("the form's rows") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_type).performClick()
        run.waitFor("the type sheet") { form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")?.view != null }
        val sheet = form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")!!.requireView()

        // the add button turns the sheet into the name form; its button sends the new type
        sheet.findViewById<View>(R.id.button2).performClick()
        run.waitFor("the name form") { sheet.findViewById<View>(R.id.nameEdit).isShown }
        sheet.findViewById<EditText>(R.id.nameEdit).setText("Pruning")
        sheet.findViewById<View>(R.id.button4).performClick()
        rowWith({ sheet.findViewById(R.id.recyclerView) }, "Pruning")
        assertTrue(run.server!!.table("farming_cates").any { it.asJsonObject.get("name").asString == "Pruning" })
    }
}
