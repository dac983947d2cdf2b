/*
 * Base screen for the app's QMUI fragments. On the first onViewCreated it reads the arguments,
 * calls initView and onViewReady, then starts a 300 ms timer. When the timer fires it either calls
 * loadData or, for a lazy screen whose page is hidden, waits until setUserVisibleHint reports the
 * page visible. It registers with the default EventBus when its view is created and unregisters in
 * onDestroy, so a LoadingStateEvent that ends loading closes the host's progress dialog and stops
 * the refresh spinner. Dialogs, permission requests and activity launches go to the host when it
 * is an NBIBaseActivity.
 */
package com.alvatec.farmuser.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.event.AuthEvent
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.LoadingStateEvent
import com.alvatec.farmuser.toolkit.NullLiveData
import com.qmuiteam.qmui.arch.QMUIFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply initView and loadData; the rest has defaults. Several helpers need the host
 * activity to be an NBIBaseActivity.
 */
abstract class NBIBaseFragment : QMUIFragment(), BaseView, cn.melsalin.adapter.BaseAdapter.Host {
    /**
     * Guards the one-time setup in onViewCreated, so initView, onViewReady and the load timer run
     * once per instance even if the view is recreated.
     */
    private var initialized = false
    /**
     * Cleared at the start of every onViewCreated and set again only after initView on that first
     * pass; read through isViewReady.
     */
    private var viewReady = false
    private var args: Bundle? = null
    /**
     * Resolved by requireContext on first use and cached after that, so the first read must happen
     * while attached or it throws IllegalStateException.
     */
    protected val mContext by lazy { requireContext() }
    /**
     * A subclass with pull-to-refresh returns its layout here so onLoadFinished can stop the
     * spinner; null means there is no spinner to stop.
     */
    open fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    /**
     * A lazy screen loads its data once it shows (a pager's page selected), not while its page is off
     * screen; a screen that turns any of these off, or preloads, loads at once.
     */
    open fun isLazyLoad() = true
    open fun isLazyLoadEnabled() = true
    open fun needLazyLoad() = true
    /**
     * Returning true here overrides the three flags above, and the load runs as soon as the timer
     * fires.
     */
    open fun isPreloadEnabled() = false
    /**
     * Set when the timer finds the page hidden, and consumed by setUserVisibleHint.
     */
    private var loadPending = false
    /**
     * Kept so onDestroy can dispose it, and the deferred load never fires on a destroyed fragment.
     */
    private var loadTimer: io.reactivex.disposables.Disposable? = null

    /** Whether this screen's lists fetch their next page when their load-more row shows. */
    override fun isLoadMoreEnabled() = true

    /** A tap on a list's empty row tries again: loads the data anew. */
    override fun onRetry() = loadData()

    /**
     * Called once, before initView, so subclasses can copy arguments into fields that initView
     * then reads.
     */
    protected open fun onReceiveArguments(bundle: Bundle?) {
        // do nothing
    }

    /**
     * Unchecked cast: it throws if the fragment is detached or hosted by another activity type.
     */
    fun getBaseActivity() = activity as NBIBaseActivity

