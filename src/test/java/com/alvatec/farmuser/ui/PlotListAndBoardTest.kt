package com.alvatec.farmuser.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.board.NBIBoardFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMonitorFragment
import com.google.gson.JsonParser
import farmserver.FarmServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.time.Duration
import java.util.Base64
import javax.crypto.Cipher

/**
 * The plot list of the monitor tab and a board, opened against the backend stand-in as the logged-in
 * farm owner, read through the views they fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the two regions and their three plots all show
class PlotListAndBoardTest {
    // NBIApplication, as the manifest names it: the runner has created it (cache, list layouts, device id, Koin)
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: FarmServer

    @Before
    fun startApp() {
        server = FarmServer.start(0)
        AppConfig.baseUrl = server.baseUrl()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        Cache.authorization = login("13800000000", "farm1234")
        Cache.user = User(1, "Farm Owner", null, null, "86", "13800000000", null, null, "2", 1, "Green Valley Farm")
    }

    @After
    fun stopApp() {
        stopKoin() // NBIApplication starts Koin again in the next test's application
        server.stop()
    }

    /** The owner's token, from a login as the app sends it (password RSA-encrypted with the server's key). */
    private fun login(name: String, password: String): String {
        val http = OkHttpClient()
        fun post(path: String, json: String) = http.newCall(Request.Builder().url(server.baseUrl() + "mobile/" + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute()
            .use { JsonParser.parseString(it.body!!.string()).asJsonObject["data"].asJsonObject }
        val pem = post("getPublicKey", "{}")["public_key"].asString
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder()
            .decode(pem.replace(Regex("-----[A-Z ]+-----|\\s"), ""))))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        val encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.toByteArray()))
        return post("login", """{"username":"$name","password":"$encrypted"}""")["tokenData"].asJsonObject["accessToken"].asString
    }

    private fun open(fragment: NBIBaseFragment): View {
        val intent = Intent(app, NBIMainActivity::class.java).putExtra("KEY_need_open_login", true)
        val activity = Robolectric.buildActivity(NBIMainActivity::class.java, intent).setup().get()
        activity.startFragment(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /** Lets the main thread run (the requests answer on it) until [done] or 10 s have passed. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    @Test
    fun plotListShowsTheFarmRegionsAndTheirPlots() {
        val monitor = NBIHomeMonitorFragment()
        val root = open(monitor)
        // the home pager shows the tab, which loads it
        monitor.userVisibleHint = true
        val list = root.findViewById<View>(R.id.recyclerView)
        waitFor { texts(list, R.id.farmName).isNotEmpty() }

        assertEquals(listOf("North Zone", "South Zone"), texts(list, R.id.expandTitle))
        assertEquals(listOf("Greenhouse A", "Greenhouse B", "Open Field C"), texts(list, R.id.farmName))
    }

    @Test
    fun boardShowsItsChartsWithTheirData() {
        val board = NBIBoardFragment().apply { arguments = bundleOf("BOARD_ID" to 51, "BOARD_NAME" to "Overview") }
        val root = open(board)
        val list = root.findViewById<View>(R.id.recyclerView)
        waitFor { texts(list, R.id.allNum).any { it.isNotEmpty() } }

        assertEquals(listOf("Metric trend"), texts(list, R.id.chartTitle))
        assertEquals(listOf(app.getString(R.string.board_type_device_statistics)), texts(list, R.id.statisticsTitle))
        assertTrue(texts(list, R.id.allNum).single().isNotEmpty())
    }
}
