/*
 * Keeps a device id stable in two places: SpUtils and the name of an empty file in a fixed
 * directory. The directory is on external storage, or in app files when external storage is not
 * mounted. With no stored id, init adopts a file name found in the directory or creates one from
 * ANDROID_ID. With a stored id, it re-creates the matching file if missing. The single instance
 * creates the directory when the holder class first builds it.
 */
package com.tormeno.glt.home.utils;

import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.tormeno.glt.home.MyApp;

import java.io.File;
import java.io.IOException;

public class DeviceIdUtils {


    private File file;

    public DeviceIdUtils() {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The separator plus a path starting with "/" gives a doubled slash, which File
            // collapses.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/data/down/device";
        } else {
            path = MyApp.getAppContext().getFilesDir() + File.separator + "/data/down/device";
        }
        file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is not checked. If the directory is missing, file.list() returns
            // null and init takes the create branch.
            file.mkdirs();
        }
    }

    public static DeviceIdUtils getInstance() {
        return DeviceIdUtilsHolder.instance;
    }

    public void init() {
        if (TextUtils.isEmpty(SpUtils.getAndroidDeviceId())) {
            // With no stored id and an empty or unreadable directory, a new id is created. Otherwise the first
            // listed file's name becomes the id, and listing order is not defined when several
            // files exist.
            String[] names = file.list();
            if (names == null || names.length <= 0) {
                createDeviceIdFile(file.getPath());
            } else {
                SpUtils.setAndroidDeviceId(file.listFiles()[0].getName());
            }
        } else {
            recoveryDeviceIdFile(file.getPath());
        }
    }

    public void recoveryDeviceIdFile(String path) {
        // Creates the file only when it is missing, and an existing file is left untouched.
        File file = new File(path + File.separator + SpUtils.getAndroidDeviceId());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void createDeviceIdFile(String path) {
        // Reads ANDROID_ID through Settings.System.getString with the Secure key name. The id is
        // saved to SpUtils even when creating the file fails.
        String deviceId = Settings.System.getString(MyApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        File file = new File(path + File.separator + deviceId);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SpUtils.setAndroidDeviceId(deviceId);
    }


    private static class DeviceIdUtilsHolder {

        /**
         * The holder class delays construction, and so the directory work, until getInstance is
         * first called, and class initialization runs this once.
         */
        private final static DeviceIdUtils instance = new DeviceIdUtils();
    }
}
