/*
 * Configures the Bugly Beta upgrade SDK: the prompt texts, a custom upgrade dialog and how its
 * download starts. initUpgrade turns off hotfix and automatic checks and installs a custom dialog
 * layout. That layout's listener localizes the title and feature text and starts
 * NBIDownloadApkService on confirm; Bugly.init is called last. updateLanguage fills every Beta
 * text field from app resources. clearBetaToast switches only the three check-upgrade toasts
 * between those resources and empty strings. All three functions write shared static fields on
 * Beta, so whichever call ran last decides the texts.
 */
package com.alvatec.farmuser.data

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.alvatec.farmuser.application.update.NBIDownloadApkService
import com.alvatec.farmuser.donglee.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.ui.UILifecycleListener

/**
 * When isshow is false, the three check-upgrade toast texts are reloaded from resources, the same
 * values updateLanguage sets; when true, they are set to empty strings. Only these three Beta
 * fields change; notification, network and dialog texts keep whatever was set before.
 */
fun clearBetaToast(isshow:Boolean, app:Application) {

        if (!isshow){
            Beta.strToastYourAreTheLatestVersion = app.getString(R.string.bugly_strToastYourAreTheLatestVersion)
            Beta.strToastCheckUpgradeError = app.getString(R.string.bugly_strToastCheckUpgradeError)
            Beta.strToastCheckingUpgrade = app.getString(R.string.bugly_strToastCheckingUpgrade)
        }else{

            Beta.strToastYourAreTheLatestVersion = ""
            Beta.strToastCheckUpgradeError = ""

            Beta.strToastCheckingUpgrade = ""
        }

}

