/*
 * Turns a File into a Uri for other apps, either as a plain file Uri or through this app's
 * FileProvider, and fills an Intent with the data, MIME type and, from API level 24, Uri grant
 * flags.
 */
package com.weltera.newby_master.utils.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class FileProviderCompat {

    /**
     *  android7.0 之前
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile(Context context, File file) {
        Uri fileUri = Uri.fromFile(file);
        return fileUri;
    }

    /**
     *  android7.0 之后
     * @param context
     * @param file
     * @return
     */
    public static Uri getUriForFile24(Context context, File file) {
        Uri fileUri = null;
        Log.e("file","aa");

        // The authority is the package name plus ".fileprovider", so it must match the provider
        // authority registered for this app.
        fileUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
        return fileUri;
    }
    public static void setDataAndType(Intent intent, Uri path, String type, boolean allowWrite) {
        int version = android.os.Build.VERSION.SDK_INT;
        intent.setDataAndType(path, type);
        // Read access is granted only from API level 24 on, and write access is added only when
        // allowWrite is true; below 24 no flags are set.
        if (version >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (allowWrite)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

}
