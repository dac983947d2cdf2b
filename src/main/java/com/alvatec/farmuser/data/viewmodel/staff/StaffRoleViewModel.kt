/*
 * Fetches every role and marks the one whose id equals initId as checked before the observer gets
 * the list.
 */
package com.alvatec.farmuser.data.viewmodel.staff

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.Role
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch

class StaffRoleViewModel(private val repository: Repository, private val context: Context): ViewModel() {
    var initId: Int = 0
    fun getAllRole(observer: Observer<List<Role>>) {
        // Pre-select the role matching the initial id
        observer.beforeSuccess {
            // Only the first match is marked; if no role has initId or the list is null, none is
            // checked, and flags already true stay as they are.
            it?.firstOrNull { role ->
                role.id == initId
            }?.checked = true
        }
        viewModelScope.safeLaunch(observer) {
            repository.getAllRole()
        }
    }
}
