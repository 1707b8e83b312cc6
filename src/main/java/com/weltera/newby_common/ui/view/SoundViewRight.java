/*
 * Shows a voice-message bubble with a speaker icon and a seconds label, and plays audio through
 * the object returned by MediaPlayerUtils.getMediaPlayer(). Taps on the bubble are only passed to
 * the OnSoundViewClickListener, which decides whether to call one of the play overloads. Each play
 * call puts an animated drawable on the icon and registers a listener whose player callbacks start
 * and stop that animation and fill in the seconds label. It then reads the player's status to
 * choose between play, pause and resume. stopAnim puts the static icon back and hides the label.
 */
package com.weltera.newby_common.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltera.newby_common.R;
import com.weltera.newby_common.utils.MediaPlayerUtils;

/**
 * 右边音频View
 */

public class SoundViewRight extends LinearLayout {

    private LinearLayout llSecond, llSound;
    private ImageView iv;
    private TextView tvSecond;

    /**
     * Animated icon drawable set by play(String); its status callbacks start and stop this object.
     */
    private AnimationDrawable animationDrawable;
    private String mAudioPath;

    /**
     * Path passed to the previous play(String) call.
     */
    private String mOldPath;
    private OnSoundViewClickListener onSoundViewClickListener;

    private MediaPlayerUtils mediaPlayerUtils;

    /**
     * Inflates no layout, so the child view fields stay null with this constructor; only the
     * AttributeSet constructor builds them.
     */
    public SoundViewRight(Context context) {
        super(context);
    }

    public SoundViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(getContext(), R.layout.layout_sound_right, this);
        initView(view);
    }

    /**
     * Replaces the icon with its static image and hides the seconds label; the player itself is
     * not touched.
     */
    public void stopAnim(){
        iv.setImageResource(R.mipmap.icon_sound_white_3);
        llSecond.setVisibility(INVISIBLE);
    }

    public void setSecondText(String second) {
        tvSecond.setText(second);
        llSecond.setVisibility(VISIBLE);
    }

    public void setOnSoundViewClickListener(OnSoundViewClickListener onSoundViewClickListener) {
        this.onSoundViewClickListener = onSoundViewClickListener;
    }

    private void initView(View view) {
        llSound = (LinearLayout) view.findViewById(R.id.ll_audio);
        llSecond = (LinearLayout) view.findViewById(R.id.ll_second);
        iv = (ImageView) view.findViewById(R.id.iv_sound_play);
        tvSecond = (TextView) view.findViewById(R.id.tv_second);
        // Only the audio bubble reacts to taps, and a tap does nothing until a listener is set.
        llSound.setOnClickListener(v -> {
            if (onSoundViewClickListener != null) {
                onSoundViewClickListener.onSoundClick(v);
            }
        });
    }

    public interface OnSoundViewClickListener {
        void onSoundClick(View view);
    }

    public void play(String path) {
        Log.e("mOldPath",""+mOldPath);
        Log.e("path",path);
        if (mOldPath != null) if (mOldPath.equals(path)) {
        }
        mOldPath = path;
        // The animation resource must be set before getDrawable() so the cast gets an
        // AnimationDrawable; the cast fails if that drawable is not one.
        iv.setImageResource(R.drawable.audio_play_anim_white);
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
        mediaPlayerUtils.setOnStatusChangedListener(new MediaPlayerUtils.OnStatusChangedListener() {
            @Override
            public void onSize(int size) {
                // The reported size is shown exactly as given, with no unit conversion.
                tvSecond.setText(String.valueOf(size));
                llSecond.setVisibility(VISIBLE);
            }

            @Override
            public void onComplete() {
                animationDrawable.stop();
                iv.setImageResource(R.mipmap.icon_sound_white_3);
            }

            @Override
            public void onStop() {
                animationDrawable.stop();
            }

            @Override
            public void onStart() {
                animationDrawable.start();
            }

            @Override
            public void onPause() {
                animationDrawable.stop();
            }
        });
        // The status picks the action: 0, 1 and 4 play path, 2 pauses, 3 resumes and starts the
        // animation directly, and any other value does nothing. Path is only used in the play
        // branches, so with status 2 or 3 the current audio is paused or resumed even if path is
        // different.
        int status = mediaPlayerUtils.getStatus();
        Log.e("status",""+status);
        switch (status) {
            case 0:
            case 1:
                mediaPlayerUtils.play(path);
                break;
            case 2:
                mediaPlayerUtils.pause();
                break;
            case 3:
                mediaPlayerUtils.resume();
                animationDrawable.start();
                break;
            case 4:
                mediaPlayerUtils.play(path);
                break;
            default:
                break;
        }

    }


    /**
     * Works like play(String), except that when isInit is true the player is stopped before its
     * status is read, so the switch sees the status that stop() leaves. Status 5 also leads to
     * play here. It does not update mOldPath or the animationDrawable field.
     */
    public void play(String path,boolean isInit) {
        iv.setImageResource(R.drawable.audio_play_anim_white);
        // Held in a local, so this listener's callbacks drive this drawable and the field set by
        // play(String) is left as it was.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
        mediaPlayerUtils.setOnStatusChangedListener(new MediaPlayerUtils.OnStatusChangedListener() {
            @Override
            public void onSize(int size) {
                tvSecond.setText(String.valueOf(size));
                llSecond.setVisibility(VISIBLE);
            }

            @Override
            public void onComplete() {
                animationDrawable.stop();
                iv.setImageResource(R.mipmap.icon_sound_white_3);
            }

            @Override
            public void onStop() {
                animationDrawable.stop();
            }

            @Override
            public void onStart() {
                animationDrawable.start();
            }

            @Override
            public void onPause() {
                animationDrawable.stop();
            }
        });
        if (mediaPlayerUtils!=null&&isInit){
            mediaPlayerUtils.stop();
        }
        int status = mediaPlayerUtils.getStatus();
        Log.e("status",""+status);
        switch (status) {
            case 0:
            case 1:
                mediaPlayerUtils.play(path);
                break;
            case 2:
                mediaPlayerUtils.pause();
                break;
            case 3:
                mediaPlayerUtils.resume();
                animationDrawable.start();
                break;
            case 4:
            case 5:
                mediaPlayerUtils.play(path);
                break;
            default:
                break;
        }

    }
}
