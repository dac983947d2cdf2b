/*
 * Drives the app end to end under Robolectric: each test starts signed in on the home screen,
 * reaches a screen through the More or message tab, taps and types as a person would, and then
 * checks either the shown views or the rows in run.server's tables. All helpers share the one
 * StandInApp in run and the home activity, so startApp must have run before any of them. Every
 * helper reaches screens through home and waits through run.waitFor instead of assuming a view is
 * ready. Navigation helpers return fragment views or wait for a screen to close, input helpers
 * feed taps, pickers and scans, and rows reads table data under the server's lock.
 */
package com.alvatec.farmuser.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIAddBtnsFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMoreFragment
import com.alvatec.farmuser.ui.fragment.machine.NBIMachineDetailFragment
import com.alvatec.farmuser.ui.fragment.machine.NBIManageMachineListFragment
import com.alvatec.farmuser.ui.fragment.message.NBIMissionMessageFragment
import com.alvatec.farmuser.ui.fragment.message.NBINoticeMsgFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIGoodsDetailFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestDetailFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIStaffDetailFragment
import androidx.recyclerview.widget.RecyclerView
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.ui.adapter.InRepositoryBatchAdapter
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestManageFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIRepositoryFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIStaffFragment
import com.alvatec.farmuser.ui.fragment.video.NBIVideoListFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.fragment.machine.NBICreateMachineFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIAddWorkerFragment
import com.alvatec.farmuser.ui.fragment.mission.NBISelectGoodsMultiFragment
import com.alvatec.farmuser.ui.fragment.mission.NBICreateFarmingTypeFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIAddHarvestFragment
import com.alvatec.farmuser.ui.fragment.repository.NBICreateGoodsFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestSpecificationListFragment
import com.alvatec.farmuser.ui.fragment.repository.NBISelectGoodsTypeFragment
import com.alvatec.farmuser.ui.fragment.repository.NBISelectInOutTypeFragment
import com.alvatec.farmuser.ui.fragment.repository.NBISetUnitFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIEditStaffInfoFragment
import com.alvatec.farmuser.ui.fragment.staff.NBISelectRoleFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.CompoundButton
import com.alvatec.farmuser.data.retrofit.Repository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The warehouse, harvest, staff, machine and camera jobs, each from the app's start: signed in, the home screen's
 * More tab, then what a person taps, with the stand-in's answers read off the screen.
 */
