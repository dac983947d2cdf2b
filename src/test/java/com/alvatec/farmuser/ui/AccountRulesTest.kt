/*
 * Checks two rules the account requests keep, using a MockWebServer. Passwords leave the
 * Repository RSA-encrypted under the Base64 key held in Cache.publicKey, and each request carries
 * the Accept-Language of the language last switched to. setUp points AppConfig.baseUrl at the
 * server, so every Repository that repository() builds sends its requests there. Each test queues
 * its canned answers, makes its calls, then reads the recorded requests in the order they were
 * sent. tearDown clears the cached key and language, which are shared state, so one test leaves
 * neither behind for the next.
 */
package com.alvatec.farmuser.ui

import android.app.Application
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.retrofit.Client
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.saveUUId
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher

/** Rules the account jobs rest on: passwords travel RSA-encrypted under the server's key, requests follow the chosen language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRulesTest {
    private val server = MockWebServer()
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        Cache.initCache(app)
        saveUUId(app)
        server.start()
        AppConfig.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
        Cache.publicKey = null
        Cache.language = null
    }

    private fun repository() = Repository(Client(app).getService(), app)

    /**
     * Each queued answer serves one request, in queue order, so times has to match the number of
     * calls the test makes.
     */
    private fun answerOk(times: Int) = repeat(times) { server.enqueue(MockResponse().setBody("""{"msg":"ok","code":0,"data":{}}""")) }

    /**
     * takeRequest hands back the recorded requests one at a time in sending order, so successive
     * body() calls step through login, registration and password change in turn.
     */
    private fun body() = JsonParser.parseString(server.takeRequest().body.readUtf8()).asJsonObject

    @Test
    fun passwordsTravelEncryptedWithTheServersPublicKey() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        Cache.publicKey = Base64.getEncoder().encodeToString(keys.public.encoded) // as the launch keeps the fetched key
        // Decrypts with the private half of the same pair. The transformation has to match the
        // padding the app encrypts with, or doFinal throws. The MIME decoder also accepts Base64
        // that is broken into lines.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, keys.private) }
        fun JsonObject.opened(field: String) = String(cipher.doFinal(Base64.getMimeDecoder().decode(this[field].asString)))
        answerOk(3)

        val repository = repository()
        runBlocking {
            repository.login("owner@farm.test", "farm1234")
            repository.registerThree("fresh123", mapOf("type" to 2, "email" to "new@farm.test"))
            repository.changePassword("farm1234", "other567")
        }

        val login = body()
        // The user name goes out as plain text; only the password fields are encrypted.
        assertEquals("owner@farm.test", login["username"].asString)
        assertEquals("farm1234", login.opened("password"))
        assertEquals("fresh123", body().opened("password"))
        val change = body()
        assertEquals("farm1234", change.opened("old_password"))
        assertEquals("other567", change.opened("new_password"))
        assertEquals("other567", change.opened("repeat_password"))
    }

    @Test
    fun requestsAskForTheLanguageLastSwitchedTo() {
        val language = Language(Cache)
        val repository = repository() // one client, as the app keeps one
        answerOk(2)

        // The choice is saved first and then applied, and only the request made after both steps
        // is checked.
        language.updateLanguage(Language.ZH_CN)
        language.update(app)
        runBlocking { repository.getPublicKey() }
        assertEquals("zh-CN", server.takeRequest().getHeader("Accept-Language"))

        // Switching again on the same repository shows that the header follows the language
        // current at each request, not the one set when the client was built.
        language.updateLanguage(Language.EN)
        language.update(app)
        runBlocking { repository.getPublicKey() }
        assertEquals("en-US", server.takeRequest().getHeader("Accept-Language"))
    }
}
