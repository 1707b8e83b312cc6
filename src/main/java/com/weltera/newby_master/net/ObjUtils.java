/*
 * Saves a Serializable object with Java serialization into a file named by key in the app cache
 * directory, replacing any earlier file with that name. The object and everything it references
 * must be serializable. Failures are only printed, so callers cannot tell whether the save worked.
 */
package com.weltera.newby_master.net;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 接口返回对象的文件缓存(缓存目录下以key为文件名)
 */
public class ObjUtils {

    public static void saveObject(Context context, Serializable object, String key) {
        File file = new File(context.getCacheDir(), key);
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file))) {
            oos.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
