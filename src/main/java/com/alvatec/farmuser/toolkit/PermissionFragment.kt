/*
 * A retained, UI-less fragment that asks for runtime permissions and reports one combined Boolean
 * through a MutableLiveData. requestPermissionsLive records how many permissions are pending and
 * sends the request with code 727. It returns a fresh LiveData and keeps it for the callback, so a
 * new request replaces the previous one's result channel. retainInstance keeps this instance, and
 * its pending state, across configuration changes.
 */
package com.alvatec.farmuser.toolkit

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

class PermissionFragment : Fragment() {

    private var resultLiveData: MutableLiveData<Boolean>? = null
    private var pendingCount = 0

    fun getResultLiveData() = resultLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun requestPermissionsLive(permission: Array<String>): MutableLiveData<Boolean> {
        // Each grant result decrements this count, and the result is posted once it reaches zero.
        pendingCount = permission.size
        requestPermissions(permission, 727)
        return MutableLiveData<Boolean>().also { resultLiveData = it }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            727 -> {
                var result = true
                // The result is true only if no entry is PERMISSION_DENIED; two permissions
                // returning [GRANTED, DENIED] bring the count from 2 to 0 and post false.
                for (permissionResult in grantResults) {
                    pendingCount--
                    if (permissionResult == PackageManager.PERMISSION_DENIED) result = false
                }
                // An empty grantResults array, as when the request is interrupted, leaves the
                // count unchanged, so nothing is posted.
                if (pendingCount <= 0) {
                    pendingCount = 0
                    resultLiveData?.postValue(result)
                }
            }
        }
    }
}
