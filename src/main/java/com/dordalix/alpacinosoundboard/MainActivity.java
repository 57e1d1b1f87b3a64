package com.dordalix.alpacinosoundboard;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dordalix.alpacinosoundboard.tabs.Tab1;

/**
 * The app's start: shows the soundboard tab and plays the clip of the button tapped there.
 */
public class MainActivity extends AppCompatActivity {
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity gets its Tab1 back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab1()).commit();
        }
    }

    // Called by Tab1's grid: plays soundfiles[position], stopping the clip still playing.
    public void TabOneItemClicked(int position) {
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, Tab1.soundfiles[position]);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
            }
        });
        mediaPlayer.start();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
