/*
 * NBIMainActivity hosts one fragment container and picks the first screen once a
 * storage-permission request is answered, since both the granted and the denied callback lead to
 * openNextPage. Intent extras, read in handleIntentExtras, set the login flag, the login tab, the
 * push-scene object and the view model's scene id. openNextPage then opens a gallery screen,
 * follows a push scene, or adds a login, farm-select or home fragment. A push scene runs
 * viewModel.loginFarm, then updateFarms, and only then shows the target screen. LiveDataRegistry
 * observers and the EventBus handler react to app-wide events such as token loss, version limits,
 * calls and SMS.
 */
package com.alvatec.farmuser.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.PhoneUtils
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.permission.PermissionCallback
import com.alvatec.farmuser.permission.PermissionPresenter
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventCameraSuccess
import com.alvatec.farmuser.data.EventPro
import com.alvatec.farmuser.data.EventPushData
import com.alvatec.farmuser.data.EventReceivePlan
import com.alvatec.farmuser.data.EventRefreshHomeBoard
import com.alvatec.farmuser.data.EventRefreshListControlDevice
import com.alvatec.farmuser.data.EventRefreshMainMsg
import com.alvatec.farmuser.data.EventRefreshMonitor
import com.alvatec.farmuser.data.EventUpdatePushFarming
import com.alvatec.farmuser.data.EventUpdateToken
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.TokenInvalid
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.main.MainViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.AuthEvent
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.LoadingStateEvent
import com.alvatec.farmuser.event.MakeCallEvent
import com.alvatec.farmuser.event.PayRequiredEvent
import com.alvatec.farmuser.event.SendMsgEvent
import com.alvatec.farmuser.event.TokenExpiredEvent
import com.alvatec.farmuser.external.umeng.NBIPushSceneBean
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.data.CAMERA_REQUEST_CODE
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.observe
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.toolkit.Logger
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.alvatec.farmuser.ui.fragment.NBIProfessionFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectFarmFragment
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import com.alvatec.farmuser.ui.fragment.login.NBILoginFragment
import com.alvatec.farmuser.ui.fragment.message.NBINoticeMsgFragment
import com.alvatec.farmuser.ui.fragment.mission.MissionDetailFragment
import com.alvatec.farmuser.ui.fragment.repository.NBIHarvestManageFragment
import com.alvatec.farmuser.ui.fragment.video.NBIGalleryFragment
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIMainActivity : NBIBaseActivity(), PermissionCallback, BaseView {
    /**
     * Built in onCreate, so it is null until then. onNewIntent checks it for null before use.
     */
    private var permissionHelper2: PermissionPresenter? = null
    /**
     * Kept because openNextPage runs later, from a permission callback. A non-null bundle means
     * the activity is being restored, so no initial fragment is added.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Read from the "KEY_push_scene_obj" extra. It is passed on to HomeFragment and logged in
     * openNextPage.
     */
    private var pushSceneBean: NBIPushSceneBean<*>? = null
    /**
     * Defaults to true. Only an intent extra "KEY_need_open_login" = false lets openNextPage
     * choose the screen from the cached user instead of always opening login.
     */
    private var needOpenLogin = true
    /**
     * A TabType name that is handed to NBILoginFragment as its "showType" argument. It defaults to
     * the LOGIN tab.
     */
    private var showType = NBILoginFragment.TabType.LOGIN.name
    /**
     * Assigned in init with Koin's viewModel(). The view model is resolved lazily on the first
     * read of the viewModel getter.
     */
    private val viewModel_delegate: Lazy<MainViewModel>

    /**
     * Shows the plan-limit dialog. The type picks the limit message: "farm" puts 1 into its
     * string, "user" and "zone" put 5, and any other value, including null, gives an empty line.
     * Lint's InflateParams check is suppressed because the layout is inflated with no parent. Its
     * layout params are supplied later by addContentView.
     */
    @SuppressLint("InflateParams")
    fun showVersionLimitDialog(type: String?) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.view_dialog_pay, null)
        val dialog = Dialog(this, R.style.custom_dialog2)
        val window = dialog.window

        //设置dialog出现模式
        window!!.setWindowAnimations(R.style.custom_dialog2)
        // The dialog is centred, full width, and only as tall as its content. Assigning attributes
        // back to the window applies the changed params.
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        val content1 = inflate.findViewById<TextView>(R.id.content1)
        val content2 = inflate.findViewById<TextView>(R.id.content2)
        val content3 = inflate.findViewById<TextView>(R.id.content3)
        val btnKnowMore = inflate.findViewById<TextView>(R.id.btnKnowMore)

        // The close button only dismisses the dialog.
        inflate.findViewById<TextView>(R.id.close).setOnClickListener(DialogDismissClickListener(dialog))
        // Opens the plan/profession screen first, then dismisses the dialog.
        btnKnowMore.setOnClickListener {
            startFragment(NBIProfessionFragment())
            dialog.dismiss()
        }

        // The count is wrapped in an HTML font tag, so every line below goes through Html.fromHtml
        // rather than being set as plain text.
        val content2Str = when (type) {
            "farm" -> {
                getString(R.string.personal_mine_version_limit_farm, "<font color='#3EB251'>1</font>")
            }
            "user" -> {
                getString(R.string.personal_mine_version_limit_member, "<font color='#3EB251'>5</font>")
            }
            "zone" -> {
                getString(R.string.personal_mine_version_limit_plot, "<font color='#3EB251'>5</font>")
            }
            else -> {
                ""
            }
        }
        val content3Str = getString(R.string.personal_mine_version_limit_create)
        val content4Str = getString(R.string.personal_mine_version_limit_update)

        content1.gravity = Gravity.CENTER
        content2.gravity = Gravity.CENTER
        content3.gravity = Gravity.CENTER

        // Outside China all three lines shrink to 13sp.
        if (viewModel.notIsChina()) {
            content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            content3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }

        val spanned: Spanned
        // For Japan the limit message comes first and the "create" text second. Elsewhere the
        // order is reversed. The "update" text is always the third line.
        if (viewModel.isJapan()) {
            content1.text = Html.fromHtml(content2Str)
            spanned = Html.fromHtml(content3Str)
        } else {
            content1.text = Html.fromHtml(content3Str)
            spanned = Html.fromHtml(content2Str)
        }
        content2.text = spanned
        content3.text = Html.fromHtml(content4Str)
        dialog.addContentView(inflate, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Touches outside the dialog do not close it. The close or "know more" button is needed.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Holds the dialog it closes, so one listener instance serves one dialog.
     */
    private class DialogDismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View) {
            dialog.dismiss()
        }
    }

    /**
     * Adds the notice-message screen on top of the current fragments, not replacing them, and
     * pushes it onto the back stack under its class name. commitAllowingStateLoss lets the commit
     * go through even after state has been saved, which can happen because the push callbacks
     * finish asynchronously.
     */
    private fun showNoticeMsgFragment() {
        val fragment = NBINoticeMsgFragment()
        supportFragmentManager
                .beginTransaction()
                .add(getContextViewId(), fragment, NBINoticeMsgFragment::class.java.simpleName)
                .addToBackStack(NBINoticeMsgFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    private fun showMissionDetailFragment() {
        val fragment = MissionDetailFragment()
        // The mission detail screen gets farming type 7 and the plan id stored in the view model.
        fragment.arguments = bundleOf("FRAGMENT_KEY_MISSION_FARMING_TYPE" to 7, "PLAN_ID" to viewModel.id)
        supportFragmentManager
                .beginTransaction()
                .add(getContextViewId(), fragment, MissionDetailFragment::class.java.simpleName)
                .addToBackStack(MissionDetailFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    /**
     * Returns false with no side effects when there is no scene (sceneId -1) or no logged-in user.
     * For scene ids 101–104, 105, 201 and 202 it starts viewModel.loginFarm and returns true at
     * once, before the async work ends. In each chain, loading shows a progress dialog. On the
     * first failure the target screen still opens, and the fail handler returns whether the value
     * equals -2. On success updateFarms runs with a nested observer whose outcome also opens the
     * target.
     */
    private fun handlePushScene(): Boolean {
        var b = true
        // Example: sceneId 105 with a logged-in user gives loginFarm → success → updateFarms →
        // success. That dismisses the progress dialog, calls forceRefreshHome and adds
        // NBIHarvestManageFragment.
        if (viewModel.sceneId == -1 || Cache.isUserLogged.not()) return false
        val observer = when (viewModel.sceneId) {
            101, 102, 103, 104 -> {
                Observer<Any>(
                        fail = {
                            dismissProgressDialog()
                            showMissionDetailFragment()
                            it == -2
                        },
                        loading = {
                            showProgressDialog("", false)
                        },
                        success = {
                            viewModel.updateFarms(Observer<Any?>(
                                    fail = {
                                        dismissProgressDialog()
                                        showMissionDetailFragment()
                                        true
                                    },
                                    loading = {},
                                    success = {
                                        dismissProgressDialog()
                                        forceRefreshHome()
                                        showMissionDetailFragment()
                                    })
                            )
                        }
                )
            }
            105 -> {
                Observer<Any>(
                        fail = {
                            dismissProgressDialog()
                            showHarvestManageFragment()
                            it == -2
                        },
                        loading = {
                            showProgressDialog("", false)
                        },
                        success = {
                            viewModel.updateFarms(Observer<Any?>(
                                    fail = {
                                        dismissProgressDialog()
                                        showHarvestManageFragment()
                                        true
                                    },
                                    loading = {},
                                    success = {
                                        dismissProgressDialog()
                                        forceRefreshHome()
                                        showHarvestManageFragment()
                                    })
                            )
                        }
                )
            }
            // Scene 201 does not open a fragment. Every outcome restarts this activity with
            // "KEY_need_open_login" = false and finishes the current one, so the new instance
            // builds its start screen from the cached user.
            201 -> {
                Observer<Any>(
                        fail = {
                            dismissProgressDialog()
                            jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to false))
                            it == -2
                        },
                        loading = {
                            showProgressDialog("", false)
                        },
                        success = {
                            viewModel.updateFarms(Observer<Any?>(
                                    fail = {
                                        dismissProgressDialog()
                                        jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to false))
                                        true
                                    },
                                    loading = {},
                                    success = {
                                        dismissProgressDialog()
                                        jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to false))
                                    })
                            )
                        }
                )

            }
            202 -> {
                Observer<Any>(
                        fail = {
                            dismissProgressDialog()
                            showNoticeMsgFragment()
                            it == -2
                        },
                        loading = {
                            showProgressDialog("", false)
                        },
                        success = {
                            viewModel.updateFarms(Observer<Any?>(
                                    fail = {
                                        dismissProgressDialog()
                                        showNoticeMsgFragment()
                                        true
                                    },
                                    loading = {},
                                    success = {
                                        dismissProgressDialog()
                                        forceRefreshHome()
                                        showNoticeMsgFragment()
                                    })
                            )
                        }
                )
            }
            else -> {
                // An unknown scene id yields no observer, so loginFarm is never called. The false
                // result lets openNextPage carry on with the normal start screen.
                b = false
                null
            }
        }
        if (observer != null) {
            viewModel.loginFarm(observer)
        }
        return b
    }

    /**
     * Calls popFragmentByClass with HomeFragment, then posts six refresh events so every screen
     * listening on LiveDataRegistry reloads its data.
     */
    private fun forceRefreshHome() {
        logDebug("强制回到首页并全部刷新界面")
        popFragmentByClass(HomeFragment::class.java)
        LiveDataRegistry.INSTANCE.post(EventRefreshHomeBoard())
        LiveDataRegistry.INSTANCE.post(EventUpdatePushFarming())
        LiveDataRegistry.INSTANCE.post(EventRefreshListControlDevice())
        LiveDataRegistry.INSTANCE.post(EventRefreshMonitor())
        LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
        LiveDataRegistry.INSTANCE.post(EventReceivePlan())
    }

    //viewmodel初始化
    private val viewModel: MainViewModel
        get() = this.viewModel_delegate.value

    /**
     * Same add-and-back-stack pattern as showNoticeMsgFragment, for the harvest management screen.
     */
    private fun showHarvestManageFragment() {
        val fragment = NBIHarvestManageFragment()
        supportFragmentManager
                .beginTransaction()
                .add(getContextViewId(), fragment, NBIHarvestManageFragment::class.java.simpleName)
                .addToBackStack(NBIHarvestManageFragment::class.java.simpleName)
                .commitAllowingStateLoss()
    }

    /**
     * The container id that every fragment transaction in this activity adds into.
     */
    override fun getContextViewId(): Int {
        return R.id.id_activity_login
    }

    /**
     * A denial still continues startup. Both permission outcomes route to openNextPage.
     */
    override fun onPermissionDenied(permission: String, showRationale: Boolean) {
        openNextPage(permission)
    }

    override fun initViews() {}

    /**
     * A null bundle keeps the current field values. With a bundle, missing keys fall back to the
     * defaults: true for the login flag, LOGIN for showType and null for the push scene.
     */
    override fun handleIntentExtras(bundle: Bundle?) {
        if (bundle != null) {
            needOpenLogin = bundle.getBoolean("KEY_need_open_login", true)
            showType = bundle.getString("showType", NBILoginFragment.TabType.LOGIN.name)
            bundle.getString("KEY_from_fragment_name", null)
            // A nullable cast, so a missing extra gives null instead of throwing.
            pushSceneBean = bundle.getSerializable("KEY_push_scene_obj") as NBIPushSceneBean<*>?
            viewModel.updateSceneId(bundle)
        }
    }

    override fun initData() {}
    /**
     * Granting the permission leads to the same openNextPage path as denial.
     */
    override fun onPermissionGranted(permission: String) {
        openNextPage(permission)
    }

    /**
     * Image pick and crop results go to the ImagePicker singleton. A camera result posts
     * EventCameraSuccess only when it is RESULT_OK. Any other request code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
        when (requestCode) {
            ImagePicker.REQUEST_PICK, ImagePicker.REQUEST_CROP -> {
                ImagePicker.getInstance().handleResult(requestCode, resultCode, resultIntent)
            }
            CAMERA_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    LiveDataRegistry.INSTANCE.post(EventCameraSuccess())
                }
            }
            else -> {
            }
        }
    }

    /**
     * The order matters. The saved state must be stored before the permission request, because the
     * permission callback reads it in openNextPage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        this.savedInstanceState = savedInstanceState
        val builder = PermissionPresenter.Builder()
        builder.setActivity(this)
        builder.setView(this)
        permissionHelper2 = builder.build()
        // This request starts the screen flow: its result, granted or denied, is what calls
        // openNextPage.
        permissionHelper2!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        //observe token無效
        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<TokenInvalid?> {
            // LiveData hands its latest value to observers that attach later. So each observer
            // here handles only non-null values and resets its event type afterwards. An invalid
            // token clears the cached user and returns to the launch activity.
            if (it != null) {
                Cache.user = null
                jumpAndFinish(NBILaunchActivity::class.java)
                LiveDataRegistry.INSTANCE.reset(TokenInvalid::class.java)
            }
        })

        //超過版本限制
        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<EventPro?> {
            // EventPro.msg is used as the limit type ("farm", "user", "zone"). The progress dialog
            // and keyboard are closed first so the dialog is not hidden behind them.
            if (it != null) {
                dismissProgressDialog()
                hideKeyboard()
                showVersionLimitDialog(it.msg)
                LiveDataRegistry.INSTANCE.reset(EventPro::class.java)
            }
        })

        //observe更新token
        LiveDataRegistry.INSTANCE.observe(this, EventUpdateTokenObserver<EventUpdateToken?>())

        //接收到push
        LiveDataRegistry.INSTANCE.observe(this, androidx.lifecycle.Observer<EventPushData?> {
            // Stores the scene from the push payload in the view model, then runs the same scene
            // handling used at startup. The return value is not needed here.
            if (it != null) {
                viewModel.updateSceneId(it.data)
                handlePushScene()
                LiveDataRegistry.INSTANCE.reset(EventPushData::class.java)
            }
        })
    }

    /**
     * Only resets the EventUpdateToken entry when a non-null value arrives. It takes no other
     * action.
     */
    private class EventUpdateTokenObserver<T> : androidx.lifecycle.Observer<T> {
        override fun onChanged(t: T) {
            if (t != null) {
                LiveDataRegistry.INSTANCE.reset(EventUpdateToken::class.java)
            }
        }
    }

    /**
     * Unregisters this activity from the default EventBus so onEvent stops being called after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@NBIMainActivity)
    }

    /**
     * Checks the event's concrete type one branch at a time. A LoadingStateEvent only closes the
     * progress dialog when loading has ended. AuthEvent is accepted and ignored.
     */
    @Subscribe
    override fun onEvent(event: BaseEvent) {
        if (event is LoadingStateEvent) {
            if (event.isLoading.not()) {
                dismissProgressDialog()
            }
        } else if (event is AuthEvent) {
        } else if (event is MakeCallEvent) {
            // Asks before calling. Only the confirm action passes event.phone to the permission
            // presenter's callPhone, after dismissing the dialog.
            val builder = QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.common_title_tips)
                    .setMessage(getString(R.string.common_tips_make_call_content, event.phone))
                    .addAction(R.string.common_btn_cancel, MakeCallCancelListener)
                    .addAction(R.string.common_btn_sure) { dialog, _ ->
                        dialog.dismiss()
                        permissionHelper2!!.callPhone(event.phone)
                    }
            builder.show()
        } else if (event is SendMsgEvent) {
            // Asks before sending. The confirm listener holds the event and reads its msg when
            // clicked.
            val builder = QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.common_title_tips)
                    .setMessage(getString(R.string.common_tips_send_msg_content, event.msg))
                    .addAction(R.string.common_btn_cancel, SendMsgCancelListener)
                    .addAction(R.string.common_btn_sure, SendMsgConfirmListener(event))
            builder.show()
        } else if (event is TokenExpiredEvent) {
            // Does the same as the TokenInvalid observer, clearing the user and returning to the
            // launch activity, but also shows a toast.
            dismissProgressDialog()
            Cache.user = null
            showToast(getString(R.string.common_tips_token_available))
            jumpAndFinish(NBILaunchActivity::class.java)
        } else if (event is PayRequiredEvent) {
            dismissProgressDialog()
            // EventBus's default mode calls subscribers on the posting thread. The dialog is
            // therefore built inside runOnUiThread.
            runOnUiThread {
                dismissProgressDialog()
                showVersionLimitDialog(event.msg)
            }

        }
    }

    /**
     * Re-reads the new extras into the fields. It then requests the permission again so its
     * callback runs openNextPage with those updated fields.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntentExtras(intent?.extras)
        if (permissionHelper2 != null) {
            permissionHelper2!!.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with MobclickAgent.onResume in onResume for Umeng session tracking.
        MobclickAgent.onPause(this)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    private object MakeCallCancelListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    private object SendMsgCancelListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Typed as BaseEvent? but cast to SendMsgEvent on click. It is only created from the
     * SendMsgEvent branch of onEvent. The message and null are passed to PhoneUtils.sendSms.
     */
    private class SendMsgConfirmListener(private val event: BaseEvent?) : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, index: Int) {
            dialog.dismiss()
            PhoneUtils.sendSms((event as SendMsgEvent).msg, null)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The language is refreshed whenever the activity comes back from the stopped state.
        viewModel.updateLanguage(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    /**
     * The permission argument is not used. When the intent asks for "FRAGMENT_GALLERY", the
     * gallery opens with DEVICE_ID (default 0) and DEVICE_NAME. Otherwise a handled push scene
     * ends the method. If neither applies, a start fragment is added, but only on a fresh launch.
     */
    fun openNextPage(permission: String) {
        if (intent?.getStringExtra("FRAGMENT") == "FRAGMENT_GALLERY") {
            val fragment = NBIGalleryFragment()
            fragment.arguments = bundleOf("DEVICE_ID" to intent?.getIntExtra("DEVICE_ID", 0), "DEVICE_NAME" to intent?.getStringExtra("DEVICE_NAME"))
            supportFragmentManager
                    .beginTransaction()
                    .add(getContextViewId(), fragment, NBIGalleryFragment::class.java.simpleName)
                    .addToBackStack(NBIGalleryFragment::class.java.simpleName)
                    .commitAllowingStateLoss()
        } else {
            if (handlePushScene()) {
                logDebug("推送相关")
                return
            }
            val user = Cache.user
            // Logs whether this is a fresh launch and, when a push scene exists, its scene_id.
            Logger.logWarnFormat("mSavedInstanceState == null： %s", if (savedInstanceState == null) "true" else "false")
            Logger.logWarnFormat("mPushSceneBean == null： %s", if (pushSceneBean == null) "true" else pushSceneBean!!.scene_id)
            if (savedInstanceState == null) {//首次启动时才创建初始fragment
                var fragment: Fragment
                // needOpenLogin true opens login on the tab named by showType. When it is false, a
                // null user or an empty personal_version gives a plain login fragment. farm_id 0
                // gives NBISelectFarmFragment(false). Any other farm id, e.g. 12, gives
                // HomeFragment with the push scene object.
                fragment = if (needOpenLogin) {
                    val showTypeS = Bundle().apply {
                        putString("showType", showType)
                    }
                    NBILoginFragment().apply {
                        arguments = showTypeS
                    }
                } else {

                    if (!(user != null && !user.personal_version.isNullOrEmpty())) {
                        NBILoginFragment()
                    } else {
                        if (user.farm_id == 0) NBISelectFarmFragment(false) else
                            HomeFragment().apply {
                                arguments = Bundle().apply {
                                    putSerializable("KEY_push_scene_obj", pushSceneBean)
                                }
                            }
                    }
                }
                // The start fragment is added to the back stack too, tagged by its runtime class
                // name.
                supportFragmentManager
                        .beginTransaction()
                        .add(getContextViewId(), fragment, fragment.javaClass.simpleName)
                        .addToBackStack(fragment.javaClass.simpleName)
                        .commitAllowingStateLoss()
            }
        }
    }
    /**
     * Only creates the lazy delegate. The view model itself is obtained on first access through
     * the viewModel getter.
     */
    init {
        viewModel_delegate = viewModel<MainViewModel>()
    }
}
