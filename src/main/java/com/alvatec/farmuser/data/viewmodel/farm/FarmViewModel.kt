/*
 * Checks the new farm's name, then sends all four trimmed fields as one parameter map to the
 * repository's addFarm.
 */
package com.alvatec.farmuser.data.viewmodel.farm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.data.toast
import com.alvatec.farmuser.donglee.R

/**
 * Creates a farm from its name, area and place.
 */
class FarmViewModel(private val repository: Repository, private val context: Context) : ViewModel() {

    fun addFarm(name: String, area: String, province: String, city: String, observer: Observer<Any>) {
        // A blank name shows a hint and sends nothing; area, province and city may be empty.
        if (name.isBlank()) {
            toast(R.string.farm_tips_farm_name_empty)
            return
        }
        // Each value is trimmed, so " North " is sent as "North".
        val params = hashMapOf<String, Any>("name" to name.trim(), "area" to area.trim(),
            "province" to province.trim(), "city" to city.trim())
        viewModelScope.safeLaunch(observer) { repository.addFarm(params) }
    }
}
