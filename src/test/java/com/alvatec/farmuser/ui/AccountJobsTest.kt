package com.alvatec.farmuser.ui

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.activity.NBIPrivacyActivity
import com.alvatec.farmuser.ui.fragment.NBIProfessionFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.alvatec.farmuser.ui.fragment.farm.NBICreateFarmFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectFarmFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.login.NBIInputCodeFragment
import com.alvatec.farmuser.ui.fragment.login.NBILoginByWeChatFragment
import com.alvatec.farmuser.ui.fragment.login.NBILoginFragment
import com.alvatec.farmuser.ui.fragment.login.NBIRegisterOrFindPswBaseFragment
import com.alvatec.farmuser.ui.fragment.login.NBISetPasswordFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIBindMobileFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIChangeLanguageFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIChangePasswordFragment
import com.alvatec.farmuser.ui.fragment.mine.NBIPersonalSettingFragment
import com.alvatec.farmuser.widget.NBIInputView
import com.alvatec.farmuser.wxapi.WXEntryActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import java.time.Duration

/** Jobs 4, 5, 7, 8, 11, 68-75 (shared/notes/jobs.md): account jobs from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val run = StandInApp()

    @After
    fun stop() {
        // Reset because job 8 and job 70 leave ZH_CN in Cache, which would otherwise carry into
        // the next test.
        Cache.language = null
        run.close()
    }

    /** A tap as a person gives it, past QMUI's 200 ms between taps. */
    private fun tap(view: View) {
        // Advances the main looper's clock by 300 ms first. That puts the tap more than 200 ms
        // after the previous one (300 > 200), so it is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        view.performClick()
    }

    /** The stand-in's user row with [name] as e-mail, read while no request changes the table. */
    private fun user(name: String) = synchronized(run.server!!) { run.server!!.table("users").map { it as JsonObject }.firstOrNull { it["email"].asString == name } }

    private fun setPassword(main: FragmentActivity, password: String) {
        // Both fields get the same text so the form's match check passes; next is pressed through
        // tap so the time gap between taps is kept.
        val form = run.shown(main, NBISetPasswordFragment::class.java).requireView()
        form.findViewById<NBIInputView>(R.id.inputPsw).inputView.setText(password)
        form.findViewById<NBIInputView>(R.id.inputPswAgain).inputView.setText(password)
        tap(form.findViewById(R.id.btnNext))
    }

    @Test
    fun job4_firstLoginAsksForANewPasswordThenLogsInWithIt() {
        // The flag is seeded before launch so that the first login gets the first-login answer.
        user("owner@farm.test")!!.addProperty("first_login", 1)
        val main = run.launchToMain()
        run.logIn(main, "owner@farm.test", "farm1234")
        setPassword(main, "newpass12") // the 440006 answer opened the set-password form, not home
        // No token is stored yet: the first login must not count as signed in until a password is
        // set.
        assertNull(Cache.authorization)
        run.waitFor("the new password") { user("owner@farm.test")!!["password"].asString == "newpass12" }
        run.waitFor("the login screen again") { main.supportFragmentManager.findFragmentByTag("NBISetPasswordFragment") == null }
        // The flag must be cleared once the password is set, so the next login goes straight to
        // home.
        assertEquals(0, user("owner@farm.test")!!["first_login"].asInt)

        // Lets the gap between taps pass before logIn taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        run.logIn(main, "owner@farm.test", "newpass12")
        run.shown(run.followToNext() as FragmentActivity, HomeFragment::class.java)
        assertEquals("Farm Owner", Cache.user!!.nickname)
    }

    /** From the login screen's register link: [address] typed on the phone or e-mail [tab], then the code form. */
    private fun signUp(main: FragmentActivity, tab: Int, address: String): View {
        tap(run.shown(main, NBILoginFragment::class.java).requireView().findViewById(R.id.btnRegister))
        val form = run.shown(main, NBIRegisterOrFindPswBaseFragment::class.java).requireView()
        // tab is the id of the phone or e-mail tab, which decides what the address field takes.
        tap(form.findViewById(tab))
        form.findViewById<NBIInputView>(R.id.inputView).inputView.setText(address)
        tap(form.findViewById(R.id.btnSendCode))
        // Returns the code form so the caller can read where the code went and then type it.
        return run.shown(main, NBIInputCodeFragment::class.java).requireView()
    }

    /** Types [code] into the code form (after deleting what it holds) and taps next. */
    private fun enterCode(codeForm: View, code: String) {
        val field = codeForm.findViewById<EditText>(R.id.oldCode)
        // Four delete key presses empty a field holding up to four characters, such as what a
        // refused attempt leaves behind.
        repeat(4) { field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        // Each character goes in through its own setText call, one per key a person would press.
        code.forEach { field.setText(it.toString()) }
        tap(codeForm.findViewById(R.id.btnNext))
    }

    @Test
    fun job5_registerByPhoneThenByEmailWhereAWrongCodeIsRefusedFirst() {
        val main = run.launchToMain()
        val phoneForm = signUp(main, R.id.tabPhone, "13900000009")
        val sentTo = phoneForm.findViewById<TextView>(R.id.targetNumber) // prefix and number, as the code went to them
        run.waitFor("the code sent") { run.server!!.sentCode(sentTo.text.toString()) != null }
        enterCode(phoneForm, run.server!!.sentCode(sentTo.text.toString())!!)
        setPassword(main, "phone123")
        // The same table object is checked again further down, and those checks rely on it showing
        // rows added later.
        val users = run.server!!.table("users")
        run.waitFor("the account of the number") { users.any { (it as JsonObject)["phone"].asString == "13900000009" } }
        assertEquals("phone123", users.map { it as JsonObject }.single { it["phone"].asString == "13900000009" }["password"].asString)
        run.waitFor("the login screen again") { main.supportFragmentManager.findFragmentByTag("NBIRegisterOrFindPswBaseFragment") == null }

        val codeForm = signUp(main, R.id.tabEmail, "new@farm.test")
        run.waitFor("the code sent") { run.server!!.sentCode("new@farm.test") != null }
        val code = run.server!!.sentCode("new@farm.test")!!
        // Picks a code that is sure to differ from the real one: 2222 when the real one is 1111,
        // otherwise 1111.
        enterCode(codeForm, if (code == "1111") "2222" else "1111")
        run.waitFor("the wrong code refused") { run.latestToast() == "wrong verification code" }
        // A refused code must create no account.
        assertNull(user("new@farm.test"))
        enterCode(codeForm, code)
        setPassword(main, "fresh123")
        run.waitFor("the new account") { user("new@farm.test") != null }
        assertEquals("fresh123", user("new@farm.test")!!["password"].asString)
        // Four rows in all, counting the two accounts made here, so the refused code added none.
        assertEquals(4, users.size())
        run.waitFor("the login screen again") { main.supportFragmentManager.findFragmentByTag("NBIRegisterOrFindPswBaseFragment") == null }
        // The success toast must come from the app's own string, in the current language.
        assertEquals(run.app.getString(R.string.login_tips_register_success), run.latestToast())
    }

    @Test
    fun job8_theLoginLanguageSwitchRelabelsTheFormAndIsKeptOnLogin() {
        val main = run.launchToMain()
        val form = run.shown(main, NBILoginFragment::class.java).requireView()
        // Switches the form's language before logging in.
        tap(form.findViewById(R.id.lanCn))
        val labels = run.app.resources.getStringArray(R.array.login_main_btn_login_array)
        // Once lanCn is tapped, the button must read the array's first label.
        assertEquals(labels[0], form.findViewById<TextView>(R.id.btnLogin).text.toString())
        run.logIn(main, "13800000000", "farm1234")
        // Logging in stores the choice as ZH_CN and applies it to the app's resources
        // configuration.
        assertEquals("ZH_CN", Cache.language)
        assertEquals("zh", run.app.resources.configuration.locale.language)
        val home = run.followToNext() as FragmentActivity
        run.shown(home, HomeFragment::class.java)
        waitForChineseTabs(home)
    }

    /** Waits until the home screen's tabs read in Chinese (the More tab: 更多). */
    private fun waitForChineseTabs(home: FragmentActivity) = run.waitFor("the More tab in Chinese") {
        // Searches the whole window for a visible TextView; pages of the pager that are not shown
        // do not count.
        run.find(home.window.decorView) { it is TextView && it.text.toString() == "更多" && it.isShown } != null
    }

    @Test
    fun job7_aWeChatSignInComingBackThroughWXEntryActivityLogsTheBoundAccountIn() {
        // Seeds an open id on the owner's row so that the WeChat answer below matches an existing
        // account.
        user("owner@farm.test")!!.addProperty("weixin_openid", "wx-granted")
        val main = run.launchToMain()
        tap(run.shown(main, NBILoginFragment::class.java).requireView().findViewById(R.id.btnWechat))
        // WeChat answers the app's request by starting its WXEntryActivity
        val answer = Bundle().also { SendAuth.Resp().apply { code = "granted"; errCode = BaseResp.ErrCode.ERR_OK }.toBundle(it) }
        run.start(Intent(run.app, WXEntryActivity::class.java).putExtras(answer))
        run.shown(run.followToNext() as FragmentActivity, HomeFragment::class.java)
        assertEquals("Farm Owner", Cache.user!!.nickname)
    }

    @Test
    fun job7_anUnboundWeChatIsBoundToANewAccountAndReachesHome() {
        val main = run.launchToMain()
        tap(run.shown(main, NBILoginFragment::class.java).requireView().findViewById(R.id.btnWechat))
        // WeChat answers for a WeChat that no account holds: the app asks to bind it
        val answer = Bundle().also { SendAuth.Resp().apply { code = "fresh"; errCode = BaseResp.ErrCode.ERR_OK }.toBundle(it) }
        run.start(Intent(run.app, WXEntryActivity::class.java).putExtras(answer))
        // No row holds wx-fresh, so the binding form opens on the main activity instead of home.
        val form = run.shown(main, NBILoginByWeChatFragment::class.java).requireView()
        tap(form.findViewById(R.id.switchText)) // by e-mail
        form.findViewById<NBIInputView>(R.id.inputMobile).inputView.setText("wx@farm.test")
        tap(form.findViewById(R.id.btnRequestCode))
        run.waitFor("the code sent") { run.server!!.sentCode("wx@farm.test") != null }
        form.findViewById<NBIInputView>(R.id.inputCode).inputView.setText(run.server!!.sentCode("wx@farm.test"))
        tap(form.findViewById(R.id.btnSubmit))
        // no account has that address: a new one, with its password
        setPassword(main, "bound123")
        val home = run.followToNext() as FragmentActivity
        val bound = user("wx@farm.test")!!
        // The open id derived from the code fresh and the password just set must both be on the
        // new row.
        assertEquals(listOf("wx-fresh", "bound123"), listOf(bound["weixin_openid"].asString, bound["password"].asString))
        // signed in: the new account has no farm yet, so it makes one and opens it
        assertEquals(bound["id"].asInt, Cache.user!!.id)
        val select = run.shown(home, NBISelectFarmFragment::class.java).requireView()
        // This action on the farm list opens the create form.
        tap(select.findViewById(R.id.top_right_id_first))
        val create = run.shown(home, NBICreateFarmFragment::class.java).requireView()
        create.findViewById<EditText>(R.id.editName).setText("Hill Farm")
        tap(create.findViewById(R.id.btnSubmit))
        run.waitFor("the farm list again") { run.find(select) { it is TextView && it.text.toString() == "Hill Farm" && it.isShown } != null }
        var row = run.find(select) { it is TextView && it.text.toString() == "Hill Farm" }!!
        // Climbs from the matching text up to the RecyclerView's direct child, the row view that
        // takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        tap(row)
        run.shown(home, HomeFragment::class.java)
        val hill = run.server!!.table("farms").map { it as JsonObject }.single { it["name"].asString == "Hill Farm" }["id"].asInt
        assertEquals(listOf(hill, hill), listOf(bound["farm_id"].asInt, Cache.user!!.farm_id))
    }

    /** From the start to the settings page (More tab, settings item), logged in as the starting account. */
    private fun settings(): Pair<FragmentActivity, View> {
        val main = run.launchToMain()
        run.logIn(main, "13800000000", "farm1234")
        val home = run.followToNext() as FragmentActivity
        run.shown(home, HomeFragment::class.java)
        // Child 4 of the tab strip is the fifth tab, More.
        tap((home.findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup).getChildAt(4))
        run.waitFor("the More tab") { home.findViewById<View>(R.id.itemSetting)?.isShown == true }
        // it shows who is signed in, and on which farm
        val more = (home.findViewById<ViewPager>(R.id.pager).adapter as FragmentStatePagerAdapter).getItem(4).requireView()
        run.waitFor("the signed-in user") { more.findViewById<TextView>(R.id.nickname).text.toString() == "Farm Owner" }
        assertEquals("Green Valley Farm", more.findViewById<TextView>(R.id.farmName).text.toString())
        // Kept so the wait below can tell when the settings page has replaced Cache.user with its
        // reload.
        val loggedIn = Cache.user
        tap(home.findViewById(R.id.itemSetting))
        val page = run.shown(home, NBIPersonalSettingFragment::class.java).requireView()
        // the page reloads the user 300 ms after it shows (NBIBaseFragment.loadData): no person taps before that
        run.waitFor("the settings page's own load of the user") { Cache.user !== loggedIn }
        // Returns the home activity and the settings page's view for the job tests to work on.
        return home to page
    }

    @Test
    fun job68_editTheNicknameFromTheSettings() {
        val (home, page) = settings()
        tap(page.findViewById(R.id.personal_setting_nickname))
        val edit = run.shown(home, NBICommonEditFragment::class.java).requireView()
        edit.findViewById<EditText>(R.id.editContent).setText("Farm Boss")
        // The top-right action saves the edit.
        tap(edit.findViewById(R.id.top_right_id_first))
        run.waitFor("the new nickname") { user("owner@farm.test")!!["nickname"].asString == "Farm Boss" }
        // Back on the settings page once the edit fragment is gone from the manager.
        run.waitFor("the settings again") { home.supportFragmentManager.findFragmentByTag("NBICommonEditFragment") == null }
    }

    @Test
    fun job69_changeThePasswordThenLogInAgain() {
        val (home, page) = settings()
        tap(page.findViewById(R.id.personal_setting_change_psw))
        val form = run.shown(home, NBIChangePasswordFragment::class.java).requireView()
        // The old password is the seeded one, and both new fields match.
        form.findViewById<EditText>(R.id.oldPassword).setText("farm1234")
        form.findViewById<EditText>(R.id.newPassword).setText("other567")
        form.findViewById<EditText>(R.id.repeatPassword).setText("other567")
        tap(form.findViewById(R.id.top_right_id_first))
        // After the change the app moves on to the main activity.
        val main = run.followToNext() as FragmentActivity
        assertEquals("other567", user("owner@farm.test")!!["password"].asString)
        // Lets the gap between taps pass before logging in again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        run.logIn(main, "13800000000", "other567")
        run.shown(run.followToNext() as FragmentActivity, HomeFragment::class.java)
    }

    @Test
    fun job70_changeTheLanguageToChineseInTheSettings() {
        val (home, page) = settings()
        tap(page.findViewById(R.id.personal_setting_change_language))
        val list = run.shown(home, NBIChangeLanguageFragment::class.java).requireView()
        // Waits until the list shows the Chinese entry, because the languages appear only after
        // the page has opened.
        run.waitFor("the languages") { run.find(list) { it is TextView && it.text.toString() == run.app.getString(R.string.personal_setting_change_language_chinese) } != null }
        var item = run.find(list) { it is TextView && it.text.toString() == run.app.getString(R.string.personal_setting_change_language_chinese) }!!
        while (item.parent !is RecyclerView) item = item.parent as View
        tap(item)
        // Confirming the choice brings up the main activity again.
        tap(list.findViewById(R.id.top_right_id_first))
        val main = run.followToNext() as FragmentActivity
        assertEquals("ZH_CN", Cache.language)
        // The safe call keeps the wait going while the row has no lang key yet.
        run.waitFor("the language on the backend") { user("owner@farm.test")!!["lang"]?.asString == "zh-CN" }
        run.shown(main, HomeFragment::class.java)
        waitForChineseTabs(main)
    }

    @Test
    fun job74_readThePrivacyPageAndTheTermsFromTheSettings() {
        val (_, page) = settings()
        tap(page.findViewById(R.id.personal_setting_privacy))
        val privacy = run.followToNext()
        assertTrue(privacy is NBIPrivacyActivity)
        // The page loads a bundled asset, checked through the WebView shadow's last loaded URL.
        assertEquals("file:///android_asset/privacy.html", shadowOf(privacy.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        tap(page.findViewById(R.id.personal_setting_service))
        // The terms page is read from the activity opened next, with service.html as its asset.
        assertEquals("file:///android_asset/service.html", shadowOf(run.followToNext().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun job75_logOutBackToTheLogin() {
        val (home, page) = settings()
        tap(page.findViewById(R.id.personal_setting_logout))
        // The log-out asks for confirmation; the sure button in the newest dialog gives it.
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        val main = run.followToNext() as FragmentActivity
        // Main is opened with KEY_need_open_login set, and the next line expects it to show the
        // login form.
        assertTrue(main.intent.getBooleanExtra("KEY_need_open_login", false))
        run.shown(main, NBILoginFragment::class.java)
        assertNull(Cache.user)
        // The home activity must be finishing once the user is logged out.
        assertTrue(home.isFinishing)
    }

    @Test
    fun job72_bindThenUnbindWeChatFromTheSettings() {
        val (_, page) = settings()
        // The same button both binds and unbinds; its label tells which, as the waits below check.
        val button = page.findViewById<View>(R.id.personal_setting_bund_wechat)
        tap(button)
        // WeChat answers the bind request by starting the app's WXEntryActivity with its code
        val answer = Bundle().also { SendAuth.Resp().apply { code = "settings"; errCode = BaseResp.ErrCode.ERR_OK }.toBundle(it) }
        run.start(Intent(run.app, WXEntryActivity::class.java).putExtras(answer))
        // The code settings gives the open id wx-settings on the owner's row.
        run.waitFor("the binding") { user("owner@farm.test")!!["weixin_openid"]?.asString == "wx-settings" }
        run.waitFor("the WeChat nickname") { run.find(page) { it is TextView && it.text.toString() == "WeChat user" && it.isShown } != null }
        run.waitFor("the bound WeChat") { run.find(button) { it is TextView && it.text.toString() == run.app.getString(R.string.personal_setting_btn_exit_bund) } != null }
        tap(button)
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        // Unbinding must remove the key itself, not just empty its value, as has() checks.
        run.waitFor("the unbinding") { !user("owner@farm.test")!!.has("weixin_openid") }
        run.waitFor("the settings to show it") { run.find(button) { it is TextView && it.text.toString() == run.app.getString(R.string.personal_setting_btn_bund_now) } != null }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone-sized screen, where the board's title shows
    fun job11_aSecondFarmOnThePersonalVersionShowsThePaidVersionInfo() {
        // Seeds a personal plan, under which the dialog below states a limit of 1 farm.
        user("owner@farm.test")!!.addProperty("personal_version", "1")
        val main = run.launchToMain()
        run.logIn(main, "13800000000", "farm1234")
        val home = run.followToNext() as FragmentActivity
        val pager = run.shown(home, HomeFragment::class.java).requireView().findViewById<ViewPager>(R.id.pager)
        val board = (pager.adapter as FragmentStatePagerAdapter).getItem(0)
        // The board page's view exists only once the pager has created it.
        run.waitFor("the home board") { board.view != null }
        val title = board.requireView().findViewById<TextView>(R.id.tvTitle)
        run.waitFor("the farm's name") { title.text.toString() == "Green Valley Farm" }
        // Tapping the farm's name opens the farm list.
        tap(title)
        tap(run.shown(home, NBISelectFarmFragment::class.java).requireView().findViewById(R.id.top_right_id_first))
        val create = run.shown(home, NBICreateFarmFragment::class.java).requireView()
        create.findViewById<EditText>(R.id.editName).setText("Hill Farm")
        tap(create.findViewById(R.id.btnSubmit))

        // Builds the dialog's text as the app formats it: the count 1 wrapped in colored HTML,
        // then turned into plain text so it can be compared with a TextView.
        val limit = Html.fromHtml(run.app.getString(R.string.personal_mine_version_limit_farm, "<font color='#3EB251'>1</font>")).toString()
        // the one showing with the limit (another activity's progress dialog may show over it)
        fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && run.find(it.window!!.decorView) { v -> v is TextView && v.text.toString() == limit } != null }
        run.waitFor("the plan-limit dialog") { dialog() != null }
        assertEquals(1, run.server!!.table("farms").size())
        tap(dialog()!!.findViewById(R.id.btnKnowMore))
        val page = run.shown(home, NBIProfessionFragment::class.java).requireView()
        // Asserts that the view with the given id shows the given string resource.
        val shows = { id: Int, text: Int -> assertEquals(run.app.getString(text), page.findViewById<TextView>(id).text.toString()) }
        shows(R.id.title2, R.string.tips_pro_introduction_title2)
        shows(R.id.content2, R.string.tips_pro_introduction_content2)
        shows(R.id.backText, R.string.tips_pro_introduction_back_text)
        tap(page.findViewById(R.id.backText))
        // The expected dialog text is the call prompt with the contact number filled in.
        val ask = run.app.getString(R.string.common_tips_make_call_content, run.app.getString(R.string.tips_pro_introduction_contact_number))
        run.waitFor("the call asked") { run.latestDialog()?.let { run.find(it.window!!.decorView) { v -> v is TextView && v.text.toString() == ask } } != null }
    }

    /**
     * Changes the account name the settings item [id] opens: a code to [oldName] (sent to [oldTo]), then one to
     * [newName] (sent to [newTo]); back on the settings page once the change is confirmed.
     */
    private fun changeAccount(home: FragmentActivity, id: Int, oldName: String, oldTo: String, newName: String, newTo: String) {
        tap(run.shown(home, NBIPersonalSettingFragment::class.java).requireView().findViewById(id))
        val form = run.shown(home, NBIBindMobileFragment::class.java).requireView()
        tap(form.findViewById(R.id.submitButton)) // a code to the name the account has now
        // the next tap checks the code only once the app has the answer (the stand-in holding the code comes first)
        run.waitFor("the code sent") { run.latestToast() == run.app.getString(R.string.personal_setting_tips_send_code_success, oldName) }
        val field = form.findViewById<EditText>(R.id.oldCode)
        // Types the old name's code one character per setText call, as enterCode does.
        run.server!!.sentCode(oldTo)!!.forEach { field.setText(it.toString()) }
        tap(form.findViewById(R.id.submitButton))
        // The new name's field shows only after the old code has been accepted.
        run.waitFor("the new name's field") { form.findViewById<View>(R.id.inputMobile).isShown }
        form.findViewById<NBIInputView>(R.id.inputMobile).inputView.setText(newName)
        tap(form.findViewById(R.id.btnGetCode))
        run.waitFor("the code to the new name") { run.latestToast() == run.app.getString(R.string.personal_setting_tips_send_code_success, newName) }
        form.findViewById<NBIInputView>(R.id.inputCode).inputView.setText(run.server!!.sentCode(newTo))
        tap(form.findViewById(R.id.submitButton))
        // Waits for a dialog holding the sure button before tapping it, since the change is
        // confirmed in a dialog.
        run.waitFor("the change confirmed") { run.latestDialog()?.let { run.find(it.window!!.decorView) { v -> v is TextView && v.text.toString() == run.app.getString(R.string.common_btn_sure) } } != null }
        run.tap(run.latestDialog()!!.window!!.decorView, run.app.getString(R.string.common_btn_sure))
        // Back on the settings page once the bind form has left the fragment manager.
        run.waitFor("the settings again") { home.supportFragmentManager.findFragmentByTag("NBIBindMobileFragment") == null }
    }

    @Test
    fun job71_changeTheEmailAndThePhoneWithCodesSentToTheOldAndTheNewOne() {
        val (home, page) = settings()
        // For an e-mail the code goes to the address itself, so each name and its destination are
        // the same text.
        changeAccount(home, R.id.personal_setting_bund_email, "owner@farm.test", "owner@farm.test", "boss@farm.test", "boss@farm.test")
        run.waitFor("the new address on the backend") { user("boss@farm.test") != null }
        // The old address must no longer match any row.
        assertNull(user("owner@farm.test"))
        // the new number's code goes to the country of the app's language (English: the United States, +1)
        changeAccount(home, R.id.personal_setting_bund_mobile, "13800000000", "86 13800000000", "13900000000", "+1 13900000000")
        assertEquals("13900000000", user("boss@farm.test")!!["phone"].asString)
        // the settings page shows both
        for (name in listOf("boss@farm.test", "13900000000")) run.waitFor("$name on the settings page") {
            run.find(page) { it is TextView && it.text.toString() == name && it.isShown } != null
        }
        // The cached user must follow the change as well.
        assertEquals("13900000000", Cache.user!!.phone)
    }
}
