/*
 * Drives the app under Robolectric from launch and sign-in to the home screen, then tests the
 * farming tab's plan and record lists, its filter drawer, the create-mission form with its sheets
 * and pickers, and a mission's detail screen. Each test seeds data through the Koin-provided
 * Repository or by editing the tables run.server exposes. It then acts on views with clicks,
 * synthetic touches and picker turns, and polls with run.waitFor until the UI or those tables
 * reach the expected state. The helpers build on each other: farmingTab and shownNames reach and
 * read the lists, rowWith and formView find rows, and pick, choosePlot, repeatEvery and publish
 * combine them. startApp must run first, since every helper reads home.
 */
package com.alvatec.farmuser.ui

import android.Manifest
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
import android.view.inputmethod.EditorInfo
import cn.melsalin.adapter.BaseAdapter
import com.alvatec.farmuser.data.MissionDetailComment
import com.alvatec.farmuser.data.MissionDetailRepeat
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RadioButton
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionGoods
import com.alvatec.farmuser.data.CreateMissionMachine
import com.alvatec.farmuser.data.CreateMissionPlot
import com.alvatec.farmuser.data.CreateMissionRemark
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionTime
import com.alvatec.farmuser.data.CreateMissionType
import com.alvatec.farmuser.data.CreateMissionType3
import com.google.gson.JsonParser
import com.alvatec.farmuser.ui.fragment.mission.NBISetRepeatFragment
import java.util.Calendar
import java.io.File
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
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
 * Missions and records from the app's start (issue 20, jobs 37-44, 47): the farming tab's lists, its filter drawer,
 * the create form and its pickers, and a mission's own screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MissionJobsTest {
    /**
     * One harness per test, since JUnit creates a fresh instance of the class for each test
     * method; run.server is the backend whose tables the assertions read.
     */
    private val run = StandInApp()
    /**
     * Assigned in startApp and read by every helper that looks up views.
     */
    private lateinit var home: FragmentActivity
    /**
     * Epoch seconds, taken once when the instance is built, so all plans seeded in one test share
     * the same base time.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun startApp() {
        // the plan lists are the other edition's: the personal edition's farming tab lists records only
        run.server!!.table("users")[0].asJsonObject.addProperty("personal_version", "2")
        // Launches to the main activity, signs in on it, then takes the next activity the harness
        // sees as home; the cast fails the setup if that activity is not a FragmentActivity.
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        // Each test starts from the home fragment, which farmingTab relies on to find the tab
        // strip and pager.
        run.shown(home, HomeFragment::class.java)
    }

    /**
     * Releases the harness after every test, whether it passed or failed.
     */
    @After
    fun stopApp() = run.close()

    /** A plan (or record) of farming type [cate] in [house]/[sub], sent with the signed-in session. */
    private fun plan(cate: Int, house: Int, sub: Int, start: Long, end: Long, record: Boolean = false) = runBlocking {
        // One place per plan: house and sub-house ids, user 1 as leader, and participants sent as
        // a string of ids rather than a list.
        val place = mapOf("green_house_id" to house, "sub_green_house_id" to sub, "leader_user_id" to 1, "participant_user_ids" to "2")
        // Typed Map<String, Any> because its values mix Int, Long, String and List; is_repeat 0
        // makes it a one-off plan.
        val plan = mapOf<String, Any>("farming_cate_id" to cate, "perform_place_data" to listOf(place),
            "start_time" to start, "end_time" to end, "is_repeat" to 0, "remark" to "")
        // The repository comes from Koin's global context, so the request uses the session that
        // startApp signed in.
        val repo = GlobalContext.get().get<Repository>()
        // The record flag picks addRecord or addOrdinaryPlan; asserting code 0 stops the test at
        // seeding if the server rejects the plan, instead of failing later at a list count.
        assertEquals(0, (if (record) repo.addRecord(plan) else repo.addOrdinaryPlan(plan)).code)
    }

    private fun farmingTab(): NBIHomeFarmingFragment {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        // The pager holds the home sections; index 3 matches the fourth tab clicked above.
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // The farming fragment comes from the pager adapter's getItem(3), and its child fragments
        // hold the lists.
        val farming = (pager.adapter as FragmentStatePagerAdapter).getItem(3) as NBIHomeFarmingFragment
        // The today list, tagged missionFragment1, has a view only once the farming fragment has
        // built its lists.
        run.waitFor("the farming lists") { farming.childFragmentManager.findFragmentByTag("missionFragment1")?.view != null }
        return farming
    }

    /** The farming-type names the list of [type] (0 records, 1 today, 2 later, 3 overdue) shows, once it shows [count]. */
    private fun shownNames(farming: NBIHomeFarmingFragment, type: Int, count: Int): List<String> {
        // Holds the texts from the last poll, so the returned list is the one that met the count.
        var names = listOf<String>()
        // Only rows attached to the RecyclerView are counted, so a list longer than the screen
        // never reaches a count above what fits.
        run.waitFor("list $type with $count rows") {
            val list = farming.childFragmentManager.findFragmentByTag("missionFragment$type")?.view
            val recycler = list?.findViewById<RecyclerView>(R.id.recyclerView)
            // Record rows show their type under R.id.farming and plan rows under R.id.missionName;
            // rows without that view are skipped by mapNotNull.
            names = (0 until (recycler?.childCount ?: 0)).mapNotNull { k ->
                recycler!!.getChildAt(k).findViewById<TextView>(if (type == 0) R.id.farming else R.id.missionName)?.text?.toString()
            }
            // isShown keeps a list in a hidden segment from matching, even if it already holds
            // rows of the right count.
            list != null && list.isShown && names.size == count
        }
        return names
    }

    /** A finger's tap on [view]: QMUI's tab views take taps through a gesture detector, not performClick. */
    private fun tap(view: View) {
        // The down and up events share one downTime; the up comes 50 ms later, so the gesture
        // reads as a short tap at the view's centre.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    }

    /** One frame drawn, as the screen does: drawers and scrollers move on in computeScroll, called from draw. */
    private fun frame() {
        // Needs the decor view laid out, since createBitmap rejects a zero width or height.
        val screen = home.window.decorView
        // The bitmap is thrown away; drawing matters only because it runs computeScroll on every
        // view in the tree.
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun browsePlansTodayLaterOverdueAndRecords() {
        // Starts now and ends an hour later, so it belongs to the today list (1).
        plan(1, 11, 21, now, now + 3600)
        // Starts two days from now, so it belongs to the later list (2).
        plan(2, 11, 22, now + 2 * 86400, now + 2 * 86400 + 3600)
        // Ran from three days ago to two days ago, so it belongs to the overdue list (3).
        plan(3, 12, 23, now - 3 * 86400, now - 2 * 86400)
        // A record of type 1 from ten minutes ago; it shows only in the record list (0), never in
        // the plan lists.
        plan(1, 12, 23, now - 600, now, record = true)
        val farming = farmingTab()
        // The assertions expect type 1 to show as Watering, 2 as Fertilizing and 3 as Spraying.
        assertEquals(listOf("Watering"), shownNames(farming, 1, 1))

        // Each segment button swaps which plan list is shown; shownNames needs the target list to
        // be shown before it counts.
        farming.requireView().findViewById<View>(R.id.segment_later).performClick()
        assertEquals(listOf("Fertilizing"), shownNames(farming, 2, 1))
        farming.requireView().findViewById<View>(R.id.segment_overdue).performClick()
        assertEquals(listOf("Spraying"), shownNames(farming, 3, 1))

        // the top segment's second tab is the record list
        val tabs = ArrayList<View>()
        // run.find walks the segment's view tree; the predicate returns false so the walk goes on
        // and collects every QMUITabView in tree order.
        run.find(farming.topTabSegment) { if (it is QMUITabView) tabs.add(it); false }
        // Index 1 is the second tab.
        tap(tabs[1])
        // The record list shows the record's type, 1, under its own text view.
        assertEquals(listOf("Watering"), shownNames(farming, 0, 1))
    }

    @Test
    fun filterThePlanListByPlot() {
        // Two plans, both today, in houses 11 and 12.
        plan(1, 11, 21, now, now + 3600)
        plan(2, 12, 23, now, now + 3600)
        val farming = farmingTab()
        // Compared as sets because the test does not fix the order of the two rows.
        assertEquals(setOf("Watering", "Fertilizing"), shownNames(farming, 1, 2).toSet())

        // The first top-right button opens the filter drawer.
        farming.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        val choices = home.findViewById<RecyclerView>(R.id.filterList)
        // frame() runs on every poll so the drawer's slide moves on; the wait needs both the
        // filter choices loaded and the drawer fully open.
        run.waitFor("the filter drawer") { frame(); choices.adapter!!.itemCount > 0 && drawer.isDrawerOpen(GravityCompat.END) }

        // the plot group opens, and Greenhouse B is ticked
        run.waitFor("the plot group") { choices.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is the plot group; clicking it expands its plots into the list.
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var row: View? = null
        run.waitFor("Greenhouse B") {
            // Expanding changes the list's layout, so a frame is drawn before each scan of the
            // attached rows.
            frame()
            // The row is taken as the attached child that contains a text view reading "Greenhouse
            // B", not that text view itself, so the click reaches the row's handler.
            row = (0 until choices.childCount).map { choices.getChildAt(it) }
                .firstOrNull { run.find(it) { v -> v is TextView && v.text.toString() == "Greenhouse B" } != null }
            row != null
        }
        // Ticks Greenhouse B, then confirms the filter with btnFinish.
        row!!.performClick()
        home.findViewById<View>(R.id.btnFinish).performClick()
        // isDrawerVisible stays true while the drawer is still sliding shut, so this waits for the
        // close to finish, not just for it to start.
        run.waitFor("the drawer to close") { frame(); !drawer.isDrawerVisible(GravityCompat.END) }
        // Only the plan in house 12 passes the filter, which is why Greenhouse B leaves
        // Fertilizing alone.
        assertEquals(listOf("Fertilizing"), shownNames(farming, 1, 1))
    }

    @Test
    fun finishAPlanFromTheTodayList() {
        plan(1, 11, 21, now, now + 3600)
        val farming = farmingTab()
        shownNames(farming, 1, 1)
        // The today list's RecyclerView is read once the single row has shown.
        val recycler = farming.childFragmentManager.findFragmentByTag("missionFragment1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The checkbox uses AppCompat's own id, not an app id.
        val box = recycler.getChildAt(0).findViewById<CompoundButton>(androidx.appcompat.R.id.checkbox)
        assertTrue(!box.isChecked)
        // Clicking the box does not finish the plan by itself; it asks first in a dialog.
        box.performClick()
        run.waitFor("the finish question") { run.latestDialog() != null }
        // run.tap clicks the view in the dialog that carries the localized confirm text.
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))

        // Waiting on this object passes only if the server changes the same JSON object in place
        // when the plan is finished.
        val stored = run.server!!.table("plans")[0].asJsonObject
        run.waitFor("the plan finished in the stand-in") { stored.get("finished")?.asInt == 1 }
        // The child is looked up again on every poll because the list may rebind or replace the
        // row after the refresh.
        run.waitFor("the row ticked") { recycler.getChildAt(0).findViewById<CompoundButton>(androidx.appcompat.R.id.checkbox).isChecked }
    }

    /** The row of [list] that shows [text], once it shows. */
    private fun rowWith(list: () -> RecyclerView?, text: String): View {
        // Set inside the wait and returned non-null, since the wait ends only when a row was
        // found.
        var row: View? = null
        // Every text seen in the last poll is kept for the failure message.
        val texts = ArrayList<String>()
        try {
            run.waitFor("a row showing $text") {
                // The list supplier is called again on each poll, because a sheet's view may not
                // exist yet when the wait starts.
                val shown = list() ?: return@waitFor false
                texts.clear()
                // The predicate returns false so the walk visits the whole list and collects every
                // TextView's text.
                run.find(shown) { v -> if (v is TextView) texts.add(v.text.toString()); false }
                row = (0 until shown.childCount).map { shown.getChildAt(it) }
                    .firstOrNull { run.find(it) { v -> v is TextView && v.text.toString() == text } != null }
                // a person scrolls a long list on, and back to its top at its end
                if (row == null) if (shown.canScrollVertically(1)) shown.scrollBy(0, shown.height / 2) else shown.scrollToPosition(0)
                row != null
            }
        } catch (e: IllegalStateException) {
            // A timeout from run.waitFor, when it is an IllegalStateException, is rethrown with
            // the texts the list last showed.
            throw IllegalStateException("${e.message}; shown: $texts")
        }
        return row!!
    }

    @Test
    fun createAPlanWithTypeAndPlot() {
        // the type sheet lists the farm's own types, not the default ones
        runBlocking { assertEquals(0, GlobalContext.get().get<Repository>().addFarmingCate("Pruning").code) }
        val farming = farmingTab()
        // The second top-right button opens the create form.
        farming.requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val rows = form.requireView().findViewById<RecyclerView>(R.id.list)
        // Row 0 is the type row and row 1 the plot row; the wait lasts until both have view
        // holders.
        run.waitFor("the form's rows") { rows.findViewHolderForAdapterPosition(1) != null }

        // the type row opens the farming-type sheet; Pruning comes back to the form
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_type).performClick()
        // The type sheet is a child fragment of the form, found by its tag on each poll.
        rowWith({ form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")?.view?.findViewById(R.id.recyclerView) }, "Pruning").performClick()
        // The type row shows Pruning once the sheet has returned it to the form.
        run.waitFor("the chosen type") {
            rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_type)?.text?.toString() == "Pruning"
        }

        // the plot row opens the plot sheet; A-1 of Greenhouse A (led by the owner) comes back
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Read lazily so each poll finds the plot sheet's list even if it was attached after the
        // call.
        val plots = { form.childFragmentManager.findFragmentByTag("SelectPlotFragment")?.view?.findViewById<RecyclerView>(R.id.list) }
        rowWith(plots, "A-1").performClick()
        // The sheet's confirm button sends the ticked plot back to the form.
        form.childFragmentManager.findFragmentByTag("SelectPlotFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // V() is the adapter's item list; a CreateMissionUser item appears once a plot is chosen,
        // carrying the plot's leader.
        run.waitFor("the plot's leader row") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionUser } }

        // a person's pace: QMUI drops a tap within 200 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        form.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        // The toast text is compared with the localized success string, not a literal.
        run.waitFor("the success toast") { run.latestToast() == run.app.getString(R.string.mission_tips_create_mission_success) }
        // Pruning's id comes from the farm's type table, so the assertion does not depend on what
        // id it was given.
        val pruning = run.server!!.table("farming_cates").map { it.asJsonObject }.single { it.get("name").asString == "Pruning" }
        // one tap, one plan (one place, one row in the stand-in)
        val sent = run.server!!.table("plans").map { it.asJsonObject }
        // Exactly one row proves the single tap sent one plan for one place.
        assertEquals(1, sent.size)
        // The plan must carry Pruning's id, sub-house 21 (A-1), the owner (user 1) as leader, and
        // is_record 0.
        assertTrue(sent.any { it.get("farming_cate_id").asInt == pruning.get("id").asInt && it.get("sub_green_house_id").asInt == 21
            && it.get("leader_user_id").asInt == 1 && it.get("is_record").asInt == 0 })
    }

    /** The create form, opened with the farming tab's "+" on the segment [record] (the record tab) or the plan tab. */
    private fun openForm(record: Boolean = false): Pair<CreateMissionFragment, RecyclerView> {
        // the type sheet lists the farm's own types: Pruning
        runBlocking { assertEquals(0, GlobalContext.get().get<Repository>().addFarmingCate("Pruning").code) }
        // Each caller gets its own Pruning, added above, before the tab is opened.
        val farming = farmingTab()
        // For a record, the second top tab is tapped first so the "+" opens the form in record
        // mode.
        if (record) {
            val tabs = ArrayList<View>()
            run.find(farming.topTabSegment) { if (it is QMUITabView) tabs.add(it); false }
            tap(tabs[1])
            // Waiting for the empty record list to show confirms the segment switched before the
            // form is opened.
            shownNames(farming, 0, 0)
        }
        farming.requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val rows = form.requireView().findViewById<RecyclerView>(R.id.list)
        // The form is returned only once its first two rows are bound.
        run.waitFor("the form's rows") { rows.findViewHolderForAdapterPosition(1) != null }
        return form to rows
    }

    /** The view [id] (0: the row) in the first row of [rows] holding a [T] that [match]es, scrolled into sight. */
    private inline fun <reified T> formView(rows: RecyclerView, id: Int, crossinline match: (T) -> Boolean = { true }): View {
        // Holds the last lookup, returned once the wait succeeds.
        var found: View? = null
        run.waitFor("a ${T::class.java.simpleName} row") {
            // The first adapter item that is a T and passes match gives the position; reified T
            // makes the is-check possible, and crossinline lets match run inside the wait's
            // lambda.
            val at = (rows.adapter as BaseAdapter<*>).V().indexOfFirst { it is T && match(it) }
            // Scrolling to the position makes the RecyclerView bind that row; until it lays out,
            // the view holder lookup returns null and the wait goes on.
            if (at >= 0) rows.scrollToPosition(at)
            val row = if (at < 0) null else rows.findViewHolderForAdapterPosition(at)?.itemView
            // id 0 returns the row view itself; any other id looks inside the row, and a missing
            // view keeps the wait going.
            found = if (row == null || id == 0) row else row.findViewById(id)
            found != null
        }
        return found!!
    }

    /** Chooses [plot] in the plot sheet the plot row opens. */
    private fun choosePlot(form: CreateMissionFragment, rows: RecyclerView, plot: String) {
        // The plot item's whole row opens the plot sheet.
        formView<CreateMissionPlot>(rows, 0).performClick()
        rowWith({ form.childFragmentManager.findFragmentByTag("SelectPlotFragment")?.view?.findViewById(R.id.list) }, plot).performClick()
        form.childFragmentManager.findFragmentByTag("SelectPlotFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The wait lasts until the plot's leader row is in the form, so later steps can find
        // CreateMissionUser.
        run.waitFor("the plot's leader row") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionUser } }
    }

    /** Taps the form's publish button at a person's pace (QMUI drops a tap within 200 ms of the last). */
    private fun publish(form: CreateMissionFragment, done: Int) {
        // The 300 ms idle comes before the tap so it is not dropped after the previous action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        form.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        try {
            // done is a string resource id; a refusal message can be passed in to expect a refusal
            // instead of success.
            run.waitFor("the success toast") { run.latestToast() == run.app.getString(done) }
        } catch (e: IllegalStateException) {
            // On timeout the failure names the last toast, which shows a refusal that came
            // instead.
            throw IllegalStateException("${e.message}; the last toast: ${run.latestToast()}")
        }
    }

    /** The picker dialog's wheels: turned as a finger turns them, so their listeners hear it. */
    private fun turn(wheel: NumberPicker, value: Int) {
        // NumberPicker.setValue does not call the value-change listener, so the old value is kept
        // to report the turn by hand.
        val old = wheel.value
        wheel.value = value
        // Robolectric's shadow exposes the listener the dialog set; with none, the turn is only
        // the new value.
        shadowOf(wheel).onValueChangeListener?.onValueChange(wheel, old, value)
    }

    private fun wheels(root: View): List<NumberPicker> {
        val found = ArrayList<NumberPicker>()
        // Only shown pickers are kept, in tree order, so a caller can index them by their order in
        // the dialog.
        run.find(root) { if (it is NumberPicker && it.isShown) found.add(it); false }
        return found
    }

    /** The sheet [tag] the form shows, once its list [list] shows [text]; taps that row. */
    private fun pick(form: CreateMissionFragment, tag: String, list: Int, text: String) =
        rowWith({ form.childFragmentManager.findFragmentByTag(tag)?.view?.findViewById(list) }, text).performClick()

    @Test
    fun createAPlanWithTimeRepeatPeopleMachineAndRemark() {
        // The attribute below is added to the Pruning row in the server table after openForm
        // created it.
        val (form, rows) = openForm()
        // Pruning has one attribute, Method: Thinning or Heading (the stand-in's add takes no attributes)
        run.server!!.table("farming_cates").map { it.asJsonObject }.single { it.get("name").asString == "Pruning" }.add("attr_list",
            JsonParser.parseString("""[{"id":301,"name":"Method","limit_type":1,"list":[{"id":311,"name":"Thinning"},{"id":312,"name":"Heading"}]}]"""))
        // After Pruning is picked, the form adds an attribute row (CreateMissionType3) for its
        // Method attribute.
        formView<CreateMissionType>(rows, R.id.tv_type).performClick()
        pick(form, "FarmingTypeFragment", R.id.recyclerView, "Pruning")
        formView<CreateMissionType3>(rows, 0).performClick()
        // Heading is the value with id 312, which the form must send as the attribute's value.
        pick(form, "SelectTypeValueFragment", R.id.list, "Heading")
        form.childFragmentManager.findFragmentByTag("SelectTypeValueFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The attribute row shows Heading once the sheet's confirm has returned it.
        run.waitFor("the chosen value") { (formView<CreateMissionType3>(rows, R.id.tv_value) as TextView).text.toString() == "Heading" }
        // The idle lets the plot row's tap pass the 200 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        choosePlot(form, rows, "A-1")

        // the start time: 08:30 today, from the time picker's hour and minute wheels
        formView<CreateMissionTime>(rows, R.id.tv_start_time).performClick()
        // The picker opens as a dialog; the wait takes the latest one the harness saw.
        run.waitFor("the time picker") { run.latestDialog() != null }
        // The shown wheels in tree order; the test turns index 3 as the hour and index 4 as the
        // minute.
        val time = wheels(run.latestDialog()!!.window!!.decorView)
        turn(time[3], 8)
        turn(time[4], 30)
        val buttons = ArrayList<View>()
        run.find(run.latestDialog()!!.window!!.decorView) { if (it is Button) buttons.add(it); false }
        buttons.last().performClick() // the submit button, after cancel
        // Today at 08:30:00 in the default time zone; milliseconds are left as the current ones
        // and dropped at the assertion.
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0) }

        // repeat every 3 days
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The repeat row's whole view opens the repeat screen.
        repeatEvery(formView<CreateMissionRepeat>(rows, 0), 3)
        // The form's repeat item must come back with repeat set and count 3 before the test goes
        // on.
        run.waitFor("the repeat back in the form") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionRepeat && it.repeat && it.count == 3 } }

        // Worker Li leads A-1; Owner Wang works there
        formView<CreateMissionUser>(rows, R.id.tv_leader).performClick()
        // Picking the second staff member in the leader sheet makes user 2 the plot's leader.
        pick(form, "SelectStaffFragment", R.id.list, "Worker Li")
        // Confirms the form's user item took leader user 2.
        run.waitFor("the new leader") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionUser && it.leader?.user_id == 2 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The workers label opens the staff sheet again, this time for several choices, confirmed
        // below with tv_confirm.
        formView<CreateMissionUser>(rows, R.id.tv_user_label).performClick()
        run.waitFor("the staff sheet") { form.childFragmentManager.findFragmentByTag("SelectStaffFragment")?.view != null }
        pick(form, "SelectStaffFragment", R.id.list, "Owner Wang")
        form.childFragmentManager.findFragmentByTag("SelectStaffFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Only user 1 may be listed as a worker; user 2 is now the leader.
        run.waitFor("the workers") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionUser && it.user?.map { u -> u.user_id } == listOf(1) } }

        // a machine, and a remark
        formView<CreateMissionButton>(rows, 0) { it.type == 1 }.performClick()
        // The machine button is the CreateMissionButton item of type 1, and type 0 opens goods.
        pick(form, "SelectMachineFragment", R.id.list, "Tractor 1")
        // This sheet's confirm is imageButton2, not tv_confirm.
        form.childFragmentManager.findFragmentByTag("SelectMachineFragment")!!.requireView().findViewById<View>(R.id.imageButton2).performClick()
        run.waitFor("the machine row") { (formView<CreateMissionMachine>(rows, R.id.tv_machine) as TextView).text.toString() == "Tractor 1" }
        (formView<CreateMissionRemark>(rows, R.id.et_content) as EditText).setText("mind the seedlings")

        // Publishing must end with the create-success toast.
        publish(form, R.string.mission_tips_create_mission_success)
        val plan = run.server!!.table("plans").single().asJsonObject
        // Integer division drops seconds and milliseconds: 90,061,500 ms / 60000 = 1501 minutes, ×
        // 60 = 90,060 s, the start in epoch seconds at the chosen minute.
        assertEquals(start.timeInMillis / 60000 * 60, plan.get("start_time").asLong)
        assertEquals(1, plan.get("is_repeat").asInt)
        // interval_day carries the three days set through the count wheel.
        assertEquals(3, plan.get("interval_day").asInt)
        assertEquals(2, plan.get("leader_user_id").asInt)
        // Participants are sent as a string of ids, as in plan().
        assertEquals("1", plan.get("participant_user_ids").asString)
        // Checks that the first machine entry carries the id the server holds for the chosen
        // machine.
        assertEquals(121, plan.getAsJsonArray("machine_data")[0].asJsonObject.get("machine_id").asInt)
        assertEquals("mind the seedlings", plan.get("remark").asString)
        // attr_data pairs the attribute id 301 with the chosen value's id as a string.
        assertEquals("""[{"cate_attr_id":301,"value":"312"}]""", plan.get("attr_data").toString())
    }

    /** A picture chosen in the gallery (the gallery screen is the device's: its stand-in hands the file on). */
    private fun chooseFromGallery() {
        // Finds the text view for the localized gallery label in the latest dialog, or null if no
        // dialog is up yet.
        fun gallery() = run.latestDialog()?.window?.decorView?.let { menu -> run.find(menu) { it is TextView && it.text.toString() == run.app.getString(R.string.common_btn_gallery) } }
        run.waitFor("the picture menu") { gallery() != null }
        // The idle lets the menu item take a tap past the 200 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // the menu item takes the tap, not its text
        var item = gallery()
        // Climbs from the label to the enclosing QMUIDialogMenuItemView, since that view holds the
        // click handler.
        while (item != null && item !is QMUIDialogMenuItemView) item = item.parent as? View
        item!!.performClick()
        // Runs the queued work from the click so the gallery request is waiting before a picture
        // is delivered.
        shadowOf(Looper.getMainLooper()).idle()
        val picture = File(run.app.cacheDir, "leaf.png")
        // An 8 × 8 PNG in the app's cache is enough for an upload.
        picture.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // deliver must accept the path; a false return fails here rather than at the later wait.
        assertTrue(RxGalleryFinal.deliver(picture.absolutePath))
    }

    /** Two seconds recorded in the recorder dialog [host] opened: start, stop, finish. */
    private fun recordVoice(host: Fragment) {
        // The recorder is a child fragment of host, found by tag.
        run.waitFor("the recorder") { host.childFragmentManager.findFragmentByTag("RecorderFragment")?.view != null }
        val recorder = host.childFragmentManager.findFragmentByTag("RecorderFragment")!!.requireView()
        recorder.findViewById<View>(R.id.iv_toggle).performClick()
        // The same toggle starts and stops; the looper runs two seconds between the taps so the
        // recording has that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        recorder.findViewById<View>(R.id.iv_toggle).performClick()
        // The idle lets the finish tap pass the 200 ms window after the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        recorder.findViewById<View>(R.id.tv_finish).performClick()
    }

    @Test
    fun createARecordWithGoodsDosageAndBatch() {
        // The form opens in record mode, which decides both is_record and the success text.
        val (form, rows) = openForm(record = true)
        formView<CreateMissionType>(rows, R.id.tv_type).performClick()
        pick(form, "FarmingTypeFragment", R.id.recyclerView, "Pruning")
        choosePlot(form, rows, "A-1")

        // a photo from the gallery
        formView<CreateMissionRemark>(rows, R.id.iv_6).performClick()
        chooseFromGallery()
        // The photo counts as uploaded once the remark item holds one picture.
        run.waitFor("the uploaded photo") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionRemark && it.pictures.size == 1 } }

        // a voice note of two seconds, the microphone allowed
        shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone permission is granted before the mic tap, so the recorder opens.
        formView<CreateMissionRemark>(rows, R.id.iv_mission_mic).performClick()
        recordVoice(form)
        // The remark item holds an audio once the recording is uploaded.
        run.waitFor("the uploaded voice") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionRemark && it.audio != null } }

        // Fungicide comes back with its only store, Main store, filled in
        formView<CreateMissionButton>(rows, 0) { it.type == 0 }.performClick()
        // The goods button is CreateMissionButton type 0; the sheet lists the farm's goods.
        pick(form, "SelectGoodsFragment", R.id.list, "Fungicide")
        form.childFragmentManager.findFragmentByTag("SelectGoodsFragment")!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The goods row shows the store filled in when the goods has only one store.
        run.waitFor("the goods row's store") {
            (formView<CreateMissionGoods>(rows, R.id.tv_repository) as TextView).text.toString() == "Main store"
        }
        // The idle keeps the next tap from being dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        (formView<CreateMissionGoods>(rows, R.id.et_volume) as EditText).setText("2")
        // Setting the field must update the goods item's volume, which is what gets sent.
        run.waitFor("the dosage in the form") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionGoods && it.volume == "2" } }

        // its batch CC-2401
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The batch action idles first so its tap passes the 200 ms window.
        formView<CreateMissionGoods>(rows, R.id.batchAction).performClick()
        pick(form, "SelectBatchFragment", R.id.list, "CC-2401")
        form.childFragmentManager.findFragmentByTag("SelectBatchFragment")!!.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // The chosen batch is the one whose record_id is 101.
        run.waitFor("the chosen batch") { (rows.adapter as CreateMissionAdapter).V().any { it is CreateMissionGoods && it.itemBatch?.record_id == 101 } }
        // Choosing a batch rebinds the row; the dosage must survive both in the field and in the
        // item.
        assertEquals("2", (formView<CreateMissionGoods>(rows, R.id.et_volume) as EditText).text.toString())
        assertEquals("2", (rows.adapter as CreateMissionAdapter).V().filterIsInstance<CreateMissionGoods>().single().volume)

        // The record mode has its own success text.
        publish(form, R.string.mission_tips_create_mission_record_success)
        val record = run.server!!.table("plans").single().asJsonObject
        // Photo and voice must arrive as non-empty values on the stored record.
        assertTrue(record.get("image").asString.isNotEmpty())
        assertTrue(record.get("audio").asString.isNotEmpty())
        assertEquals(1, record.get("is_record").asInt)
        val goods = record.getAsJsonArray("goods_data").single().asJsonObject
        // The goods entry must hold the warehouse, goods and batch ids in that order; batch 101 is
        // the record_id checked above.
        assertEquals(listOf(91, 72, 101), listOf("warehouse_id", "goods_id", "batch_record_id").map { goods.get(it).asInt })
        // The amount is sent as the string typed in, not as a number.
        assertEquals("2", goods.get("amount").asString)
    }

    /** A plan for today in A-1, opened from the today list: the mission screen and its rows, once they show the plan. */
    private fun openMission(): Pair<MissionDetailFragment, RecyclerView> {
        plan(1, 11, 21, now, now + 3600)
        val farming = farmingTab()
        shownNames(farming, 1, 1)
        // Clicking the single row of the today list opens its mission screen.
        farming.childFragmentManager.findFragmentByTag("missionFragment1")!!.requireView()
            .findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val detail = run.shown(home, MissionDetailFragment::class.java)
        val rows = detail.requireView().findViewById<RecyclerView>(R.id.list)
        // The screen shows the plan once a row reads its type, Watering; the found row is not
        // needed.
        rowWith({ rows }, "Watering")
        return detail to rows
    }

    @Test
    fun viewAndEditAMissionThenCommentOnIt() {
        val (detail, rows) = openMission()
        // The stored plan is watched in place, as in finishAPlanFromTheTodayList.
        val stored = run.server!!.table("plans")[0].asJsonObject

        // the repeat row opens the repeat screen; every 2 days goes to the stand-in
        repeatEvery(formView<MissionDetailRepeat>(rows, 0), 2)
        // interval_day is read with a safe call because the seeded plan does not carry it until
        // the repeat is saved.
        run.waitFor("the repeat stored") { stored.get("is_repeat").asInt == 1 && stored.get("interval_day")?.asInt == 2 }

        // a comment sent from the keyboard's send key comes back in the list
        val edit = detail.requireView().findViewById<EditText>(R.id.edit)
        edit.setText("looks dry")
        // The send key triggers the comment send through the edit text's editor listener, with no
        // button tap.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND)
        run.waitFor("the comment toast") { run.latestToast() == run.app.getString(R.string.mission_tips_remark_success) }
        // The first stored comment must carry the text.
        assertEquals("looks dry", stored.getAsJsonArray("comments")[0].asJsonObject.get("content").asString)
        // formView finds the comment item by its content, so other comments cannot match.
        val comment = formView<MissionDetailComment>(rows, R.id.tv_content) { it.comment.content == "looks dry" }
        assertEquals("looks dry", (comment as TextView).text.toString())

        // and a photo from the gallery
        detail.requireView().findViewById<View>(R.id.iv_picture).performClick()
        chooseFromGallery()
        // The photo is the second comment, after the text.
        run.waitFor("the photo comment") { stored.getAsJsonArray("comments").size() == 2 }
        assertTrue(stored.getAsJsonArray("comments")[1].asJsonObject.get("image").asString.isNotEmpty())

        // and a voice note
        shadowOf(run.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        detail.requireView().findViewById<View>(R.id.iv_record).performClick()
        recordVoice(detail)
        run.waitFor("the voice comment") { stored.getAsJsonArray("comments").size() == 3 }
        // The voice note is the third comment; its audio must be non-empty.
        assertTrue(stored.getAsJsonArray("comments")[2].asJsonObject.get("audio").asString.isNotEmpty())
    }

    @Test
    fun finishThenDeleteAMission() {
        val (detail, _) = openMission()
        val stored = run.server!!.table("plans")[0].asJsonObject
        // tv_finish asks before finishing; the wait lasts until the dialog shows the finish
        // question text.
        detail.requireView().findViewById<View>(R.id.tv_finish).performClick()
        run.waitFor("the finish question") { run.latestDialog()?.let { run.find(it.window!!.decorView) { v -> v is TextView
            && v.text.toString() == run.app.getString(R.string.mission_tips_sure_to_finish) } } != null }
        // The idle lets the confirm tap pass the 200 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        run.waitFor("the plan finished") { stored.get("finished")?.asInt == 1 }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The delete action sits on the first top-right button; the wait lasts until it is in the
        // view.
        run.waitFor("the delete button") { detail.requireView().findViewById<View>(R.id.top_right_id_first) != null }
        detail.requireView().findViewById<View>(R.id.top_right_id_first).performClick()
        run.waitFor("the delete question") { run.latestDialog()?.let { run.find(it.window!!.decorView) { v -> v is TextView
            && v.text.toString() == run.app.getString(R.string.mission_tips_sure_to_delete_mission) } } != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        // Deletion empties the plans table, since the mission was the only plan.
        run.waitFor("the plan deleted") { run.server!!.table("plans").size() == 0 }
    }

    @Test
    fun assignALeaderFromTheMission() {
        val (_, rows) = openMission()
        // The leader label opens a separate worker picker screen, not a sheet.
        formView<CreateMissionUser>(rows, R.id.tv_leader_label).performClick()
        val picker = run.shown(home, NBIAddWorkerFragment::class.java).requireView()
        // the old leader starts ticked: a person unticks Owner Wang and ticks Worker Li
        rowWith({ picker.findViewById(R.id.recyclerView) }, "Owner Wang").performClick()
        // Each tap idles 300 ms first so the picker does not drop the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        rowWith({ picker.findViewById(R.id.recyclerView) }, "Worker Li").performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        run.waitFor("the edit toast") { run.latestToast() == run.app.getString(R.string.common_tips_edit_success) }
        // The server's plan must now have user 2 as leader.
        assertEquals(2, run.server!!.table("plans")[0].asJsonObject.get("leader_user_id").asInt)
        // The mission screen's leader row must show the new leader's name after the edit.
        run.waitFor("the new leader shown") { (formView<CreateMissionUser>(rows, R.id.tv_leader) as TextView).text.toString() == "Worker Li" }
    }

    @Test
    fun aPlanStartingAtMidnightIsLaterNotToday() {
        // Next day at 00:00:00 local time; dividing by 1000 drops the current milliseconds, so
        // this is the exact midnight second.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis / 1000
        // Starts at 23:59:59 today, one second before midnight, so it belongs in today's list.
        plan(1, 11, 21, tomorrow - 1, tomorrow + 3600)
        // Starts exactly at midnight, so it belongs in the later list, not today's.
        plan(2, 11, 21, tomorrow, tomorrow + 3600)
        val farming = farmingTab()
        assertEquals(listOf("Watering"), shownNames(farming, 1, 1))
        farming.requireView().findViewById<View>(R.id.segment_later).performClick()
        assertEquals(listOf("Fertilizing"), shownNames(farming, 2, 1))
    }

    @Test
    fun aPlanWithoutAPlotIsRefused() {
        // Type chosen, plot left out.
        val (form, rows) = openForm()
        formView<CreateMissionType>(rows, R.id.tv_type).performClick()
        pick(form, "FarmingTypeFragment", R.id.recyclerView, "Pruning")
        // The expected toast is the prompt to choose a farming location, so publish waits for the
        // refusal rather than success.
        publish(form, R.string.mission_title_select_farming_location)
        // No plan may reach the server after the refusal.
        assertEquals(0, run.server!!.table("plans").size())
    }

    @Test
    fun aRepeatWithoutACountIsRefused() {
        val (_, rows) = openForm()
        // The repeat row opens the repeat screen.
        formView<CreateMissionRepeat>(rows, 0).performClick()
        val repeat = run.shown(home, NBISetRepeatFragment::class.java).requireView()
        // Repeat is turned on but no count is set.
        repeat.findViewById<RadioButton>(R.id.repeat).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Saving with no count must give the empty-count toast.
        repeat.findViewById<View>(R.id.top_right_id_first).performClick()
        run.waitFor("the refusal") { run.latestToast() == run.app.getString(R.string.mission_tips_repeat_count_empty) }
        // The repeat screen is still attached, so it did not close after the refusal.
        assertTrue(repeat.isAttachedToWindow)
    }

    @Test
    fun addAFarmingTypeFromTheTypeSheet() {
        // Unlike openForm, no type is added first; the sheet must create Pruning itself.
        farmingTab().requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val rows = form.requireView().findViewById<RecyclerView>(R.id.list)
        run.waitFor("the form's rows") { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_type).performClick()
        run.waitFor("the type sheet") { form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")?.view != null }
        // The sheet's view holds both the type list and the name form.
        val sheet = form.childFragmentManager.findFragmentByTag("FarmingTypeFragment")!!.requireView()

        // the add button turns the sheet into the name form; its button sends the new type
        sheet.findViewById<View>(R.id.button2).performClick()
        // button2 turns the sheet into the name form; the wait lasts until nameEdit is shown.
        run.waitFor("the name form") { sheet.findViewById<View>(R.id.nameEdit).isShown }
        sheet.findViewById<EditText>(R.id.nameEdit).setText("Pruning")
        // button4 sends the name; the list must then show Pruning.
        sheet.findViewById<View>(R.id.button4).performClick()
        rowWith({ sheet.findViewById(R.id.recyclerView) }, "Pruning")
        // The type must also exist in the server's type table.
        assertTrue(run.server!!.table("farming_cates").any { it.asJsonObject.get("name").asString == "Pruning" })
    }

    /** Taps a repeat row and sets "repeat every [days] days" on the repeat screen it opens. */
    private fun repeatEvery(row: View, days: Int) {
        // Works for a create-form repeat row and a mission screen's repeat row alike, since both
        // open NBISetRepeatFragment.
        row.performClick()
        val repeat = run.shown(home, NBISetRepeatFragment::class.java).requireView()
        repeat.findViewById<RadioButton>(R.id.repeat).performClick()
        // The count layout opens a dialog holding the count wheel.
        repeat.findViewById<View>(R.id.repeatCountLayout).performClick()
        run.waitFor("the count wheel") { run.latestDialog() != null }
        val count = run.latestDialog()!!.window!!.decorView
        // The first shown wheel is the count; turn notifies its listener as a finger would.
        turn(wheels(count)[0], days)
        // The dialog's confirm puts the count on the repeat screen.
        count.findViewById<View>(R.id.btnConfirm).performClick()
        // The idle lets the save tap pass the 200 ms window after the confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The first top-right button saves the repeat and returns to the row's screen.
        repeat.findViewById<View>(R.id.top_right_id_first).performClick()
    }
}
