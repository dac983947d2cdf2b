/*
 * Maps a language code kept in cache to a Locale and applies it to the resource configuration of
 * an Activity or the Application. updateLanguage only writes the code into cache. A change
 * therefore takes effect for a context only when one of the update methods next runs for it.
 */
package com.alvatec.farmuser.data

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import java.util.Locale

class Language(private val cache: Cache) {
    /**
     * DEFAULT maps to the system locale as read once, when this object is built.
     */
    private val localeMap:Map<String,Locale> = mapOf(
        DEFAULT to Resources.getSystem().configuration.locale,
        ZH_CN to Locale.CHINESE,
        EN to Locale.ENGLISH,
        JP to Locale.JAPANESE
    )
    /**
     * Activity初始化设置语言
     */
    fun update(activity: Activity){
        val language = cache.language
        kd("Activity当前语言:$language",)
        var locale = localeMap[language]
        // A code with no entry in localeMap, such as null or an unknown string, falls back to the
        // current system locale.
        if (locale == null) locale = Resources.getSystem().configuration.locale
        val configuration = activity.resources.configuration
        configuration.setLocale(locale)
        activity.resources.updateConfiguration(configuration,activity.resources.displayMetrics)
    }

    /**
     * Application初始化设置语言
     */
    fun update(app:Application){
        val language = cache.language
        kd("Application当前语言:$language",)
        var locale = localeMap[language]
        if (locale == null) locale = Resources.getSystem().configuration.locale
        val configuration = app.resources.configuration
        configuration.setLocale(locale)
        app.resources.updateConfiguration(configuration,app.resources.displayMetrics)
    }

    /**
     * 设置语言
     */
    fun updateLanguage(language:String?){
        kd("设置当前语言:$language",)
        cache.language = language
    }

    companion object{
        const val DEFAULT = "DEFAULT"
        const val ZH_CN = "ZH_CN"
        const val EN = "EN"
        const val JP = "JP"
    }
}