@RunWith(RobolectricTestRunner::class)
class WarehouseJobsTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own run
     * and nothing in it is shared between tests.
     */
    private val run = StandInApp()
    /**
     * The main activity reached after sign-in. It is lateinit because it exists only once startApp
     * has run.
     */
    private lateinit var home: FragmentActivity

    @Before
    fun startApp() {
        // The activity from launchToMain is used only by logIn. let then drops it and takes the
        // activity that followToNext returns, cast to FragmentActivity so its fragment manager can
        // be searched by the helpers.
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        // Every test starts from the same point because this holds until HomeFragment is shown.
        run.shown(home, HomeFragment::class.java)
    }

    /**
     * Runs after every test, pass or fail, so whatever run started is closed before the next test
     * builds its own.
     */
    @After
    fun stopApp() = run.close()

    /** Taps home tab [index] and returns its page's view. */
    private fun tab(index: Int): View {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        // The tab strip's first child holds one view per tab, so child index is the tab that gets
        // tapped. The pager is looked up to find the page behind that tab.
        val pager = home.findViewById<ViewPager>(R.id.pager)
        // The page fragment comes from the adapter's getItem. requireView below would throw if the
        // view were still missing, so the wait must first see it.
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(index)
        run.waitFor("tab $index") { page.view != null }
        return page.requireView()
    }

    /** Taps the More tab's item [id] and waits for the screen it opens. */
    private fun <T : androidx.fragment.app.Fragment> fromMore(id: Int, screen: Class<T>): View {
        // Page 4 is the More tab. Its item with the given id opens the screen, and shown waits for
        // that fragment and returns it, whose view is handed back.
        tab(4).findViewById<View>(id).performClick()
        return run.shown(home, screen).requireView()
    }

    /** Waits until a shown text view under [root] reads [text]. */
    private fun waitForText(root: View, text: String): View {
        // A match needs exact text equality and isShown, so a hidden view with the same text never
        // counts.
        try {
            run.waitFor("\"$text\" on screen") { run.find(root) { it is TextView && it.text.toString() == text && it.isShown } != null }
        } catch (e: IllegalStateException) {
            // waitFor signals a timeout as IllegalStateException. It is turned into an
            // AssertionError listing every shown text, so a failing test reports what the screen
            // held.
            throw AssertionError("\"$text\" is not among ${texts(root)}")
        }
        // The search runs once more to return the view itself, because the wait above yields only
        // a yes or no.
        return run.find(root) { it is TextView && it.text.toString() == text && it.isShown }!!
    }

    /**
     * Gathers the text of every shown TextView under root. The lambda records each one and answers
     * false, so no view counts as the match.
     */
    private fun texts(root: View): List<String> {
        val all = mutableListOf<String>()
        run.find(root) { if (it is TextView && it.isShown) all.add(it.text.toString()); false }
        return all
    }

    /** Taps the item of the shown menu dialog that reads [text]. */
    private fun tapMenu(text: String) {
        // The label is found first, but the tap must go to the QMUIDialogMenuItemView that holds
        // it. The loop climbs parents until it reaches that item.
        var item = run.find(run.latestDialog()!!.window!!.decorView) { it is TextView && it.text.toString() == text }!!
        while (item !is QMUIDialogMenuItemView) item = item.parent as View
        item.performClick()
        // Idling the main looper runs what the click posted before the caller looks for the next
        // screen or dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the list row that holds [view], as a person taps a row. */
    private fun tapRow(view: View) {
        // The loop climbs from the given view to the direct child of the RecyclerView, which is
        // the row item itself, and taps that.
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun quickAddMenuShowsItsButtons() { // job 17
        // Both the scan and new-harvest labels must be shown on the quick-add screen before the
        // stock button is tried.
        val menu = fromMore(R.id.itemAddBtns, NBIAddBtnsFragment::class.java)
        waitForText(menu, run.app.getString(R.string.tab_home_btns_scan))
        waitForText(menu, run.app.getString(R.string.tab_home_btns_new_harvest))
        // the stock button opens the stock-in page
        run.tap(menu, run.app.getString(R.string.tab_home_btns_new_repository))
        // The tap is judged only by NBIInPutRepositoryFragment coming up.
        run.shown(home, NBIInPutRepositoryFragment::class.java)
    }

    @Test
    fun warehouseListsItsGoods() { // job 49
        val screen = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        waitForText(screen, "Compound fertilizer")
        waitForText(screen, "Tomato seed")
        // the type bar narrows the list to seeds
        tapRow(waitForText(screen.findViewById(R.id.rvGoodsType), "Seed"))
        // The filter is judged by the fertilizer leaving the shown list, then the seed must still
        // be there.
        run.waitFor("the seed list") { run.find(screen) { it is TextView && it.text.toString() == "Compound fertilizer" && it.isShown } == null }
        waitForText(screen, "Tomato seed")
        // another warehouse picked from the title's list: the field shed holds only the fertilizer
        tapRow(waitForText(screen.findViewById(R.id.rvGoodsType), str(R.string.repository_title_all_type)))
        click(waitForText(screen, str(R.string.repository_title_all_repository)))
        // The all-warehouses title opens a popup window. Robolectric keeps the latest one, and its
        // content holds the list of warehouses.
        val warehouses = shadowOf(run.app).latestPopupWindow.contentView
        run.waitFor("the warehouse list") { run.find(warehouses) { it is ListView } != null }
        (run.find(warehouses) { it is ListView } as ListView).let { it.performItemClick(it, 2, 0) }
        waitForText(screen, "Compound fertilizer")
        run.waitFor("the field shed's goods") { run.find(screen) { it is TextView && it.text.toString() == "Tomato seed" && it.isShown } == null }
    }

    @Test
    fun goodsDetailShowsTheGoodsAndDeletesThem() { // job 50
        val list = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        tapRow(waitForText(list, "Fungicide"))
        val detail = run.shown(home, NBIGoodsDetailFragment::class.java).requireView()
        waitForText(detail, "Fungicide")
        // The first top-right button opens a menu. Its delete item opens a confirmation dialog,
        // and that dialog's delete button is tapped in turn.
        detail.findViewById<View>(R.id.top_right_id_first).performClick()
        tapMenu(run.app.getString(R.string.common_btn_delete))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        // Success is read from the goods table, not the screen: the wait holds until no row is
        // named Fungicide.
        run.waitFor("the goods deleted") { rows("goods").none { it["name"].asString == "Fungicide" } }
    }

    @Test
    fun harvestStatisticsShowTheTotal() { // job 52
        val screen = fromMore(R.id.itemHarvest, NBIHarvestManageFragment::class.java)
        // The statistics screen must show 200.5 as its total. A later test adds 18.5 and expects
        // 219.
        waitForText(screen, "200.5")
    }

    @Test
    fun harvestDetailListsTheRecordsOfARow() { // job 53
        val screen = fromMore(R.id.itemHarvest, NBIHarvestManageFragment::class.java)
        tapRow(waitForText(screen, "Tomato"))
        val detail = run.shown(home, NBIHarvestDetailFragment::class.java).requireView()
        // The detail opened from the Tomato row must list the plot that reads Greenhouse A-A-1.
        waitForText(detail, "Greenhouse A-A-1")
    }

    @Test
    fun staffListShowsTheMembers() { // job 55
        val screen = fromMore(R.id.itemStaff, NBIStaffFragment::class.java)
        waitForText(screen, "Owner Wang")
        waitForText(screen, "Worker Li")
        // the search keeps the members whose name holds what is typed
        screen.findViewById<TextView>(R.id.searchInput).text = "li"
        // The text is set straight into the search field. The owner's name holds no "li", so its
        // row must disappear, while the worker's row, which holds "Li", stays.
        run.waitFor("the search") { run.find(screen) { it is TextView && it.text.toString() == "Owner Wang" && it.isShown } == null }
        waitForText(screen, "Worker Li")
    }

    @Test
    fun staffDetailListsTheMembersPlansAndFinishesOne() { // job 56
        // Plan times are in epoch seconds, as the division by 1000 gives. Each plan below runs
        // from now to 3600 seconds later.
        val now = System.currentTimeMillis() / 1000
        // Plans are added straight through the Repository that Koin holds, with no screens
        // involved. runBlocking waits for the call, and the test needs code 0 back.
        fun plan(cate: Int, leader: Int) = runBlocking {
            val place = mapOf("green_house_id" to 11, "sub_green_house_id" to 21, "leader_user_id" to leader, "participant_user_ids" to "")
            val plan = mapOf<String, Any>("farming_cate_id" to cate, "perform_place_data" to listOf(place),
                "start_time" to now, "end_time" to now + 3600, "is_repeat" to 0, "remark" to "")
            assertEquals(0, GlobalContext.get().get<Repository>().addOrdinaryPlan(plan).code)
        }
        plan(1, 2) // watering, led by Worker Li
        plan(2, 1) // fertilizing, the owner's
        tapRow(waitForText(fromMore(R.id.itemStaff, NBIStaffFragment::class.java), "Worker Li"))
        val detail = run.shown(home, NBIStaffDetailFragment::class.java).requireView()
        waitForText(detail, "Worker Li")
        // The plan shows as a checkable view. The cast fails if the label is not a CompoundButton.
        val watering = waitForText(detail, "Watering") as CompoundButton
        // The shown texts are filtered to the three names and distinct keeps first appearances in
        // order. The result must be exactly the member and then watering, so the fertilizing plan,
        // led by user 1, must not appear in this member's detail.
        assertEquals(listOf("Worker Li", "Watering"), texts(detail).filter { it in listOf("Worker Li", "Watering", "Fertilizing") }.distinct())
        // A newly made plan is not finished, so its check box starts unchecked.
        assertFalse(watering.isChecked)

        click(watering)
        // The tap on the plan opens a confirmation dialog, and its OK button finishes the plan.
        run.tap(run.latestDialog()!!.window!!.decorView, str(R.string.common_btn_sure))
        // The row is taken once, found by leader 2. The wait then polls its finished field, where
        // ?. keeps the check false while the field is absent.
        val stored = rows("plans").single { it["leader_user_id"].asInt == 2 }
        run.waitFor("the plan finished in the stand-in") { stored.get("finished")?.asInt == 1 }
        // Once the server row reads finished, the screen's check box must agree.
        assertTrue(watering.isChecked)
    }

    @Test
    fun machineListShowsTheMachinesOfAType() { // job 58
        val screen = fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java)
        // The machine list must show the seeded tractor by name.
        waitForText(screen, "Tractor 1")
    }

    @Test
    fun machineDetailShowsItsUsesAndDeletesIt() { // job 59
        tapRow(waitForText(fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java), "Tractor 1"))
        val detail = run.shown(home, NBIMachineDetailFragment::class.java).requireView()
        // the tractor has not been used in a plan yet: the machine shows above the empty history
        waitForText(detail, run.app.getString(R.string.device_tips_device_no_use_history))
        waitForText(detail, "Tractor 1")
        // The model line is built from the app's own format string with TX-50, so the check
        // follows whatever wording that resource has.
        waitForText(detail, run.app.getString(R.string.repository_title_machine_style, "TX-50"))
        detail.findViewById<View>(R.id.top_right_id_first).performClick()
        tapMenu(run.app.getString(R.string.common_btn_delete))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        // As with goods, the delete is judged from the machines table, not from the screen.
        run.waitFor("the machine deleted") { rows("machines").none { it["name"].asString == "Tractor 1" } }
    }

    @Test
    fun messageTabCountsUnreadAlarmsAndListsThem() { // jobs 61, 62
        // The expected count is computed from the messages table: rows of user 1 with type 1 and
        // read 0. The alarm item on the message tab must show that number as text.
        val unread = run.server!!.table("messages").map { it.asJsonObject }
            .count { it["user_id"].asInt == 1 && it["type"].asInt == 1 && it["read"].asInt == 0 }
        // Tab 2 is the message tab, whose page holds the alarm and notice items.
        val tab = tab(2)
        waitForText(tab.findViewById(R.id.itemAlarm), unread.toString())
        tab.findViewById<View>(R.id.itemAlarm).performClick()
        // The alarm list must show the seeded sensor reading.
        waitForText(run.shown(home, NBIMissionMessageFragment::class.java).requireView(), "Sensor A1 read 31.2 °C")
    }

    @Test
    fun farmNoticesShowAndANewOneIsPosted() { // job 63
        // The notice item on the message tab opens the farm's notice list.
        tab(2).findViewById<View>(R.id.itemNotice).performClick()
        val notices = run.shown(home, NBINoticeMsgFragment::class.java).requireView()
        waitForText(notices, "Welcome to Green Valley Farm.")
        val input = notices.findViewById<TextView>(R.id.editText)
        input.text = "Harvest starts Monday"
        // Send posts the typed text, and the checks below read the result from both the list and
        // the server.
        notices.findViewById<View>(R.id.bt_send).performClick()
        // the reloaded list shows it, and the sent text is cleared from the form through its binding
        waitForText(notices.findViewById(R.id.recyclerView), "Harvest starts Monday")
        // The field must be empty after sending.
        assertEquals("", input.text.toString())
        // single fails unless exactly one notice holds the text. That notice must carry farm_id 1
        // and user_id 1.
        val posted = rows("notices").single { it["content"].asString == "Harvest starts Monday" }
        assertEquals(listOf(1, 1), listOf(posted["farm_id"].asInt, posted["user_id"].asInt))
    }

    @Test
    fun cameraListShowsTheCamera() { // job 65
        val screen = fromMore(R.id.itemVideo, NBIVideoListFragment::class.java)
        // The camera list must show the seeded camera by name.
        waitForText(screen, "Camera A")
    }

    /**
     * Short form of getString on the app, used by the tests and helpers below.
     */
    private fun str(id: Int) = run.app.getString(id)

    /** Taps [view] as a person does, a moment after the last tap (QMUI drops taps 200 ms apart). */
    private fun click(view: View) {
        // Advancing the main looper's clock by 300 ms first puts this tap beyond the 200 ms window
        // after any earlier tap. idle afterwards runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps what shows [text] under [root]: the nearest view that takes taps, or its list row. */
    private fun tapText(root: View, text: String) {
        // waitForText fails with the shown texts if the label never appears.
        var view = waitForText(root, text)
        // The loop climbs until it reaches a view with a click listener or a direct RecyclerView
        // child. That way a label inside a clickable box, or inside a list row, sends the tap to
        // the part that handles it.
        while (!view.hasOnClickListeners() && view.parent !is RecyclerView) view = view.parent as View
        click(view)
    }

    /** Waits until the screen [type] has been left. */
    private fun left(type: Class<out Fragment>) =
        run.waitFor("${type.simpleName} closed") { home.supportFragmentManager.findFragmentByTag(type.simpleName) == null }

    /** Submits the picker that shows, keeping the choice of its first wheel at [first] when given. */
    private fun pickerOk(first: Int? = null) {
        // wheels yields a NumberPicker in the newest dialog. It is null while no dialog or no
        // picker is open.
        fun wheels() = run.latestDialog()?.window?.decorView?.let { box -> run.find(box) { it is NumberPicker } }
        run.waitFor("a picker") { wheels() != null }
        val box = run.latestDialog()!!.window!!.decorView
        // Only the first NumberPicker found gets the value. With first left null, every wheel
        // keeps the value the picker opened with.
        first?.let { (run.find(box) { it is NumberPicker } as NumberPicker).value = it }
        val buttons = mutableListOf<View>()
        // The buttons are gathered in find's visiting order, and the last one is clicked to
        // submit.
        run.find(box) { if (it is Button) buttons.add(it); false }
        click(buttons.last())
    }

    /** The scanner the app opened, shown [code] as a camera frame shows a QR code. */
    private fun scan(code: String) {
        var next: Intent? = null
        // Started activities are drained one by one from Robolectric's queue. generateSequence
        // stops at the first null, so intents for other activities are dropped on the way, and the
        // wait goes on until the scanner's intent turns up.
        run.waitFor("the scanner") {
            generateSequence { shadowOf(run.app).nextStartedActivity }
                .firstOrNull { it.component?.className == NBIScanActivity::class.java.name }?.also { next = it } != null
        }
        // The camera permission is granted before the scanner activity is built from its intent.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = run.start(next!!)
        // The text is drawn as a 240 by 240 QR matrix, which the next line turns into ARGB pixels.
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240)
        // Pixels are row-major: index i is x = i % 240, y = i / 240, so i = 241 is (1, 1). Set
        // modules become opaque black, since -0x1000000 is 0xFF000000. The rest become opaque
        // white, since -1 is 0xFFFFFFFF.
        val pixels = IntArray(240 * 240) { if (matrix[it % 240, it / 240]) -0x1000000 else -1 }
        // The bitmap goes to the scanner view's onPreviewFrame as if the camera had shown it.
        scanner.findViewById<ZXingView>(R.id.zxingview).onPreviewFrame(Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888))
        // The scanner finishing is taken as the sign that it read the code and closed.
        run.waitFor("the scanner closed") { scanner.isFinishing }
    }

    /** Opens a picker screen from [form]'s header item [id], taps [choice] there and confirms. */
    private fun choose(form: View, id: Int, screen: Class<out Fragment>, choice: String) {
        // click is used for the header item, so it is not dropped as too close to an earlier tap.
        click(form.findViewById(id))
        val picker = run.shown(home, screen).requireView()
        tapText(picker, choice)
        click(picker.findViewById(R.id.btnConfirm))
        // left looks the fragment up by its simple class name as a tag. The wait ends only when no
        // fragment under that tag is left in home's manager.
        left(screen)
    }

    /** The list row under [root] that shows [text]. */
    private fun rowOf(root: View, text: String) = waitForText(root, text).let { var v = it; while (v.parent !is RecyclerView) v = v.parent as View; v }

    /** The stand-in's rows of [table], read while no request changes them. */
    private fun rows(table: String) = synchronized(run.server!!) { run.server!!.table(table).map { it.asJsonObject } }

    /**
     * Runs on a 360 by 1600 dp screen, per the Config qualifiers below.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun scannedGoodsAreStockedInWithABatch() { // job 48
        run.tap(fromMore(R.id.itemAddBtns, NBIAddBtnsFragment::class.java), str(R.string.tab_home_btns_new_repository))
        val page = run.shown(home, NBIInPutRepositoryFragment::class.java)
        val form = page.requireView()
        // The warehouse and the in-type are both chosen on NBISelectInOutTypeFragment, opened from
        // different header items.
        choose(form, R.id.repositoryContainer, NBISelectInOutTypeFragment::class.java, "Main store")
        choose(form, R.id.typeContainer, NBISelectInOutTypeFragment::class.java, str(R.string.repository_in_type_buy))
        choose(form, R.id.workerContainer, NBIAddWorkerFragment::class.java, "Worker Li")
        // The time picker is submitted with the value it opens on.
        click(form.findViewById(R.id.timeContainer))
        pickerOk()
        click(form.findViewById(R.id.scanGoods))
        // The scanned barcode brings the Fungicide row into the form, which row() then finds.
        scan("6901234500028")
        // row() finds the row anew at each use rather than keeping one view object.
        fun row() = rowOf(form, "Fungicide")
        // a new batch, made this day, keeping the goods' shelf life
        click(row().findViewById(R.id.batchAction))
        // The batch form is a DialogFragment in the page's child fragment manager under the tag
        // EditBatchFragment. The wait holds until its view exists.
        run.waitFor("the batch form") { page.childFragmentManager.findFragmentByTag("EditBatchFragment")?.view != null }
        val batch = page.childFragmentManager.findFragmentByTag("EditBatchFragment") as DialogFragment
        batch.requireView().findViewById<EditText>(R.id.editBatchNo).setText("CC-2412")
        click(batch.requireView().findViewById(R.id.tvCreateTime))
        pickerOk()
        click(batch.requireView().findViewById(R.id.btnConfirm))
        // The form is taken only once the dialog is gone from the child manager.
        run.waitFor("the batch taken") { page.childFragmentManager.findFragmentByTag("EditBatchFragment") == null }
        // 4 bottles of half a litre
        click(row().findViewById(R.id.unit))
        // Wheel value 1 picks the second unit, which the next check expects to read bottle.
        pickerOk(1)
        waitForText(row(), "bottle")
        // The count is typed in bottles, the unit just picked.
        row().findViewById<EditText>(R.id.inputCount).setText("4")
        waitForText(form, "Main store")
        waitForText(form, "Worker Li")
        click(form.findViewById(R.id.btnSubmit))
        // The save is judged by the create-success toast.
        run.waitFor("the stock-in page closed") { run.latestToast() == str(R.string.common_tips_create_success) }
        // The batch must be stored in warehouse 91 with shelf life 365, the goods' value the batch
        // keeps.
        val made = rows("batches").single { it["batch_no"].asString == "CC-2412" }
        assertEquals(91, made["warehouse_id"].asInt)
        assertEquals(365, made["shelf_life"].asInt)
        val stock = rows("stock").single { it["batch_record_id"].asInt == made["id"].asInt }
        // The count of 4 bottles comes back as 2.0, that is 4 × 0.5 for the half-litre bottle.
        assertEquals(2.0, stock["amount"].asDouble, 1e-9)
        // single allows exactly one stock move. It must read method 1 and user 2.
        val move = rows("stock_moves").single()
        assertEquals(listOf(1, 2), listOf(move["method"].asInt, move["user_id"].asInt))
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun goodsOfABatchAreStockedOut() { // job 48
        run.tap(fromMore(R.id.itemAddBtns, NBIAddBtnsFragment::class.java), str(R.string.tab_home_btns_new_repository))
        val page = run.shown(home, NBIInPutRepositoryFragment::class.java)
        val form = page.requireView()
        // The second tab of the form's tab strip switches it to stock-out. The out-type title
        // showing confirms the switch.
        click((form.findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(1))
        waitForText(form, str(R.string.repository_title_out_type))
        choose(form, R.id.repositoryContainer, NBISelectInOutTypeFragment::class.java, "Main store")
        choose(form, R.id.typeContainer, NBISelectInOutTypeFragment::class.java, str(R.string.repository_out_type_use))
        choose(form, R.id.workerContainer, NBIAddWorkerFragment::class.java, "Worker Li")
        click(form.findViewById(R.id.timeContainer))
        pickerOk()
        // The goods come from the multi-select screen, with only Fungicide chosen.
        choose(form, R.id.addGoods, NBISelectGoodsMultiFragment::class.java, "Fungicide")
        // the batch in store, which brings its unit
        click(rowOf(form, "Fungicide").findViewById(R.id.batchAction))
        // The batch choice is a DialogFragment under the child tag SelectBatchFragment.
        run.waitFor("the batches") { page.childFragmentManager.findFragmentByTag("SelectBatchFragment")?.view != null }
        val batches = (page.childFragmentManager.findFragmentByTag("SelectBatchFragment") as DialogFragment).requireView()
        tapText(batches, "CC-2401")
        click(batches.findViewById(R.id.btnConfirm))
        // Choosing batch CC-2401 brings its unit, L, into the row before the goods' unit list
        // arrives.
        waitForText(rowOf(form, "Fungicide"), "L")
        // the batch's unit shows at once; the goods' unit list follows from the stand-in
        val goods = ((rowOf(form, "Fungicide").parent as RecyclerView).adapter as InRepositoryBatchAdapter).Z()
        // The wait holds until every NBIManageGoodsBean among goods has a non-empty mUnitList. all
        // is true on an empty filtered list, so the wait also ends at once if there are none.
        run.waitFor("the goods' units") { goods.filterIsInstance<NBIManageGoodsBean>().all { !it.mUnitList.isNullOrEmpty() } }
        // Five are taken out of the chosen batch.
        rowOf(form, "Fungicide").findViewById<EditText>(R.id.inputCount).setText("5")
        click(form.findViewById(R.id.btnSubmit))
        run.waitFor("the stock-out page closed") { run.latestToast() == str(R.string.common_tips_create_success) }
        // The stock of batch record 101 must read 15.0 after 5 are taken out.
        assertEquals(15.0, rows("stock").single { it["batch_record_id"].asInt == 101 }["amount"].asDouble, 1e-9)
        val move = rows("stock_moves").single()
        // The one stock move must read method 3 and user 2, unlike method 1 for stock-in.
        assertEquals(listOf(3, 2), listOf(move["method"].asInt, move["user_id"].asInt))
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun newGoodsAreCreatedWithTypeUnitsKeeperAndCode() { // job 51
        val list = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        waitForText(list, "Tomato seed")
        // The list's first top-right button opens the create-goods form.
        click(list.findViewById(R.id.top_right_id_first))
        val page = run.shown(home, NBICreateGoodsFragment::class.java)
        val form = page.requireView()
        form.findViewById<EditText>(R.id.etGoodsName).setText("Melon seed")
        form.findViewById<EditText>(R.id.etPrice).setText("9.5")
        choose(form, R.id.tvGoodsType, NBISelectGoodsTypeFragment::class.java, "Seed")
        click(form.findViewById(R.id.keeperLayout))
        // The keeper choice is a DialogFragment under the child tag SelectStaffFragment.
        run.waitFor("the keeper list") { page.childFragmentManager.findFragmentByTag("SelectStaffFragment")?.view != null }
        tapText((page.childFragmentManager.findFragmentByTag("SelectStaffFragment") as DialogFragment).requireView(), "Worker Li")
        waitForText(form, "Worker Li")
        // kg, and a bag of 20 kg
        click(form.findViewById(R.id.tvUnit))
        // The unit button opens its own screen. Its first unit, the optional second unit and the
        // second unit's amount are set there.
        val units = run.shown(home, NBISetUnitFragment::class.java).requireView()
        click(units.findViewById(R.id.firstUnit))
        // Wheel value 0 is kept for the first unit. The checks below expect that unit to be kg.
        pickerOk(0)
        // The multi-unit switch has to be on before the second unit can be picked.
        click(units.findViewById(R.id.isMultiUnit))
        click(units.findViewById(R.id.secondUnit))
        pickerOk(0)
        // The second unit holds 20 of the first, the amount the saved data must carry.
        units.findViewById<EditText>(R.id.secondAmount).setText("20")
        click(units.findViewById(R.id.btnSave))
        left(NBISetUnitFragment::class.java)
        // the code, scanned
        click(form.findViewById(R.id.tvCode))
        val code = run.shown(home, NBICommonEditFragment::class.java).requireView()
        // The code screen's top-right button starts the scanner that scan() drives.
        click(code.findViewById(R.id.top_right_id_first))
        scan("6901234500099")
        // The scanned text must reach the code field before that screen is submitted.
        run.waitFor("the code") { code.findViewById<EditText>(R.id.editCode).text.toString() == "6901234500099" }
        click(code.findViewById(R.id.btnSubmit))
        left(NBICommonEditFragment::class.java)
        waitForText(form, "6901234500099")
        click(form.findViewById(R.id.btnSubmit))
        waitForText(list, "Melon seed")
        val goods = rows("goods").single { it["name"].asString == "Melon seed" }
        // Every field is read through asString, so the type id 3, the price 9.5 and the keeper 2
        // compare the same whether the table holds numbers or strings.
        assertEquals(listOf("3", "9.5", "2", "6901234500099"),
            listOf("type_id", "price", "custodian_uid", "barcode").map { goods[it].asString })
        // single requires exactly one extra unit entry, whose amount must be 20.
        val bag = goods["many_unit_data"].asJsonArray.single().asJsonObject
        assertEquals("20", bag["amount"].asString)
        // Both unit ids are turned into names through the units table, so the check reads kg and
        // bag rather than ids.
        assertEquals(listOf("kg", "bag"), listOf(goods["unit_id"].asInt, bag["unit_id"].asInt)
            .map { id -> rows("units").single { it["id"].asInt == id }["name"].asString })
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun newGoodsTakeTheirTypesAttributeAndAPhoto() { // job 51
        val list = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        waitForText(list, "Tomato seed")
        click(list.findViewById(R.id.top_right_id_first))
        val form = run.shown(home, NBICreateGoodsFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.etGoodsName).setText("Urea")
        form.findViewById<EditText>(R.id.etPrice).setText("3")
        // Choosing the fertilizer type brings its attribute row into the form.
        choose(form, R.id.tvGoodsType, NBISelectGoodsTypeFragment::class.java, "Fertilizer")
        // the fertilizer type's attribute, typed in
        waitForText(form, "N-P-K ratio")
        // The value field is searched for only inside the row that shows the N-P-K ratio label.
        run.find(rowOf(form, "N-P-K ratio")) { it.id == R.id.et_value }.let { (it as EditText).setText("46-0-0") }
        // a photo from the gallery
        val photo = java.io.File.createTempFile("urea", ".png")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        click(form.findViewById(R.id.btnUpload))
        tapMenu(str(R.string.common_btn_gallery))
        // RxGalleryFinal.deliver is given the file's path and must answer true.
        assertEquals(true, cn.finalteam.rxgalleryfinal.RxGalleryFinal.deliver(photo.path))
        // The avatar view showing is the sign the form took the photo.
        run.waitFor("the photo shown") { form.findViewById<View>(R.id.goodsAvatar).isShown }
        click(form.findViewById(R.id.tvUnit))
        val units = run.shown(home, NBISetUnitFragment::class.java).requireView()
        click(units.findViewById(R.id.firstUnit))
        pickerOk(0)
        // Only a first unit is set here, and the second unit is left off.
        click(units.findViewById(R.id.btnSave))
        left(NBISetUnitFragment::class.java)
        click(form.findViewById(R.id.btnSubmit))
        waitForText(list, "Urea")
        val goods = rows("goods").single { it["name"].asString == "Urea" }
        val attr = goods["attr_data"].asJsonArray.single().asJsonObject
        // single requires exactly one attribute entry: type_attr_id 1 holding the typed ratio.
        assertEquals(listOf("1", "46-0-0"), listOf(attr["type_attr_id"].asString, attr["value"].asString))
        // The image is fetched back from the server at its baseUrl plus the stored path. Its bytes
        // must equal the file's, byte for byte.
        assertEquals(photo.readBytes().toList(), java.net.URL(run.server!!.baseUrl() + goods["image"].asString).readBytes().toList())
    }

    @Test
    fun aGoodsPhotoFromThePickerIsAFileTheFormReads() { // job 51, its camera item: the picker's gallery picture
        val list = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        waitForText(list, "Tomato seed")
        click(list.findViewById(R.id.top_right_id_first))
        val form = run.shown(home, NBICreateGoodsFragment::class.java)
        // The camera permission is granted before the camera item is tapped.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        click(form.requireView().findViewById(R.id.btnUpload))
        tapMenu(str(R.string.common_btn_camera))
        var pick: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The activity started for a result is captured so its answer can be sent back to home.
        run.waitFor("the gallery") { shadowOf(home).nextStartedActivityForResult?.also { pick = it } != null }
        // the gallery answers with a content:// picture, which the picker copies into a file
        val picture = android.net.Uri.parse("content://media/external/images/media/7")
        // Robolectric's content resolver will return bytes 7, 8, 9 for this content URI.
        shadowOf(run.app.contentResolver).registerInputStream(picture, byteArrayOf(7, 8, 9).inputStream())
        // The result goes back to home with RESULT_OK and the picture's URI as its data.
        shadowOf(home).receiveResult(pick!!.intent, android.app.Activity.RESULT_OK, Intent().setData(picture))
        // ViewModelProvider on the form fragment returns the fragment's own CreateGoodsViewModel,
        // so path is the value the form reads.
        val path = androidx.lifecycle.ViewModelProvider(form)
            .get(com.alvatec.farmuser.data.viewmodel.repository.CreateGoodsViewModel::class.java).path
        // The wait holds until path names an existing file, and the next check reads that file's
        // bytes.
        run.waitFor("the picture's file") { path.value?.let { java.io.File(it).isFile } == true }
        assertEquals(listOf<Byte>(7, 8, 9), java.io.File(path.value!!).readBytes().toList())
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun harvestOfAScannedPickerIsRecorded() { // job 54
        run.tap(fromMore(R.id.itemAddBtns, NBIAddBtnsFragment::class.java), str(R.string.tab_home_btns_scan))
        // The scanned text carries user id 2, which the checks below find in user_ids.
        scan("https://qrcode.nongbotech.com/?code_type=create_harvest_by_people&data_source=nbi_farm&user_id=2")
        val form = run.shown(home, NBIAddHarvestFragment::class.java).requireView()
        // the plots Worker Li leads, each with what was picked there
        fun volumes(): List<EditText> {
            // Only shown volume fields count, one per plot the scanned person leads.
            val all = mutableListOf<EditText>()
            run.find(form) { if (it.id == R.id.et_volume && it.isShown) all.add(it as EditText); false }
            return all
        }
        // Exactly two shown volume fields must appear before anything is typed.
        run.waitFor("the picker's plots") { volumes().size == 2 }
        volumes()[0].setText("30")
        volumes()[1].setText("12.5")
        tapText(form, str(R.string.harvest_detail_title_time))
        pickerOk()
        tapText(form, str(R.string.harvest_detail_title_specification))
        // The spec list closes on its own after a tap, and left waits for that.
        tapText(run.shown(home, NBIHarvestSpecificationListFragment::class.java).requireView(), "5 kg box")
        left(NBIHarvestSpecificationListFragment::class.java)
        tapText(form, str(R.string.harvest_detail_title_level))
        // Index 0 of the level names is chosen, and it is saved as crop_level 1.
        tapMenu(run.app.resources.getStringArray(R.array.harvest_level_name_array)[0])
        tapText(form, str(R.string.harvest_detail_title_shelf))
        val shelf = run.latestDialog()!!.window!!.decorView
        (run.find(shelf) { it is EditText } as EditText).setText("7")
        // The shelf-life dialog is confirmed with 7 typed in.
        run.tap(shelf, str(R.string.common_btn_sure))
        // The form's top-right button saves the harvest.
        click(form.findViewById(R.id.top_right_id_first))
        run.waitFor("the harvest saved") { run.latestToast() == str(R.string.common_tips_create_success) }
        // Rows other than ids 111 and 112 count as added by this save.
        val added = rows("harvests").filter { it["id"].asInt !in listOf(111, 112) }
        // listOf compares in order: plot 22 must hold 30.0 and plot 23 must hold 12.5, matching
        // the order of the volume fields.
        assertEquals(listOf(22 to 30.0, 23 to 12.5), added.map { it["sub_green_house_id"].asInt to it["amount"].asDouble })
        // Each added row must carry user_ids 2, spec 2, crop_level 1 and fresh_day 7.
        added.forEach { assertEquals(listOf("2", "2", "1", "7"), listOf("user_ids", "spec_id", "crop_level", "fresh_day").map { k -> it[k].asString }) }
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun harvestIsRecordedOnAPlotAndWorkersPickedByHand() { // job 54
        val statistics = fromMore(R.id.itemHarvest, NBIHarvestManageFragment::class.java)
        // The starting total must be in place before the new harvest is added.
        waitForText(statistics, "200.5")
        click(statistics.findViewById(R.id.top_right_id_first))
        val form = run.shown(home, NBIAddHarvestFragment::class.java).requireView()
        tapText(form, str(R.string.harvest_detail_title_plot))
        val plots = run.shown(home, com.alvatec.farmuser.ui.fragment.mission.NBISelectGreenFragment::class.java).requireView()
        waitForText(plots, "Greenhouse A")
        if (run.find(plots) { it is TextView && it.text.toString() == "A-2" && it.isShown } == null)
            // Plot A-2 may be hidden under a collapsed greenhouse. The expand icon in the
            // Greenhouse A row is tapped only when A-2 is not shown.
            click(run.find(rowOf(plots, "Greenhouse A")) { it.id == R.id.nbi_widget_id_expand_icon }!!)
        tapText(plots, "A-2")
        click(plots.findViewById(R.id.tv_confirm))
        left(com.alvatec.farmuser.ui.fragment.mission.NBISelectGreenFragment::class.java)
        tapText(form, str(R.string.mission_page_title_select_worker))
        val workers = run.shown(home, NBIAddWorkerFragment::class.java).requireView()
        tapText(workers, "Worker Li")
        click(workers.findViewById(R.id.btnConfirm))
        // The worker screen must close before the worker's name is checked on the form.
        left(NBIAddWorkerFragment::class.java)
        waitForText(form, "Worker Li")
        tapText(form, str(R.string.harvest_detail_title_time))
        pickerOk()
        tapText(form, str(R.string.harvest_detail_title_specification))
        tapText(run.shown(home, NBIHarvestSpecificationListFragment::class.java).requireView(), "5 kg box")
        left(NBIHarvestSpecificationListFragment::class.java)
        tapText(form, str(R.string.harvest_detail_title_volume))
        var box = run.latestDialog()!!.window!!.decorView
        (run.find(box) { it is EditText } as EditText).setText("18.5")
        // The volume dialog is confirmed with 18.5.
        run.tap(box, str(R.string.common_btn_sure))
        tapText(form, str(R.string.harvest_detail_title_level))
        // Index 1 of the level names is chosen, and it is saved as crop_level 2.
        tapMenu(run.app.resources.getStringArray(R.array.harvest_level_name_array)[1])
        tapText(form, str(R.string.harvest_detail_title_shelf))
        box = run.latestDialog()!!.window!!.decorView
        (run.find(box) { it is EditText } as EditText).setText("5")
        run.tap(box, str(R.string.common_btn_sure))
        click(form.findViewById(R.id.top_right_id_first))
        run.waitFor("the harvest saved") { run.latestToast() == str(R.string.common_tips_create_success) }
        // single requires exactly one row beyond ids 111 and 112.
        val added = rows("harvests").single { it["id"].asInt !in listOf(111, 112) }
        // Each value is read as a string, so the amount reads 18.5. The statistics screen must
        // then show 219, which is 200.5 + 18.5.
        assertEquals(listOf("11", "22", "18.5", "2", "2", "2", "5"), listOf("green_house_id", "sub_green_house_id", "amount", "user_ids",
            "spec_id", "crop_level", "fresh_day").map { added[it].asString })
        // back on the statistics, the new total
        waitForText(statistics, "219")
    }

    @Test
    fun newStaffMemberIsAddedWithARole() { // job 57
        val list = fromMore(R.id.itemStaff, NBIStaffFragment::class.java)
        waitForText(list, "Worker Li")
        click(list.findViewById(R.id.top_right_id_first))
        val form = run.shown(home, NBIEditStaffInfoFragment::class.java).requireView()
        click(form.findViewById(R.id.tvRole))
        // The role screen closes on a tap, and the role's name must then show on the form.
        tapText(run.shown(home, NBISelectRoleFragment::class.java).requireView(), "Worker")
        left(NBISelectRoleFragment::class.java)
        waitForText(form, "Worker")
        form.findViewById<EditText>(R.id.etNickname).setText("Picker Zhao")
        // The phone number becomes the account. The server's users table is later searched by it.
        form.findViewById<EditText>(R.id.etAccount).setText("13800000009")
        click(form.findViewById(R.id.btnSubmit))
        // a new account: its first password shows, to be handed on
        run.waitFor("the password") {
            run.latestDialog()?.let { run.find(it.window!!.decorView) { v -> v is TextView && v.text.toString() == str(R.string.common_btn_save) } } != null
        }
        run.tap(run.latestDialog()!!.window!!.decorView, str(R.string.common_btn_save))
        waitForText(list, "Picker Zhao")
        val user = rows("users").single { it["phone"].asString == "13800000009" }
        // The member row of the new user must hold role 2, which was picked as Worker.
        assertEquals(2, rows("members").single { it["user_id"].asInt == user["id"].asInt }["role_id"].asInt)
    }

    /** Fills one of the machine form's items [id] on the text screen it opens. */
    private fun enter(form: View, id: Int, text: String) {
        // Each machine field opens NBICreateFarmingTypeFragment as a one-line text screen. Its
        // top-right button saves, and left waits for it to close, so the next field can be opened.
        click(form.findViewById(id))
        val input = run.shown(home, NBICreateFarmingTypeFragment::class.java).requireView()
        input.findViewById<EditText>(R.id.inputEdit).setText(text)
        click(input.findViewById(R.id.top_right_id_first))
        left(NBICreateFarmingTypeFragment::class.java)
    }

    @Test
    fun newMachineIsCreatedWithItsType() { // job 60
        val list = fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java)
        waitForText(list, "Tractor 1")
        click(list.findViewById(R.id.top_right_id_first))
        val form = run.shown(home, NBICreateMachineFragment::class.java).requireView()
        enter(form, R.id.machineName, "Seeder 2")
        enter(form, R.id.machineModel, "SD-8")
        enter(form, R.id.machineCoast, "150")
        // The machine type is picked on NBISelectGoodsTypeFragment, the same picker screen used
        // for goods types.
        choose(form, R.id.machineType, NBISelectGoodsTypeFragment::class.java, "Sprayer")
        waitForText(form, "Sprayer")
        click(form.findViewById(R.id.btnSave))
        waitForText(list, "Seeder 2")
        val machine = rows("machines").single { it["name"].asString == "Seeder 2" }
        // The fee was typed as 150 and reads back as 150.0.
        assertEquals(listOf("2", "SD-8", "150.0"), listOf("type_id", "model", "fee").map { machine[it].asString })
    }

    /** Opens Worker Li's edit form from the staff list, through the member's detail. */
    private fun editWorkerLi(): View {
        // The edit form is reached through the member's detail, not the list.
        tapRow(waitForText(fromMore(R.id.itemStaff, NBIStaffFragment::class.java), "Worker Li"))
        val detail = run.shown(home, NBIStaffDetailFragment::class.java).requireView()
        waitForText(detail, "Worker Li")
        // Only a shown view with the id btnEdit is tapped. The !! fails if none is shown.
        click(run.find(detail) { it.id == R.id.btnEdit && it.isShown }!!)
        val form = run.shown(home, NBIEditStaffInfoFragment::class.java).requireView()
        // in edit mode: the member's nickname filled in, and a delete button
        waitForText(form, "Worker Li")
        // A delete button is what tells edit mode from the new-member form.
        waitForText(form, str(R.string.common_btn_delete))
        return form
    }

    @Test
    fun staffMemberIsEditedWithANewRoleAndNickname() { // job 57
        val form = editWorkerLi()
        click(form.findViewById(R.id.tvRole))
        tapText(run.shown(home, NBISelectRoleFragment::class.java).requireView(), "Owner")
        left(NBISelectRoleFragment::class.java)
        form.findViewById<EditText>(R.id.etNickname).setText("Foreman Li")
        click(form.findViewById(R.id.btnSubmit))
        // The edit form must close after submit before the detail is checked.
        left(NBIEditStaffInfoFragment::class.java)
        waitForText(run.shown(home, NBIStaffDetailFragment::class.java).requireView(), "Foreman Li")
        val member = rows("members").single { it["user_id"].asInt == 2 }
        // The member row must now hold role 1 and the new farm nickname.
        assertEquals(listOf("1", "Foreman Li"), listOf("role_id", "farm_nickname").map { member[it].asString })
    }

    @Test
    fun staffMemberIsDeleted() { // job 57
        val form = editWorkerLi()
        // In edit mode the first top-right button asks to delete, and the dialog's delete button
        // confirms it.
        click(form.findViewById(R.id.top_right_id_first))
        run.tap(run.latestDialog()!!.window!!.decorView, str(R.string.common_btn_delete))
        val list = run.shown(home, NBIStaffFragment::class.java).requireView()
        run.waitFor("Worker Li gone from the list") { run.find(list) { it is TextView && it.text.toString() == "Worker Li" && it.isShown } == null }
        waitForText(list, "Owner Wang")
        // Only user 1's member row may be left.
        assertEquals(listOf(1), rows("members").map { it["user_id"].asInt })
    }

    /** Opens Tractor 1's edit form from its detail, once the detail has loaded the machine with [model]. */
    private fun editTractor(detail: View, model: String): View {
        // The detail's first RecyclerView holds a MachineDetailAdapter. Its machine is polled
        // until the model matches, so the edit form opens with loaded data.
        val adapter = (run.find(detail) { it is RecyclerView } as RecyclerView).adapter as com.alvatec.farmuser.ui.adapter.MachineDetailAdapter
        run.waitFor("the machine loaded") { adapter.machine?.model == model }
        click(detail.findViewById(R.id.top_right_id_first))
        // The menu's edit-machine item opens the create-machine form in edit mode.
        tapMenu(str(R.string.repository_pager_title_edit_machine))
        return run.shown(home, NBICreateMachineFragment::class.java).requireView()
    }

    @Test
    fun machineIsEditedFromItsDetail() { // job 60
        tapRow(waitForText(fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java), "Tractor 1"))
        val detail = run.shown(home, NBIMachineDetailFragment::class.java).requireView()
        val form = editTractor(detail, "TX-50")
        waitForText(form, "TX-50")
        enter(form, R.id.machineModel, "TX-60")
        click(form.findViewById(R.id.btnSave))
        left(NBICreateMachineFragment::class.java)
        // The edited machine keeps its id 121, its name and type_id 1, and only the model changes.
        val machine = rows("machines").single { it["id"].asInt == 121 }
        assertEquals(listOf("Tractor 1", "1", "TX-60"), listOf("name", "type_id", "model").map { machine[it].asString })
        // The fee was not edited and must still read 200.0.
        assertEquals(200.0, machine["fee"].asDouble, 1e-9)
        // the detail reloads the machine, shows the new model and hands it to the next edit
        waitForText(detail, run.app.getString(R.string.repository_title_machine_style, "TX-60"))
        // A second edit must open with TX-60, so the detail hands the reloaded machine to the
        // form.
        waitForText(editTractor(detail, "TX-60"), "TX-60")
    }
}
