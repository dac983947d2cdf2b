/*
 * Drives the app under Robolectric through the message, push, camera, gallery, scan and upgrade
 * flows, each test beginning from signIn and then clicking views or handing events to library
 * shadows. The tests share two pieces of state: run, whose server tables they read back to check
 * what the app sent, and home, the main activity that signIn sets. Any test that touches home must
 * call signIn first. Helpers tab, tapRow and waitForText do the navigating, and message and
 * cameraMoves read the server. stopApp clears the static upgrade info and closes run after every
 * test.
 */
package com.alvatec.farmuser.ui

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.bingoogolapple.qrcode.zxing.ZXingView
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.application.update.NBIDownloadApkService
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.activity.NBILaunchActivity
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.activity.NBIScanActivity
import com.alvatec.farmuser.ui.activity.VideoActivity
import com.alvatec.farmuser.ui.adapter.GalleryAdapter
import com.alvatec.farmuser.ui.adapter.VideoLogAdapter
import com.alvatec.farmuser.ui.fragment.device.NBIAddDeviceFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIAddBtnsFragment
import com.alvatec.farmuser.ui.fragment.message.NBIMissionMessageFragment
import com.alvatec.farmuser.ui.fragment.message.NBINoticeMsgFragment
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import com.alvatec.farmuser.ui.fragment.monitor.NBIMonitorTabMonitorFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestManageFragment
import com.alvatec.farmuser.ui.fragment.video.NBIGalleryFragment
import com.alvatec.farmuser.ui.fragment.video.NBIVideoListFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The message, push, camera, scan and upgrade jobs, each from the app's start: signed in, then what a person
 * taps (or what the push, scanner, player and upgrade stand-ins hand in), with the stand-in's answers read off
 * the screen or its state.
 */
