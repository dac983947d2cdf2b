/*
 * Application entry point that sets up process-wide services in a fixed order: the static context,
 * cache, logging, list layouts, image pipeline, device id and Koin, then main-process-only tools,
 * then per-activity language updates. The Koin-backed language is resolved lazily, so it must not
 * be read before startKoin has run in onCreate. Several steps run only when the current process
 * name equals the package name. In debug builds, the LeakCanary analyzer process returns early and
 * skips everything after that check.
 */
package com.alvatec.farmuser

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.webkit.WebView

import androidx.multidex.MultiDex

import cn.melsalin.adapter.CommonAdapter

import com.blankj.utilcode.util.Utils
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.GlideInterceptor
import com.alvatec.farmuser.data.GlideOrientationInterceptor
import com.alvatec.farmuser.data.Language
import com.alvatec.farmuser.data.appModule
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.saveUUId
import com.alvatec.farmuser.data.updateLanguage
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.toolkit.ImageLoader
import com.alvatec.farmuser.toolkit.Logger
import com.squareup.leakcanary.LeakCanary

import log.debug.core.LogKit

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class NBIApplication : Application() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var appContext: Context
        @JvmStatic
        val context: Context
            get() = requireAppContext
        val requireAppContext:Context
            get() = appContext
    }

    /**
     * Resolved from Koin on first use and guarded for concurrent first access; startKoin must have
     * run by then.
     */
    private val languageLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Language>() }
    private val language get() = languageLazy

    /**
     * Scans the running processes for this pid and returns the name of the last match, so
     * isMainProcess is false when nothing matches.
     */
    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        val am = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName = ""
        for (process in am.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        return processName
    }

    /**
     * A getter, so each read queries ActivityManager again; it also needs appContext to be set
     * already.
     */
    private val isMainProcess get() = appContext.packageName == getCurrentProcessName()

    /**
     * Installing MultiDex here makes the secondary dex files loadable before onCreate and anything
     * it touches.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Set first so that isMainProcess and the companion's context work in every step below.
        appContext = applicationContext

        Cache.initCache(this)

        // init log
        LogKit.init(false, "AppLog")

        // init list layouts
        CommonAdapter.setLayoutProvider(ListLayoutConfig())

        // init glide
        xyz.zpayh.hdimage.m.a.h(this).apply {
            g(GlideInterceptor(this@NBIApplication))
            h(GlideOrientationInterceptor(this@NBIApplication))
        }.i().run {
            xyz.zpayh.hdimage.m.b.h(this@NBIApplication)
            xyz.zpayh.hdimage.m.b.g(this)
        }

        saveUUId(this)

        startKoin {
            // Koin 2.x times its module loading at INFO and below with kotlin.time, which Kotlin 1.6+ changed
            androidLogger(Level.ERROR)
            androidContext(this@NBIApplication)
            modules(appModule)
        }

        // The early return below also skips the main-process setup, the swipe-back init and the
        // activity callbacks.
        if (NBIProperties.isDebug) {
            if (LeakCanary.isInAnalyzerProcess(this)) {
                // This process is dedicated to LeakCanary for heap analysis.
                // You should not init your app in this process.
                return
            }

            if (isMainProcess) {
                LeakCanary.install(this)
            }
        }


        // Processes whose name is not the package name skip the image loader, logger, gallery
        // folders and WebView debugging.
        if (isMainProcess) {
            g.a.a.a.a.a().b(this)
            Utils.init(this)

            // init ImageLoader
            ImageLoader.builder().apply {
                setContext(this@NBIApplication)
                setPlaceholder(R.mipmap.ic_launcher)
                setFallback(R.mipmap.ic_launcher)
                setError(R.mipmap.ic_launcher)
                // Debug builds bypass the image cache.
                setSkipCache(NBIProperties.isDebug)
                setTag(NBIProperties.getDownloadCachePictureFolder(this@NBIApplication).path)
            }.build()

            // init Logger
            Logger.builder().apply {
                setTag(packageName)
                setLogDirectory(NBIProperties.getLogDirectory(appContext))
            }.build().init()

            cn.finalteam.rxgalleryfinal.b.b(NBIProperties.getPictureFolder(this))
            cn.finalteam.rxgalleryfinal.b.a(NBIProperties.getCropFolder(this))

            if (NBIProperties.isDebug) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }

        // Runs in every process that reaches this point, not only the main one.
        com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager.init(this)
        initActivityCallbacks()
    }

    /**
     * Only onActivityCreated does any work: it logs each new activity and applies the current
     * language to it. The application context gets the language update once, when the callbacks
     * are registered.
     */
    private fun initActivityCallbacks() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            // A null activity is skipped, so it is neither logged nor updated.
            override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                activity?.let {
                    kd("当前页面：$it")
                    language.update(it)
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }
        })
        // language.update runs before updateLanguage on the application context.
        language.update(this)
        updateLanguage(this)
    }
}
