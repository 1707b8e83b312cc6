/*
 * Installs a process-wide handler for uncaught exceptions. It logs the throwable, writes the stack
 * trace to a timestamped file, and then passes the exception on to the handler that was installed
 * before it. getInstance returns one shared instance. init must be called with a Context before
 * any crash, because saving uses the stored application context.
 */
package com.weltera.newby_crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：记录日志并保存到 files/crash 目录，再交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context, so a crash handler that lives as long as the process
        // holds no Activity.
        mContext = context.getApplicationContext();
        // 重复init时不能把自己当作原来的处理器
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // The file is written before delegating, because the platform's default handler normally
        // ends the process.
        saveCrashInfo(ex);
        // With no earlier handler, the exception stops here after it has been logged and saved.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // The result of mkdirs is ignored. If the directory cannot be made, the FileWriter below
        // fails and the IOException is only logged.
        dir.mkdirs();
        // Names have one-second resolution, so two crashes within the same second write the same
        // file name, and FileWriter overwrites the earlier log.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            ex.printStackTrace(pw);
        } catch (IOException e) {
            Log.e(TAG, "save crash info failed", e);
        }
    }
}
