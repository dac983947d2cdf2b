package com.alvatec.farmuser

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.activity.NBILaunchActivity
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.activity.NBIPrivacyActivity
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeBoardFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeFarmingFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMonitorFragment
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMoreFragment
import com.alvatec.farmuser.ui.fragment.login.NBILoginFragment
import com.alvatec.farmuser.ui.fragment.message.NBIMessageMainFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.tencent.bugly.beta.Beta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 1, 2, 3, 12 and 13 (shared/notes/jobs.md): the app from its launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val run = StandInApp()

    @After
    fun stop() = run.close()

    private fun home(main: FragmentActivity): FragmentActivity {
        run.logIn(main, "13800000000", "farm1234")
        val home = run.followToNext() as FragmentActivity
        run.shown(home, HomeFragment::class.java)
        return home
    }

    @Test
    fun job1_firstLaunchAsksForThePrivacyConsentAndKeepsIt() {
        // Cache.privacy is false after StandInApp's init, so this is a first launch and the dialog
        // shown is the privacy consent.
        run.launch()
        val dialog = run.latestDialog()!!
        dialog.findViewById<View>(R.id.privacy).performClick()
        val page = run.followToNext()
        assertTrue(page is NBIPrivacyActivity)
        assertEquals("file:///android_asset/privacy.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        dialog.findViewById<View>(R.id.service).performClick()
        assertEquals("file:///android_asset/service.html", shadowOf(run.followToNext().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Opening the pages alone must not record consent; only the agree button does.
        assertFalse(Cache.privacy)

        // tap finds the visible TextView with the agree text and idles the looper, so the click's
        // handler has run before the assertion.
        run.tap(dialog.window!!.decorView, run.app.getString(R.string.agree))
        assertTrue(Cache.privacy)
        // the next launch goes straight to the permission question
        run.launch()
        val next = run.latestDialog()!!
        assertNull(next.findViewById<View>(R.id.privacy))
        assertNotNull(run.find(next.window!!.decorView) { it is TextView && it.text.toString() == run.app.getString(R.string.default_permission_tips) })
    }

    @Test
    fun job2_aSignedInUserStartsOnTheHomeOfTheLastFarm() {
        // The first pass logs in so the session is stored; clearing publicKey then shows whether
        // the second launch fetches it again.
        home(run.launchToMain())
        Cache.publicKey = null

        val main = run.launchToMain()
        assertNotNull(Cache.publicKey) // fetched on the way
        // A stored session makes the launch pass KEY_need_open_login as false; the default of true
        // makes the test fail when the extra is missing.
        assertFalse(main.intent.getBooleanExtra("KEY_need_open_login", true))
        val home = run.shown(main, HomeFragment::class.java).requireView()
        assertEquals("Green Valley Farm", home.findViewById<TextView>(R.id.farmName).text.toString())
        assertEquals(1, Cache.user!!.farm_id)
    }

    @Test
    fun job3_logInWithTheStartingAccountAfterAWrongPassword() {
        val main = run.launchToMain()
        assertTrue(main.intent.getBooleanExtra("KEY_need_open_login", false))
        // the form's bound version line
        val version = run.shown(main, NBILoginFragment::class.java).requireView().findViewById<TextView>(R.id.versionText)
        assertTrue(version.text.contains(BuildConfig.VERSION_NAME))
        run.logIn(main, "13800000000", "not-the-password")
        run.waitFor("the refusal") { run.latestToast() == "wrong account or password" }
        assertNull(Cache.user)
        assertTrue(main.supportFragmentManager.findFragmentByTag("NBILoginFragment")!!.isVisible)

        run.logIn(main, "owner@farm.test", "farm1234")
        val home = run.followToNext() as NBIMainActivity
        run.shown(home, HomeFragment::class.java)
        assertEquals("Farm Owner", Cache.user!!.nickname)
        assertEquals(1, Cache.user!!.farm_id)
        // the home load's update check ran, 300 ms after the home shows (Bugly finds no newer version here)
        run.waitFor("the home load") { !Cache.needCheckUpdate() }
        assertNotNull(Beta.upgradeStateListener)
    }

    @Test
    fun job12_anExpiredTokenGoesBackToTheLaunch() {
        val home = home(run.launchToMain())
        // Only the in-memory token changes, and the next request made from the home screen carries
        // it.
        Cache.authorization = "Bearer expired"
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick() // a request with the old token
        // The app answers by starting NBILaunchActivity, clearing the user and finishing the home
        // activity.
        assertTrue(run.followToNext() is NBILaunchActivity)
        assertNull(Cache.user)
        assertTrue(home.isFinishing)
    }

    @Test
    fun job13_eachHomeTabOpensAndRefreshesThePermissions() {
        val home = home(run.launchToMain())
        val owner = run.server!!.table("roles").map { it as JsonObject }.first { it["id"].asInt == 1 }
        val auths = run.server!!.table("auths").map { (it as JsonObject)["id"].asInt }
        val pager = home.findViewById<ViewPager>(R.id.pager)
        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        val pages = listOf(NBIHomeMonitorFragment::class.java, NBIMessageMainFragment::class.java,
            NBIHomeFarmingFragment::class.java, NBIHomeMoreFragment::class.java, NBIHomeBoardFragment::class.java)
        for ((k, page) in pages.withIndex()) {
            // Tabs are visited in the order 1, 2, 3, 4, then 0: k=4 gives (4+1)%5 = 0, so tab 0 is
            // clicked last, while the pager is on another tab.
            val tab = (k + 1) % 5
            owner.addProperty("auth_ids", auths.take(k + 1).joinToString(",")) // the owner's role changes on the backend
            (tabs.getChildAt(0) as ViewGroup).getChildAt(tab).performClick()
            // Each step grants one more auth id, so Cache.auth reaching k+1 entries shows that the
            // tab click fetched the permissions again.
            run.waitFor("the permissions of tab $tab") { Cache.auth.size == k + 1 }
            assertEquals(tab, pager.currentItem)
            assertTrue(page.isInstance((pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(tab)))
        }
    }
}
