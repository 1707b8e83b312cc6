/*
 * Process-wide player for voice clips. One MediaPlayer is created lazily and reused, and status
 * tracks the STATUS_ constants. play() resets the player and prepares it asynchronously, and the
 * prepared listener starts playback and tells the listener the length in seconds. pause() and
 * resume() act only from their matching status, stop() resets the player, and release() frees it
 * so the next play() builds a new one. All callers share one listener slot.
 */
package com.weltera.newby_common.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音播放（单例）
 * 状态：0 空闲 1 准备中 2 播放中 3 暂停 4 播放完成 5 已停止
 */
public class MediaPlayerUtils {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARING = 1;
    public static final int STATUS_PLAYING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_STOP = 5;

    private static MediaPlayerUtils instance;
    private MediaPlayer mediaPlayer;
    private int status = STATUS_IDLE;
    private OnStatusChangedListener listener;

    /**
     * Synchronized so that two threads cannot create separate instances.
     */
    public static synchronized MediaPlayerUtils getMediaPlayer() {
        if (instance == null)
            instance = new MediaPlayerUtils();
        return instance;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void play(String path) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Listeners are attached once, when the player is created, and they persist across
            // reset().
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                status = STATUS_PLAYING;
                if (listener != null) {
                    // getDuration is in milliseconds, so 65,400 becomes 65 seconds.
                    listener.onSize(mp.getDuration() / 1000);
                    listener.onStart();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                status = STATUS_COMPLETE;
                if (listener != null)
                    listener.onComplete();
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                mp.reset();
                status = STATUS_IDLE;
                if (listener != null)
                    listener.onStop();
                // Returning true marks the error as handled, so the completion listener is not
                // called afterwards.
                return true;
            });
        }
        try {
            // reset() returns the player to idle from any state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            status = STATUS_PREPARING;
            // Playback begins in the prepared listener, not here.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaPlayerUtils", "播放失败 " + e.getMessage());
            // A bad path or a bad state leaves the status idle without notifying the listener.
            status = STATUS_IDLE;
        }
    }

    public void pause() {
        if (status == STATUS_PLAYING) {
            mediaPlayer.pause();
            status = STATUS_PAUSE;
            if (listener != null)
                listener.onPause();
        }
    }

    public void resume() {
        if (status == STATUS_PAUSE) {
            // Resuming does not notify the listener.
            mediaPlayer.start();
            status = STATUS_PLAYING;
        }
    }

    /**
     * Reports onStop even if nothing was playing.
     */
    public void stop() {
        if (mediaPlayer != null)
            mediaPlayer.reset();
        status = STATUS_STOP;
        if (listener != null)
            listener.onStop();
    }

    public void release() {
        if (mediaPlayer != null) {
            // After release, the next play() builds a fresh player with its listeners.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        status = STATUS_IDLE;
    }

    public interface OnStatusChangedListener {
        void onStart();

        void onPause();

        /** 语音时长(秒) */
        void onSize(int size);

        void onComplete();

        void onStop();
    }
}
