/*
 * Base for QMUI fragment activities that implement BaseView. It supplies a shared progress dialog,
 * toasts, navigation and permission helpers, and EventBus handling. onCreate runs the steps in a
 * fixed order: handleIntentExtras (only when extras exist), EventBus registration, initData,
 * initViews, then initListeners. Subclasses therefore get their extras before any setup runs. A
 * LoadingStateEvent whose isLoading is false closes the dialog. A back press goes to the current
 * NBIBaseFragment when that fragment asks to intercept it.
 */
package com.alvatec.farmuser.ui.base

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.AuthEvent
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.LoadingStateEvent
import com.alvatec.farmuser.toolkit.PermissionHelper
import com.qmuiteam.qmui.arch.QMUIFragmentActivity
import com.qmuiteam.qmui.arch.QMUIFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class NBIBaseActivity : QMUIFragmentActivity(), BaseView {

   /**
    * One dialog is created on first use and reused afterwards, so showing and dismissing it
    * repeatedly does not create new instances.
    */
   protected var progressDialog: ProgressDialog? = null
       private set

    // SwipeRefreshLayout引用
    protected var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set

    /**
     * Lazy, so the PermissionHelper is built on the first permission call rather than during
     * construction.
     */
    private val permissionHelper: PermissionHelper by lazy { PermissionHelper(this) }

    override fun showToast(text: String) {
        // Text equal to this literal is dropped, so callers can pass it to suppress the toast.
        if ("不弹框" == text) return
        ToastUtils.showShort(text)
    }

    override fun showLoading(msg: String, cancelable: Boolean) {
        showProgressDialog(msg, cancelable)
    }

     override fun showProgressDialog(message: String?, cancelable: Boolean) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        // If the dialog is already showing, it is dismissed first. This also ends any swipe
        // refresh before the new message is shown.
        if (progressDialog!!.isShowing) {
            dismissProgressDialog()
        }
        // When ObjectUtils.isEmpty(message) is true, the loading_request string is shown instead of message.
        progressDialog!!.setMessage(ObjectUtils.isEmpty(message).takeIf { it }?.let { getString(R.string.loading_request) } ?: message)
        progressDialog!!.setCancelable(cancelable)
        // Only show is sent through runOnUiThread; setMessage and setCancelable run on the calling
        // thread. Off the UI thread, runOnUiThread posts in call order, so a queued dismiss runs
        // before this show.
        runOnUiThread { progressDialog!!.show() }
    }

    override fun dismissProgressDialog() {
        if (progressDialog == null) return
        runOnUiThread(Runnable {
            // The dialog object is kept in progressDialog for reuse rather than being set to null.
            progressDialog!!.cancel()
            progressDialog!!.hide()
            // Ending the refresh spinner here means every path that ends loading also resets
            // pull-to-refresh.
            if (swipeRefreshLayout != null && swipeRefreshLayout!!.isRefreshing) {
                swipeRefreshLayout!!.isRefreshing = false
            }
        })
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        // Falls back to default back handling unless the fragment is an NBIBaseFragment and
        // shouldInterceptBack returns true.
        if (currentFragment is NBIBaseFragment && currentFragment.shouldInterceptBack()) {
            currentFragment.handleBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val bundle = intent.extras
        // handleIntentExtras is called only with a non-null bundle, even though its parameter is
        // nullable.
        if (bundle != null) {
            handleIntentExtras(bundle)
        }
        // EventBus throws if the same object is registered twice, so registration is checked
        // first. Registration also needs a @Subscribe method, which onEvent provides.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Data is initialised before views, and views before listeners, so later steps can use
        // what earlier ones set up.
        initData()
        initViews()
        initListeners()
    }

    fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);

    }

    protected abstract fun initData()

    protected abstract fun initViews()
    open fun initListeners(){}



    protected abstract fun handleIntentExtras(bundle: Bundle?)

    override fun onDestroy() {
        // Unregister EventBus instance
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the thread that posted the event. That works here because dismissProgressDialog
     * moves its work to the UI thread.
     */
    @Subscribe
    open fun onEvent(event: BaseEvent) {
        if (event is LoadingStateEvent) {
            val loadingStateEvent = event
            // Only isLoading false does anything; a loading event does not open the dialog.
            if (!loadingStateEvent.isLoading) {
                dismissProgressDialog()
            }
        } else if (event is AuthEvent) {
            // 暂不处理
        }
    }

    /**
     * 跳转Activity
     * @param targetActivity 跳转到Activity的Class类
     * @param optBundle Activity中使用的参数
     */
    open fun jumpTo(targetActivity: Class<*>, optBundle: Bundle?) {
        val intent = Intent(this, targetActivity)
        if (optBundle != null) intent.putExtras(optBundle)
        this.startActivity(intent)
    }

    /**
     * 跳转Activity
     * @param targetActivity 跳转到Activity的Class类
     */
    open fun jumpAndFinish(targetActivity: Class<*>) {
        this.startActivity(Intent(this, targetActivity))
        // finish is called after startActivity, so the current activity leaves the back stack and
        // Back does not return to it.
        this.finish()
    }

    /**
     * 跳转Activity
     * @param targetActivity 跳转到Activity的Class类
     * @param optBundle Activity中使用的参数
     */
    open fun jumpWithBundleAndFinish(targetActivity: Class<*>, optBundle: Bundle?) {
        val intent = Intent(this, targetActivity)
        if (optBundle != null) intent.putExtras(optBundle)
        this.startActivity(intent)
        this.finish()
    }

    fun popFragmentByClass(clazz: Class<out QMUIFragment>) {
        // Flag 0 pops down to the entry named with the class's simple name and leaves that entry
        // on top. If no entry has that name, nothing is popped.
        supportFragmentManager.popBackStack(clazz.simpleName, 0)
    }

    fun checkPermissions(vararg permission: String): List<String> {
        return permissionHelper.f(*permission)
    }


    fun requestPermissionsWithTips(tips: String, vararg permission: String): LiveData<Boolean> {
        return permissionHelper.h(tips, *permission)
    }


    fun requestPermissionsWithCallbacks(
        listener: () -> Unit,
        neverAskListener: () -> Unit,
        vararg permission: String
    ): LiveData<Boolean> {
        return permissionHelper.i(listener, neverAskListener, *permission)
    }
}
