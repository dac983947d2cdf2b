/*
 * Shows one of two bundled HTML pages in a WebView under a QMUI top bar, choosing both the title
 * and the asset from the "type" intent extra. The base-class hooks are left empty, and all setup
 * happens in onCreate.
 */
package com.alvatec.farmuser.ui.activity

import android.os.Bundle
import android.webkit.WebView
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.base.NBIBaseActivity
import com.qmuiteam.qmui.widget.QMUITopBar

class NBIPrivacyActivity :NBIBaseActivity() {
    override fun getContextViewId()=0
    override fun initViews() {}

    override fun handleIntentExtras(bundle: Bundle?) {}

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        // Binding must come before initContent, because the lateinit views stay unset until
        // ButterKnife fills them.
        ButterKnife.bind(this)
        initContent()
    }
    private fun initContent() {
        // Only the exact value "privacy" selects the privacy page. A missing intent, a missing
        // extra or any other string falls back to the service page.
        val type= intent?.getStringExtra("type")
        when (type) {
            "privacy" -> mTopBar.setTitle(R.string.privacy)
            else -> mTopBar.setTitle(R.string.service)
        }
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        when (type) {
            "privacy" -> webview.loadUrl("file:///android_asset/privacy.html")
            else -> webview.loadUrl("file:///android_asset/service.html")
        }
    }

    @BindView(R.id.topbar)
    lateinit var mTopBar: QMUITopBar
    @BindView(R.id.webview)
    lateinit var webview: WebView
}
