/*
 * Stores key-value data in the default MMKV instance and imports a legacy SharedPreferences file
 * once, at construction. Writes pick an MMKV encode overload from the value's runtime type. Reads
 * pick a decode method from the runtime type of the default, so a value should be read back with a
 * default of the type it was written with. Every instance uses defaultMMKV, so the file name only
 * chooses what is imported, not where data lives.
 */
package com.tormeno.glt.home.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;

/**
 * Data的工具类
 */
public class SharedPreferencesHelper {
    private final MMKV mmkv;

    /**
     * FILE_NAME：原SharedPreferences的文件名
     */
    public SharedPreferencesHelper(Context context, String FILE_NAME) {
        mmkv = MMKV.defaultMMKV();
        // 读取原来的SharedPreferences数据。
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The import runs only while the old file still has entries, and clearing it afterwards
        // stops a later construction from importing the same data over newer values.
        if (!sp.getAll().isEmpty()) {
            mmkv.importFromSharedPreferences(sp);
            // 迁移完毕后，清空原SharedPreferences中的数据。
            sp.edit().clear().apply();
        }
    }


    /**
     * 保存数据的工具类
     */
    public void put(String key, Object object) {
        if (object instanceof String) {
            mmkv.encode(key, (String) object);
        } else if (object instanceof Integer) {
            mmkv.encode(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mmkv.encode(key, (Boolean) object);
        } else if (object instanceof Float) {
            mmkv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            mmkv.encode(key, (Long) object);
        } else if (object instanceof Double) {
            mmkv.encode(key, (Double) object);
        } else if (object instanceof java.util.Set) {
            mmkv.encode(key, (java.util.Set<java.lang.String>) object);
        } else if (object instanceof Parcelable) {
            mmkv.encode(key, (Parcelable) object);
        } else {
            // Any other type is stored as text, with null becoming "" and other objects their
            // toString().
            mmkv.encode(key, object == null ? "" : object.toString());
        }
    }

    /**
     * 获取保存的数据
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // A null default takes the String decoder, so a missing key then returns null.
        if (defaultObject instanceof String|| defaultObject == null) {
            return mmkv.decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mmkv.decodeInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mmkv.decodeBool(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mmkv.decodeFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mmkv.decodeLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Double) {
            return mmkv.decodeDouble(key, (Double) defaultObject);
        } else if (defaultObject instanceof Parcelable) {
            return mmkv.decodeParcelable(key, ((Parcelable) defaultObject).getClass());
        }
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public void remove(String key) {
        mmkv.remove(key);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Empties the whole default MMKV store, including keys written through any other instance
        // of this helper.
        mmkv.clear();
    }

    /**
     * 查询某个key是否存在
     */
    public Boolean contain(String key) {
        return mmkv.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll() {
        return mmkv.getAll();
    }

}
