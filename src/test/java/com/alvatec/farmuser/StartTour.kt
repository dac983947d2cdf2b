package com.alvatec.farmuser

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start of the app, followed the way a person goes through it, with a picture of each screen under target/tour:
 * `mvn -B -o test -Dtest=StartTour` (add -Dfarmuser.baseUrl=http://127.0.0.1:8089/ for a stand-in started by hand).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTour {
    private val run = StandInApp()

    @After
    fun stop() = run.close()

    @Test
    fun fromTheLauncherToTheHomeTabs() {
        val launch = run.launch()
        run.picture("01-privacy", launch)
        run.tap(run.latestDialog()!!.window!!.decorView, launch.getString(R.string.agree))
        run.picture("02-permission", launch)
        run.tap(run.latestDialog()!!.window!!.decorView, launch.getString(R.string.quick_open))
        run.allowPermissions(launch)
        run.picture("03-launch", launch)

        val main = run.followToNext() as FragmentActivity
        run.logIn(main, "13800000000", "farm1234", tap = false)
        run.picture("04-login", main)
        main.findViewById<View>(R.id.btnLogin).performClick()

        val home = run.followToNext() as FragmentActivity
        val root = run.shown(home, HomeFragment::class.java).requireView()
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        val names = listOf("board", "plots", "messages", "farming", "more")
        for (k in names.indices) {
            ((tabs.getChildAt(0) as ViewGroup).getChildAt(k)).performClick()
            settle()
            run.picture("%02d-home-%s".format(5 + k, names[k]), home)
        }
        val drawers = root.findViewById<DrawerLayout>(R.id.drawerLayout)
        ((tabs.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        drawers.openDrawer(Gravity.START) // the edge swipe on the board page
        settle()
        run.picture("10-home-farm-drawer", home)
    }

    /** Gives the stand-in's answers time to arrive and show. */
    private fun settle() {
        val until = System.currentTimeMillis() + 1500
        run.waitFor("the screen to settle") { System.currentTimeMillis() > until }
    }
}
