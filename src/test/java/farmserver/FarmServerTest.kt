package farmserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/** The stand-in's own rules, through HTTP as the app calls it. */
class FarmServerTest {
    private lateinit var server: FarmServer
    private val http = OkHttpClient()
    private var token: String? = null

    @Before
    fun start() {
        server = FarmServer.start(0)
    }

    @After
    fun stop() {
        server.stop()
    }

    private fun post(path: String, json: String = "{}"): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + "mobile/" + path)
            .post(json.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", it) }
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun encrypt(password: String): String {
        val pem = post("getPublicKey")["data"].asJsonObject["public_key"].asString
        val der = Base64.getDecoder().decode(pem.replace(Regex("-----[A-Z ]+-----|\\s"), ""))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der)))
        return Base64.getEncoder().encodeToString(cipher.doFinal(password.toByteArray()))
    }

    private fun login(name: String, password: String): JsonObject {
        val answer = post("login", """{"username":"$name","password":"${encrypt(password)}"}""")
        if (answer["code"].asInt == 0) token = answer["data"].asJsonObject["tokenData"].asJsonObject["accessToken"].asString
        return answer
    }

    private fun stockIn(warehouse: Int, goodsId: Int): String = post("getGoodsInfo", """{"goods_id":$goodsId}""")["data"].asJsonObject["list"]
        .asJsonObject["list"].asJsonArray.map { it.asJsonObject }.first { it["warehouse_id"].asInt == warehouse }["amount"].asString

    private fun move(path: String, amount: Int, ratio: String) = post(path,
        """{"warehouse_id":92,"method":1,"user_id":1,"ctime":1,"goods_info":[{"goods_id":71,"amount":$amount,"little_unit_id":1,"ratio":"$ratio"}]}""")

    @Test
    fun stockMovesInLittleUnitsAndCannotGoBelowZero() {
        login("13800000000", "farm1234")
        assertEquals("75", stockIn(92, 71))
        assertEquals(0, move("storage", 2, "25")["code"].asInt) // 2 bags of 25 kg
        assertEquals("125", stockIn(92, 71))
        assertEquals(0, move("deposit", 20, "1")["code"].asInt)
        assertEquals("105", stockIn(92, 71))
        assertEquals(FarmServer.FAIL, move("deposit", 5, "25")["code"].asInt)
        assertEquals("105", stockIn(92, 71))
    }

    @Test
    fun newStaffMustChangeTheGivenPasswordBeforeSigningIn() {
        assertEquals(FarmServer.WRONG_PASSWORD, login("13800000000", "wrong")["code"].asInt)
        login("owner@farm.test", "farm1234")
        val first = post("addStaff", """{"type":2,"email":"new@farm.test","role_id":2,"nickname":"New"}""")["data"].asJsonObject["password"].asString
        assertEquals(FarmServer.FIRST_LOGIN, login("new@farm.test", first)["code"].asInt)
        val change = """{"username":"new@farm.test","old_password":"${encrypt(first)}","new_password":"${encrypt("garden99")}"}"""
        assertEquals(0, post("changePwd", change)["code"].asInt)
        assertEquals(0, login("new@farm.test", "garden99")["code"].asInt)
        assertEquals("Worker", post("getAllUser")["data"].asJsonObject["list"].asJsonArray.map { it.asJsonObject }
            .first { it["farm_nickname"].asString == "New" }["role_name"].asString)
    }

    @Test
    fun nodeActionChangesTheNodeAndHarvestsAddUpInTheStatistics() {
        login("13800000000", "farm1234")
        assertEquals(0, post("postNodeAction", """{"id":33,"node_id":2,"action":1}""")["code"].asInt)
        val node = post("getDeviceNodes", """{"id":33}""")["data"].asJsonArray.map { it.asJsonObject }.first { it["node_id"].asInt == 2 }
        assertEquals(1, node["status"].asInt)

        post("addRecovery", """{"plant_id":21,"green_house_id":11,"sub_green_house_id":21,"spec_id":2,"crop_level":1,"amount":"30","user_id":"2"}""")
        val stats = post("getRecoveryStatisticsList", """{"page":1,"start_time":0,"end_time":0}""")["data"].asJsonObject
        assertEquals("230.5", stats["recovery_amount"].asString)
        assertEquals("150", stats["list"].asJsonArray.map { it.asJsonObject }.first { it["plant_id"].asInt == 21 }["amount"].asString)
    }

    @Test
    fun everyPathOfTheAppIsAnswered() {
        val sources = File("src/main/java/com/alvatec/farmuser").let { listOf(File(it, "data/retrofit/Api.kt")) + File(it, "api").listFiles()!! }
        val paths = sources.flatMap { Regex("@(POST|GET)\\(\"mobile/([^\"]+)\"").findAll(it.readText()).map { m -> m.groupValues[2] }.toList() }
        assertTrue(paths.size > 190)
        assertEquals(emptyList<String>(), paths.filter { it !in server.handlers })
    }
}
