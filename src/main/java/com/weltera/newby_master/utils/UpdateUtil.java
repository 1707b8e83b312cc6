/*
 * Reads this app's own version code and name, and opens the system installer for an APK on disk.
 * Both version getters go through one PackageManager lookup. install uses a FileProvider content
 * URI on API 24 and later, and a plain file URI below that.
 */
package com.weltera.newby_master.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 版本信息与安装apk
 */
public class UpdateUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is missing, the error is rethrown unchecked instead of
            // returning null.
            throw new RuntimeException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 安装apk
     * @param path apk文件路径
     * @param authority FileProvider的authority(7.0及以上使用)
     */
    public static void install(Context context, String path, String authority) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Throws if authority matches no declared provider, or if the file lies outside that
            // provider's configured paths.
            uri = FileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
