/*
 * Builds the map of common request parameters: a language code from LanguageHelper's index, fixed
 * format and source markers, and the app version name and code from AppUtils. getParams returns
 * the buildParams map unchanged.
 */
package com.alvatec.farmuser.toolkit;

import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.data.Cache;
import com.alvatec.farmuser.data.User;

import java.util.HashMap;

public class CommonParams {

    public static HashMap<String, Object> buildParams() {
        final HashMap<String, Object> params = new HashMap<>();
        LanguageHelper languageHelper = new LanguageHelper(NBIApplication.Companion.getContext());
        String lang = "cn";
        // The index comes from LanguageHelper.getLanguageIndex, which reads the stored language
        // preference.
        int setting = languageHelper.getLanguageIndex();

        // Index 0 uses the system Locale's toString, so Locale.US gives "en_US". Indexes 1, 2 and
        // 3 give "cn", "en" and "jp", and any other index keeps the default "cn".
        if(setting == 0){
            lang = String.valueOf(LanguageHelper.getSystemLocale());
        } else if (setting == 2) {
            lang = "en";
        } else if (setting == 1) {
            lang = "cn";
        } else if (setting == 3) {
            lang = "jp";
        }

        params.put("lang", lang);
        params.put("dataFormat", "json");
        params.put("source", "app");
        params.put("version", com.blankj.utilcode.util.AppUtils.getAppVersionName());
        // Stored as the number AppUtils returns, not as a string.
        params.put("version_code", com.blankj.utilcode.util.AppUtils.getAppVersionCode());

        return params;
    }

    public static HashMap<String, Object> getParams() {
        final HashMap<String, Object> paramsMap = buildParams();
        User user = getCurrentUser();

        return paramsMap;
    }

    protected static User getCurrentUser() {
        // Reads the user from the Cache singleton.
        return Cache.INSTANCE.getUser();
    }
}
