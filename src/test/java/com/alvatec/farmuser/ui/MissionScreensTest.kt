package com.alvatec.farmuser.ui

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cn.melsalin.adapter.CommonAdapter
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.ListLayoutConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.CreateMissionButton
import com.alvatec.farmuser.data.CreateMissionPlot
import com.alvatec.farmuser.data.CreateMissionRemark
import com.alvatec.farmuser.data.CreateMissionRepeat
import com.alvatec.farmuser.data.CreateMissionTime
import com.alvatec.farmuser.data.CreateMissionType
import com.alvatec.farmuser.data.Mission
import com.alvatec.farmuser.data.retrofit.Client
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.mission.CreateMissionViewModel
import com.alvatec.farmuser.data.viewmodel.mission.FarmingTypeViewModel
import com.alvatec.farmuser.data.viewmodel.mission.MissionViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.adapter.CreateMissionAdapter
import com.alvatec.farmuser.ui.adapter.MissionAdapter
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.mission.CreateMissionFragment
import com.alvatec.farmuser.ui.fragment.mission.NBIMissionListWithoutTopFragment
import farmserver.FarmServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The farming tab's plan list and the create-plan form, against the backend stand-in: a plan made
 * for today shows in the today list, and the form lays out its rows and opens the farming-type
 * picker from its type row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MissionScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: FarmServer

    /** A host for the screens, as NBIMainActivity hosts them. */
    class Host : NBIBaseActivity() {
        override fun getContextViewId() = R.id.id_activity_login
        override fun initData() = Unit
        override fun initViews() = Unit
        override fun handleIntentExtras(bundle: Bundle?) = Unit
    }

    @Before
    fun startApp() {
        server = FarmServer.start(0)
        AppConfig.baseUrl = server.baseUrl()
        // what NBIApplication does first for these screens
        Cache.initCache(app)
        CommonAdapter.setLayoutProvider(ListLayoutConfig())
        startKoin {
            androidContext(app)
            modules(module {
                single { Client(get()).getService() }
                single { Repository(get(), get()) }
                viewModel { MissionViewModel(get(), get()) }
                viewModel { CreateMissionViewModel(get(), get()) }
                viewModel { FarmingTypeViewModel(get(), get()) }
            })
        }
        val repository = Repository(Client(app).getService(), app)
        runBlocking {
            Cache.publicKey = repository.getPublicKey().data.public_key
            Cache.authorization = repository.login("13800000000", "farm1234").data.tokenData?.accessToken
            // one plan starting now in plot A-1 of Greenhouse A, led by the owner
            val now = System.currentTimeMillis() / 1000
            val place = mapOf("green_house_id" to 11, "sub_green_house_id" to 21, "leader_user_id" to 1, "participant_user_ids" to "2")
            val plan = mapOf<String, Any>("farming_cate_id" to 1, "perform_place_data" to listOf(place),
                "start_time" to now, "end_time" to now + 3600, "is_repeat" to 0, "remark" to "")
            assertEquals(0, repository.addOrdinaryPlan(plan).code)
        }
    }

    @After
    fun stopApp() {
        stopKoin()
        server.stop()
    }

    private fun open(fragment: NBIBaseFragment): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.startFragment(fragment)
        idle()
        return host
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the screens' delayed loads and requests finish (they run on background threads). */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
        }
        idle()
        assertTrue("timed out", condition())
    }

    @Test
    fun todayPlanListShowsThePlan() {
        val list = NBIMissionListWithoutTopFragment().apply { arguments = bundleOf("FRAGMENT_KEY_MISSION_LIST_TYPE" to 1) }
        open(list)
        val recycler = list.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = recycler.adapter as MissionAdapter
        waitFor { adapter.V().isNotEmpty() }

        val mission: Mission = adapter.V().single()
        assertEquals("Watering", mission.farming_cate_name)
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Watering", row.findViewById<TextView>(R.id.missionName).text.toString())
        assertEquals(mission.greenHouseName, row.findViewById<TextView>(R.id.farmName).text.toString())
    }

    @Test
    fun createPlanFormListsItsRowsAndOpensTheTypePicker() {
        val form = CreateMissionFragment()
        open(form)
        val recycler = form.requireView().findViewById<RecyclerView>(R.id.list)
        val adapter = recycler.adapter as CreateMissionAdapter
        // the plan history arrives with the form's first load
        waitFor { (adapter.V()[0] as CreateMissionType).history != null }

        val rows = adapter.V()
        assertTrue(rows[0] is CreateMissionType)
        assertTrue(rows[1] is CreateMissionPlot)
        assertTrue(rows[2] is CreateMissionTime)
        assertTrue(rows[3] is CreateMissionRepeat)
        assertEquals(listOf(R.string.mission_btn_add_goods, R.string.mission_btn_add_machine),
            rows.filterIsInstance<CreateMissionButton>().map { it.text })
        assertTrue(rows.last() is CreateMissionRemark)

        val typeRow = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.getString(R.string.mission_title_select_farming_type), typeRow.findViewById<TextView>(R.id.tv_type).hint.toString())
        val plotRow = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(app.getString(R.string.mission_title_select_farming_location), plotRow.findViewById<TextView>(R.id.tv_plot).hint.toString())

        typeRow.findViewById<TextView>(R.id.tv_type).performClick()
        idle()
        assertNotNull(form.childFragmentManager.findFragmentByTag("FarmingTypeFragment"))
    }
}
