/*
 * Reads a string meta-data value from this app's own manifest entry.
 */
package com.weltera.newby_common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtil {

    /** 读取 AndroidManifest 中 application 的 meta-data */
    public static String getManifestText(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the application has no meta-data, the key is absent, the value is
            // not a string, or the package lookup fails.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