    fun isViewReady() = viewReady

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        javaClass.simpleName
    }

    override fun onDestroy() {
        loadTimer?.dispose()
        // Registration survives view recreation and is dropped only here, so events still arrive
        // between onDestroyView and onDestroy.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each registered fragment gets every BaseEvent posted to the default bus. A LoadingStateEvent
     * with loading false goes to onLoadFinished, and other events are ignored here.
     */
    @Subscribe
    open fun onEvent(event: BaseEvent) {
        if (event is LoadingStateEvent) {
            if (!event.loading) onLoadFinished()
        } else if (event is AuthEvent) {
            // do nothing
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = false
        // EventBus rejects a second register of the same subscriber, and this method runs again
        // each time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (!initialized) {
            initialized = true
            args = arguments
            onReceiveArguments(args)
            initView()
            viewReady = true
            onViewReady()

            // After 300 ms the choice is made on the main thread. With the default flags (true,
            // true, true, false) the screen is lazy. If the page is hidden the load waits via
            // loadPending, and if it is visible loadData runs now.
            loadTimer = io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        val lazy = isLazyLoad() && isLazyLoadEnabled() && needLazyLoad() && !isPreloadEnabled()
                        if (lazy && !userVisibleHint) loadPending = true else loadData()
                    }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Clearing the flag before loading makes later visible hints do nothing, so a deferred
        // load runs at most once.
        if (isVisibleToUser && loadPending) {
            loadPending = false
            loadData()
        }
    }

    override fun backViewInitOffset(): Int {
        // 100 dp converted to pixels for the screen density, read through requiredContext, so the
        // fragment must be attached.
        return com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(requiredContext, 100)
    }

    open fun onViewReady() {

    }

    protected abstract fun initView()
    protected abstract fun loadData()

    override fun onBackPressed() {
        // An intercepting subclass gets only handleBack: the keyboard stays up and the fragment is
        // not popped by this method.
        if (shouldInterceptBack()) {
            handleBack()
        } else {
            hideKeyboard()
            super.onBackPressed()
        }
    }

    open fun handleBack() {

    }

    open fun shouldInterceptBack(): Boolean {
        return false
    }

    override fun startFragment(fragment: QMUIFragment): Int {
        hideKeyboard()
        return super.startFragment(fragment)
    }

    fun showLoadingById(@StringRes strId: Int, cancelable: Boolean = true) {
        // Does nothing when the host is not an NBIBaseActivity.
        if (getBaseFragmentActivity() is NBIBaseActivity) {
            (getBaseFragmentActivity() as NBIBaseActivity).let {
                it.showProgressDialog(getString(strId), cancelable)
            }
        }
    }

    override fun showLoading(msg: String?, cancelable: Boolean) {

        // only the first request is forwarded to the activity
        if (messagePending) {
            // The flag is never set back to true in this class, and it is spent even when the host
            // is not an NBIBaseActivity.
            messagePending = false
            if (getBaseFragmentActivity() is NBIBaseActivity) {
                (getBaseFragmentActivity() as NBIBaseActivity).let {
                    it.showProgressDialog(msg, cancelable)
                }
            }
        }
    }

    override fun onLoadFinished() {
        // Returns early when detached. Past that the cast is unchecked, so the host must be an
        // NBIBaseActivity.
        if (getBaseFragmentActivity() == null) return
        (getBaseFragmentActivity() as NBIBaseActivity).let {
            it.dismissProgressDialog()
        }
        // Stops a running pull-to-refresh spinner, so a refresh ends together with the dialog.
        getSwipeRefreshLayout()?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    fun dismissLoading() {
        if (getBaseFragmentActivity() is NBIBaseActivity) {
            (getBaseFragmentActivity() as NBIBaseActivity).let {
                it.dismissProgressDialog()
            }
        }
    }

    override fun showToast(text: String) {
        // A message equal to this fixed marker is dropped; any other text shows as a short toast.
        if ("不弹框" == text) return
        ToastUtils.showShort(text)
    }

    /**
     * @param permission 需要的权限
     * @param strId 权限描述信息
     */
    fun requestPermissionsById(@StringRes strId: Int, vararg permission: String): LiveData<Boolean> {
        return requestPermissions(getString(strId), *permission)
    }

    /**
     * @param permission 需要的权限
     * @param tips 权限描述信息
     */
    fun requestPermissions(tips: String, vararg permission: String): LiveData<Boolean> {
        val activity = activity
        // The permission flow lives in NBIBaseActivity. Under any other host the caller gets the
        // object from NullLiveData.Factory.
        return if (activity is NBIBaseActivity) {
            activity.requestPermissionsWithTips(tips, *permission)
        } else {
            NullLiveData.Factory.create()
        }
    }

    /**
     * Safe cast: under any other host type this does nothing.
     */
    override fun showProgressDialog(msg: String?, cancelable: Boolean) {
        (getBaseFragmentActivity() as? NBIBaseActivity)?.showProgressDialog(msg, cancelable)
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(getBaseFragmentActivity())
    }

    override fun onEmptyAction() {}

    open fun openFragment(targetFragment: NBIBaseFragment) {
        startFragment(targetFragment)
    }

    open fun openActivity(targetActivity: Class<*>, bundle: Bundle?) {
        hideKeyboard()
        // A null bundle starts the activity with no extras.
        Intent(getBaseFragmentActivity(), targetActivity).apply {
            bundle?.let {
                putExtras(bundle)
            }
        }.run {
            startActivity(this)
        }
    }

    open fun openActivityAndFinish(targetActivity: Class<*>, bundle: Bundle?) {
        hideKeyboard()
        try {
            Intent(getBaseFragmentActivity(), targetActivity).apply {
                bundle?.let {
                    putExtras(bundle)
                }
            }.run {
                startActivity(this)
            }
            // finish runs only if startActivity returned. Any exception is printed and swallowed,
            // which leaves the current activity open.
            getBaseFragmentActivity().finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onNavigateBack() {
        // Sends the top bar's back button through onBackPressed, so shouldInterceptBack applies to
        // it too.
        onBackPressed()
    }

    protected val requiredContext: Context
        get() = mContext

    /**
     * Starts true so only the first showLoading call reaches the activity.
     */
    private var messagePending = true
}
