package com.alvatec.farmuser.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.fragment.repository.NBIInPutRepositoryFragment
import com.alvatec.farmuser.ui.fragment.staff.NBIStaffFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import farmserver.FarmServer
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The stock-in page and the staff list, opened in NBIMainActivity against the backend stand-in, read through the views
 * their layouts give them.
 */
@RunWith(RobolectricTestRunner::class)
class StockInAndStaffScreensTest {
    // NBIApplication, as the manifest names it: the runner has created it (cache, list layouts, device id, Koin)
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: FarmServer

    @Before
    fun startApp() {
        server = FarmServer.start(0)
        AppConfig.baseUrl = server.baseUrl()
        Cache.authorization = login("13800000000", "farm1234")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun stopApp() {
        stopKoin() // NBIApplication starts Koin again in the next test's application
        server.stop()
    }

    /** The stand-in's login, as the app sends it: the password RSA-encrypted with the served key. */
    private fun login(phone: String, password: String): String {
        val http = OkHttpClient()
        fun post(path: String, json: String): JsonObject =
            http.newCall(Request.Builder().url(server.baseUrl() + "mobile/" + path).post(json.toRequestBody("application/json".toMediaType())).build())
                .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        val pem = post("getPublicKey", "{}")["data"].asJsonObject["public_key"].asString
        val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----|\\s"), ""))))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        val encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(password.toByteArray()))
        return post("login", """{"username":"$phone","password":"$encrypted"}""")["data"].asJsonObject["tokenData"].asJsonObject["accessToken"].asString
    }

    private fun open(fragment: com.qmuiteam.qmui.arch.QMUIFragment): View {
        val intent = Intent(app, NBIMainActivity::class.java).putExtra("KEY_need_open_login", true)
        val activity = Robolectric.buildActivity(NBIMainActivity::class.java, intent).setup().get()
        activity.startFragment(fragment)
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.requireView()
    }

    /** Lets the requests on the IO threads come back to the main looper. */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    @Test
    fun stockInPageShowsTheInTabAndItsForm() {
        val root = open(NBIInPutRepositoryFragment())
        val tabs = root.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(app.getString(R.string.repository_title_int_repository), tabs.getTabAt(0)!!.text)
        assertEquals(app.getString(R.string.repository_title_out_repository), tabs.getTabAt(1)!!.text)

        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(app.getString(R.string.repository_title_in_type)), texts(list, R.id.typeTitle))
        assertEquals(listOf(app.getString(R.string.repository_title_already_selected, 0)), texts(list, R.id.selectedTitle))

        // the out tab relabels the header
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(app.getString(R.string.repository_title_out_type)), texts(list, R.id.typeTitle))
    }

    @Test
    fun staffListShowsTheFarmsStaffAndFiltersByName() {
        val root = open(NBIStaffFragment())
        val list = root.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { texts(list, R.id.tv_name).isNotEmpty() }
        assertEquals(listOf("Owner Wang", "Worker Li"), texts(list, R.id.tv_name))

        root.findViewById<TextView>(R.id.searchInput).text = "li"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Worker Li"), texts(list, R.id.tv_name))
    }
}
