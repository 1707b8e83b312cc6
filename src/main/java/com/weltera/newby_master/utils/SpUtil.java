/*
 * Stores strings, ints and Serializable objects in one private preferences file. An object is
 * serialized, Base64-encoded and stored as a string under its key, so saveObject and putString
 * overwrite each other when they share a key. Missing values read as "" for strings, 0 for ints
 * and null for objects.
 */
package com.weltera.newby_master.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 存取(文件名 newby_sp)；对象以序列化后的Base64字符串保存
 */
public class SpUtil {
    private static final String SP_NAME = "newby_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns at once and writes to disk in the background; a read made right after
        // still sees the new value in memory.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A stored 0 and a missing key return the same value.
        return getSp(context).getInt(key, 0);
    }

    public static void saveObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing the stream flushes its buffered bytes into bos, so the array read on the
            // next line is complete.
            oos.close();
            // Base64.DEFAULT adds line breaks, and decoding with the same flag in readObject reads
            // them back.
            putString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, such as a field that is not Serializable, is only printed, and nothing
            // is stored.
            e.printStackTrace();
        }
    }

    /**
     * @return 保存的对象，没有时返回null
     */
    public static Object readObject(Context context, String key) {
        String value = getString(context, key);
        // A missing key reads back as an empty string, which is treated as no saved object.
        if (value.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // The caller casts the result. If the class has changed since the object was saved,
            // deserialization can fail, and null is returned just as for a missing value.
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
