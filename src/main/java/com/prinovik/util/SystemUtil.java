/*
 * Reports whether a package is installed by scanning the installed-package list from
 * PackageManager for an exact name match.
 */
package com.prinovik.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class SystemUtil {

    /*判断应用是否已安装*/
    public static boolean isInstalled(Context context, String
            packageName) {
        boolean isInstalled = false;
        PackageInfo packageInfo;
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            packageInfo = pinfo.get(i);
            // equals is case-sensitive, and the loop stops at the first match; an empty list
            // returns false.
            if (packageInfo.packageName.equals(packageName)) {
                isInstalled = true;
                break;
            } else {
                isInstalled = false;
            }

        }
        return isInstalled;
    }
}
