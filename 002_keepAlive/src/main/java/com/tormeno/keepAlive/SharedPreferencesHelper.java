/*
 * A thin wrapper over one named private SharedPreferences file. It picks the typed setter or
 * getter from a value's runtime type. All writes share a single editor created in the constructor
 * and are applied asynchronously after each call.
 */
package com.tormeno.keepAlive;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

@SuppressWarnings("unchecked")
public class SharedPreferencesHelper {
    /**
     * Reused for every write. Each write method ends with apply, so nothing is left pending
     * between calls.
     */
    private SharedPreferences.Editor editor;

    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String SPnname) {
        this.sharedPreferences = context.getSharedPreferences(SPnname, Context.MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
    }

    /**
     * String, Integer, Boolean, Float and Long keep their type. Any other object is stored as its
     * toString text, and a null object fails there with a NullPointerException.
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            this.editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            this.editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            this.editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            this.editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            this.editor.putLong(key, (Long) object);
        } else {
            this.editor.putString(key, object.toString());
        }
        this.editor.apply();
    }

    /**
     * The default's runtime type chooses the getter. For example, passing "" reads a string and
     * returns "" when the key is absent. A null or other-typed default falls through to a string
     * read whose default is null.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return this.sharedPreferences.getString(key, (String) defaultObject);
        }
        if (defaultObject instanceof Integer) {
            return this.sharedPreferences.getInt(key, (Integer) defaultObject);
        }
        if (defaultObject instanceof Boolean) {
            return this.sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        if (defaultObject instanceof Float) {
            return this.sharedPreferences.getFloat(key, (Float) defaultObject);
        }
        if (defaultObject instanceof Long) {
            return this.sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return this.sharedPreferences.getString(key, null);
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.apply();
    }

    /**
     * Removes every key in the file, not just those written through this helper.
     */
    public void clear() {
        this.editor.clear();
        this.editor.apply();
    }

    public Boolean contain(String key) {
        return this.sharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return this.sharedPreferences.getAll();
    }
}
