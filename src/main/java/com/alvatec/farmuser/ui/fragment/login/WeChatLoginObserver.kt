/*
 * Turns a WeChat authorization result into a login for NBILoginFragment, which observes the shared
 * WeChatAuthResult LiveData with this class. The code from each non-null value goes to
 * loginByWeChat. The response then either opens a bind screen or joins the password login chain at
 * updateToken. The shared LiveData is then reset to null so the same result is not replayed, and
 * null values are ignored.
 */
package com.alvatec.farmuser.ui.fragment.login

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.wxapi.WXEntryActivity

internal class WeChatLoginObserver<T>(private val fragment: NBILoginFragment) : Observer<T> {
    override fun onChanged(value: T?) {
        value?.let {
            // Every delivered value must be a WeChatAuthResult; any other type throws
            // ClassCastException here.
            value as WXEntryActivity.WeChatAuthResult
            fragment._viewModel.loginByWeChat(value.code, com.alvatec.farmuser.data.Observer({
                fragment.onLoadFinished()
                false
            }, {
                fragment.showLoadingById(R.string.loading_login, false)
            }, {
                fragment.onLoadFinished()
                // If there is no token but there is a bind_token, NBILoginByWeChatFragment is
                // opened with that value as TOKEN. If both are empty, only the loading dialog is
                // closed.
                if (it?.token.isNullOrEmpty()) {
                    if (!it?.bind_token.isNullOrEmpty()) {
                        fragment.startFragmentForResult(NBILoginByWeChatFragment().apply {
                            arguments = bundleOf("TOKEN" to it!!.bind_token)
                        })
                    }
                } else {
                    // A token is stored as the authorization, and the flow continues as it does
                    // after a password login.
                    Cache.authorization = it!!.token
                    fragment.updateToken()
                }
            }))

            // Clear the handled result so it is not delivered again
            if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(WXEntryActivity.WeChatAuthResult::class.java)) {
                // postValue sets null asynchronously. The null reaches this observer again but is
                // skipped by value?.let, so it triggers no second login.
                val result = LiveDataRegistry.INSTANCE.getLiveDataCache()[WXEntryActivity.WeChatAuthResult::class.java] as MutableLiveData<Any?>?
                result?.postValue(null)
            } else {
                val result = MutableLiveData<Any?>()
                result.value = null
                LiveDataRegistry.INSTANCE.getLiveDataCache()[WXEntryActivity.WeChatAuthResult::class.java] = result
            }
        }
    }
}
