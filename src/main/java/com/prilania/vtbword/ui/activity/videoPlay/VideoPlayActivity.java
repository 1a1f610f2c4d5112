/*
 * Finds the requested tutorial by pid in the bundled tutorial list, then plays it from the content
 * server in a VideoView with standard controls. It also stores a watch record stamped with the
 * current time.
 */
package com.prilania.vtbword.ui.activity.videoPlay;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.fragment.HomeFragmentPresenter;
import com.prilania.vtbword.util.DBHelper;

/**
 * Plays the tutorial named by the extra "pid" from the millisecond "position", and adds it to the
 * watch records.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        String pid = getIntent().getStringExtra("pid");
        // The asset is parsed again each time. If pid is missing or matches no tutorial, nothing
        // plays and the screen stays empty.
        for (JiaoChengModel tutorial : HomeFragmentPresenter.loadTutorials(this)) {
            if (tutorial.pid.equals(pid)) {
                play(tutorial, getIntent().getIntExtra("position", 0));
            }
        }
    }

    private void play(JiaoChengModel tutorial, int position) {
        ((TextView) findViewById(R.id.tv_title)).setText(tutorial.title);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The address is content_server_url followed directly by the tutorial's video path, with
        // no separator added between them.
        videoView.setVideoURI(Uri.parse(getString(R.string.content_server_url) + tutorial.video));
        // The position is in milliseconds, and the default of 0 starts at the beginning.
        videoView.seekTo(position);
        videoView.start();
        try (DBHelper database = new DBHelper(this)) {
            // Replaces any earlier record with this pid, so the record list keeps one entry per
            // tutorial.
            database.addRecord(new VideoModel(tutorial.pid, tutorial.title, System.currentTimeMillis()));
        }
    }
}
