/*
 * Holds repeat settings for a mission: a day value starting at -1, a repeat flag, and whether the
 * app language is Japanese.
 */
package com.alvatec.farmuser.data.viewmodel.mission

import android.content.Context
import androidx.lifecycle.ViewModel
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.donglee.R

class SetRepeatViewModel(
    private val repository: Repository,
    private val context: Context
) : ViewModel() {
    val isJapan = context.getString(R.string.language) == context.getString(R.string.japan)//日语环境
    var day = -1
    var isRepeat = false
}
