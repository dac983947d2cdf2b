/*
 * Shows the registration terms from an HTML file bundled in the app's assets, inside a WebView
 * under a top bar with a back button. initView does all the work, so loadData stays empty and the
 * base class's timed load has nothing to do.
 */
package com.alvatec.farmuser.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.alvatec.farmuser.databinding.FragmentCommonWebviewBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.base.NBIBaseFragment

class TermsFragment : NBIBaseFragment() {

    var binding by newAutoClearedValue<FragmentCommonWebviewBinding>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_common_webview, null, false)
        return binding.root
    }

    override fun onReceiveArguments(bundle: Bundle?) {
    }

    override fun initView() {
        binding.topBar.setTitle(getString(R.string.login_title_register_terms))
        binding.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onNavigateBack() }

        binding.webView.let {
            loadTermsPage(it)
        }
    }

    override fun loadData() {
    }

    /**
     * Even empty, it matters: with a WebViewClient set, links tapped in the page load inside this
     * WebView instead of going to another app.
     */
    class TermsWebViewClient internal constructor() : WebViewClient() {}

    @SuppressLint("SetJavaScriptEnabled")
    fun loadTermsPage(webView: WebView) {
        webView.webViewClient = TermsWebViewClient()
        webView.webChromeClient = WebChromeClient()
        val webSetting = webView.settings
        // JavaScript is turned on for the terms page, which comes from the app's own assets.
        webSetting.javaScriptEnabled = true
        webView.loadUrl("file:///android_asset/clause.html")
    }
}
