/*
 * Plays one video whose path comes in the launching intent. startVideoPlay stores the url under
 * this class's name as the extra key, and onCreate reads it back from there. Playback starts at
 * once with standard media controls, and the back view or the back key closes the screen.
 */
package com.weltera.newby_common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.weltera.newby_common.R;

public class VideoPlayActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The key must match the one written in startVideoPlay. A launch without that extra gives
        // a null path.
        String path = getIntent().getStringExtra(VideoPlayActivity.class.getName());
        videoView.setVideoPath(path);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(mediaPlayer -> {

        });
        findViewById(R.id.ll_back).setOnClickListener(v -> {
            finish();
        });

    }

    /**
     * Preferred way to open this screen, because it keeps the extra key in one place.
     */
    public static void startVideoPlay(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VideoPlayActivity.class.getName(), url);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