@RunWith(RobolectricTestRunner::class)
class MessageVideoScanJobsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own StandInApp and
     * server.
     */
    private val run = StandInApp()
    /**
     * Set only by signIn. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var home: FragmentActivity

    private fun signIn() {
        // The let ignores its receiver (the login screen) and takes the activity started next,
        // which is the main screen after a successful login.
        home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        // The return value is dropped; the call is kept only for its check that HomeFragment is
        // showing.
        run.shown(home, HomeFragment::class.java)
    }

    @After
    fun stopApp() {
        // Beta's upgrade info is set through a static method, so it is cleared here to keep an
        // upgrade set by upgradeTo from reaching later tests.
        Beta.setUpgradeInfo(null)
        run.close()
    }

    /**
     * Clicks the index-th tab view inside the TabLayout's first child, asks the pager adapter for
     * the page at that index, and waits until that page has a view. Tab 2 holds the alarm and plan
     * entries; tab 4 holds the camera and add-button entries.
     */
    private fun tab(index: Int): View {
        (home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        val page = (home.findViewById<ViewPager>(R.id.pager).adapter as FragmentStatePagerAdapter).getItem(index)
        run.waitFor("tab $index") { page.view != null }
        return page.requireView()
    }

    /**
     * Returns the first visible TextView under root whose text equals text exactly, or null.
     * isShown also requires every ancestor to be visible, so text on hidden pages is skipped.
     */
    private fun shownText(root: View, text: String) = run.find(root) { it is TextView && it.text.toString() == text && it.isShown }

    private fun waitForText(root: View, text: String): View {
        // The wait's label names the text so a timeout points at what never appeared.
        run.waitFor("\"$text\" on screen") { shownText(root, text) != null }
        return shownText(root, text)!!
    }

    /**
     * Clicks the RecyclerView row that contains view, because row click listeners sit on the item
     * view and not on its children.
     */
    private fun tapRow(view: View) {
        var row = view
        // Climbs parents until the direct child of a RecyclerView. A view outside any list reaches
        // the root and fails the cast.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
    }

    /** A plan of the owner's (user 1), which gives the owner a plan message. */
    private fun fertilizingPlan(): Int = runBlocking {
        // User 1 leads the plan, so the owner gets the plan message; participant ids are a string,
        // "2".
        val place = mapOf("green_house_id" to 11, "sub_green_house_id" to 21, "leader_user_id" to 1, "participant_user_ids" to "2")
        // Seconds since the epoch; the plan ends 3600 seconds (one hour) later.
        val now = System.currentTimeMillis() / 1000
        val plan = mapOf<String, Any>("farming_cate_id" to 2, "perform_place_data" to listOf(place),
            "start_time" to now, "end_time" to now + 3600, "is_repeat" to 0, "remark" to "")
        // The plan goes through the app's own Repository from Koin, and code 0 is the success
        // answer.
        assertEquals(0, GlobalContext.get().get<Repository>().addOrdinaryPlan(plan).code)
        // Takes the id of the last row in plans, which relies on the server appending each new
        // plan at the end.
        run.server!!.table("plans").last().asJsonObject["id"].asInt
    }

    /**
     * single throws if no message, or more than one, has this id.
     */
    private fun message(id: Int) = run.server!!.table("messages").map { it.asJsonObject }.single { it["id"].asInt == id }

    /** The push stand-in's notification tap, carrying [fields] as the sender's custom payload. */
    private fun pushTap(vararg fields: Pair<String, String>) {
        // The payload is the JSON of fields in order: ("scene_id" to "105", "recovery_id" to "9")
        // gives {"scene_id":"105","recovery_id":"9"}.
        PushAgent.notificationClicked(run.app, UMessage().apply { custom = Gson().toJson(mapOf(*fields)) })
        // Runs the tasks posted on the main looper, so the app's routing of the tap is done before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun drainStartedActivities() {
        // Empties the record of started activities, so the next nextStartedActivity read sees only
        // activities started after this call.
        while (shadowOf(run.app).nextStartedActivity != null) Unit
    }

    @Test
    fun tappingAnAlarmMarksItReadAndOpensItsPlot() { // job 62
        signIn()
        tab(2).findViewById<View>(R.id.itemAlarm).performClick()
        val alarms = run.shown(home, NBIMissionMessageFragment::class.java).requireView()
        // Alarm rows load from the server, so the test waits for the row text before tapping it.
        tapRow(waitForText(alarms, "Sensor A1 read 31.2 °C"))
        // the plot's screen lists Greenhouse A's sensor
        val plot = run.shown(home, NBIMonitorTabMonitorFragment::class.java).requireView()
        run.waitFor("Greenhouse A's sensor") { run.find(plot) { it is TextView && it.text.toString() == "Sensor A1" } != null }
        // The row is message 41 on the server, and a read flag of 1 means the tap was reported
        // back.
        run.waitFor("the alarm read in the stand-in") { message(41)["read"].asInt == 1 }
    }

    @Test
    fun tappingAPlanMessageOpensTheMission() { // job 62
        signIn()
        // The plan is created before the list opens so its message is already on the server.
        val planId = fertilizingPlan()
        tab(2).findViewById<View>(R.id.itemMission).performClick()
        val plans = run.shown(home, NBIMissionMessageFragment::class.java).requireView()
        tapRow(waitForText(plans, "Fertilizing"))
        val detail = run.shown(home, MissionDetailFragment::class.java)
        assertEquals(planId, detail.requireArguments().getInt("PLAN_ID"))
        // single asserts that exactly one type 3 message exists; the wait below reads its read
        // flag.
        val sent = run.server!!.table("messages").map { it.asJsonObject }.single { it["type"].asInt == 3 }
        run.waitFor("the plan message read in the stand-in") { sent["read"].asInt == 1 }
    }

    @Test
    fun markAllReadEmptiesTheUnreadAlarms() { // job 62
        signIn()
        tab(2).findViewById<View>(R.id.itemAlarm).performClick()
        val alarms = run.shown(home, NBIMissionMessageFragment::class.java).requireView()
        waitForText(alarms, "Sensor A1 read 31.2 °C")
        // The first visible btnRead; !! fails the test if none shows.
        run.find(alarms) { it.id == R.id.btnRead && it.isShown }!!.performClick()
        // Confirms by tapping the dialog's button that carries the common_btn_sure text.
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        run.waitFor("every alarm read in the stand-in") { message(41)["read"].asInt == 1 }
    }

    @Test
    fun aPushTapOpensTheAppOnItsMission() { // job 64
        signIn()
        val planId = fertilizingPlan()
        // the app is closed: no screen of it shows when the notification is tapped
        home.finish()
        // Clears earlier starts so the two followToNext calls below see only what the push tap
        // started.
        drainStartedActivities()
        pushTap("scene_id" to "101", "farm_id" to Cache.user!!.farm_id.toString(), "plan_id" to planId.toString())
        // A tap with no screen open goes through the launch activity before the main screen.
        assertTrue(run.followToNext() is NBILaunchActivity)
        val main = run.followToNext() as FragmentActivity
        assertTrue(main is NBIMainActivity)
        val detail = run.shown(main, MissionDetailFragment::class.java)
        assertEquals(planId, detail.requireArguments().getInt("PLAN_ID"))
        waitForText(detail.requireView(), "Fertilizing")
    }

    @Test
    fun eachPushSceneOpensItsScreen() { // the push scene routing
        signIn()
        val farm = Cache.user!!.farm_id.toString()
        val screens = home.supportFragmentManager
        // Scenes 101 to 104 all open the mission detail; plan_id is "7" plus the scene, so scene
        // "102" must give PLAN_ID 7102.
        for (scene in listOf("101", "102", "103", "104")) {
            pushTap("scene_id" to scene, "farm_id" to farm, "plan_id" to "7$scene", "msg_id" to "5")
            val detail = run.shown(home, MissionDetailFragment::class.java)
            assertEquals("scene $scene", "7$scene".toInt(), detail.requireArguments().getInt("PLAN_ID"))
            // Popping back after each scene lets run.shown find the next scene's fragment rather
            // than the previous one.
            screens.popBackStackImmediate()
        }
        // Scene 105 uses recovery_id instead of plan_id and opens the harvest screen.
        pushTap("scene_id" to "105", "farm_id" to farm, "recovery_id" to "9")
        run.shown(home, NBIHarvestManageFragment::class.java)
        screens.popBackStackImmediate()
        pushTap("scene_id" to "202", "farm_id" to farm, "msg_id" to "1")
        run.shown(home, NBINoticeMsgFragment::class.java)
        screens.popBackStackImmediate()
        // an unknown scene opens nothing
        val depth = screens.backStackEntryCount
        pushTap("scene_id" to "999", "farm_id" to farm)
        // Advances the looper clock by one second, so any delayed routing would already have run
        // before the depth is compared.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(depth, screens.backStackEntryCount)
        // 201 starts the main screen afresh, past the login
        drainStartedActivities()
        pushTap("scene_id" to "201", "farm_id" to farm, "plan_id" to "1")
        var next: Intent? = null
        // Polls until an activity start is recorded and keeps its intent in next.
        run.waitFor("the main screen started again") { shadowOf(run.app).nextStartedActivity?.also { next = it } != null }
        assertEquals(NBIMainActivity::class.java.name, next!!.component!!.className)
        // The default of true makes a missing extra fail, so the extra must be present and false.
        assertEquals(false, next!!.extras!!.getBoolean("KEY_need_open_login", true))
        assertTrue(home.isFinishing)
    }

    /** The camera list's row for Camera A. */
    private fun cameraRow(): View {
        // Opens the camera list from tab 4 and returns Camera A's text view once the list has
        // loaded.
        tab(4).findViewById<View>(R.id.itemVideo).performClick()
        return waitForText(run.shown(home, NBIVideoListFragment::class.java).requireView(), "Camera A")
    }

    /**
     * True once any element of the adapter's V() ends with the string resource text, read in the
     * activity's current language.
     */
    private fun shownLog(video: VideoActivity, text: Int): Boolean =
        (video.findViewById<RecyclerView>(R.id.controlLogList).adapter as VideoLogAdapter).V().any { it.endsWith(video.getString(text)) }

    /**
     * Finds the one device with this serial number and lists its device_logs as "action node". A
     * flip with an empty node gives "flip " with a trailing space.
     */
    private fun cameraMoves(sn: String): List<String> {
        val camera = run.server!!.table("devices").map { it.asJsonObject }.single { it["sn"].asString == sn }
        return run.server!!.table("device_logs").map { it.asJsonObject }.filter { it["device_id"].asInt == camera["id"].asInt }
            .map { it["action"].asString + " " + it["node"].asString }
    }

    @Test
    fun liveVideoPlaysAndTheCameraTurnsFlipsAndZooms() { // job 66
        signIn()
        tapRow(cameraRow())
        val video = run.followToNext() as VideoActivity
        // The serial number locates both the live URL and the camera's log rows.
        val sn = run.server!!.table("devices").map { it.asJsonObject }.single { it["name"].asString == "Camera A" }["sn"].asString
        // the device plays the stand-in's live address: its first frame shows after half a second
        val live = ShadowMediaPlayer.MediaInfo(600_000, 0)
        // Schedules the rendering-start info event 500 ms into playback, which the log list should
        // then show.
        live.scheduleInfoAtOffset(500, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
        // Registers that media for the URL the app is expected to open, baseUrl plus
        // live/<sn>.flv.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.server!!.baseUrl() + "live/$sn.flv"), live)
        video.findViewById<View>(R.id.playerView).performClick()
        run.waitFor("the first frame") { shownLog(video, R.string.play_state_rendering_start) }

        video.findViewById<View>(R.id.ivLeft).performClick()
        run.waitFor("turned left") { shownLog(video, R.string.control_left_success) }
        video.findViewById<View>(R.id.tvFlip).performClick()
        run.waitFor("flipped") { shownLog(video, R.string.control_flip_success) }
        video.findViewById<View>(R.id.ivLarge).performClick()
        run.waitFor("zoomed in") { shownLog(video, R.string.control_zoom_in_success) }
        // The server must hold the three moves in the order they were tapped.
        assertEquals(listOf("direction 1", "flip ", "zoom 1"), cameraMoves(sn))
    }

    @Test
    fun theVideoScreenShowsTheCamerasLastSnapshot() { // job 66
        signIn()
        tapRow(cameraRow())
        val video = run.followToNext() as VideoActivity
        val still = video.findViewById<cn.melsalin.video.ui.widget.VideoPlayerView>(R.id.playerView).videoTitlePage
        // Waits until the player's title page holds a bitmap, which means the snapshot was fetched
        // and decoded.
        run.waitFor("the last snapshot") { still.drawable is android.graphics.drawable.BitmapDrawable }
        assertTrue(still.isShown)
    }

    @Test
    fun aCameraGalleryShowsItsSnapshots() { // job 67
        signIn()
        var row = cameraRow()
        // Climbs to Camera A's row as tapRow does, but without clicking, so the gallery icon
        // inside that row can be tapped.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.iv_gallery).performClick()
        val gallery = run.shown(home, NBIGalleryFragment::class.java).requireView()
        // Counts the server's snapshots for device id 34 independently of the app, to compare with
        // what the gallery shows.
        val shots = run.server!!.table("shots").count { it.asJsonObject["device_id"].asInt == 34 }
        val images = gallery.findViewById<RecyclerView>(R.id.recyclerView).adapter as GalleryAdapter
        // Waits until the adapter's V() holds exactly that many entries.
        run.waitFor("$shots snapshots") { images.V().size == shots }
        // a tapped snapshot opens in the viewer, downloaded and decoded by the app's GlideInterceptor (a 64x36 still)
        tapRow(run.find(gallery) { it.id == R.id.image }!!)
        val viewer = run.followToNext() as HDImageActivity
        // Finds an ImageView in the viewer whose drawable is a BitmapDrawable and returns that
        // drawable, or null if none has one yet.
        fun shown() = (run.find(viewer.window.decorView) { (it as? ImageView)?.drawable is BitmapDrawable } as ImageView?)?.drawable as BitmapDrawable?
        run.waitFor("the snapshot in the viewer") { shown() != null }
        // The decoded bitmap must be 64 by 36, the size of the snapshot served.
        assertEquals(64 to 36, shown()!!.bitmap.let { it.width to it.height })
        // At least one line logged under the GlideInterceptor tag shows the download went through
        // that interceptor.
        assertTrue(ShadowLog.getLogsForTag("GlideInterceptor").isNotEmpty())
    }

    @Test
    fun aScannedDeviceCodeOpensAddDeviceWithItsSerialNumber() { // job 76
        signIn()
        tab(4).findViewById<View>(R.id.itemAddBtns).performClick()
        val menu = run.shown(home, NBIAddBtnsFragment::class.java).requireView()
        // Camera permission is granted first so the scan button's permission check passes.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA)
        drainStartedActivities()
        run.tap(menu, run.app.getString(R.string.tab_home_btns_scan))
        val scan = run.followToNext() as NBIScanActivity
        // the camera sees a device's code
        val code = QRCodeWriter().encode("http://we.qq.com/d/AQ#{\"physical_sn\":\"SN-NEW-7\"}", BarcodeFormat.QR_CODE, 240, 240)
        val frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // Each set matrix cell becomes a black pixel and each clear cell a white one.
        for (x in 0 until 240) for (y in 0 until 240) frame.setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        val zx = scan.findViewById<ZXingView>(R.id.zxingview)
        // The check confirms the scanner is spotting before a frame is fed to it.
        assertTrue("spotting", zx.isSpotting)
        // Hands the bitmap straight to the scanner as one camera preview frame.
        zx.onPreviewFrame(frame)
        // Idling lets the decoded result reach the app, which must then finish the scan screen and
        // show the serial number.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(scan.isFinishing)
        waitForText(run.shown(home, NBIAddDeviceFragment::class.java).requireView(), "SN-NEW-7")
    }

    private fun upgradeDialog(): android.app.Dialog? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView>(R.id.tv_title) != null }

    private fun upgradeTo(version: String, apkUrl: String) = Beta.setUpgradeInfo(UpgradeInfo().apply {
        // The title and feature text each carry three language forms joined by "|". The test below
        // expects only the middle form, "Version 2.0", to be shown.
        title = "新版本 $version|Version $version|バージョン $version"
        newFeature = "更快的同步|Faster sync|高速同期"
        versionName = version
        this.apkUrl = apkUrl
    })

    @Test
    fun theUpgradeDialogShowsTheNewVersionInTheAppsLanguage() { // job 77
        // The upgrade info is set before signIn so it is in place when the update check runs.
        upgradeTo("2.0", run.server!!.baseUrl() + "files/farmuser-2.0.apk")
        Cache.setCheckUpdate(true) // a first start after installing
        signIn()
        run.waitFor("the upgrade dialog") { upgradeDialog() != null }
        val dialog = upgradeDialog()!!
        assertEquals("Version 2.0", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Faster sync", dialog.findViewById<TextView>(R.id.textView79).text.toString())
    }

    @Test
    fun upgradingDownloadsTheApkAndOffersToInstallIt() { // job 78
        val apk = run.server!!.baseUrl() + "files/farmuser-2.0.apk"
        upgradeTo("2.0", apk)
        Cache.setCheckUpdate(true)
        signIn()
        run.waitFor("the upgrade dialog") { upgradeDialog() != null }
        // Clicks the view tagged beta_confirm_button inside the upgrade dialog's window.
        upgradeDialog()!!.window!!.decorView.findViewWithTag<View>("beta_confirm_button").performClick()
        // The confirm click must start the download service, which is checked by its class name.
        val started = shadowOf(run.app).nextStartedService
        assertEquals(NBIDownloadApkService::class.java.name, started.component!!.className)
        // the device's storage, its Download folder inside it as on a phone
        val storage = Files.createTempDirectory("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // Runs the service with the same intent the app used, calling startCommand with flags 0
        // and start id 1.
        Robolectric.buildService(NBIDownloadApkService::class.java, started).create().startCommand(0, 1)

        val downloads = shadowOf(run.app.getSystemService(DownloadManager::class.java))
        // Exactly one download must be queued.
        assertEquals(1, downloads.requestCount)
        // The request id is not returned to the test, so ids 0 to 3 are searched; first throws if
        // none holds a request.
        val id = (0L..3L).first { downloads.getRequest(it) != null }
        val request = shadowOf(downloads.getRequest(id))
        assertEquals(Uri.parse(apk), request.uri)
        assertTrue(request.destination.toString().endsWith("farmuser-2.0.apk"))

        drainStartedActivities()
        // Announces the finished download with the same id, as the download manager would.
        run.app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        shadowOf(Looper.getMainLooper()).idle()
        // The app must answer completion by starting an install view intent for the saved file
        // through its file provider authority.
        val install = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("com.alvatec.farmuser.fileProvider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("farmuser-2.0.apk"))
    }
}
