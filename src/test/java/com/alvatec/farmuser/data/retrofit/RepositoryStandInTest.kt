package com.alvatec.farmuser.data.retrofit

import android.app.Application
import android.os.Looper
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.viewmodel.main.LaunchViewModel
import com.alvatec.farmuser.data.saveUUId
import com.alvatec.farmuser.donglee.R
import farmserver.FarmServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.time.Duration

/** The app's Repository, through Client, against the backend stand-in started in-process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryStandInTest {
    private lateinit var app: Application
    private lateinit var server: FarmServer

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Cache.initCache(app)
        saveUUId(app)
        Cache.publicKey = null // an earlier test's stand-in key
        server = FarmServer.start(0)
        AppConfig.baseUrl = server.baseUrl()
    }

    @After
    fun tearDown() {
        server.stop()
        Cache.authorization = null
        Cache.publicKey = null
    }

    @Test
    fun theOwnerLogsInAddsAPlanAndFindsItInThePlanList() {
        val repository = Repository(Client(app).getService(), app)
        // the launch screen's way: the stand-in's PEM key, kept as its base64 body
        LaunchViewModel(repository, app).getPublicKey(Observer { Cache.publicKey = it })
        val end = System.currentTimeMillis() + 10_000
        while (Cache.publicKey == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        runBlocking { logInAndAddAPlan(repository) }
    }

    private suspend fun logInAndAddAPlan(repository: Repository) {
        assertEquals(440001, repository.login("13800000000", "farm4321").code)
        val login = repository.login("13800000000", "farm1234")
        assertEquals("ok", login.msg)
        Cache.authorization = login.data.tokenData!!.accessToken

        val start = System.currentTimeMillis() / 1000 + 3600
        val place = mapOf("green_house_id" to 11, "leader_user_id" to 2)
        val plan = mapOf("farming_cate_id" to 2, "start_time" to start, "end_time" to start + 7200, "perform_place_data" to listOf(place))
        assertTrue(repository.addOrdinaryPlan(plan).success())

        val plans = repository.getOrdPlanList(mapOf("page" to 1, "green_house_ids" to "11")).data.list!!
        assertEquals(listOf("Fertilizing"), plans.map { it.farming_cate_name })
        assertEquals("Greenhouse A", plans.single().green_house_name)
        // the list row's deadline: the end day's month and day
        val (month, day) = SimpleDateFormat("MM-dd", Locale.getDefault()).format(Date((start + 7200) * 1000)).split("-")
        assertEquals(app.getString(R.string.mission_tips_date_end_with_mon_day, month, day), plans.single().getDeadline(app))
    }
}
