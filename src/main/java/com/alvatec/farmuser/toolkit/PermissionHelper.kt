package com.alvatec.farmuser.toolkit

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.alvatec.farmuser.donglee.R
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * Runtime permissions for an activity, asked through a PermissionFragment added to it without a view. Each
 * request answers with a LiveData that gets true when every permission asked for is granted.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    /** The permissions, of those given, that are not granted yet. */
    fun f(vararg permission: String): List<String> =
        permission.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }

    /** Explains with tips why the missing permissions are needed, then asks for them; cancelling answers false. */
    fun h(tips: String, vararg permission: String): LiveData<Boolean> {
        val missing = f(*permission)
        if (missing.isEmpty()) return MutableLiveData(true)
        val result = MediatorLiveData<Boolean>()
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle(R.string.request_permission_title)
            .setMessage(tips)
            .addAction(R.string.common_btn_cancel) { dialog, _ ->
                dialog.dismiss()
                result.value = false
            }
            .addAction(R.string.common_btn_sure) { dialog, _ ->
                dialog.dismiss()
                result.addSource(request(missing)) { result.value = it }
            }
            .create().show()
        return result
    }

    /**
     * Asks for the missing permissions. On a refusal listener runs, or neverAskListener when the system will not
     * ask again for one of them (the user chose "don't ask again").
     */
    fun i(listener: () -> Unit, neverAskListener: () -> Unit, vararg permission: String): LiveData<Boolean> {
        val missing = f(*permission)
        if (missing.isEmpty()) return MutableLiveData(true)
        val result = MediatorLiveData<Boolean>()
        result.addSource(request(missing)) { granted ->
            if (granted == false) {
                if (f(*missing.toTypedArray()).any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) neverAskListener() else listener()
            }
            result.value = granted
        }
        return result
    }

    private fun request(permissions: List<String>): LiveData<Boolean> {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as PermissionFragment?
            ?: PermissionFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        return fragment.requestPermissionsLive(permissions.toTypedArray())
    }

    private companion object {
        const val TAG = "PermissionHelper"
    }
}
