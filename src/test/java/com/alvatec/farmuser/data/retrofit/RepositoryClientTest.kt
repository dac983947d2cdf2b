/*
 * Checks the Retrofit layer against a MockWebServer. Each test queues one canned JSON answer and
 * calls a Repository built on Client's service. It then reads the recorded request back with
 * takeRequest, checks its path, JSON body and headers, and finally checks the parsed result. setUp
 * must run first: it readies Cache, saves the device id, starts the server and points
 * AppConfig.baseUrl at it. tearDown undoes that shared state (server, default time zone, stored
 * token) so nothing leaks into the next test. The last test drives ResponseSubscriber directly
 * with two errors and records what its callback receives.
 */
package com.alvatec.farmuser.data.retrofit

import android.app.Application
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.getUUId
import com.alvatec.farmuser.data.saveUUId
import com.alvatec.farmuser.external.retrofit.ApiCallback
import com.alvatec.farmuser.external.retrofit.ApiException
import com.alvatec.farmuser.external.retrofit.NBIHttpStatus
import com.alvatec.farmuser.external.retrofit.ResponseSubscriber
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryClientTest {
    /**
     * One server per test instance; JUnit 4 makes a new instance for each test, so every test
     * starts with an empty queue of answers.
     */
    private val server = MockWebServer()
    private lateinit var app: Application
    /**
     * Saved before any test changes the JVM-wide default, so tearDown can put it back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Cache.initCache(app)
        // Called before any request so that getUUId later returns the same id the request body's
        // mac field is compared to.
        saveUUId(app)
        server.start()
        // Set here, before any test builds its Client through repository().
        AppConfig.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
        TimeZone.setDefault(zone)
        // Cleared so a token set by one test does not show up as an Authorization header in the
        // next.
        Cache.authorization = null
    }

    /**
     * Builds a fresh Client and Repository on each call, after setUp has aimed baseUrl at this
     * test's server.
     */
    private fun repository() = Repository(Client(app).getService(), app)

    @Test
    fun addStaffPostsTheBaseFieldsAndTheCallersWithTheHeaders() {
        Cache.authorization = "token-42"
        // Tokyo keeps no daylight saving, so the expected header value stays the same on any date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // UTC+9, sent negated in whole hours
        // The password in data is what result.data.password must return, which shows the answer
        // was parsed into the typed result.
        server.enqueue(MockResponse().setBody("""{"msg":"ok","code":0,"data":{"password":"x7Kp2"}}"""))

        val result = runBlocking { repository().addStaff(mapOf("nickname" to "Lin", "role_id" to 3)) }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/mobile/addStaff", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("android", body["platform"].asString)
        assertEquals(getUUId(app), body["mac"].asString)
        assertEquals("2.3.0", body["version"].asString)
        assertEquals("Lin", body["nickname"].asString)
        assertEquals(3, body["role_id"].asInt)
        // Five keys in all: the three base fields (platform, mac, version) plus the caller's two,
        // so nothing else was merged in.
        assertEquals(5, body.size())
        assertEquals("token-42", request.getHeader("Authorization"))
        assertEquals("en-US", request.getHeader("Accept-Language"))
        assertEquals("application/json", request.getHeader("Accept"))
        assertEquals("-9", request.getHeader("Client-Timezone"))

        assertTrue(result.success())
        assertEquals("ok", result.msg)
        assertEquals("x7Kp2", result.data.password)
    }

    @Test
    fun noTokenSendsNoAuthorizationAndAFailureCodeComesBack() {
        // Same envelope as a success, but with a nonzero code and null data; the result must still
        // parse and report failure.
        server.enqueue(MockResponse().setBody("""{"msg":"limit","code":440006,"data":null}"""))

        val result = runBlocking { repository().addFarmingCate("Weeding") }

        val request = server.takeRequest()
        assertEquals("/mobile/addFarmingCate", request.path)
        assertEquals("Weeding", JsonParser.parseString(request.body.readUtf8()).asJsonObject["name"].asString)
        // Cache.authorization is still null from tearDown, so the header must be absent
        // altogether.
        assertNull(request.getHeader("Authorization"))
        assertEquals(440006, result.code)
        assertEquals(false, result.success())
    }

    @Test
    fun anUnknownHostAfterAServerErrorReportsNoStaleCodeOrText() {
        // the legacy layer's reports: a server's refusal, then a request whose host is not found
        val got = mutableListOf<Pair<Int, String?>>()
        val subscriber = ResponseSubscriber<Any>(object : ApiCallback<Any> {
            override fun onSuccess(entity: Any?) {}
            override fun onFailure(status: NBIHttpStatus) { got += status.code to status.message }
        })
        // The server refusal is reported with its own code and text.
        subscriber.onError(ApiException(440002, "No such plot"))
        subscriber.onError(java.net.UnknownHostException("farm.example"))
        // The second entry must read 9999 with a null message, so the host failure does not
        // inherit the earlier 440002 or its text.
        assertEquals(listOf(440002 to "No such plot", 9999 to null), got)
    }
}
