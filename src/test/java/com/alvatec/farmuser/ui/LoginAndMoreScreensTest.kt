package com.alvatec.farmuser.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import cn.melsalin.adapter.CommonAdapter
import com.alvatec.farmuser.BuildConfig
import com.alvatec.farmuser.ListLayoutConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.appModule
import com.alvatec.farmuser.data.saveUUId
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.fragment.home.NBIHomeMoreFragment
import com.alvatec.farmuser.ui.fragment.login.NBILoginFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIPersonalSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start path's first screen (login, opened by NBIMainActivity when a login is asked for) and the More hub,
 * read through the views their layouts and bindings give them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginAndMoreScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun startApp() {
        // what NBIApplication does first for these screens
        Cache.initCache(app)
        CommonAdapter.setLayoutProvider(ListLayoutConfig())
        ImageLoader.builder().setContext(app).build()
        saveUUId(app)
        startKoin {
            androidContext(app)
            modules(appModule)
        }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    private fun openMain(needLogin: Boolean): NBIMainActivity {
        val intent = Intent(app, NBIMainActivity::class.java).putExtra("KEY_need_open_login", needLogin)
        val activity = Robolectric.buildActivity(NBIMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun loginOpensFirstAndItsLanguageSwitchRelabelsTheForm() {
        val activity = openMain(needLogin = true)
        val login = activity.supportFragmentManager.findFragmentByTag("NBILoginFragment") as NBILoginFragment
        val root = login.requireView()
        val button = root.findViewById<TextView>(R.id.btnLogin)
        val account = root.findViewById<TextView>(R.id.etAccount)
        val labels = app.resources.getStringArray(R.array.login_main_btn_login_array)
        val hints = app.resources.getStringArray(R.array.login_hint_mobile_array)

        // the default resources say en-US, so English is chosen
        assertEquals(labels[1], button.text.toString())
        assertEquals(hints[1], account.hint.toString())
        // the bound version line
        assertTrue(root.findViewById<TextView>(R.id.versionText).text.contains(BuildConfig.VERSION_NAME))

        root.findViewById<TextView>(R.id.lanCn).performClick()
        assertEquals(labels[0], button.text.toString())
        assertEquals(hints[0], account.hint.toString())
    }

    @Test
    fun moreHubShowsTheUserAndOpensSettings() {
        Cache.user = User(7, "Ann", null, "Acme", "86", "13800000000", null, null, "1", 3, "North farm")
        val activity = openMain(needLogin = true)
        activity.startFragment(NBIHomeMoreFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.supportFragmentManager.findFragmentByTag("NBIHomeMoreFragment")!!.requireView()

        assertEquals("Ann", root.findViewById<TextView>(R.id.nickname).text.toString())
        assertEquals("North farm", root.findViewById<TextView>(R.id.farmName).text.toString())
        val setting = root.findViewById<android.view.View>(R.id.itemSetting)
        assertEquals(app.getString(R.string.personal_setting_page_title), setting.findViewById<TextView>(R.id.moreItemTitle).text.toString())

        setting.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.getCurrentFragment() is NBIPersonalSettingFragment)
    }
}
