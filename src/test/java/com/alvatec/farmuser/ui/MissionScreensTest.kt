package com.alvatec.farmuser.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionPlot
import com.alvatec.farmuser.data.CreateMissionRemark
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionTime
import com.alvatec.farmuser.data.CreateMissionType
import com.alvatec.farmuser.data.Mission
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import com.alvatec.farmuser.ui.adapter.MissionAdapter
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeFarmingFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIMissionListWithoutTopFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The farming tab's plan list and the create-plan form, reached from the home screen after signing in, against the
 * backend stand-in: a plan made for today shows in the today list, and the form lays out its rows and opens the
 * farming-type picker from its type row.
 */
@RunWith(RobolectricTestRunner::class)
class MissionScreensTest {
    private val run = StandInApp()
    private lateinit var home: FragmentActivity

    @Before
    fun startApp() {
        // the plan lists are the other edition's: the personal edition's farming tab lists records only
        run.server!!.table("users")[0].asJsonObject.addProperty("personal_version", "2")
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
        runBlocking {
            // one plan starting now in plot A-1 of Greenhouse A, led by the owner, sent with the signed-in session
            val now = System.currentTimeMillis() / 1000
            val place = mapOf("green_house_id" to 11, "sub_green_house_id" to 21, "leader_user_id" to 1, "participant_user_ids" to "2")
            val plan = mapOf<String, Any>("farming_cate_id" to 1, "perform_place_data" to listOf(place),
                "start_time" to now, "end_time" to now + 3600, "is_repeat" to 0, "remark" to "")
            assertEquals(0, GlobalContext.get().get<Repository>().addOrdinaryPlan(plan).code)
        }
    }

    @After
    fun stopApp() = run.close()

    /** Taps the home screen's farming tab, as a person does, and waits for its lists. */
    private fun farmingTab(): NBIHomeFarmingFragment {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(3).performClick()
        val pager = home.findViewById<ViewPager>(R.id.pager)
        assertEquals(3, pager.currentItem)
        val farming = (pager.adapter as FragmentStatePagerAdapter).getItem(3) as NBIHomeFarmingFragment
        run.waitFor("the farming lists") { farming.childFragmentManager.findFragmentByTag("missionFragment1")?.view != null }
        return farming
    }

    @Test
    fun todayPlanListShowsThePlan() {
        val list = farmingTab().childFragmentManager.findFragmentByTag("missionFragment1") as NBIMissionListWithoutTopFragment
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recycler.adapter as MissionAdapter
        run.waitFor("the today list") { adapter.V().isNotEmpty() }

        val mission: Mission = adapter.V().single()
        assertEquals("Watering", mission.farming_cate_name)
        run.waitFor("the row") { recycler.findViewHolderForAdapterPosition(0) != null }
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Watering", row.findViewById<TextView>(R.id.missionName).text.toString())
        assertEquals(mission.greenHouseName, row.findViewById<TextView>(R.id.farmName).text.toString())
    }

    @Test
    fun createPlanFormListsItsRowsAndOpensTheTypePicker() {
        // the farming tab's add button opens the form
        farmingTab().requireView().findViewById<View>(R.id.top_right_id_second).performClick()
        val form = run.shown(home, CreateMissionFragment::class.java)
        val recycler = form.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = recycler.adapter as CreateMissionAdapter
        // the plan history arrives with the form's first load
        run.waitFor("the plan history") { (adapter.V()[0] as CreateMissionType).history != null }

        val rows = adapter.V()
        assertTrue(rows[0] is CreateMissionType)
        assertTrue(rows[1] is CreateMissionPlot)
        assertTrue(rows[2] is CreateMissionTime)
        assertTrue(rows[3] is CreateMissionRepeat)
        assertEquals(listOf(R.string.mission_btn_add_goods, R.string.mission_btn_add_machine),
            rows.filterIsInstance<CreateMissionButton>().map { it.text })
        assertTrue(rows.last() is CreateMissionRemark)

        run.waitFor("the form's rows") { recycler.findViewHolderForAdapterPosition(1) != null }
        val typeRow = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(run.app.getString(R.string.mission_title_select_farming_type), typeRow.findViewById<TextView>(R.id.tv_type).hint.toString())
        val plotRow = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(run.app.getString(R.string.mission_title_select_farming_location), plotRow.findViewById<TextView>(R.id.tv_plot).hint.toString())

        typeRow.findViewById<TextView>(R.id.tv_type).performClick()
        run.waitFor("the type picker") { form.childFragmentManager.findFragmentByTag("FarmingTypeFragment") != null }
        assertNotNull(form.childFragmentManager.findFragmentByTag("FarmingTypeFragment"))
    }
}
