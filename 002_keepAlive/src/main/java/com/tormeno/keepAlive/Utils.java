/*
 * Finds a launch intent for an installed app by its displayed label.
 */
package com.tormeno.keepAlive;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class Utils {
    /**
     * Scans installed packages in list order and compares each label with name. The first match
     * that has a launch intent is returned, with its versionName added as an extra. A matching
     * package with no launcher entry is skipped. Null comes back when name is null or nothing
     * matches.
     */
    public static Intent getIntentByName(String name) {
        PackageManager mPackageManager = MyApp.myApp.getApplicationContext().getPackageManager();
        List<PackageInfo> mPackageInfos = mPackageManager.getInstalledPackages(0);
        if (mPackageInfos != null && name != null) {
            for (PackageInfo each : mPackageInfos) {
                CharSequence appName = each.applicationInfo.loadLabel(mPackageManager);
                if (name.contentEquals(appName)) {
                    Intent launchIntentForPackage = mPackageManager.getLaunchIntentForPackage(each.packageName);
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.putExtra("versionName", each.versionName);
                        return launchIntentForPackage;
                    }
                }
            }
        }
        return null;
    }
}
