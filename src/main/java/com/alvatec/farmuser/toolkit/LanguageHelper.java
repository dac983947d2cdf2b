/*
 * Turns the stored "save_language" preference into a Locale or a language index. resolveLocale
 * maps 0 or -1 to the system locale, 1 to simplified Chinese, 2 to English, 3 to Japanese, and any
 * other value to simplified Chinese. getLanguageIndex returns a stored index as it is, unless it
 * is -1 or 0, in which case it resolves the locale and maps its language to 1, 2 or 3.
 */
package com.alvatec.farmuser.toolkit;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.alvatec.farmuser.NBIApplication;

import java.util.Locale;

public class LanguageHelper {

    private PreferenceHelper settings;

    private Context context;

    public LanguageHelper(Context context) {
        this.context = context;
    }

    private Locale resolveLocale() {
        if (settings == null) {
            settings = PreferenceHelper.getInstance(NBIApplication.Companion.getContext());
        }
        // Replaces the preferences just loaded with those of the context given to the constructor.
        settings = PreferenceHelper.getInstance(context);
        final int setting = settings.getInt("save_language", -1);


        if (setting == 0) {
            return getSystemLocale();
        } else if (setting == 2) {
            return Locale.ENGLISH;
        } else if (setting == 1) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (setting == 3) {
            return Locale.JAPANESE;
        }

        if (setting == -1) {
            return getSystemLocale();
        }

        loadLocaleInfo(getSystemLocale());
        return Locale.SIMPLIFIED_CHINESE;
    }


    public static Locale getSystemLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, the first entry of the default LocaleList is used, otherwise
            // Locale.getDefault.
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    private void loadLocaleInfo(Locale locale) {
        String languageStr = locale.getLanguage();
        String countryStr = locale.getCountry();
    }

    public int getLanguageIndex() {
        // The application context is used when resolveLocale has not yet set the preferences.
        if (settings == null) {
            settings = PreferenceHelper.getInstance(NBIApplication.Companion.getContext());
        }
        int setting = settings.getInt("save_language", -1);

        if (setting == -1 || setting == 0) {
            // Example: if nothing is stored and the system language is "ja", this returns 3.
            Locale currentLocale = resolveLocale();

            if (currentLocale.getLanguage().startsWith("cn")) {
                return 1;
            } else if (currentLocale.getLanguage().startsWith("en")) {
                return 2;
            } else if (currentLocale.getLanguage().startsWith("ja")) {
                return 3;
            } else {
                // Any language not matched above maps to index 1.
                return 1;
            }

        } else {
            // Stored values other than -1 and 0 are returned unchanged, including values above 3.
            return setting;
        }

    }
}
