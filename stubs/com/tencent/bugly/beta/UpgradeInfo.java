// Stand-in for Bugly's description of a newer version (not served): its title, release notes, version name and APK address.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public String versionName;
    public String apkUrl;
}
