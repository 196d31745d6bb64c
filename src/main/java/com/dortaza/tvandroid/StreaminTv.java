package com.dortaza.tvandroid;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the stream at the address in "url_api" in a VideoView. */
public class StreaminTv extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // A missing "url_api" extra gives null here, and Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url_api")));
        // Calling start() before the video is prepared is fine: VideoView begins playing once
        // preparation completes.
        videoView.start();
    }
}
