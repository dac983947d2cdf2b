package com.tencent.bugly.beta;

/**
 * Stand-in for Bugly's description of a newer version (not served): its title and release notes.
 */
public class UpgradeInfo {
    public String title;
    public String newFeature;
}
