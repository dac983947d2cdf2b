/*
 * Runs the login screen: password login, WeChat login, the entry to registration and a
 * Chinese/English toggle for the screen's texts. Taps and the keyboard's Done key lead to login or
 * onButtonClicked. A login that succeeds goes through updateToken, getUser, chooseFarm when
 * needed, and then navigateToMain, which stores the farm's permissions and replaces this screen
 * with NBIMainActivity. WeChat results arrive through a LiveData shared in LiveDataRegistry and
 * are handled by WeChatLoginObserver, which rejoins the same chain at updateToken. mCurrentBtnLan
 * must be set in initView before any language or button handling runs.
 */
package com.alvatec.farmuser.ui.fragment.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.alvatec.farmuser.BuildConfig
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Tap
import com.alvatec.farmuser.data.User
import com.alvatec.farmuser.data.viewmodel.login.LoginViewModel
import com.alvatec.farmuser.databinding.FragmentMainLoginBinding
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.VerifyCodeEvent
import com.alvatec.farmuser.event.WeChatTokenEvent
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.newAutoClearedValue
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.wxapi.WXAccessTokenBean
import com.alvatec.farmuser.wxapi.WXEntryActivity
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class NBILoginFragment : NBIBaseFragment() {

    /**
     * Internal so the listeners and WeChatLoginObserver in this package can call the view model
     * directly.
     */
    internal val _viewModel: LoginViewModel by viewModel()

    /**
     * Public because EditorActionListener reads cbCheck through it.
     */
    var binding: FragmentMainLoginBinding by newAutoClearedValue(this)
    /**
     * Holds either binding.lanCn or binding.lanEn. It is lateinit, so reading it before initView
     * assigns it throws.
     */
    private lateinit var mCurrentBtnLan: TextView

    /**
     * Both the first and third callbacks close the loading dialog, save the user and go on to
     * main, so the flow carries on whichever one fires. The only differences are that the first
     * passes false to saveUser and returns true, whereas the first callbacks elsewhere in this
     * class return false.
     */
    private fun chooseFarm(user: User, farmId: Int) {
        _viewModel.loginFarm(farmId, Observer({
            onLoadFinished()
            _viewModel.saveUser(user, false)
            navigateToMain()
            true
        }, {
        }, {
            onLoadFinished()
            _viewModel.saveUser(user)
            navigateToMain()
        }))
    }

    /**
     * The language index selects the entry in the string array, so every array used here needs at
     * least two entries: 0 for Chinese or default, and 1 for English.
     */
    private fun getLocalizedString(@ArrayRes arrayId: Int, language: Int) =
        mContext.resources.getStringArray(arrayId)[language]

    /**
     * A farm id of 0 from getOldFarmId means there is no earlier farm to restore, so the user is
     * saved and main opens at once. Any other id first logs into that farm through chooseFarm.
     */
    private fun getUser() {
        _viewModel.getUser(Observer<User>({
            // Ends the chain here and closes the loading dialog that login opened.
            onLoadFinished()
            false
        }) { user ->
            val farmId = _viewModel.getOldFarmId(user)
            if (farmId == 0) {
                onLoadFinished()
                _viewModel.saveUser(user)
                navigateToMain()
            } else {
                chooseFarm(user, farmId)
            }
        })
    }

    /**
     * Success chain: cache the user and authorization, then updateToken, then getUser, then
     * chooseFarm if needed, then the farm's permissions, then main. Each branch that ends this
     * chain calls onLoadFinished to close the loading dialog shown at start.
     */
    internal fun login(account: String, password: String) {
        _viewModel.login(account, password, Observer({
            onLoadFinished()
            // 440006: the account has to set a password on its first login
            if (it == 440006) {
                openFragment(NBISetPasswordFragment().apply {
                    arguments =
                        bundleOf("FRAGMENT_FROM" to "FRAGMENT_FIRST_LOGIN", "USERNAME" to account, "PASSWORD" to password)
                })
            }
            false
        }, {
            // Shows the login loading dialog, which each end point of the chain closes with
            // onLoadFinished.
            showLoadingById(R.string.loading_login, false)
        }, {
            // The user and the access token are cached before updateToken starts the rest of the
            // chain. A null tokenData leaves authorization null.
            Cache.saveUserCache(it, account)
            Cache.authorization = it?.tokenData?.accessToken
            updateToken()
        }))
    }

    /**
     * Hands the token bean to the view model without callbacks, so nothing on this screen reacts
     * to the result.
     */
    private fun loginByWechat2(tokenResult: WXAccessTokenBean) {
        _viewModel.loginByWechat(tokenResult)
    }

    private fun navigateToMain() {
        // The chosen farm's permissions are kept for the screens' checks; main opens either way.
        _viewModel.getAuth(Observer({ openMain(); false }) { _viewModel.saveAuth(it); openMain() })
    }

    private fun openMain() {
        openActivityAndFinish(
            NBIMainActivity::class.java,
            bundleOf(
                "KEY_need_open_login" to false,
                "KEY_from_fragment_name" to "LOGIN"
            )
        )
    }

    private fun onButtonClicked(id: Int) {
        // Every button press first sends the current language to the view model through
        // updateLanguage. The login and WeChat branches call applyLanguage(true) again, so for
        // them the language is sent twice.
        applyLanguage(true)
        val argument = Bundle()
        var temp: NBIRegisterOrFindPswBaseFragment? = null
        // Here 1 means Chinese and 2 means English, unlike the array index of 0 and 1 used in
        // applyLanguage. This value is passed to the register screen as LANGUAGE_TYPE.
        val lan = if (mCurrentBtnLan == binding.lanEn) 2 else 1
        when (id) {
            R.id.btnLogin -> {
                applyLanguage(true)
                if (binding.cbCheck.isChecked) {
                    login(binding.etAccount.text.toString(), binding.etPassword.text.toString())
                } else {
                    ToastUtils.showShort(R.string.login_agreement_notice)
                }
            }
            R.id.btnRegister -> {
                temp = NBIRegisterOrFindPswBaseFragment()
                argument.putBoolean("FRAGMENT_FIND_PASSWORD", false)
                argument.putInt("LANGUAGE_TYPE", lan)
            }
            R.id.btnWechat -> {
                applyLanguage(true)
                // Starts WeChat authorization with a fixed state string. The outcome comes back as
                // a WeChatAuthResult on the LiveData observed in initView, not to this method.
                WXEntryActivity.sendAuthRequest(
                    _viewModel.api,
                    "Sherlock"
                )
            }
        }
        // Only the register branch sets temp, so the login and WeChat branches open no fragment
        // here.
        if (temp != null) {
            temp.arguments = argument
            openFragment(temp)
        }
    }

    /**
     * Greys out the old label and picks the new one; an unknown id keeps the current label. It
     * then refreshes the texts without notifying the view model and highlights the new label.
     */
    private fun switchLanguage(id: Int) {
        mCurrentBtnLan.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_821B3809
            )
        )

        mCurrentBtnLan = when (id) {
            R.id.lanCn -> binding.lanCn
            R.id.lanEn -> binding.lanEn
            else -> mCurrentBtnLan
        }
        applyLanguage(false)
        mCurrentBtnLan.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_1B3809
            )
        )
    }

    /**
     * Example: with lanEn selected, lan becomes EN and the index 1, so the button and both hints
     * take the second entry of their arrays. A label that matches neither button falls back to
     * DEFAULT with index 0. The view model is told only when isNeedNotify is true, which happens
     * on button presses but not on switching or at start.
     */
    private fun applyLanguage(isNeedNotify: Boolean) {
        mCurrentBtnLan.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_1B3809
            )
        )
        val lan: String
        val temp = when (mCurrentBtnLan) {
            binding.lanCn -> {
                lan = "ZH_CN"; 0
            }
            binding.lanEn -> {
                lan = "EN"; 1
            }
            else -> {
                lan = "DEFAULT"; 0
            }
        }

        if (isNeedNotify){
            _viewModel.updateLanguage(lan)
        }

        binding.btnLogin.text = getLocalizedString(R.array.login_main_btn_login_array, temp)
        binding.etAccount.hint = getLocalizedString(R.array.login_hint_mobile_array, temp)
        binding.etPassword.hint = getLocalizedString(R.array.login_hint_password_array, temp)

    }

    /**
     * Called by login and by WeChatLoginObserver after Cache.authorization is set. With no cached
     * token, the server update is skipped and getUser runs at once. Otherwise getUser runs from
     * the update's success callback, and the other callback closes the loading dialog, ending the
     * chain.
     */
    internal fun updateToken() {
        val token = Cache.token
        if (token.isNullOrEmpty()) {
            getUser()
            return
        }
        _viewModel.updateToken(token, Observer({
            onLoadFinished()
            false
        }) {
            getUser()
        })
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; this is what the InflateParams suppression covers.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(mContext),
            R.layout.fragment_main_login,
            null,
            false
        )
        return binding.root
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        hideKeyboard()
        // Makes the keyboard show a Done key with the login button's label, which
        // EditorActionListener turns into a login.
        binding.etPassword.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.etPassword.setImeActionLabel(
            getString(R.string.login_main_btn_login),
            EditorInfo.IME_ACTION_DONE
        )
        binding.etPassword.setOnEditorActionListener(EditorActionListener(binding,this))
        binding.etPassword.setOnFocusChangeListener(PasswordFocusListener(binding, this))
        binding.etAccount.setOnFocusChangeListener(AccountFocusListener(binding, this))
        val lan = context?.getString(R.string.language)
        val lan1 = context?.getString(R.string.china)
        val lan2 = context?.getString(R.string.america)
        // Compares the app's language string with the china and america strings to preselect a
        // label. Any other value falls back to Chinese, and so does a null context, since then all
        // three values are null and equal. This must come before applyLanguage, which reads
        // mCurrentBtnLan.
        mCurrentBtnLan = if (lan == lan1) binding.lanCn else if (lan == lan2) binding.lanEn else binding.lanCn

        applyLanguage(false)

        binding.setVersionName(BuildConfig.VERSION_NAME)
        binding.setAppModeType(BuildConfig.APP_MODE_TYPE)
        binding.setVersionCode(BuildConfig.VERSION_CODE)

        binding.setOnLanCnTap(Tap {
            switchLanguage(R.id.lanCn)
        })
        binding.setOnLanEnTap(Tap {
            switchLanguage(R.id.lanEn)
        })
        binding.setOnLoginTap(Tap {
            onButtonClicked(R.id.btnLogin)
        })
        binding.setOnRegisterTap(Tap {
            onButtonClicked(R.id.btnRegister)
        })
        binding.setOnWechatTap(Tap {
            onButtonClicked(R.id.btnWechat)
        })
        binding.setViewModel(_viewModel)

        // Lets LiveData expressions bound in the layout update while this fragment is active.
        binding.lifecycleOwner = this
        val _weChatResultLiveDataObserver = WeChatLoginObserver<WXEntryActivity.WeChatAuthResult>(this)
        // One LiveData per result type is shared through LiveDataRegistry, keyed by the
        // WeChatAuthResult class. Reusing an existing entry means a result posted before this
        // screen observed it is still delivered, because LiveData replays its latest value to a
        // new observer. If no entry exists, an empty one is created and registered.
        if (LiveDataRegistry.INSTANCE.getLiveDataCache().containsKey(WXEntryActivity.WeChatAuthResult::class.java)) {
            val result = LiveDataRegistry.INSTANCE.getLiveDataCache()[WXEntryActivity.WeChatAuthResult::class.java] as MutableLiveData<WXEntryActivity.WeChatAuthResult>?
            result?.observe(this, _weChatResultLiveDataObserver)
        } else {
            val result = MutableLiveData<WXEntryActivity.WeChatAuthResult>()
            result.observe(this, _weChatResultLiveDataObserver)
            LiveDataRegistry.INSTANCE.getLiveDataCache()[WXEntryActivity.WeChatAuthResult::class.java] = result
        }

    }

    public override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        when (event) {
            is WeChatTokenEvent -> {
                // Returning here skips the remaining cases; the event has already been passed to
                // the base class.
                loginByWechat2(event.accessBean)
                return
            }
            is VerifyCodeEvent -> {
                // Opens the set-password screen. Type 1 passes the account as a phone number with
                // its prefix, and any other type passes it as an email; secretKey is always
                // included.
                startFragmentForResult(NBISetPasswordFragment().apply {
                    arguments = Bundle().apply {
                        putString("KEY_from_fragment_name", NBILoginFragment::class.java.simpleName)
                        putInt("type", event.type)
                        when (event.type) {
                            1 -> {
                                putString("phone", event.account)
                                putString("phone_prefix", event.phonePrefix)
                            }
                            else -> putString("email", event.account)
                        }
                        putString("secretKey", event.secretKey)
                    }
                })
            }
            else -> {}
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume, so each period in which this screen is visible is
        // reported as one page.
        MobclickAgent.onPageEnd(NBILoginFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBILoginFragment::class.java.simpleName)
    }

    enum class TabType {
        LOGIN, REGISTER, USE, WECHAT;

        companion object
    }

    fun hasTitleBar(): Boolean {
        return false
    }

    override fun loadData() {
        // Runs the update check with an empty callback, so this screen does nothing with the
        // result.
        _viewModel.checkUpdate(Observer {})
    }
}
