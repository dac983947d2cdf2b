/*
 * Scans codes with a ZXingView and hands each decoded string to a Koin-injected ScanViewModel,
 * which also supplies the page title. onCreate inflates and binds the views. Then setView builds
 * the permission presenter, installs the scan delegate and requests the camera permission.
 * Granting the permission repeats the view calls made in onStart, while denying it or refusing the
 * rationale dialog closes the screen. Umeng page tracking runs in onResume and onPause under
 * pagerTitleRes.
 */
package com.alvatec.farmuser.ui.activity

import android.Manifest
import android.os.Bundle
import butterknife.BindView
import butterknife.ButterKnife
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.alvatec.farmuser.permission.PermissionCallback
import com.alvatec.farmuser.permission.PermissionPresenter
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.logDebug
import com.alvatec.farmuser.data.viewmodel.scan.ScanViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBIScanActivity : NBIBaseActivity(), PermissionCallback {

    override fun onPermissionGranted(permission: String) {
        mZXingView.t()
        mZXingView.x()
    }

    override fun onPermissionDenied(permission: String, checkNeverAskAgain: Boolean) {
        finish()
    }

    private fun setView() {
        // The presenter is built for this activity with no fragment, and the activity receives the
        // grant, denial and rationale callbacks. permissionHelper must be assigned here before
        // onPermissionRationale runs, because that callback dereferences it with !!.
        permissionHelper = PermissionPresenter.Builder()
                .setFragment(null)
                .setActivity(this)
                .setView(this)
                .build()
        permissionHelper!!.setView(this)

        // A missing extras bundle or a missing key leaves from as an empty string, so the view
        // model never receives null.
        scanViewModel.from = intent.extras?.getString("FRAGMENT_FROM", "") ?: ""
        mTopBar.setTitle(scanViewModel.getTitle())
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }

        mZXingView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeOpenCameraError() {
                showToast(getString(R.string.scan_tips_open_camera_error))
            }

            override fun onScanQRCodeSuccess(result: String) {
                // The first lambda schedules the delayed view call and returns true, and the third
                // lambda closes the activity. Which of them runs is decided inside distribution.
                scanViewModel.distribution(result, Observer({
                    // resume scanning shortly after a result has been handled
                    mZXingView.postDelayed({ mZXingView.w() }, 500)
                    true
                }, {
                }, { finish() }))
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
                logDebug("摄像头环境亮度发生变化：$isDark")
            }
        })

        permissionHelper!!.requestPermission(Manifest.permission.CAMERA)
    }

    /**
     * The positive button dismisses the dialog and requests the same permission again. The
     * negative button dismisses it and closes the screen.
     */
    override fun onPermissionRationale(permission: String) {
        permissionHelper!!.showPermissionDialog(
                permission,
                getString(R.string.request_permission_title),
                getString(R.string.request_camera_permission_tips), null, null, { dialog, which ->
            dialog.dismiss()
            permissionHelper!!.requestPermission(permission)
        }, { dialog, which ->
            dialog.dismiss()
            finish()
        })
    }

    override fun getContextViewId() = 0

    override fun initViews() {}

    /**
     * When no bundle arrives or the key is absent, pagerTitleRes keeps its default. It only names
     * the analytics page, because the top bar title comes from the view model.
     */
    override fun handleIntentExtras(bundle: Bundle?) {
        bundle?.let {
            pagerTitleRes = it.getInt("KEY_common_pager_title", R.string.scan_pager_title_common)
        }
    }

    override fun initData() {}

    private var pagerTitleRes: Int = R.string.scan_pager_title_common

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        setContentView(R.layout.fragment_common_scan)
        ButterKnife.bind(this)
        setView()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        mZXingView.j()
        super.onDestroy()
    }

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.zxingview)
    lateinit var mZXingView: ZXingView

    /**
     * The page end here and the page start in onResume use the same string from pagerTitleRes, so
     * both report under one page name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        MobclickAgent.onPageEnd(getString(pagerTitleRes))
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        MobclickAgent.onPageStart(getString(pagerTitleRes))
    }

    /**
     * These two view calls match those in onPermissionGranted, so they also run each time the
     * activity restarts. onStop makes its single view call before the base class stops.
     */
    override fun onStart() {
        super.onStart()
        mZXingView.t()
        mZXingView.x()
    }

    override fun onStop() {
        mZXingView.y()
        super.onStop()
    }

    //region member fields
    private var permissionHelper: PermissionPresenter? = null
    private val scanViewModel by viewModel<ScanViewModel>()
    //endregion
}