fun initUpgrade(app:Context){
        // Every Beta field in this function is assigned before Bugly.init at its end, so the SDK
        // is started with this configuration already in place.
        Beta.enableHotfix=false
        Beta.autoCheckUpgrade=false

        // The custom layout has to provide a view tagged beta_confirm_button and the ids
        // textView79 and tv_title, because the listener below looks up exactly these.
        Beta.upgradeDialogLayoutId= R.layout.upgrade_dialog

        Beta.upgradeDialogLifecycleListener = object : UILifecycleListener<UpgradeInfo>{
                override fun onCreate(context: Context, view: View, upgradeInfo: UpgradeInfo) {
                        // The upgrade button downloads the new version's APK through NBIDownloadApkService.
                        view.findViewWithTag<View>("beta_confirm_button")?.setOnClickListener {
                                // Example: versionName 2.1.0 gives fileName farmuser-2.1.0.apk. If
                                // no view carries the tag, findViewWithTag returns null and no
                                // click handler is attached here.
                                context.startService(Intent(context, NBIDownloadApkService::class.java)
                                        .putExtra("fileName", "farmuser-${upgradeInfo.versionName}.apk")
                                        .putExtra("versionName", upgradeInfo.versionName)
                                        .putExtra("downloadUrl", upgradeInfo.apkUrl))
                        }
                }

                // onStart, onPause, onStop and onDestroy are left empty; only onCreate and
                // onResume act on the dialog.
                override fun onStart(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {

                }

                override fun onResume(context: Context, view: View, upgradeInfo: UpgradeInfo) {

                        // Pick the part of a "|"-separated, three-language text for the current locale
                        val languages= context.getString(R.string.language)
                        // Index 0 is also the default when the language string matches none of
                        // china, america or japan, so the first part is shown then.
                        var mLanguage= 0
                        if (languages == context.getString(R.string.china)){
                                mLanguage= 0
                        }else if (languages == context.getString(R.string.america)){
                                mLanguage= 1
                        }else if (languages == context.getString(R.string.japan)){
                                mLanguage= 2
                        }

                        val strFeatureList= upgradeInfo.newFeature
                        strFeatureList?.let {
                                // Example: newFeature "Fix A|Fix B|Fix C" with mLanguage 1 shows
                                // "Fix B". Any other part count, including text with no "|", shows
                                // the whole string unchanged.
                                val list = it.split("|")
                                if (list.size==3) {
                                        view.findViewById<TextView>(R.id.textView79).text = list[mLanguage]
                                }else{
                                        view.findViewById<TextView>(R.id.textView79).text = it
                                }
                        }

                        // The title follows the same three-part rule; a null title or null feature
                        // text leaves that TextView untouched.
                        val strTitle= upgradeInfo.title
                        strTitle?.let {
                                val list = it.split("|")
                                if (list.size==3) {
                                        view.findViewById<TextView>(R.id.tv_title).text = list[mLanguage]
                                }else{
                                        view.findViewById<TextView>(R.id.tv_title).text = it
                                }
                        }

                }

                override fun onPause(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {

                }

                override fun onStop(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {

                }

                override fun onDestroy(context: Context?, view: View?, upgradeInfo: UpgradeInfo?) {

                }
        }

        // Bugly.init runs only after the layout and listener are assigned; the third argument
        // false is the SDK's debug flag.
        Bugly.init(app, "YOUR_BUGLY_APP_ID", false)
}

/**
 * Reloads every Beta text from app resources: toasts, notification bar, network prompt and upgrade
 * dialog. Calling it again after the app's strings change picks up the new values, and it also
 * replaces the empty toasts left by clearBetaToast(true).
 */
fun updateLanguage(app:Application){
        //升级检查Toast提示
        Beta.strToastYourAreTheLatestVersion = app.getString(R.string.bugly_strToastYourAreTheLatestVersion)
        Beta.strToastCheckUpgradeError = app.getString(R.string.bugly_strToastCheckUpgradeError)
        Beta.strToastCheckingUpgrade = app.getString(R.string.bugly_strToastCheckingUpgrade)

        //通知栏
        Beta.strNotificationDownloading = app.getString(R.string.bugly_strNotificationDownloading)
        Beta.strNotificationClickToView = app.getString(R.string.bugly_strNotificationClickToView)
        Beta.strNotificationClickToInstall = app.getString(R.string.bugly_strNotificationClickToInstall)
        Beta.strNotificationClickToRetry = app.getString(R.string.bugly_strNotificationClickToRetry)
        Beta.strNotificationClickToContinue = app.getString(R.string.bugly_strNotificationClickToContinue)
        Beta.strNotificationDownloadSucc = app.getString(R.string.bugly_strNotificationDownloadSucc)
        Beta.strNotificationDownloadError = app.getString(R.string.bugly_strNotificationDownloadError)
        Beta.strNotificationHaveNewVersion = app.getString(R.string.bugly_strNotificationHaveNewVersion)

        //网络提示
        Beta.strNetworkTipsMessage = app.getString(R.string.bugly_strNetworkTipsMessage)
        Beta.strNetworkTipsTitle = app.getString(R.string.bugly_strNetworkTipsTitle)
        Beta.strNetworkTipsConfirmBtn = app.getString(R.string.bugly_strNetworkTipsConfirmBtn)
        Beta.strNetworkTipsCancelBtn = app.getString(R.string.bugly_strNetworkTipsCancelBtn)

        //升级对话框
        Beta.strUpgradeDialogVersionLabel = app.getString(R.string.bugly_strUpgradeDialogVersionLabel)
        Beta.strUpgradeDialogFileSizeLabel = app.getString(R.string.bugly_strUpgradeDialogFileSizeLabel)
        Beta.strUpgradeDialogUpdateTimeLabel = app.getString(R.string.bugly_strUpgradeDialogUpdateTimeLabel)
        Beta.strUpgradeDialogFeatureLabel = app.getString(R.string.bugly_strUpgradeDialogFeatureLabel)
        Beta.strUpgradeDialogUpgradeBtn = app.getString(R.string.bugly_strUpgradeDialogUpgradeBtn)
        Beta.strUpgradeDialogInstallBtn = app.getString(R.string.bugly_strUpgradeDialogInstallBtn)
        Beta.strUpgradeDialogRetryBtn = app.getString(R.string.bugly_strUpgradeDialogRetryBtn)
        Beta.strUpgradeDialogContinueBtn = app.getString(R.string.bugly_strUpgradeDialogContinueBtn)
        Beta.strUpgradeDialogCancelBtn = app.getString(R.string.bugly_strUpgradeDialogCancelBtn)

}
