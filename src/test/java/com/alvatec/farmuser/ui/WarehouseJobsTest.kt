package com.alvatec.farmuser.ui

import android.view.View
import android.view.ViewGroup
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
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestManageFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIRepositoryFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIStaffFragment
import com.alvatec.farmuser.ui.fragment.video.NBIVideoListFragment
import com.google.android.material.tabs.TabLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView
import android.os.Looper
import org.robolectric.Shadows.shadowOf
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
    private val run = StandInApp()
    private lateinit var home: FragmentActivity

    @Before
    fun startApp() {
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
    }

    @After
    fun stopApp() = run.close()

    /** Taps home tab [index] and returns its page's view. */
    private fun tab(index: Int): View {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(index)
        run.waitFor("tab $index") { page.view != null }
        return page.requireView()
    }

    /** Taps the More tab's item [id] and waits for the screen it opens. */
    private fun <T : androidx.fragment.app.Fragment> fromMore(id: Int, screen: Class<T>): View {
        tab(4).findViewById<View>(id).performClick()
        return run.shown(home, screen).requireView()
    }

    /** Waits until a shown text view under [root] reads [text]. */
    private fun waitForText(root: View, text: String): View {
        try {
            run.waitFor("\"$text\" on screen") { run.find(root) { it is TextView && it.text.toString() == text && it.isShown } != null }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" is not among ${texts(root)}")
        }
        return run.find(root) { it is TextView && it.text.toString() == text && it.isShown }!!
    }

    private fun texts(root: View): List<String> {
        val all = mutableListOf<String>()
        run.find(root) { if (it is TextView && it.isShown) all.add(it.text.toString()); false }
        return all
    }

    /** Taps the item of the shown menu dialog that reads [text]. */
    private fun tapMenu(text: String) {
        var item = run.find(run.latestDialog()!!.window!!.decorView) { it is TextView && it.text.toString() == text }!!
        while (item !is QMUIDialogMenuItemView) item = item.parent as View
        item.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the list row that holds [view], as a person taps a row. */
    private fun tapRow(view: View) {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    @Test
    fun quickAddMenuShowsItsButtons() { // job 17
        val menu = fromMore(R.id.itemAddBtns, NBIAddBtnsFragment::class.java)
        waitForText(menu, run.app.getString(R.string.tab_home_btns_scan))
        waitForText(menu, run.app.getString(R.string.tab_home_btns_new_harvest))
        // the stock button opens the stock-in page
        run.tap(menu, run.app.getString(R.string.tab_home_btns_new_repository))
        run.shown(home, NBIInPutRepositoryFragment::class.java)
    }

    @Test
    fun warehouseListsItsGoods() { // job 49
        val screen = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        waitForText(screen, "Compound fertilizer")
        waitForText(screen, "Tomato seed")
        // the type bar narrows the list to seeds
        tapRow(waitForText(screen.findViewById(R.id.rvGoodsType), "Seed"))
        run.waitFor("the seed list") { run.find(screen) { it is TextView && it.text.toString() == "Compound fertilizer" && it.isShown } == null }
        waitForText(screen, "Tomato seed")
    }

    @Test
    fun goodsDetailShowsTheGoodsAndDeletesThem() { // job 50
        val list = fromMore(R.id.itemRepository, NBIRepositoryFragment::class.java)
        tapRow(waitForText(list, "Fungicide"))
        val detail = run.shown(home, NBIGoodsDetailFragment::class.java).requireView()
        waitForText(detail, "Fungicide")
        detail.findViewById<View>(R.id.top_right_id_first).performClick()
        tapMenu(run.app.getString(R.string.common_btn_delete))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        run.waitFor("the goods deleted") { run.server!!.table("goods").none { it.asJsonObject["name"].asString == "Fungicide" } }
    }

    @Test
    fun harvestStatisticsShowTheTotal() { // job 52
        val screen = fromMore(R.id.itemHarvest, NBIHarvestManageFragment::class.java)
        waitForText(screen, "200.5")
    }

    @Test
    fun harvestDetailListsTheRecordsOfARow() { // job 53
        val screen = fromMore(R.id.itemHarvest, NBIHarvestManageFragment::class.java)
        tapRow(waitForText(screen, "Tomato"))
        val detail = run.shown(home, NBIHarvestDetailFragment::class.java).requireView()
        waitForText(detail, "Greenhouse A-A-1")
    }

    @Test
    fun staffListShowsTheMembers() { // job 55
        val screen = fromMore(R.id.itemStaff, NBIStaffFragment::class.java)
        waitForText(screen, "Owner Wang")
        waitForText(screen, "Worker Li")
    }

    @Test
    fun staffDetailShowsTheMember() { // job 56
        tapRow(waitForText(fromMore(R.id.itemStaff, NBIStaffFragment::class.java), "Worker Li"))
        waitForText(run.shown(home, NBIStaffDetailFragment::class.java).requireView(), "Worker Li")
    }

    @Test
    fun machineListShowsTheMachinesOfAType() { // job 58
        val screen = fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java)
        waitForText(screen, "Tractor 1")
    }

    @Test
    fun machineDetailShowsItsUsesAndDeletesIt() { // job 59
        tapRow(waitForText(fromMore(R.id.itemMachine, NBIManageMachineListFragment::class.java), "Tractor 1"))
        val detail = run.shown(home, NBIMachineDetailFragment::class.java).requireView()
        // the tractor has not been used in a plan yet
        waitForText(detail, run.app.getString(R.string.device_tips_device_no_use_history))
        detail.findViewById<View>(R.id.top_right_id_first).performClick()
        tapMenu(run.app.getString(R.string.common_btn_delete))
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_delete))
        run.waitFor("the machine deleted") { run.server!!.table("machines").none { it.asJsonObject["name"].asString == "Tractor 1" } }
    }

    @Test
    fun messageTabCountsUnreadAlarmsAndListsThem() { // jobs 61, 62
        val unread = run.server!!.table("messages").map { it.asJsonObject }
            .count { it["user_id"].asInt == 1 && it["type"].asInt == 1 && it["read"].asInt == 0 }
        val tab = tab(2)
        waitForText(tab.findViewById(R.id.itemAlarm), unread.toString())
        tab.findViewById<View>(R.id.itemAlarm).performClick()
        waitForText(run.shown(home, NBIMissionMessageFragment::class.java).requireView(), "Sensor A1 read 31.2 °C")
    }

    @Test
    fun farmNoticesShowAndANewOneIsPosted() { // job 63
        tab(2).findViewById<View>(R.id.itemNotice).performClick()
        val notices = run.shown(home, NBINoticeMsgFragment::class.java).requireView()
        waitForText(notices, "Welcome to Green Valley Farm.")
        notices.findViewById<TextView>(R.id.editText).text = "Harvest starts Monday"
        notices.findViewById<View>(R.id.bt_send).performClick()
        waitForText(notices, "Harvest starts Monday")
    }

    @Test
    fun cameraListShowsTheCamera() { // job 65
        val screen = fromMore(R.id.itemVideo, NBIVideoListFragment::class.java)
        waitForText(screen, "Camera A")
    }
}
