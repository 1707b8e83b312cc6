/*
 * Keeps a process-wide stack of activities so they can be finished one at a time or all at once.
 * Only activities registered with addActivity are tracked.
 */
package com.weltera.newby_master.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除并结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Only an activity still found in the stack is finished, and isFinishing prevents a second
        // finish call on one that is already closing. Removing it first also keeps a later
        // finishAllActivity from touching it again.
        if (activity != null && activityStack.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            // Each activity is popped before it is finished. If finish leads to a finishActivity
            // call for the same activity, that call finds nothing to remove and the loop still
            // ends.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
