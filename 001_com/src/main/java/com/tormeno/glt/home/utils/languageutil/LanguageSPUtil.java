/*
 * Holds one process-wide preferences store, "language_setting", for the chosen language index and
 * the system locale tag. It is built lazily from the application context. The system locale is
 * kept in memory too, starting as the JVM default when the instance is first made.
 */
package com.tormeno.glt.home.utils.languageutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Keeps the system's own locale and the app's chosen language (0 Chinese, 1 English) in a store
 * of their own, readable before the app's settings store is set up.
 */
public class LanguageSPUtil {
    private static final String SP_NAME = "language_setting";
    private static final String KEY_SELECT = "language_select";
    private static final String KEY_SYSTEM = "system_language";
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile LanguageSPUtil sInstance;
    private final SharedPreferences mSp;
    /**
     * Read back only from memory by getSystemCurrentLocal; the tag written to the store is not
     * read in this class.
     */
    private Locale systemCurrentLocal = Locale.getDefault();

    private LanguageSPUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static LanguageSPUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LanguageSPUtil.class) {
                if (sInstance == null) {
                    // Uses the application context when there is one, so the singleton does not
                    // hold an Activity.
                    sInstance = new LanguageSPUtil(context.getApplicationContext() == null ? context : context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public void saveLanguage(int select) {
        // apply() writes in the background; the in-memory store sees the value at once.
        mSp.edit().putInt(KEY_SELECT, select).apply();
    }

    public int getSelectLanguage() {
        // Returns 0 when nothing has been saved yet.
        return mSp.getInt(KEY_SELECT, 0);
    }

    public Locale getSystemCurrentLocal() {
        return systemCurrentLocal;
    }

    public void setSystemCurrentLocal(Locale local) {
        systemCurrentLocal = local;
        // The locale must not be null, since toLanguageTag is called on it.
        mSp.edit().putString(KEY_SYSTEM, local.toLanguageTag()).apply();
    }
}
