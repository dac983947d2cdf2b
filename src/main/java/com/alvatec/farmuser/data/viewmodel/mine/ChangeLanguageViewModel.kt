/*
 * Supplies the language choices for a settings screen and applies a chosen one. getLanguages
 * returns a fixed list at once, updateLanguage stores and applies a value locally, and setLang
 * sends the app's current language string to the server.
 */
package com.alvatec.farmuser.data.viewmodel.mine

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.LanguageItem
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.safeLaunch
import com.alvatec.farmuser.donglee.R

class ChangeLanguageViewModel(
    val repository: Repository, val language: Language, val app: Application
) : ViewModel() {

    /**
     * Only ZH_CN and EN are offered, and the observer gets the list straight away with no network
     * call.
     */
    fun getLanguages(observer: Observer<List<LanguageItem>>) {
        observer.onSuccess(
            listOf(
                LanguageItem(R.string.personal_setting_change_language_chinese, "ZH_CN"),
                LanguageItem(R.string.personal_setting_change_language_english, "EN")
            )
        )
    }

    fun setLang(observer: Observer<Any>) {
        // This is read from the app's resources, so it reflects whichever locale is active when
        // setLang runs.
        val lang =
            app.getString(R.string.language)
        viewModelScope.safeLaunch(observer) {
            repository.setLang(lang)
        }
    }

    fun updateLanguage(value: String?) {
        language.updateLanguage(value)
        language.update(app)
        com.alvatec.farmuser.data.updateLanguage(app)
    }
}
