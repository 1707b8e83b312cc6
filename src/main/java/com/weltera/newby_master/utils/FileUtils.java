/*
 * Small file helpers: reading a text asset into a String, building a name for a new photo file in
 * the public Pictures directory, and creating a directory path when it is missing. fileToString
 * returns null on any read error.
 */
package com.weltera.newby_master.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取assets下的文件内容
     */
    public static String fileToString(Context context, String assetName) {
        try (InputStream is = context.getAssets().open(assetName)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads stays intact.
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 拍照用的图片文件(在系统图片目录下)
     */
    public static File createImageFile(String prefix) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        setMkdir(dir.getPath());
        // Only the path is built and the file is not created. The name is prefix_<millis>.jpg, so
        // two calls with the same prefix in the same millisecond produce the same name.
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 目录不存在时创建
     */
    public static void setMkdir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories. Its result is ignored, so a failure
            // only shows up later when a file is written.
            file.mkdirs();
        }
    }
}
