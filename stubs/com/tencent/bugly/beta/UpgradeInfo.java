package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's description of a newer version (not served): its title, release notes, version name and APK address.
 */
public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    public String apkUrl;
}
