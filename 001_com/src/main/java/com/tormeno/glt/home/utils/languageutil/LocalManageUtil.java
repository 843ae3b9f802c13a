package com.tormeno.glt.home.utils.languageutil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.tormeno.glt.home.utils.SpUtils;

import java.util.Locale;

/**
 * Applies the chosen language (SpUtils.getLanguage: 0 Chinese, 1 English) to the app's resources
 * and to each screen's context.
 */
public class LocalManageUtil {

    /**
     * The language code sent with each request: "en" or "cn".
     */
    public static String getSelectLanguage(Context context) {
        return LanguageSPUtil.getInstance(context).getSelectLanguage() == 1 ? "en" : "cn";
    }

    public static Locale getSetLanguageLocale(Context context) {
        return LanguageSPUtil.getInstance(context).getSelectLanguage() == 1 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    public static void saveSystemCurrentLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        LanguageSPUtil.getInstance(context).setSystemCurrentLocal(locale);
    }

    /**
     * A context of base whose configuration carries the chosen language.
     */
    public static Context setLocal(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getSetLanguageLocale(context));
        return context.createConfigurationContext(configuration);
    }

    public static void onConfigurationChanged(Context context) {
        setApplicationLanguage(context);
    }

    /**
     * Stores the language now chosen in the settings and applies it to the app's resources.
     */
    public static void setApplicationLanguage(Context context) {
        LanguageSPUtil.getInstance(context).saveLanguage(SpUtils.getLanguage());
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(context);
        config.setLocale(locale);
        Locale.setDefault(locale);
        resources.updateConfiguration(config, dm);
    }
}
