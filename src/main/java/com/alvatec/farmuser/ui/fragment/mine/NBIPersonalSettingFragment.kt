/*
 * Builds and runs the personal settings screen. It is a QMUI grouped list whose rows show the
 * current user's avatar, nickname, company, mobile, email and WeChat binding, followed by
 * password, language, privacy, service and logout entries. onCreateView inflates the layout and
 * binds the top bar and list. initView then builds every row through setupListItems, and only
 * after that observes viewModel.user, whose values the apply* helpers write into the row views.
 * One shared click listener routes each tap by view id to a child fragment, an activity, a dialog
 * or a view-model call. Avatar upload, WeChat bind and unbind, and the refresh event call loadData
 * on success, which fetches the user again and hands it to saveUser.
 */
package com.alvatec.farmuser.ui.fragment.mine

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.ButterKnife
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener
import cn.melsalin.hdimage.HDImageActivity
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.BuildConfig
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.permission.PermissionCallback
import com.alvatec.farmuser.permission.PermissionPresenter
import com.alvatec.farmuser.personalsetting.BindCallback
import com.alvatec.farmuser.data.EventRefreshUser
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.data.viewmodel.mine.PersonalSettingsViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.media.picker.ImagePicker
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.activity.NBIMainActivity
import com.alvatec.farmuser.ui.activity.NBIPrivacyActivity
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.common.NBICommonEditFragment
import com.alvatec.farmuser.wxapi.WXEntryActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIResHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import com.tencent.bugly.beta.Beta
import com.umeng.analytics.MobclickAgent
import com.yalantis.ucrop.model.AspectRatio
import com.yalantis.ucrop.util.FileUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment acts as the view for its own permission requests (BaseView, PermissionCallback) and
 * declares BindCallback. The lateinit views below are assigned only in setupListItems and are
 * written by the user observer and the apply* helpers.
 */
class NBIPersonalSettingFragment : NBIBaseFragment(), BaseView, BindCallback, PermissionCallback {

    /**
     * Injected by ButterKnife.bind in onCreateView. Every section built in setupListItems is added
     * to this list.
     */
    @BindView(R.id.groupListView)
    lateinit var mGroupListView: QMUIGroupListView

    /**
     * Also injected in onCreateView. initView adds the back button and the title to it.
     */
    @BindView(R.id.topbar)
    lateinit var mTopBar: QMUITopBar

    /**
     * Null until initView builds it with this fragment as both fragment and view.
     */
    private var permissionRequester: PermissionPresenter? = null
    /**
     * Thumbnail in the avatar row's accessory. It starts with the default mine icon, and
     * ImageLoader replaces it when a user value arrives.
     */
    lateinit var mIvAvatar: QMUIRadiusImageView
    /**
     * Nickname text, which may hold two lines (see applyNicknameText).
     */
    lateinit var mTvNickName: TextView
    lateinit var mTvCompany: TextView
    /**
     * mTvMobile, mTvEmail and mTvWeChat are the list items' own detail text views. Each one is
     * hidden while the matching value is empty or unbound.
     */
    lateinit var mTvMobile: TextView
    lateinit var mTvEmail: TextView
    lateinit var mTvWeChat: TextView
    /**
     * The three mTvBund* fields are inflated tag views whose label switches between bind-now and
     * change or exit-bind text. For WeChat, the click listener also reads that label back as the
     * bound state.
     */
    lateinit var mTvBundMobile: TextView
    lateinit var mTvBundEmail: TextView
    lateinit var mTvBundWechat: TextView

    /**
     * Koin view model, resolved on first access and scoped to this fragment.
     */
    private val viewModelDelegate: PersonalSettingsViewModel by viewModel()

    /**
     * Plain alias for the delegate; every use in this class goes through it.
     */
    private val viewModel: PersonalSettingsViewModel get() = viewModelDelegate

