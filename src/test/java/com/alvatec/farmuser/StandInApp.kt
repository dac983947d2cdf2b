package com.alvatec.farmuser

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.ui.fragment.login.NBILoginFragment
import farmserver.FarmServer
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app as Android starts it, in Robolectric: NBIApplication (the manifest's application, already created by the
 * runner), then the activities the app starts, against the backend stand-in. The stand-in runs in-process unless
 * -Dfarmuser.baseUrl names one started by hand.
 */
class StandInApp {
    val app: Application = RuntimeEnvironment.getApplication()
    val server: FarmServer? = if (System.getProperty("farmuser.baseUrl") == null) FarmServer.start(0) else null

    init {
        AppConfig.baseUrl = server?.baseUrl() ?: System.getProperty("farmuser.baseUrl")
        // Robolectric keeps static state from one test to the next: forget the last test's session kept in memory
        Cache.user = null
        Cache.authorization = null
        Cache.publicKey = null
        Cache.auth = listOf()
        Cache.privacy = false // a first launch, whatever an earlier test in this JVM stored
        LiveDataRegistry.INSTANCE.liveDataCache.clear() // events an earlier test's screens posted
        // QMUI's onClick drops taps within 200 ms of the last one, counted from boot: let the clock pass that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    init {
        // the stand-in's device socket, not the service the app names
        server?.let { AppConfig.deviceSocketUrl = it.deviceSocketUrl() }
    }

    /** The activities this run started: Robolectric keeps them alive (and their observers running) until destroyed. */
    private val started = mutableListOf<ActivityController<out Activity>>()

    fun close() {
        for (controller in started.asReversed()) {
            runCatching { controller.pause() }
            runCatching { controller.stop() }
            runCatching { controller.destroy() }
        }
        server?.stop()
        stopKoin() // NBIApplication starts Koin again in the next test's application
    }

    /** Runs the main looper and its clock until [done] holds; the stand-in answers on other threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "gave up waiting for $what (latest toast: ${latestToast()})" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /** The launcher activity the manifest names, started as the home screen starts it. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { started += it }.get()
    }

    /** Waits until the app starts its next activity, and starts it. */
    fun followToNext(): Activity {
        var next: Intent? = null
        // the permission request Android starts for the app has no component: passed over
        waitFor("the next activity") { shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.also { next = it } != null }
        return start(next!!)
    }

    /** A later launch (privacy accepted, permissions granted): the launch screen hands over to NBIMainActivity. */
    fun launchToMain(): FragmentActivity {
        Cache.privacy = true
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        launch()
        return followToNext() as FragmentActivity
    }

    /** The fragment the activity shows under its class's simple name, once its view is there. */
    fun <T : Fragment> shown(activity: FragmentActivity, type: Class<T>): T {
        waitFor(type.simpleName) { activity.supportFragmentManager.findFragmentByTag(type.simpleName)?.view != null }
        return type.cast(activity.supportFragmentManager.findFragmentByTag(type.simpleName))!!
    }

    /** Fills in the login form of NBIMainActivity's login screen and taps the login button. */
    fun logIn(main: FragmentActivity, account: String, password: String, tap: Boolean = true) {
        val form = shown(main, NBILoginFragment::class.java).requireView()
        form.findViewById<EditText>(R.id.etAccount).setText(account)
        form.findViewById<EditText>(R.id.etPassword).setText(password)
        form.findViewById<CheckBox>(R.id.cbCheck).isChecked = true
        if (tap) form.findViewById<View>(R.id.btnLogin).performClick()
    }

    /** Grants what the activity asked for, as a person tapping "allow" does. */
    fun allowPermissions(activity: Activity) {
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.let { find(it) { v -> v is TextView } as TextView? }?.text?.toString()

    /**
     * The last dialog shown that still shows (an earlier test's late answers may open and close others), the app's
     * progress dialog aside (a loading step may show it again after the dialog a test waits for).
     */
    fun latestDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !is ProgressDialog }

    /** Taps the view under [root] that shows [text] (a dialog's action, a button). */
    fun tap(root: View, text: String) {
        val view = find(root) { it is TextView && it.text.toString() == text && it.isShown }
            ?: error("nothing shows \"$text\"")
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun find(root: View, match: (View) -> Boolean): View? {
        if (match(root)) return root
        if (root is ViewGroup) for (k in 0 until root.childCount) find(root.getChildAt(k), match)?.let { return it }
        return null
    }

    /** Draws the activity, and the dialog over it when one shows, into target/tour/<name>.png. */
    fun picture(name: String, activity: Activity, dialog: Dialog? = latestDialog()) {
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        dialog?.window?.decorView?.let { box ->
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.translate((screen.width - box.width) / 2f, (screen.height - box.height) / 2f)
            box.draw(canvas)
        }
        val file = File("target/tour/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("tour: ${file.absolutePath}")
    }
}
