/*
 * Records microphone audio to AMR files in a record folder on external storage. startRecord
 * configures and starts a MediaRecorder and begins a Handler loop that reports level and elapsed
 * time every SPACE ms. stopRecord ends that loop, stops and frees the recorder, and reports the
 * file. releaseRecord frees the recorder without reporting. The recorder field is the shared
 * state, and the loop runs only while it is non-null.
 */
package com.weltera.newby_common.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音（amr格式），录音中每100ms回调分贝数与时长
 */
public class AudioRecorderUtils {
    private static final String TAG = "AudioRecorderUtils";
    /**
     * 1000 × 60 × 10 = 600,000 ms, which is passed to setMaxDuration.
     */
    public static final int MAX_LENGTH = 1000 * 60 * 10; // 最长录音时间
    private static final int SPACE = 100; // 刷新间隔

    private String folderPath;
    private String fileName;
    private String filePath;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * The Handler is created with the constructing thread's Looper, so this object must be built
     * on a thread that has one, such as the main thread.
     */
    private final Handler mHandler = new Handler();
    private final Runnable mUpdateMicStatusTimer = this::updateMicStatus;

    public AudioRecorderUtils() {
        // The result of mkdirs is not checked, and a folder that already exists is fine.
        folderPath = Environment.getExternalStorageDirectory() + "/record/";
        new File(folderPath).mkdirs();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    public void startRecord() {
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file,
            // prepare, then start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // Naming the file by the current milliseconds gives each recording its own file.
            fileName = System.currentTimeMillis() + ".amr";
            filePath = folderPath + fileName;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            // The first update runs at once and then re-posts itself.
            updateMicStatus();
        } catch (IllegalStateException | IOException e) {
            // On failure the error is only logged and no callback is made.
            Log.e(TAG, "录音失败 " + e.getMessage());
        }
    }

    /** 停止录音，返回录音时长(ms) */
    public long stopRecord() {
        if (mMediaRecorder == null)
            return 0L;
        // Elapsed time is measured from the moment start() returned, so stopping 3500 ms later
        // returns 3500.
        long time = System.currentTimeMillis() - startTime;
        // Removing the timer first keeps a tick from reading a released recorder.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        try {
            // stop() throws a RuntimeException when no valid audio was captured, such as right
            // after start. It is caught so the recorder is still reset and released.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "停止录音失败 " + e.getMessage());
        }
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        // The listener receives the name and path even when stop() failed.
        if (audioStatusUpdateListener != null)
            audioStatusUpdateListener.onStop(fileName, filePath);
        return time;
    }

    /** 释放（不回调） */
    public void releaseRecord() {
        // Unlike stopRecord, this skips stop() and gives no onStop callback.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            double ratio = mMediaRecorder.getMaxAmplitude();
            // Converts amplitude to decibels as 20·log10(amplitude), so 1000 gives 60 dB and 32767
            // gives about 90.3 dB. An amplitude of 0 or 1 gives 0.
            double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
            if (audioStatusUpdateListener != null)
                audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
            // Re-posting only while a recorder exists ends the loop once it is released.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    public interface OnAudioStatusUpdateListener {
        /** db 分贝，time 录音时长(ms) */
        void onUpdate(double db, long time);

        void onStop(String fileName, String filePath);
    }
}