    /**
     * Handles the check-update row. Bugly's upgradeStateListener is cleared first, then the view
     * model resets its Beta state, and only then is Beta.checkUpgrade started.
     */
    private fun applyUpgradeCheck(checkUpgrade: Boolean) {
        Beta.upgradeStateListener = null
        viewModel.resetBeta()
        Beta.checkUpgrade()
    }

    /**
     * Centered, unscaled image used for the chevron after each custom accessory; callers set the
     * drawable.
     */
    private fun createArrowIcon(): ImageView {
        return ImageView(requiredContext).apply {
            layoutParams = wrapParams()
            scaleType = ImageView.ScaleType.CENTER
        }
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
     */
    private fun wrapParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * The LinearLayout params assigned second replace the wrap params from the line before. The
     * result is a 30x30dp square with an 8dp gap to its right, a 30dp corner radius and no border.
     */
    private fun createAvatarView(): QMUIRadiusImageView {
        return QMUIRadiusImageView(requiredContext).apply {
            layoutParams = wrapParams()
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(requiredContext, 30), QMUIDisplayHelper.dp2px(requiredContext, 30)).apply {
                setMargins(0, 0, QMUIDisplayHelper.dp2px(requiredContext, 8), 0)
            }
            borderWidth = 0
            cornerRadius = QMUIDisplayHelper.dp2px(requiredContext, 30)
        }
    }

