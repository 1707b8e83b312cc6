/*
 * Compound voice-message view. It inflates layout_sound, showing a speaker icon and a seconds
 * label, and drives playback through the object returned by MediaPlayerUtils.getMediaPlayer().
 * Each play call installs a status listener that runs the icon's AnimationDrawable and shows the
 * length reported through onSize. It then calls play, pause or resume depending on the player's
 * current status. Clicks on the sound area go to an optional OnSoundViewClickListener, and
 * stopAnim resets the icon and hides the seconds label.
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

public class SoundView extends LinearLayout {
    private LinearLayout llSound;
    private LinearLayout llSecond;
    private ImageView iv;
    private TextView tvSecond;
    private AnimationDrawable animationDrawable;

    /**
     * Last path handed to play(path); it is only stored and logged.
     */
    private String mOldPath;
    private String mAudioPath;



    public interface OnSoundViewClickListener {
        void onSoundClick(View view);
    }

    private OnSoundViewClickListener onSoundViewClickListener;

    public void setOnSoundViewClickListener(OnSoundViewClickListener listener) {
        this.onSoundViewClickListener = listener;
    }

    /**
     * Inflates nothing, so the child view fields are assigned only by the attrs constructor below.
     */
    public SoundView(Context context) {
        super(context);
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches layout_sound directly inside this LinearLayout.
        View v = inflate(getContext(), R.layout.layout_sound, this);
        initView(v);
    }

    /**
     * Replaces the animated drawable with the static icon and hides the seconds label. It does not
     * stop the player.
     */
    public void stopAnim(){
        iv.setImageResource(R.mipmap.icon_sound_3);
        llSecond.setVisibility(INVISIBLE);
    }


    public void play(final String path){
        Log.e("mOldPath",""+mOldPath);
        Log.e("path",path);

        if(mOldPath !=null){
            if(mOldPath.equals(path)){
            }
        }
        mOldPath = path;
        // The animation-list drawable is loaded into the icon and kept in the field, so the
        // listener callbacks and the resume branch below act on the drawable currently shown.
        iv.setImageResource(R.drawable.audio_play_anim);
        animationDrawable = (AnimationDrawable) iv.getDrawable();
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
        mediaPlayerUtils.setOnStatusChangedListener(new MediaPlayerUtils.OnStatusChangedListener() {
            @Override
            public void onStart() {
                animationDrawable.start();
            }

            @Override
            public void onPause() {
               animationDrawable.stop();
            }

            @Override
            public void onSize(int size) {
                tvSecond.setText(String.valueOf(size));
                llSecond.setVisibility(VISIBLE);
            }

            // On completion the animation stops and the icon returns to its static image.
            @Override
            public void onComplete() {
                animationDrawable.stop();
                iv.setImageResource(R.mipmap.icon_sound_3);
            }
            @Override
            public void  onStop(){
                animationDrawable.stop();
            }
        });

        int status =  mediaPlayerUtils.getStatus();
        Log.e("status",""+status);
        // status codes reported by MediaPlayerUtils
        switch (status) {
            case 0:
            case 1:
            case 4:
                // These statuses start playback of the given path. The animation is started from
                // the listener's onStart callback, not here.
                mediaPlayerUtils.play(path);
                break;
            case 2:
                mediaPlayerUtils.pause();

                break;
            case 3:
                mediaPlayerUtils.resume();
                // The resume branch starts the animation directly, unlike the play branch, which
                // relies on onStart.
                animationDrawable.start();
                break;

        }

    }



    private  MediaPlayerUtils mediaPlayerUtils;
    /**
     * Same flow as play(path), with three differences: the drawable is a local captured by the
     * listener, isStop true calls stop() before the status is read, and status 5 also leads to
     * play. Because of the early stop, the switch acts on the status after stopping.
     */
    public void play(final String path,boolean isStop) {
        iv.setImageResource(R.drawable.audio_play_anim);
        final AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
        mediaPlayerUtils = MediaPlayerUtils.getMediaPlayer();
        mediaPlayerUtils.setOnStatusChangedListener(new MediaPlayerUtils.OnStatusChangedListener() {
            @Override
            public void onStart() {
                animationDrawable.start();
            }

            @Override
            public void onPause() {
                animationDrawable.stop();
            }

            @Override
            public void onSize(int size) {
                tvSecond.setText(String.valueOf(size));
                llSecond.setVisibility(VISIBLE);
            }

            @Override
            public void onComplete() {
                animationDrawable.stop();
                iv.setImageResource(R.mipmap.icon_sound_3);
            }

            @Override
            public void onStop() {
                animationDrawable.stop();
            }
        });


        if(mediaPlayerUtils !=null ){
            if(isStop){
                mediaPlayerUtils.stop();
            }
        }
        int status = mediaPlayerUtils.getStatus();
        Log.e("status", "" + status);

        // status codes reported by MediaPlayerUtils
        switch (status) {
            case 0:
            case 1:
            case 4:
            case 5:
                mediaPlayerUtils.play(path);
                break;
            case 2:
                mediaPlayerUtils.pause();

                break;
            case 3:
                mediaPlayerUtils.resume();
                animationDrawable.start();
                break;

        }

    }

    /**
     * Shows a length label without starting playback.
     */
    public void setSecondText(String second){
        tvSecond.setText(second);
        llSecond.setVisibility(VISIBLE);
    }

    private void initView(View v) {
        llSound = (LinearLayout) v.findViewById(R.id.ll_audio);
        llSecond  =(LinearLayout)v.findViewById(R.id.ll_second);
        iv = (ImageView) v.findViewById(R.id.iv_sound_play);
        tvSecond = (TextView) v.findViewById(R.id.tv_second);

        // Clicks on the sound area are forwarded only when a listener has been set.
        llSound.setOnClickListener(v1 -> {
            if (onSoundViewClickListener != null) {
                onSoundViewClickListener.onSoundClick(v1);
            }
        });
    }
}
