/*
 * Runs the app's launch screen: it shows a splash view, then steps through privacy consent,
 * runtime permissions and a public-key request before handing off to NBIMainActivity. Control
 * moves forward through dialog buttons and view-model callbacks rather than a straight line:
 * onCreate picks the privacy dialog or the permission check, the permission path ends in
 * fetchPublicKey, and fetchPublicKey ends in openMain on both of its result callbacks. openMain
 * then logs into a farm, falls back to updating farms, and always finishes by jumping to the main
 * screen with a flag saying whether login must be opened. Cache holds the shared state: the
 * privacy flag, the public key and the login status.
 */
package com.alvatec.farmuser.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import com.blankj.utilcode.util.AppUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer as LifecycleObserver
import com.alvatec.farmuser.BuildConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.initUpgrade
import com.alvatec.farmuser.data.viewmodel.main.LaunchViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.external.umeng.NBIPushSceneBean
import com.alvatec.farmuser.external.umeng.UmengPushHandler
import com.alvatec.farmuser.toolkit.MainThreadUtils
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import com.qmuiteam.qmui.kotlin.onClick
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.umeng.analytics.MobclickAgent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBILaunchActivity : NBIBaseActivity() {

    private val launchViewModel: LaunchViewModel by viewModel()

    /**
     * Used only once permissions come back granted, and only when BuildConfig.OPEN_PUSH is set.
     */
    private val pushService: UmengPushHandler by inject()

    override fun getContextViewId() = R.id.id_activity_launch

    override fun initViews() {}

    override fun handleIntentExtras(extras: Bundle?) {

        extras?.let {

            val pushBean = extras.getSerializable("KEY_push_scene_obj") as NBIPushSceneBean<*>?

        }

    }

    override fun initData() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        // 从应用设置页返回后重新检查权限
        if (requestCode == 529) {

            // 529 matches the request code passed by openAppSettings, so coming back from the
            // system settings page runs the whole permission flow again.
            checkAndRequestPermissions()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // It is inflated with no parent, which is why InflateParams is suppressed; it is attached
        // by hand below.
        val splash = LayoutInflater.from(this).inflate(R.layout.activity_main, null)

        // 将启动页视图添加到根布局
        val ql = getFragmentContainer()
        // This is a nullable cast, so if there is no container the splash is simply not added and
        // the launch flow still goes on.
        val ml = ql?.parent as QMUIFragmentActivity.RootView?

        ml?.addView(splash)

        QMUIStatusBarHelper.setStatusBarLightMode(this)

        // Consent is stored in Cache, so after the first agreement later launches skip the dialog.
        if (Cache.privacy) {

            checkAndRequestPermissions()

        } else {

            showPrivacyDialog()
        }
    }

    private fun openAppSettings() {

        val mIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

        mIntent.data = Uri.fromParts("package", this.packageName, null)

        // Started for a result so that onActivityResult can see the return through the shared code
        // 529.
        startActivityForResult(mIntent, 529)
    }

    private fun openMain() {

        val extras = intent?.extras

        // The intent extras are passed to the view model before login, so the farm id comes from
        // the launching intent.
        launchViewModel.updateFarmId(extras)

        // Every route out of loginFarm ends in jumpWithBundleAndFinish: its first callback jumps
        // straight away, and its third retries through updateFarms, which also jumps in both of
        // its result callbacks.
        launchViewModel.loginFarm(Observer({

            dismissProgressDialog()

            // This writes the login flag into the same bundle that is forwarded below, so any push
            // or other extras travel on with it.
            extras?.let { extras.putBoolean("KEY_need_open_login", !Cache.isUserLogged) }

            // With no extras a new bundle carries only the flag; for example, when
            // Cache.isUserLogged is false the flag is true and the main screen is asked to open
            // login.
            if (extras == null) {

                jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to !Cache.isUserLogged))
            } else {

                jumpWithBundleAndFinish(NBIMainActivity::class.java, extras)
            }

            true
        }, {

            showProgressDialog("", false)
        }, {

            launchViewModel.updateFarms(Observer({

                dismissProgressDialog()

                extras?.let { extras.putBoolean("KEY_need_open_login", !Cache.isUserLogged) }

                if (extras == null) {

                    jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to !Cache.isUserLogged))
                } else {

                    jumpWithBundleAndFinish(NBIMainActivity::class.java, extras)
                }

                true
            }, {

            }, {

                dismissProgressDialog()

                extras?.let { extras.putBoolean("KEY_need_open_login", !Cache.isUserLogged) }

                if (extras == null) {

                    jumpWithBundleAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to !Cache.isUserLogged))
                } else {

                    jumpWithBundleAndFinish(NBIMainActivity::class.java, extras)
                }
            }))
        }))
    }

    private fun checkAndRequestPermissions() {

        // checkPermissions returns the ones still missing; if any are missing, an explanation
        // dialog is shown before the system request.
        val notGrantedPermission = checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        )

        if (notGrantedPermission.isNotEmpty()) {

            showPermissionDialog()

        } else {

            requestPermissions()
        }
    }

    private fun requestPermissions() {

        // The first callback shows the explanation dialog again, and the second offers the
        // settings page instead.
        requestPermissionsWithCallbacks({

            showPermissionDialog()

        }, {

            showSettingsDialog()
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).observe(this, LifecycleObserver<Boolean> {

            // Comparing with true also treats a null LiveData value as not granted.
            if (true == it) {

                if (BuildConfig.OPEN_PUSH) {
                    // 初始化推送
                    pushService.initPush(this)
                }

                initUpgrade(this@NBILaunchActivity)

                // The key request waits 3000 ms, which keeps the splash visible before the flow
                // moves on.
                MainThreadUtils.postDelayedAction(3000) {
                    fetchPublicKey()
                }
            }
        })
    }

    private fun showPermissionDialog() {

        QMUIDialog.MessageDialogBuilder(this).run {

            setTitle(R.string.request_permission_title)
            setMessage(R.string.default_permission_tips)
            // Cancelling does not stop the launch; the app goes on to fetch the key without the
            // permissions.
            addAction(0, R.string.common_btn_cancel, 0) { d, _ ->

                d.dismiss()

                fetchPublicKey()
            }
            addAction(R.string.quick_open) { d, _ ->

                d.dismiss()

                requestPermissions()
            }
            // With outside taps and back disabled, a button is the only way out, so the flow
            // always continues from one of the actions.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            create(R.style.QMUI_Dialog).show()
        }
    }

    private fun showPrivacyDialog() {

        QMUIDialog.CustomDialogBuilder(this).run {

            setLayout(R.layout.dialog_privacy)
            setTitle(R.string.privacy_tips_title)
            addAction(R.string.disagree) { dialog, _ ->

                dialog.dismiss()

                // Refusing the privacy terms closes the app, so no later step runs without
                // consent.
                AppUtils.exitApp()
            }
            addAction(R.string.agree) { dialog, _ ->

                dialog.dismiss()

                Cache.privacy = true

                checkAndRequestPermissions()
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            val dialog = create(R.style.QMUI_Dialog)
            // These buttons live in the custom layout; they open NBIPrivacyActivity without
            // closing the dialog, so the user returns to the same choice.
            dialog.findViewById<Button>(R.id.privacy)?.let {

                it.onClick {

                    val bundle = Bundle()

                    bundle.putString("type", "privacy")

                    jumpTo(NBIPrivacyActivity::class.java, bundle)
                }
            }
            dialog.findViewById<Button>(R.id.service)?.let {

                it.onClick {
                    val bundle = Bundle()

                    bundle.putString("type", "service")

                    jumpTo(NBIPrivacyActivity::class.java, bundle)
                }
            }
            // The run block returns the built dialog so that show is called on it after its
            // buttons are wired.
            dialog

        }.show()
    }

    private fun showSettingsDialog() {

        QMUIDialog.MessageDialogBuilder(this).run {
            setTitle(R.string.request_permission_title)
            setMessage(R.string.default_go_settings)
            addAction(0, R.string.common_btn_cancel, 0) { d, _ ->

                d.dismiss()

                // As in the permission dialog, cancelling still goes on to the key request and
                // then the main screen.
                fetchPublicKey()
            }
            addAction(R.string.setting) { d, _ ->

                d.dismiss()

                openAppSettings()
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            create(R.style.QMUI_Dialog).show()
        }
    }

    private fun fetchPublicKey() {

        // The first callback opens the main screen without storing a key, while the third stores
        // the received value in Cache.publicKey before opening it, so launch continues either way.
        launchViewModel.getPublicKey(Observer({
            openMain()

            false
        }, {

        }, {

            Cache.publicKey = it

            openMain()
        }))
    }

    override fun onPause() {

        super.onPause()

        // Paired with the onResume call so that Umeng analytics sees this screen's session start
        // and end.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {

        super.onResume()

        MobclickAgent.onResume(this)
    }
}