    /**
     * Builds four sections: basic info, login methods, account links and logout. It must run
     * before viewModel.user is observed, because it is the only place that assigns the lateinit
     * views the observer writes to.
     */
    private fun setupListItems() {
        // One listener serves every row and accessory and dispatches by view id, so each id
        // assigned below needs a matching branch here. Ids without a branch, such as the mobile,
        // email and wechat rows themselves, do nothing when tapped.
        val clickListener = View.OnClickListener { v ->
            val bundle = Bundle()
            when (v.id) {
                R.id.personal_setting_avatar -> openAvatarPage()
                // The thumbnail has its own listener, so tapping it goes to HDImageActivity with
                // the user's image rather than to the avatar row's gallery.
                R.id.personal_setting_avatar_view -> {
                    val image = viewModel.user.value?.image
                    // A missing or empty image URL makes the tap do nothing.
                    if (!image.isNullOrEmpty()) {
                        HDImageActivity.b(requireContext(), arrayOf(image))
                    }
                }
                // Edit type 10 is used for company and 1 for nickname. The current value, which
                // may be null, is passed as the default content.
                R.id.personal_setting_company -> openCommonEditPage(10, viewModel.user.value?.company)
                R.id.personal_setting_nickname -> openCommonEditPage(1, viewModel.user.value?.nickname)
                R.id.personal_setting_change_psw -> openChangePswPage()
                R.id.personal_setting_change_language -> openChangeLanguagePage()
                R.id.personal_setting_check_update -> applyUpgradeCheck(true)
                R.id.personal_setting_bund_wechat -> {
                    // The bound state is read from the tag's label. applyWechatState sets the
                    // bind-now text only when the user is not bound, so any other label leads to
                    // the unbind confirmation.
                    if (getString(R.string.personal_setting_btn_bund_now) != mTvBundWechat.text.toString()) {
                        showUnbindWechatDialog()
                    } else {
                        // Starts a WeChat auth request. The result comes back as a
                        // WeChatAuthResult through LiveDataRegistry and is handled in initView.
                        WXEntryActivity.sendAuthRequest(viewModel.api, "Harbor")
                    }
                }
                R.id.personal_setting_bund_mobile -> {
                    val dialog = NBIBindMobileFragment()
                    // NBIBindMobileFragment gets 1 when the user has no phone and 2 when one
                    // exists. The email branch below uses 3 and 4 the same way.
                    val mobileOrEmail = if (viewModel.isEmptyPhone()) 1 else 2
                    dialog.arguments = bundleOf(
                        "UPDATE_PHONE_OR_EMAIL" to mobileOrEmail
                    )
                    startFragmentForResult(dialog)
                }
                R.id.personal_setting_bund_email -> {
                    val dialog = NBIBindMobileFragment()
                    val mobileOrEmail = if (viewModel.isEmptyEmail()) 3 else 4
                    dialog.arguments = bundleOf(
                        "UPDATE_PHONE_OR_EMAIL" to mobileOrEmail
                    )
                    startFragmentForResult(dialog)
                }
                R.id.personal_setting_privacy -> {
                    // Both policy rows open NBIPrivacyActivity and differ only in the type extra,
                    // privacy or service.
                    val bundle = Bundle()
                    bundle.putString("type","privacy")
                    openActivity(NBIPrivacyActivity::class.java, bundle)
                }
                R.id.personal_setting_service -> {
                    val bundle = Bundle()
                    bundle.putString("type","service")
                    openActivity(NBIPrivacyActivity::class.java, bundle)
                }
                // Logout always goes through a confirmation dialog first.
                R.id.personal_setting_logout -> showLogoutDialog()
            }
        }

        // avatarItem
        val avatarItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_avatar)).apply {
            id = R.id.personal_setting_avatar
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
        }

        // avatarItem's accessory view
        avatarItem.addAccessoryCustomView(LinearLayout(requiredContext).apply {
            layoutParams = wrapParams()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Assigning mIvAvatar inside the accessory builder is what makes it available to the
            // observer. Its taps reach the shared listener under personal_setting_avatar_view.
            mIvAvatar = createAvatarView().apply {
                id = R.id.personal_setting_avatar_view
                setOnClickListener(clickListener)
                // Default image shown until the first user value is loaded.
                setImageDrawable(ContextCompat.getDrawable(requiredContext, R.mipmap.icon_home_mine))
            }

            addView(mIvAvatar)
            addView(createArrowIcon().apply {
                setImageDrawable(QMUIResHelper.getAttrDrawable(context, R.attr.qmui_common_list_item_chevron))
            })
        })

        // nicknameItem
        val nicknameItem =
            mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_nickname)).apply {
                id = R.id.personal_setting_nickname
                setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
            }

        // nicknameItem's accessory view
        nicknameItem.addAccessoryCustomView(LinearLayout(requiredContext).apply {
            layoutParams = wrapParams()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // 8dp of right padding separates the text from the chevron; the company text below
            // uses the same padding.
            mTvNickName = TextView(requiredContext).apply {
                layoutParams = wrapParams()
                setPadding(0, 0, QMUIDisplayHelper.dp2px(requiredContext, 8), 0)
                id = R.id.personal_setting_nickname_view
            }

            addView(mTvNickName)
            addView(createArrowIcon().apply {
                setImageDrawable(QMUIResHelper.getAttrDrawable(context, R.attr.qmui_common_list_item_chevron))
            })
        })

        // companyItem
        val companyItem =
            mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_company)).apply {
                id = R.id.personal_setting_company
                setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
            }

        // companyItem's accessory view
        companyItem.addAccessoryCustomView(LinearLayout(requiredContext).apply {
            layoutParams = wrapParams()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            mTvCompany = TextView(requiredContext).apply {
                layoutParams = wrapParams()
                setPadding(0, 0, QMUIDisplayHelper.dp2px(requiredContext, 8), 0)
                id = R.id.personal_setting_company_view
            }

            addView(mTvCompany)
            addView(createArrowIcon().apply {
                setImageDrawable(QMUIResHelper.getAttrDrawable(context, R.attr.qmui_common_list_item_chevron))
            })
        })

        // basic info section
        QMUIGroupListView.newSection(requiredContext).apply {
            setTitle("")
            addItemView(avatarItem, clickListener)
            addItemView(nicknameItem, clickListener)
            addItemView(companyItem, clickListener)
        }.addTo(mGroupListView)

        // mobileItem
        val mobileItem =
            mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_mobile)).apply {
                id = R.id.personal_setting_mobile
                setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
                orientation = LinearLayout.HORIZONTAL
            }

        // mobileItem's accessory view
        mTvBundMobile = LayoutInflater.from(requiredContext).inflate(R.layout.view_gray_tv_tag, null).apply {
            // The tag is inflated and assigned whatever OPEN_REGISTER says, so applyMobileText can
            // always set its text. It is clickable and attached to the row only when registration
            // is enabled.
            id = R.id.personal_setting_bund_mobile
            if (BuildConfig.OPEN_REGISTER) {
                setOnClickListener(clickListener)
                mobileItem.addAccessoryCustomView(this)
            }
        } as TextView
        // The phone number is shown in the row's own detail text view.
        mTvMobile = mobileItem.detailTextView

        // emailItem
        val emailItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_email)).apply {
            id = R.id.personal_setting_email
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
            orientation = LinearLayout.HORIZONTAL
        }

        // emailItem's accessory view
        mTvBundEmail = LayoutInflater.from(requiredContext).inflate(R.layout.view_gray_tv_tag, null).apply {
            // Same rule as the mobile tag: attached and clickable only with OPEN_REGISTER.
            id = R.id.personal_setting_bund_email
            if (BuildConfig.OPEN_REGISTER) {
                setOnClickListener(clickListener)
                emailItem.addAccessoryCustomView(this)
            }
        } as TextView
        mTvEmail = emailItem.detailTextView

        // wechatItem
        val wechatItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_wechat)).apply {
            id = R.id.personal_setting_wechat
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM)
            orientation = LinearLayout.HORIZONTAL
        }

        // wechatItem's accessory view
        mTvBundWechat = LayoutInflater.from(requiredContext).inflate(R.layout.view_gray_tv_tag, null).apply {
            // The WeChat tag is always clickable and attached to its row. Whether that row appears
            // in the list depends on OPEN_WECHAT below.
            id = R.id.personal_setting_bund_wechat
            setOnClickListener(clickListener)
            wechatItem.addAccessoryCustomView(this)
            // The detail text starts hidden; applyWechatState shows it only for a bound user.
            wechatItem.detailTextView.visibility = View.GONE
            // Assigned even when OPEN_WECHAT is false, so applyWechatState can write to it
            // although the row is not in the list.
            mTvWeChat = wechatItem.detailTextView
        } as TextView

        // Both branches build the login methods section; the WeChat row is added only when
        // OPEN_WECHAT is set.
        if (BuildConfig.OPEN_WECHAT) {
            QMUIGroupListView.newSection(requiredContext).apply {
                setTitle(requiredContext.getString(R.string.personal_setting_title_login_methods))
                addItemView(mobileItem, clickListener)
                addItemView(emailItem, clickListener)
                addItemView(wechatItem, clickListener)
            }.addTo(mGroupListView)
        } else {
            QMUIGroupListView.newSection(requiredContext).apply {
                setTitle(requiredContext.getString(R.string.personal_setting_title_login_methods))
                addItemView(mobileItem, clickListener)
                addItemView(emailItem, clickListener)
            }.addTo(mGroupListView)
        }


        // changePswItem
        val changePswItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_change_psw)).apply {
            id = R.id.personal_setting_change_psw
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
        }

        val privacyItem = mGroupListView.createItemView(requiredContext.getString(R.string.privacy)).apply {
            id = R.id.personal_setting_privacy
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
        }
        val serviceItem = mGroupListView.createItemView(requiredContext.getString(R.string.service)).apply {
            id = R.id.personal_setting_service
            setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
        }

        // With OPEN_MULTI_LANGUAGE, the language row sits between change password and privacy;
        // otherwise the section has three rows.
        if (BuildConfig.OPEN_MULTI_LANGUAGE) {
            val changeLanguageItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_change_language)).apply {
                id = R.id.personal_setting_change_language
                // getLanguage supplies a string resource id. The detail text is set once here, and
                // the user observer never refreshes it.
                setDetailText(getString(viewModel.getLanguage()))
                setAccessoryType(QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON)
            }
            QMUIGroupListView.newSection(requiredContext).apply {
                setTitle("")
                addItemView(changePswItem, clickListener)
                addItemView(changeLanguageItem, clickListener)
                addItemView(privacyItem, clickListener)
                addItemView(serviceItem, clickListener)
            }.addTo(mGroupListView)
        } else {
            QMUIGroupListView.newSection(requiredContext).apply {
                setTitle("")
                addItemView(changePswItem, clickListener)
                addItemView(privacyItem, clickListener)
                addItemView(serviceItem, clickListener)
            }.addTo(mGroupListView)
        }

        // logoutItem
        val logoutItem = mGroupListView.createItemView(requiredContext.getString(R.string.personal_setting_title_logout)).apply {
            (layoutParams as LinearLayout.LayoutParams).bottomMargin = QMUIDisplayHelper.dp2px(requiredContext, 32)
            id = R.id.personal_setting_logout
            // The title view is constrained to all four parent edges with zero (match-constraints)
            // width and centered text, so the logout label sits in the middle of the row. The
            // item's 32dp bottom margin above adds space after this last section.
            textView.layoutParams = ConstraintLayout.LayoutParams(0, -1).apply {
                width = 0
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            textView.gravity = Gravity.CENTER
        }

        QMUIGroupListView.newSection(requiredContext).apply {
            setTitle("")
            addItemView(logoutItem, clickListener)
        }.addTo(mGroupListView)
    }

    override fun onCreateView(): View {
        val rootView = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_mine_personal_setting, null)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    /**
     * The order matters: the permission requester, the top bar, then setupListItems, and only then
     * the observer and registry listeners that write to the views created there.
     */
    override fun initView() {
        permissionRequester = PermissionPresenter.Builder()
                .setFragment(this)
                .setActivity(baseFragmentActivity)
                .setView(this)
                .build()
        permissionRequester!!.setView(this)
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener {
            onBackPressed()
        }
        mTopBar.setTitle(requiredContext.getString(R.string.personal_setting_page_title))
        setupListItems()

        // Observed with this fragment as lifecycle owner. A null user leaves every view unchanged.
        viewModel.user.observe(this, androidx.lifecycle.Observer {
            it?.let { user ->
                ImageLoader
                        .getInstance()
                        .loadAvatar(mIvAvatar, user.image)

                applyNicknameText(user.nickname)

                mTvCompany.text = user.company

                applyMobileText(user.phone)

                applyEmailText(user.email)

                applyWechatState(user.isBindWeChat, user.weixin_nickname)
            }
        })

        // Sends the auth code to bindWeChat, showing a loading dialog while it runs and calling
        // onLoadFinished on both fail and success. Only a success value of true toasts success and
        // reloads the user; false or null toasts the failure message.
        LiveDataRegistry.INSTANCE.listen<WXEntryActivity.WeChatAuthResult>(this) { result ->
            viewModel.bindWeChat(result.code, Observer(
                    fail = {
                        onLoadFinished()
                        return@Observer false
                    },
                    loading = { showLoading(null, false) },
                    success = {
                        onLoadFinished()
                        if (it == true) {
                            toast(R.string.common_tips_band_success)
                            loadData()
                        } else {
                            toast(R.string.bind_wechat_failed)
                        }
                    }
            ))

            // The registry entry for this type is reset right after the bind request is started,
            // not after it completes.
            LiveDataRegistry.INSTANCE.reset(WXEntryActivity.WeChatAuthResult::class.java)
        }

        // Any EventRefreshUser posted to the registry reloads the user, after which that entry is
        // reset.
        LiveDataRegistry.INSTANCE.listen<EventRefreshUser>(this) {
            loadData()

            LiveDataRegistry.INSTANCE.reset(EventRefreshUser::class.java)
        }
    }

    /**
     * Only nicknames longer than 16 characters are split, at length / 2. For example, a
     * 17-character name becomes 8 characters, a line break, then 9. Null, empty and shorter names
     * are shown unchanged.
     */
    private fun applyNicknameText(nickname: String?) {
        // long nicknames are split over two lines
        if (!nickname.isNullOrEmpty() && nickname.length > 16) {
            mTvNickName.text = nickname.subSequence(0, nickname.length / 2).toString() + "\n" + nickname.subSequence(nickname.length / 2, nickname.length).toString()
        } else {
            mTvNickName.text = nickname
        }
    }

    /**
     * When bound, the tag reads exit-bind and the WeChat nickname is shown. When not bound, the
     * tag reads bind-now and the detail text is cleared and hidden. The click listener checks this
     * tag label.
     */
    private fun applyWechatState(bindWeChat: Boolean, weixin_nickname: String?) {
        if (bindWeChat) {
            mTvBundWechat.text = getString(R.string.personal_setting_btn_exit_bund)
            mTvWeChat.text = weixin_nickname
            mTvWeChat.visibility = View.VISIBLE
        } else {
            mTvBundWechat.text = getString(R.string.personal_setting_btn_bund_now)
            mTvWeChat.text = null
            mTvWeChat.visibility = View.GONE
        }
    }

    /**
     * A non-empty email is shown, with the change label on the tag. Null or empty hides the detail
     * text and shows bind-now; any earlier text stays in the view but is hidden.
     */
    private fun applyEmailText(email: String?) {
        if (!email.isNullOrEmpty()) {
            mTvBundEmail.text = getString(R.string.personal_setting_btn_change_bund)
            mTvEmail.visibility = View.VISIBLE
            mTvEmail.text = email
        } else {
            mTvBundEmail.text = getString(R.string.personal_setting_btn_bund_now)
            mTvEmail.visibility = View.GONE
        }
    }

    /**
     * Same rule as applyEmailText, applied to the phone number and the mobile tag.
     */
    private fun applyMobileText(phone: String?) {
        if (!phone.isNullOrEmpty()) {
            mTvBundMobile.text = getString(R.string.personal_setting_btn_change_bund)
            mTvMobile.visibility = View.VISIBLE
            mTvMobile.text = phone
        } else {
            mTvBundMobile.text = getString(R.string.personal_setting_btn_bund_now)
            mTvMobile.visibility = View.GONE
        }
    }

    /**
     * No arguments are read.
     */
    override fun onReceiveArguments(bundle: Bundle?) {}

    /**
     * Ends the Umeng page record started in onResume, under the same simple class name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(NBIPersonalSettingFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(NBIPersonalSettingFragment::class.java.simpleName)
    }

    /**
     * Fetches the user and passes it to saveUser on success. The views change only through the
     * viewModel.user observer, not here, and no loading or fail handler is given.
     */
    override fun loadData() {
        viewModel.getUser(Observer(
                success = {
                    viewModel.saveUser(it)
                }
        ))
    }

    /**
     * Starts ImagePicker with a callback. A selected content Uri is turned into a file path with
     * ucrop's FileUtils.getPath and uploaded. A null Uri and cancel do nothing, and errors are
     * shown as toasts.
     */
    fun openPhotoPicker(permission: String) {
        ImagePicker.getInstance().apply {
            setCallback(object : ImagePicker.ImagePickerCallback {
                override fun onError(errorMessage: String) {
                    showToast(errorMessage)
                }

                override fun onImageSelected(fileUri: Uri?) {
                    if (fileUri != null) {
                        val path = FileUtils.getPath(this@NBIPersonalSettingFragment.context, fileUri)
                        uploadAvatar(path)
                    }
                }

                override fun onCancel() {

                }

                // The picker gets the host activity through this callback.
                override fun getActivity(): Activity {
                    return baseFragmentActivity
                }
            })
        }.start()
    }

    /**
     * Uploads the file at path without a loading dialog. Success reloads the user, so the new
     * avatar reaches the screen through the observer.
     */
    private fun uploadAvatar(path: String) {
        viewModel.uploadAvatar(path, Observer(
                fail = { false },
                loading = {},
                success = {
                    loadData()
                }
        ))
    }

    /**
     * A denied photo permission only shows a toast.
     */
    override fun onPermissionDenied(permission: String) {
        showToast(getString(R.string.common_tips_not_get_photo_permission))
    }

    /**
     * Never-ask-again shows a toast that points the user to the system settings.
     */
    override fun onPermissionNeverAsk(permission: String, manualPush: Boolean) {
        showToast(getString(R.string.common_tips_go_to_setting_and_agree_photo_permission))
    }

    /**
     * Uses the same loading and onLoadFinished pairing as the bind. Success reloads the user so
     * applyWechatState can redraw the tag and nickname.
     */
    private fun untieWechat() {
        viewModel.untiedWechat(Observer(
                fail = {
                    onLoadFinished()
                    return@Observer false
                },
                loading = { showLoading(null, false) },
                success = {
                    onLoadFinished()
                    loadData()
                }
        ))
    }

    /**
     * Both actions dismiss the dialog first; only the confirm action calls untieWechat.
     */
    private fun showUnbindWechatDialog() {
        QMUIDialog.MessageDialogBuilder(requiredContext).apply {
            setMessage(getString(R.string.personal_setting_hint_sure_to_unband_wechat))
            addAction(0, R.string.common_btn_cancel, 0) { dialog, _ ->
                dialog.dismiss()
            }
            addAction(0, R.string.common_btn_sure, 0) { dialog, _ ->
                dialog.dismiss()
                untieWechat()
            }
        }.show()
    }

    /**
     * On success, opens NBIMainActivity with KEY_need_open_login set to true through
     * openActivityAndFinish; no user reload happens here.
     */
    private fun logout() {
        viewModel.logout(Observer(
                fail = {
                    onLoadFinished()
                    return@Observer false
                },
                loading = { showLoading(null, false) },
                success = {
                    onLoadFinished()
                    openActivityAndFinish(NBIMainActivity::class.java, bundleOf("KEY_need_open_login" to true))
                }
        ))
    }

    /**
     * Both actions dismiss the dialog, and only the confirm action calls logout.
     */
    private fun showLogoutDialog() {
        QMUIDialog.MessageDialogBuilder(requiredContext).apply {
            setTitle(R.string.common_title_tips)
            setMessage(R.string.login_tips_sure_to_sign_out)
            addAction(R.string.common_btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            addAction(R.string.common_btn_sure) { dialog, _ ->
                dialog.dismiss()
                logout()
            }
        }.show()
    }

    /**
     * Opens the gallery with a crop aspect ratio built from AppConfig's avatar crop values. The
     * subscribed onEvent is empty, so the upload is driven by the listener registered below.
     */
    private fun openAvatarPage() {
        RxGalleryFinal
                .with(requiredContext)
                .e()
                .j()
                .cropAspectRatioOptions(0, AspectRatio(AppConfig.AVATAR_CROP_TITLE, AppConfig.AVATAR_CROP_X, AppConfig.AVATAR_CROP_Y))
                .a()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(object : RxBusResultDisposable<ImageRadioResultEvent>() {
                    override fun onEvent(imageRadioResultEvent: ImageRadioResultEvent) {

                    }
                })
                .i()

        RxGalleryListener.a().setRadioImageCheckedListener(object : IRadioImageCheckedListener {
            override fun a(): Boolean {
                return true
            }

            // The cropped result arrives here, and its toString is passed to uploadAvatar as the
            // file path.
            override fun cropAfter(t: Any) {
                uploadAvatar(t.toString())
            }
        })
    }

    /**
     * Starts NBICommonEditFragment for one field, passing the edit type and the current value as
     * arguments.
     */
    private fun openCommonEditPage(editType: Int, defaultContent: String?) {
        NBICommonEditFragment().apply {
            arguments = bundleOf(
                    "COMMON_EDIT_TYPE" to editType,
                    "COMMON_EDIT_DEFAULT_CONTENT" to defaultContent
            )

            this@NBIPersonalSettingFragment.startFragmentForResult(this)
        }
    }

    private fun openChangePswPage() {
        NBIChangePasswordFragment().apply {
            this@NBIPersonalSettingFragment.startFragmentForResult(this)
        }
    }

    private fun openChangeLanguagePage() {
        NBIChangeLanguageFragment().apply {
            this@NBIPersonalSettingFragment.startFragmentForResult(this)
        }
    }
}
