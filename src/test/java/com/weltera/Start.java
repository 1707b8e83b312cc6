/*
 * Test-side launcher: main runs the Robolectric test Run through JUnitCore, and that test starts
 * the backend, grants storage and location permissions, starts whichever activity the manifest
 * lists for the launcher intent and follows each activity it starts. After ten seconds of
 * simulated main-looper time it prints the final activity's class and every visible text.
 */
package com.weltera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program as a user would: the backend stand-in, then the manifest's LAUNCHER activity under Robolectric;
 * lets the splash run and prints the screen reached and its visible texts.
 * Run: mvn -q -o test-compile exec:java -Dexec.mainClass=com.weltera.Start -Dexec.classpathScope=test
 */
public final class Start {
    /**
     * Failures print their traces; exit code 0 means the test passed, 1 that it failed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            // Started before any activity so network calls made during startup reach it.
            TestSupport.backend();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Only the first resolved launcher activity is used; an empty list would throw here.
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
            Activity screen = Robolectric.buildActivity(Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class),
                    intent).setup().get();
            // 100 rounds of 100 ms give 10 s of looper time; the sleep lets background threads
            // post results, and each started intent becomes the new current screen.
            for (int i = 0; i < 100; i++) { // the splash checks the version, waits 3 s, then opens the next screen
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                            next).setup().get();
                }
            }
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        }

        /**
         * Hidden views and their subtrees are skipped; an empty TextView falls back to its hint,
         * and a missing hint becomes the string null, which is filtered out.
         */
        private static void print(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
                if (!"null".equals(shown)) {
                    System.out.println("  " + shown);
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
