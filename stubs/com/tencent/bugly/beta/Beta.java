// Stand-in for Bugly's upgrade module Beta (com.tencent.bugly:crashreport_upgrade, not served). The
// upgrade service is not rebuilt here: checkUpgrade finds no newer version unless one was handed
// in with setUpgradeInfo; then it shows the app's upgrade dialog (upgradeDialogLayoutId, told to
// upgradeDialogLifecycleListener) over the current activity. Nothing is downloaded: the views
// tagged beta_confirm_button and beta_cancel_button close the dialog.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.bugly.beta.ui.UILifecycleListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.lang.ref.WeakReference;

public class Beta {
    public static boolean enableHotfix;
    /**
     * Never read here, so init does not check on its own, unlike the library, which checks at
     * start while this is true.
     */
    public static boolean autoCheckUpgrade = true;
    public static int upgradeDialogLayoutId;
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;
    public static UpgradeStateListener upgradeStateListener;

    public static String strToastYourAreTheLatestVersion;
    public static String strToastCheckUpgradeError;
    public static String strToastCheckingUpgrade;
    public static String strNotificationDownloading;
    public static String strNotificationClickToView;
    public static String strNotificationClickToInstall;
    public static String strNotificationClickToRetry;
    public static String strNotificationClickToContinue;
    public static String strNotificationDownloadSucc;
    public static String strNotificationDownloadError;
    public static String strNotificationHaveNewVersion;
    public static String strNetworkTipsMessage;
    public static String strNetworkTipsTitle;
    public static String strNetworkTipsConfirmBtn;
    public static String strNetworkTipsCancelBtn;
    public static String strUpgradeDialogVersionLabel;
    public static String strUpgradeDialogFileSizeLabel;
    public static String strUpgradeDialogUpdateTimeLabel;
    public static String strUpgradeDialogFeatureLabel;
    public static String strUpgradeDialogUpgradeBtn;
    public static String strUpgradeDialogInstallBtn;
    public static String strUpgradeDialogRetryBtn;
    public static String strUpgradeDialogContinueBtn;
    public static String strUpgradeDialogCancelBtn;

    private static Context appContext;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private static UpgradeInfo upgradeInfo;

    /** Called by Bugly.init: keeps the app and follows its activities to show the dialog over (once an app). */
    public static void init(Context context) {
        if (appContext == context.getApplicationContext()) {
            return;
        }
        appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    /** The newer version the next checks report; null for none. */
    public static void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }

    public static void checkUpgrade() {
        toast(strToastCheckingUpgrade);
        UpgradeInfo info = upgradeInfo;
        if (info == null) {
            toast(strToastYourAreTheLatestVersion);
            if (upgradeStateListener != null) {
                upgradeStateListener.onUpgradeNoVersion(true);
            }
            return;
        }
        if (upgradeStateListener != null) {
            upgradeStateListener.onUpgradeSuccess(true);
        }
        Activity activity = currentActivity.get();
        // With no layout id nothing is shown, whereas the library falls back to its own built-in
        // upgrade dialog.
        if (activity != null && !activity.isFinishing() && upgradeDialogLayoutId != 0) {
            showDialog(activity, info);
        }
    }

    private static void showDialog(Activity activity, final UpgradeInfo info) {
        final View view = LayoutInflater.from(activity).inflate(upgradeDialogLayoutId, null);
        // A plain Dialog over the current activity, where the library opens its own BetaActivity.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        // Only the two buttons are wired: views tagged beta_title, beta_upgrade_info and
        // beta_upgrade_feature keep what the layout gives them, unlike the library, which fills
        // them from the upgrade.
        for (String tag : new String[]{"beta_confirm_button", "beta_cancel_button"}) {
            View button = view.findViewWithTag(tag);
            if (button != null) {
                button.setOnClickListener(v -> dialog.dismiss());
            }
        }
        final UILifecycleListener<UpgradeInfo> listener = upgradeDialogLifecycleListener;
        if (listener != null) {
            listener.onCreate(activity, view, info);
            listener.onStart(activity, view, info);
            dialog.setOnDismissListener(d -> {
                listener.onPause(activity, view, info);
                listener.onStop(activity, view, info);
                listener.onDestroy(activity, view, info);
            });
        }
        dialog.show();
        if (listener != null) {
            listener.onResume(activity, view, info);
        }
    }

    private static void toast(String text) {
        if (appContext != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
