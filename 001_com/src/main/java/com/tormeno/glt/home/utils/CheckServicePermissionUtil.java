/*
 * Answers permission questions from two sources. Device settings are stored as JSON through
 * SpUtils, parsed again on every call and searched for an entry whose key matches. User
 * permissions come from the static PermissionGrout string. Any parse or lookup failure counts as
 * no permission or an empty value.
 */
package com.tormeno.glt.home.utils;

import android.text.TextUtils;

import com.tormeno.glt.home.gsonAdapter.MyGson;
import com.tormeno.glt.home.ui.activity.splash.DeviceSettingBean;

public class CheckServicePermissionUtil {

    /**
     * While empty, userHasPermission grants every key, and whatever code assigns it decides the
     * user's keys.
     */
    public static String PermissionGrout = "";

    /**
     * 是否拥有权限
     *
     * @param Key 对应权限的key
     * @return true 拥有 false 没有
     */
    public static boolean hasPermission(String Key) {
        try {
            DeviceSettingBean deviceSettingBean = new MyGson().fromJson(SpUtils.getPermission(), DeviceSettingBean.class);
            // A null data object or list throws inside the try and is caught, so it yields false
            // like a missing key.
            for (DeviceSettingBean.DataBean.ListBean listBean : deviceSettingBean.getData().getList()) {
                // Keys are compared with equals, so case must match exactly, and the first
                // matching entry ends the search.
                if (listBean.getKey().equals(Key)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 获得权限参数
     *
     * @param Key 对应权限的key
     * @return 该权限到值
     */
    public static String getPermissionValue(String Key) {
        try {
            DeviceSettingBean deviceSettingBean = new MyGson().fromJson(SpUtils.getPermission(), DeviceSettingBean.class);
            for (DeviceSettingBean.DataBean.ListBean listBean : deviceSettingBean.getData().getList()) {
                if (listBean.getKey().equals(Key)) {
                    // A missing key and a failed parse both give "", so callers cannot tell them
                    // apart.
                    return listBean.getSettingValue();
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 判断用户权限
     *
     * @param Key
     * @return
     */
    public static boolean userHasPermission(String Key) {
        if (TextUtils.isEmpty(PermissionGrout)) {
            return true;
        }
        // This is a substring test, so key "A1" also matches a group string that contains only
        // "A12".
        return PermissionGrout.contains(Key);
    }


}
